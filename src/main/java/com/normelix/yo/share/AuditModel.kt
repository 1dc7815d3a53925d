/*
 * Gson-mapped pairing of a non-null id with an integer status.
 */
package com.normelix.yo.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class AuditModel(
    @Expose
    val id: String,
    @Expose
    val status: Int
)
