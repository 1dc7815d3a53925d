/*
 * Gson model with a url and untyped params, parsed into maps, lists or primitives.
 */
package com.normelix.yo.util

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ParamData(
    @Expose
    var url: String,
    @Expose
    var params: Any
)
