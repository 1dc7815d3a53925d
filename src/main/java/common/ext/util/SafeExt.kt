package common.ext.util

/** The string, or "" when it is null. */
fun String?.safe(): String = this ?: ""
