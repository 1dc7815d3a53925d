/*
 * Holds a numeric code, a tip text and details of who shared something and when.
 */
package com.normelix.yo.session.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

/**
 * Every field is nullable and defaults to null.
 */
@Keep
data class CodeData(
    @Expose var code: Int? = null,
    @Expose var tips: String? = null,
    @Expose var shareUserId: String? = null,
    @Expose var shareUserName: String? = null,
    @Expose var shareTime: Long? = null
)
