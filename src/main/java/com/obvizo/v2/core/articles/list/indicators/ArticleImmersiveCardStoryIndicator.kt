/*
 * Binds a story article to an immersive card cell in a recycler list. initCell sizes the cell from
 * the cell config and sets its bottom padding. refreshCell clears the old background, then fills
 * the image, texts, avatar and toolbar from the article. The image arrives asynchronously through
 * ImageCallback, and toolbar taps go to CommentListener and BookmarkListener. Favourite changes
 * flow from FavoritesManager's live data through SamObserver to ToolbarFavoriteListener, which
 * relabels the bookmark button.
 */
package com.obvizo.v2.core.articles.list.indicators

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.obvizo.gbuikit.utils.Utils
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.v2.core.common.indicators.universal.UniversalIndicator
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.utils.ui.setPaddingBottom
import com.obvizo.v2.core.data.content.DataManager
import com.obvizo.v2.core.data.content.FavoritesManager
import com.obvizo.v2.core.data.models.config.GBCellConfigItem
import com.obvizo.v2.core.data.models.content.GBArticle
import com.obvizo.v2.core.meta.immersive_card.CellToolbar
import com.obvizo.v2.core.meta.immersive_card.ImmersiveCardMetaCell.ImmersiveCardMetaCellUIParameters
import com.obvizo.v2.core.meta.immersive_card.ImmersiveCardStoryCell

/**
 * Immersive card indicator for a story article
 */
class ArticleImmersiveCardStoryIndicator(cellConfigItem: GBCellConfigItem) :
    UniversalIndicator<GBCellConfigItem, ImmersiveCardMetaCellUIParameters, ImmersiveCardStoryCell>(
        cellConfigItem
    ) {
    override fun getViewCell(context: Context, parent: ViewGroup?): ImmersiveCardStoryCell {
        return ImmersiveCardStoryCell(context)
    }

    override fun initCell(vh: GBRecyclerViewHolder<ImmersiveCardStoryCell>?, uiParameters: ImmersiveCardMetaCellUIParameters) {
        super.initCell(vh, uiParameters)
        if (vh != null) {
            val cell = vh.view
            if (cell != null) {
                val params = cell.layoutParams
                // The cell config is force-unwrapped here and below, so a null config throws when
                // a cell is initialised.
                params.width = cellConfigItem!!.specificWidth
                params.height = cellConfigItem!!.specificHeight
                val isOneCellOnScreen = cellConfigItem!!.isFirstItem && cellConfigItem!!.isLastItem
                val isPagerTopAligned = uiParameters.pagerAlign == "top"
                var paddingBottom = uiParameters.contentPadding
                // Spacing is added only for bottom-aligned pagers showing more than one cell. For
                // example, with contentPadding 16 and contentSpacing 8 this gives 24, while a
                // top-aligned pager or a lone cell keeps 16.
                if (!isPagerTopAligned && !isOneCellOnScreen) {
                    paddingBottom += uiParameters.contentSpacing
                }
                cell.cellContent.setPaddingBottom(paddingBottom)
            }
        }
    }

    override fun refreshCell(vh: GBRecyclerViewHolder<ImmersiveCardStoryCell>?, adapter: GBBaseRecyclerAdapter<*>?, uiParameters: ImmersiveCardMetaCellUIParameters, position: Int, columnPosition: Int) {
        // Runs before the new image load starts, so a recycled cell does not keep the previous
        // article's bitmap while the next one loads.
        vh?.view?.mImmersiveBackgroundHelper?.setBackgroundBitmap(null)
        super.refreshCell(vh, adapter, uiParameters, position, columnPosition)
        if (vh == null) return
        val cell = vh.view
        if (cell != null) {
            // When the bound data is not a GBArticle, nothing past this point is touched and the
            // cell keeps its previous texts and listeners.
            val article = objectData._gbData as? GBArticle
            if (article != null) {

                //Main image
                DataManager.instance().loadItemImageBitmap(article.xLargeThumbnailByDensity, ImageCallback(cell, uiParameters))

                //click overlay
                cell.setOnClickListener(null)
                // Clicks are taken off the cell itself and handled only by the overlay, using the
                // listener from the cell config.
                cell.clickOverlayView.setOnClickListener(cellConfigItem!!.clickListener)

                //top info
                var displayTopInfos = false
                // Top info shows only when it is enabled, the template passes the check, and the
                // text left after tag replacement still passes it; otherwise the view is set to
                // GONE.
                if (uiParameters.mInfosTopEnabled && Utils.isStringValid(uiParameters.mInfosTopTemplate)) {
                    val infosTopTemplate = article.replaceTagsInString(uiParameters.mInfosTopTemplate)
                    displayTopInfos = Utils.isStringValid(infosTopTemplate)
                    if (displayTopInfos) cell.mInfoTop.text = infosTopTemplate
                }
                cell.mInfoTop.visibility = if (displayTopInfos) View.VISIBLE else View.GONE

                //main title
                if (article.isAvailableForSubscription) {
                    // Only subscription articles pass the title font size to the premium title
                    // setup.
                    cell.mTitleView.configurePremiumItem(uiParameters.mTitleFont.size, article.title, false)
                } else {
                    cell.mTitleView.configurePremiumItem(article.title, false)
                }

                //bottom Infos
                var displayBottomInfos = false
                // Uses the same rule as the top info: enabled, a valid template, and a valid
                // result after tag replacement.
                if (uiParameters.mInfosBottomEnabled && Utils.isStringValid(uiParameters.mInfosBottomTemplate)) {
                    val infosBottomTemplate = article.replaceTagsInString(uiParameters.mInfosBottomTemplate)
                    displayBottomInfos = Utils.isStringValid(infosBottomTemplate)
                    if (displayBottomInfos) cell.mInfoBottom.text = infosBottomTemplate
                }
                cell.mInfoBottom.visibility = if (displayBottomInfos) View.VISIBLE else View.GONE

                //avatar & author
                val author = if (uiParameters.mShowAuthor) article.author else ""
                // When mShowAuthor is off, author is empty, so the avatar stays hidden and the
                // combined line below carries only the second bottom info.
                var displayAvatar = false
                val avatarView = cell.mAvatarView
                if (uiParameters.mAuthorAvatarEnabled && Utils.isStringValid(author)) {
                    avatarView.setAvatarUI(article.authorAvatarUrl, author)
                    displayAvatar = true
                }
                avatarView.visibility = if (displayAvatar) View.VISIBLE else View.GONE

                var infosBottom2 = ""
                if (uiParameters.mInfosBottom2Enabled && Utils.isStringValid(uiParameters.mInfosBottom2Template)) {
                    val infosBottom2Template = article.replaceTagsInString(uiParameters.mInfosBottom2Template)
                    // Stays empty unless the feature is enabled and the replaced template passes
                    // the check.
                    if (Utils.isStringValid(infosBottom2Template)) infosBottom2 = infosBottom2Template!!
                }

                //author and/or infos bottom 2
                val authorNameAndInfosBottom2 = cell.mAuthorNameAndInfosBottom2
                // The two parts are checked together, so the line shows when either one carries
                // text. For example, an empty author with "5 min" still shows the line.
                if (Utils.isStringValid(author + infosBottom2)) {
                    authorNameAndInfosBottom2.visibility = View.VISIBLE
                    authorNameAndInfosBottom2.text = UiUtils.formatAuthorAndInfosBottom2Font(author, infosBottom2, uiParameters.mAuthorFont, uiParameters.mTextFont)
                } else {
                    authorNameAndInfosBottom2.visibility = View.GONE
                }

                //toolbar
                val toolbar = cell.mToolbar
                if (uiParameters.mShowToolbar) {
                    toolbar.setCommentListener(CommentListener(toolbar, uiParameters, article, this))
                    toolbar.setBookmarkListener(BookmarkListener(article, uiParameters))
                    // The toolbar's context must be a LifecycleOwner or this cast throws. The
                    // observer lives as long as that owner, or until the toolbar is rebound.
                    (toolbar.tag as? Observer<Set<String>>)?.let(FavoritesManager.getFavoriteUpdateLiveData()::removeObserver)
                    // The new observer is stored in the toolbar's tag, which lets the next bind
                    // remove it first. Once the owner is started, LiveData hands it the latest
                    // set, so the label is set without waiting for a change.
                    FavoritesManager.getFavoriteUpdateLiveData().observe(toolbar.context as LifecycleOwner, SamObserver(ToolbarFavoriteListener(toolbar, article)).also { toolbar.tag = it })

                    // The comment count is always passed, but the button depends on a full
                    // version, comments being enabled and a valid comments URL.
                    val isCommentable = article.isFullVersion && article.isCommentsEnabled && Utils.isStringValid(article.commentsUrl)
                    toolbar.showCommentButton(isCommentable, article.nbComments)
                }
            }
        }
    }
}

/**
 * Called by loadItemImageBitmap with the loaded bitmap. A null bitmap clears the background.
 */
class ImageCallback(private val cell: ImmersiveCardStoryCell, uiParameters: ImmersiveCardMetaCellUIParameters) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) = cell.mImmersiveBackgroundHelper.setBackgroundBitmap(bitmap)
}

/**
 * Opens the article's comments URL with an ACTION_VIEW intent, using the clicked view's context to
 * start the activity.
 */
class CommentListener(toolbar: CellToolbar, uiParameters: ImmersiveCardMetaCellUIParameters, private val article: GBArticle, indicator: ArticleImmersiveCardStoryIndicator) : View.OnClickListener {
    override fun onClick(v: View) = v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(article.commentsUrl)))
}

/**
 * Only toggles the article id in FavoritesManager. The button label changes later, through the
 * favourites live data.
 */
class BookmarkListener(private val article: GBArticle, uiParameters: ImmersiveCardMetaCellUIParameters) : View.OnClickListener {
    override fun onClick(v: View) = FavoritesManager.toggleFavorite(article.id)
}

/**
 * Shows "Saved" when the article id is in the current favourite set and "Save" otherwise.
 */
class ToolbarFavoriteListener(private val toolbar: CellToolbar, private val article: GBArticle) : (Set<String>) -> Unit {
    override fun invoke(ids: Set<String>) {
        toolbar.bookmarkButton.text = if (article.id in ids) "Saved" else "Save"
    }
}

/**
 * Wraps a plain function as a LiveData Observer, so the instance can be registered and kept in a
 * view tag for removal.
 */
class SamObserver<T>(private val listener: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = listener(value)
}
