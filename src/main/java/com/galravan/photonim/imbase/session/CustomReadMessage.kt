/*
 * Carries a recipient string and a list of message ids, both nullable.
 */
package com.galravan.photonim.imbase.session

data class CustomReadMessage(
 var to: String? = null,
 var msgId: List<String>? = null
)
