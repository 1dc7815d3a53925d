/*
 * Loads the emoji table from the emoji.json asset the first time EmojiConfig is accessed. It
 * builds a list of EmojiData, a map from tag to drawable name, a map from tag to animated drawable
 * id, and one alternation regex that matches any tag. A read or JSON error is rethrown, so object
 * initialization fails and that first access throws.
 */
package com.galravan.photonim.imbase.emoji

import android.text.TextUtils
import app.context.AppContext
import org.json.JSONArray
import org.json.JSONObject

object EmojiConfig {
    val emojiRegex: String
    val emojiChats: MutableList<EmojiData> = mutableListOf()
    val emojiMap = mutableMapOf<String, String>()
    val dynamicEmojiMap = mutableMapOf<String, Int>()

    init {
        try {
            val `is` = AppContext.context.assets.open("emoji.json")
            val json = `is`.bufferedReader().use { it.readText() }
            val jsonArray = JSONArray(json)
            val size = jsonArray.length()
            var jsonObject: JSONObject
            var nameChars: String
            var resName: String
            var animateResName: String
            var resourceId: Int
            var animateResourceId: Int
            for (i in 0 until size) {
                jsonObject = jsonArray.getJSONObject(i)
                nameChars = jsonObject.getString("text")
                resName = jsonObject.getString("resourceName")
                resName = resName.replace(".png", "")
                animateResName = jsonObject.optString("dynamicName", "")
                animateResName = animateResName.replace(".webp", "")
                resourceId =
                    AppContext.context.getResources().getIdentifier(resName, "drawable", AppContext.context.packageName)
                // getIdentifier returns 0 when no drawable matches, including for entries without
                // dynamicName.
                animateResourceId = AppContext.context.getResources()
                    .getIdentifier(animateResName, "drawable", AppContext.context.packageName)
                // Tags are stored wrapped, so text "smile" becomes the key "[/smile]"; a repeated
                // text overwrites both map entries but adds a second list entry.
                nameChars = "[/$nameChars]"
                emojiChats.add(EmojiData(nameChars, resName, animateResourceId))
                emojiMap[nameChars] = resName
                dynamicEmojiMap[nameChars] = animateResourceId
            }

            var regex = "("
            // Keys are joined in insertion order with their brackets escaped, so keys [/a] and
            // [/b] give (\[/a\]|\[/b\]).
            regex += TextUtils.join("|", emojiMap.keys).replace("[", "\\[").replace("]", "\\]")
            regex += ")"
            emojiRegex = regex
        } catch (e: Throwable) {
            throw e
        }
    }
}
