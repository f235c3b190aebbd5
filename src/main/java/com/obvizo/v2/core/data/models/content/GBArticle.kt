/*
 * Reads article fields from JSON; missing keys give empty strings, false or 0.
 */
package com.obvizo.v2.core.data.models.content

import org.json.JSONObject

class GBArticle(private val json: JSONObject) {
    val id = json.optString("id")
    val url = json.optString("url")
    val title = json.optString("title")
    val author = json.optString("author")
    val authorAvatarUrl = json.optString("authorAvatarUrl")
    val xLargeThumbnailByDensity = json.optString("xLargeThumbnail")
    val isAvailableForSubscription = json.optBoolean("isAvailableForSubscription")
    val isFullVersion = json.optBoolean("isFullVersion")
    val isCommentsEnabled = json.optBoolean("isCommentsEnabled")
    val commentsUrl = json.optString("commentsUrl")
    val nbComments = json.optInt("nbComments")

    /**
     * Replaces each [word] tag with that JSON key's string value, so "[readingTime]" becomes "5m";
     * an absent key gives "", and null input gives null.
     */
    fun replaceTagsInString(string: String?) = string?.replace(Regex("\\[(\\w+)]")) { json.optString(it.groupValues[1]) }
}
