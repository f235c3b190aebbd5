/*
 * Base card layout whose nested parameter class gathers the defaults that every card shares:
 * padding and spacing, on/off switches for each info line and for the author, avatar and toolbar,
 * the title, author and text fonts, and the [tag] templates for the info lines, which
 * GBArticle.replaceTagsInString can fill.
 */
package com.obvizo.v2.core.meta.immersive_card

import android.content.Context
import android.widget.FrameLayout
import com.obvizo.v2.core.data.models.settings.GBSettingsFont

open class ImmersiveCardMetaCell(context: Context) : FrameLayout(context) {
    class ImmersiveCardMetaCellUIParameters {
        var pagerAlign = "bottom"
        var contentPadding = 16
        var contentSpacing = 8
        var mInfosTopEnabled = true
        var mInfosTopTemplate = "[category]"
        var mTitleFont = GBSettingsFont(20)
        var mInfosBottomEnabled = true
        var mInfosBottomTemplate = "[date]"
        var mShowAuthor = true
        var mAuthorAvatarEnabled = true
        var mInfosBottom2Enabled = true
        var mInfosBottom2Template = "[readingTime]"
        var mAuthorFont = GBSettingsFont(14)
        var mTextFont = GBSettingsFont(12)
        var mShowToolbar = true
    }
}
