/*
 * Holds one comment entry as nullable Gson-mapped fields, including the commenter's nested
 * UserModel, all null by default.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class CommentData(
    @Expose var owner: String? = null,
    @Expose var type: String? = null,
    @Expose var content: String? = null,
    @Expose var userInfo: UserModel? = null,
    @Expose var icon: String? = null,
    @Expose var createAt: String? = null
)
