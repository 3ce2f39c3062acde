/*
 * Builds the Quasi-Object preview by stacking two layouts in the base frame, with the later one
 * drawn over the earlier, then handing the view to a QuasiObjectViewBinder.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import unnamed.QuasiObjectViewBinder

/**
 * Quasi-Object widget detail view
 */
class QuasiObjectDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun inflateContent() {
        val binder = QuasiObjectViewBinder()
        addLayout(R.layout.layout_super_widget_quaiobject_46_1)
        addLayout(R.layout.view_super_widget_quaiobject_46_1)
        // Runs after both addLayout calls, so both inflated trees are attached.
        binder.bind(this)
    }
}
