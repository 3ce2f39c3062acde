/*
 * Assembles a detail preview for this widget style by adding a view layout and a content layout,
 * then passes the whole view to a QuasiObjectSnapshotter.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import unnamed.QuasiObjectSnapshotter

/**
 * ios 拟物
 */
class iOSQuasiObjectDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun inflateContent() {
        val snapshotter = QuasiObjectSnapshotter()
        addLayout(R.layout.view_super_widget_ios_quaiobject_46_1)
        addLayout(R.layout.layout_super_widget_ios_quaiobject_46_1)
        // This must stay after both addLayout calls, or snapshot would see an incomplete
        // hierarchy.
        snapshotter.snapshot(this)
    }
}
