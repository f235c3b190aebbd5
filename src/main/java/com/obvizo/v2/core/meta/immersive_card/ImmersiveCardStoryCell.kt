/*
 * Builds the immersive story card: a background image set through ImmersiveBackgroundHelper, a
 * full-size click overlay, and above it a bottom-aligned vertical column holding top info, title,
 * bottom info, avatar, author line and toolbar, in that order. The helper views handle their own
 * parts: the avatar shows a gray placeholder until its image arrives, the title can carry a
 * premium badge, and the toolbar holds comment and bookmark buttons.
 */
package com.obvizo.v2.core.meta.immersive_card

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvizo.v2.core.data.content.DataManager

class ImmersiveCardStoryCell(context: Context) : ImmersiveCardMetaCell(context) {
    val mImmersiveBackgroundHelper = ImmersiveBackgroundHelper(this)
    /**
     * The overlay is added first, so FrameLayout's default match-parent params make it cover the
     * card, and cellContent is drawn over it.
     */
    val clickOverlayView = View(context).also(::addView)
    val cellContent = LinearLayout(context).also {
        it.orientation = LinearLayout.VERTICAL
        it.gravity = Gravity.BOTTOM
        addView(it)
    }
    val mInfoTop = TextView(context).also(cellContent::addView)
    val mTitleView = PremiumTitleView(context).also(cellContent::addView)
    val mInfoBottom = TextView(context).also(cellContent::addView)
    val mAvatarView = AvatarView(context).also { cellContent.addView(it, 96, 96) }
    val mAuthorNameAndInfosBottom2 = TextView(context).also(cellContent::addView)
    val mToolbar = CellToolbar(context).also(cellContent::addView)
}

class ImmersiveBackgroundHelper(private val view: View) {
    fun setBackgroundBitmap(bitmap: Bitmap?) {
        // A null bitmap, such as a failed load gives, shows light gray instead.
        view.background = if (bitmap != null) BitmapDrawable(view.resources, bitmap) else ColorDrawable(Color.LTGRAY)
    }
}

class PremiumTitleView(context: Context) : TextView(context) {
    fun configurePremiumItem(badgeSize: Int, title: String?, isUnlocked: Boolean) {
        configurePremiumItem(title, isUnlocked)
        // The two-argument overload clears the drawables first, so a locked item ends up with only
        // a yellow badgeSize square on the left.
        if (!isUnlocked) setCompoundDrawables(ColorDrawable(Color.YELLOW).apply { setBounds(0, 0, badgeSize, badgeSize) }, null, null, null)
    }

    fun configurePremiumItem(title: String?, isUnlocked: Boolean) {
        text = title
        setCompoundDrawables(null, null, null, null)
    }
}

class AvatarView(context: Context) : ImageView(context) {
    fun setAvatarUI(url: String?, name: String?) {
        // The gray placeholder stays if loading gives null.
        setImageDrawable(ColorDrawable(Color.GRAY))
        DataManager.instance().loadItemImageBitmap(url) { it?.let(::setImageBitmap) }
    }
}

class CellToolbar(context: Context) : LinearLayout(context) {
    val commentButton = TextView(context).also(::addView)
    val bookmarkButton = TextView(context).also(::addView)

    fun setCommentListener(listener: OnClickListener) = commentButton.setOnClickListener(listener)

    fun setBookmarkListener(listener: OnClickListener) = bookmarkButton.setOnClickListener(listener)

    fun showCommentButton(show: Boolean, nbComments: Int) {
        commentButton.visibility = if (show) VISIBLE else GONE
        // The count text is set even when the button is hidden.
        commentButton.text = "Comments $nbComments"
    }
}
