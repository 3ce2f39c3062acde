// Stand-in for BRV (com.drake.brv, not served by Maven Central): BRV's grid layout manager; no list here has hover (sticky)
// headers, so it lays out as a plain GridLayoutManager.
package com.drake.brv.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

open class HoverGridLayoutManager @JvmOverloads constructor(
    context: Context, spanCount: Int, orientation: Int = GridLayoutManager.VERTICAL, reverseLayout: Boolean = false
) : GridLayoutManager(context, spanCount, orientation, reverseLayout)
