/*
 * Carries one page of Comment items with remaining, length and total counts, and is Parcelable so
 * it can travel inside a Bundle.
 */
package com.normelix.yo.share

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CommentList(
    @Expose var list: List<Comment>? = null,
    @Expose var remain: Int? = null,
    @Expose var transmit: String? = null,
    @Expose var len: Int? = null,
    @Expose var total: Int? = null,
) : Parcelable
