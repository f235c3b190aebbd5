// Stand-in for the outside recyclerindicator library
package com.obvizo.recyclerindicator

import android.view.View

class GBRecyclerViewHolder<T : View>(val view: T)

abstract class GBBaseRecyclerAdapter<T>
