/*
 * Turns com.tencent.tauth share callbacks into DataEvents posted on the default EventBus, one
 * fixed key each for success, failure and cancel, always with an empty payload; the result object
 * and error details are dropped.
 */
package com.ralrarix.mln.kit.wrapper_mln.fundamental

import com.tencent.tauth.DefaultUiListener as QQShareListener
import com.tencent.tauth.UiError as QQShareError
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent
import org.greenrobot.eventbus.EventBus

class QqShareListener : QQShareListener() {
    override fun onComplete(o: Any?) {
        EventBus.getDefault().post(DataEvent("SHARE_QQ_SUCCESS", ""))
    }

    override fun onError(e: QQShareError) {
        EventBus.getDefault().post(DataEvent("SHARE_QQ_FAIL", ""))
    }

    override fun onCancel() {
        EventBus.getDefault().post(DataEvent("SHARE_QQ_CANCEL", ""))
    }
}
