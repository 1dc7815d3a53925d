/*
 * Describes one highlighted piece of text with an untyped action, its text and a colour string.
 */
package com.galravan.photonim.imbase.session

data class Highlight(
 var action: Any? = null,
 var text: String? = null,
 var color: String? = null
)
