/*
 * Robolectric tests that start the activity with two identical articles and reach each card
 * through the scroll view's row. They check the card's layout and text, and wait for the thumbnail
 * loaded from a test resource. They follow the article and comment clicks to the started intents,
 * and check that bookmarking one card updates the other.
 */
package com.obvizo.v2.core.articles.list

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import com.obvizo.v2.core.meta.immersive_card.ImmersiveCardStoryCell
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticleListActivityTest {
    private val article = """{"id":"7","url":"a:1","author":"Ann","readingTime":"5m","isAvailableForSubscription":true,"xLargeThumbnail":"${javaClass.getResource("/image.png")}","isFullVersion":true,"isCommentsEnabled":true,"commentsUrl":"c:1"}"""
    private lateinit var activity: ArticleListActivity

    private fun start(): List<ImmersiveCardStoryCell> {
        activity = Robolectric.buildActivity(ArticleListActivity::class.java, Intent().putExtra("articles", "[$article,$article]")).setup().get()
        val list = (shadowOf(activity).contentView as ViewGroup).getChildAt(0) as ViewGroup
        return List(list.childCount) { list.getChildAt(it) as ImmersiveCardStoryCell }
    }

    @Test
    fun showsEachArticleAsACard() {
        val card = start()[0]
        assertEquals(24, card.cellContent.paddingBottom)
        assertNotNull(card.mTitleView.compoundDrawables[0])
        assertEquals("Ann · 5m", card.mAuthorNameAndInfosBottom2.text.toString())
        // Polls up to 100 times, sleeping 20 ms each time and idling the main looper so that the
        // posted image result is delivered.
        repeat(100) { if (card.background !is BitmapDrawable) Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(card.background is BitmapDrawable)
    }

    @Test
    fun opensTheArticleAndItsComments() {
        val card = start()[0]
        card.clickOverlayView.performClick()
        // nextStartedActivity returns the started intents in order, so each click is checked on
        // its own.
        assertEquals("a:1", shadowOf(activity).nextStartedActivity.dataString)
        card.mToolbar.commentButton.performClick()
        assertEquals("c:1", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun bookmarksEveryCardOfTheArticle() {
        // Both cards carry id 7, so each click is expected to change the label on the other card
        // too.
        val (one, other) = start().map { it.mToolbar.bookmarkButton }
        one.performClick()
        assertEquals("Saved", other.text)
        other.performClick()
        assertEquals("Save", one.text)
    }
}
