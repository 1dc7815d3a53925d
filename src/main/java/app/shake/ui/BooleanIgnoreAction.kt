/*
 * Shared no-op Boolean callback; any value passed to it is discarded.
 */
package app.shake.ui

val BooleanIgnoreAction: (Boolean) -> Unit = {}
