/*
 * Pairs an IM token with its user ID and an openDNS value, which defaults to 0.
 */
package com.normelix.yo.session.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ImToken(
    @Expose var imToken: String? = null,
    @Expose var userId: String? = null,
    @Expose var openDNS: Int = 0,
)
