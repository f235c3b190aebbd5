/*
 * Shows the articles passed as a JSON array string in the "articles" extra as a horizontally
 * scrolling row of cards, one per article. Each article is wrapped in a GBArticle and a
 * GBCellConfigItem that holds the screen width, full height, first/last flags and a click that
 * opens its url. Its indicator then builds the view, which is added to the row and set up by
 * initCell and then refreshCell.
 */
package com.obvizo.v2.core.articles.list

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.v2.core.articles.list.indicators.ArticleImmersiveCardStoryIndicator
import com.obvizo.v2.core.data.models.config.GBCellConfigItem
import com.obvizo.v2.core.data.models.content.GBArticle
import com.obvizo.v2.core.meta.immersive_card.ImmersiveCardMetaCell
import org.json.JSONArray

class ArticleListActivity : Activity(), LifecycleOwner {
    /**
     * The lifecycle is driven by hand. Moving it to RESUMED in onCreate keeps LiveData observers
     * tied to this activity active.
     */
    override val lifecycle = LifecycleRegistry(this)
    val uiParameters = ImmersiveCardMetaCell.ImmersiveCardMetaCellUIParameters()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.currentState = Lifecycle.State.RESUMED
        val list = LinearLayout(this)
        setContentView(HorizontalScrollView(this).apply { addView(list) })
        val articles = JSONArray(intent.getStringExtra("articles"))
        for (position in 0 until articles.length()) {
            val article = GBArticle(articles.getJSONObject(position))
            // With two articles, position 0 gives isFirstItem true and isLastItem false, and
            // position 1 the reverse; a single article is both.
            val indicator = ArticleImmersiveCardStoryIndicator(GBCellConfigItem(article, resources.displayMetrics.widthPixels, LinearLayout.LayoutParams.MATCH_PARENT, position == 0, position == articles.length() - 1) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(article.url)))
            })
            val vh = GBRecyclerViewHolder(indicator.getViewCell(this, list).also(list::addView))
            indicator.initCell(vh, uiParameters)
            indicator.refreshCell(vh, null, uiParameters, position, 0)
        }
    }

    override fun onDestroy() {
        lifecycle.currentState = Lifecycle.State.DESTROYED
        super.onDestroy()
    }
}
