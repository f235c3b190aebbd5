/*
 * Base for a cell indicator built from a config item: getViewCell creates the view, then initCell
 * and refreshCell set it up and bind it for a list position and column; both hooks do nothing
 * unless overridden.
 */
package com.obvizo.v2.core.common.indicators.universal

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerViewHolder
import com.obvizo.v2.core.data.models.config.GBCellConfigItem

abstract class UniversalIndicator<T : GBCellConfigItem, U, V : View>(val objectData: T) {
    val cellConfigItem: T? = objectData

    abstract fun getViewCell(context: Context, parent: ViewGroup?): V

    open fun initCell(vh: GBRecyclerViewHolder<V>?, uiParameters: U) {}

    open fun refreshCell(vh: GBRecyclerViewHolder<V>?, adapter: GBBaseRecyclerAdapter<*>?, uiParameters: U, position: Int, columnPosition: Int) {}
}
