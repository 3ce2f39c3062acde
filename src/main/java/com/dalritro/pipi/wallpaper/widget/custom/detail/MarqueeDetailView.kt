/*
 * Builds the marquee widget preview by stacking two inflated layouts in the base frame and passing
 * the whole view to a MarqueeViewBinder.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import unnamed.MarqueeViewBinder

class MarqueeDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun inflateContent() {
        val layouts = MarqueeViewBinder()
        addLayout(R.layout.view_super_widget_marquee_46_1)
        addLayout(R.layout.layout_super_widget_marquee_46_1)

        // Binding comes last, so both layouts are already children of this view when bind runs.
        layouts.bind(this)
    }
}
