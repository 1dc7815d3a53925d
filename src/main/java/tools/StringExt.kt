package tools

/**
 * True for a string with at least one character; null and "" have no content.
 */
fun String?.hasContent(): Boolean = !this.isNullOrEmpty()
