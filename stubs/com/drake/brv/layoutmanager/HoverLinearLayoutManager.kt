// Stand-in for BRV (com.drake.brv, not served by Maven Central): BRV's linear layout manager; no list here has hover (sticky)
// headers, so it lays out as a plain LinearLayoutManager.
package com.drake.brv.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

open class HoverLinearLayoutManager @JvmOverloads constructor(
    context: Context, orientation: Int = LinearLayoutManager.VERTICAL, reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout)

