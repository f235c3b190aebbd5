/*
 * Carries a cell's item data, its size, its first/last flags and its click listener.
 */
package com.obvizo.v2.core.data.models.config

import android.view.View

class GBCellConfigItem(
    @JvmField val _gbData: Any?,
    val specificWidth: Int,
    val specificHeight: Int,
    val isFirstItem: Boolean,
    val isLastItem: Boolean,
    val clickListener: View.OnClickListener?,
)
