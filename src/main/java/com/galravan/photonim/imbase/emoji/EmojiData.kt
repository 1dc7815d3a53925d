/*
 * Immutable record of one emoji's tag, resource name and animation id.
 */
package com.galravan.photonim.imbase.emoji

class EmojiData public constructor(
    public val nameChars: String,
    public val resourceId: String,
    public val animationResourceId: Int)
