/*
 * Small view and text helpers for cell layouts.
 */
package com.obvizo.v2.core.common.utils.ui

import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.obvizo.v2.core.data.models.settings.GBSettingsFont

object UiUtils {
    /**
     * Gives, for example, "Ann · 5m", with each part sized in dp by its own font; the separator is
     * dropped if either part is empty.
     */
    fun formatAuthorAndInfosBottom2Font(author: String, infosBottom2: String, authorFont: GBSettingsFont, textFont: GBSettingsFont) = SpannableStringBuilder()
        .append(author, AbsoluteSizeSpan(authorFont.size, true), 0)
        .append(if (author.isEmpty() || infosBottom2.isEmpty()) "" else " · ")
        .append(infosBottom2, AbsoluteSizeSpan(textFont.size, true), 0)
}

fun View.setPaddingBottom(bottom: Int) = setPadding(paddingLeft, paddingTop, paddingRight, bottom)
