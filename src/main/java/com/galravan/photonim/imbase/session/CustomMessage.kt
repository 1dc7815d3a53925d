/*
 * Pairs an optional plain notice with a list of Highlight entries, both null by default.
 */
package com.galravan.photonim.imbase.session

data class CustomMessage(
 var normal_notice: String? = null,
 var highlight_notice: List<Highlight>? = null
)
