/*
 * Pairs a total count with a list of Comment items; both may be null.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class CommentMiniResp(
        @Expose var total: Int? = null,
        @Expose var list: List<Comment>? = null
)
