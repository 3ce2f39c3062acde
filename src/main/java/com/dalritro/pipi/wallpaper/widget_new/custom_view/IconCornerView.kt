/*
 * Shows an icon corner value between minus and plus buttons, bounded by the min and max of an
 * EditConfig.IconCorner. Each accepted click steps curCorner by one, mirrors it into the text and
 * the corner object, then passes that object to the listener. applyIconCorner swaps in a new
 * object from outside, and child views come from an id cache that clearViewCache empties.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class IconCornerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    var iconCorner: EditConfig.IconCorner = EditConfig.IconCorner()
    var curCorner: Int = 10

    interface OnCornerChangeListener {
        fun onCornerChanged(corner: EditConfig.IconCorner)
    }

    var listener: OnCornerChangeListener? = null

    /**
     * The layout is inflated before the initial text and listeners are set, because both look up
     * its children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_icon_corner, this)
        updateCornerText()
        bindClickListeners()
    }

    private fun updateCornerText() {
        findViewCached<TextView>(R.id.tvCorner).text = "${iconCorner.corner}"
    }

    private fun bindClickListeners() {
        findViewCached<TextView>(R.id.tvSub).setOnClickListener {
            if (curCorner - 1 < iconCorner.min) return@setOnClickListener
            curCorner -= 1
            findViewCached<TextView>(R.id.tvCorner).text = "$curCorner"
            iconCorner.corner = curCorner
            listener?.onCornerChanged(this.iconCorner)
        }
        findViewCached<TextView>(R.id.tvAdd).setOnClickListener {
            // Stops at max inclusive: with curCorner 9 and max 10, one click reaches 10 and the
            // next is ignored.
            if (curCorner + 1 > iconCorner.max) return@setOnClickListener
            curCorner += 1
            findViewCached<TextView>(R.id.tvCorner).text = "$curCorner"
            iconCorner.corner = curCorner
            listener?.onCornerChanged(this.iconCorner)
        }
    }

    /**
     * Stores the given object itself, so later clicks change the caller's IconCorner too.
     */
    fun applyIconCorner(corner: EditConfig.IconCorner) {
        iconCorner = corner
        curCorner = corner.corner
        findViewCached<TextView>(R.id.tvCorner).text = "$curCorner"
    }

    // Looks up a child view by id and caches it for later lookups.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T {
        val view = viewCache[id] ?: findViewById<T?>(id).also {
            if (it != null) {
                viewCache[id] = it
            }
        }
        return view as T
    }

    /**
     * Drops cached child references so the next lookups query the view hierarchy again.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

}
