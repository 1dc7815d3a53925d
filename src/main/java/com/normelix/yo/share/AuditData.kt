/*
 * Gson-mapped audit result mapping string keys to integers, separately for video and images.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class AuditData(
    @Expose
    val video: Map<String, Int>,
    @Expose
    val img: Map<String, Int>
)
