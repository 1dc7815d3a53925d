package com.normelix.yo.ui.feed.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * The state of an Alipay order (yo/pay/alipay/check): code 0 paid, 10001 not yet (asked again),
 * 10002 failed.
 */
@Keep
class AlipayCheck(

    @Expose
    var code: Int
)
