/*
 * Gson model that wraps one GotoParam under the JSON key goto.
 */
package com.normelix.yo.util

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class GotoData(
    @Expose
    var goto: GotoParam
)
