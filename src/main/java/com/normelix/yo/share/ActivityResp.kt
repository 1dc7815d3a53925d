/*
 * Serializable holder for an activity entry's link, title and type, plus an Int count defaulting
 * to zero.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ActivityResp(
    @Keep
    var goto: String? = null,
    @Keep
    var title: String? = null,
    @Keep
    var activityType: String? = null,
    @Keep
    var redCount: Int = 0
): Serializable
