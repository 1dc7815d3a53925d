/*
 * Gson model that pairs a page name with its ParamData.
 */
package com.normelix.yo.util

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class GotoParam(
    @Expose
    var pageName: String,
    @Expose
    var param: ParamData
)
