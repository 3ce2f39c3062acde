/*
 * Builds the robot widget preview from one layout and shows the number of days left in the year,
 * taken from MyAppWidgetHelper, in its tvLeftDay text.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

class RobotWidgetDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun inflateContent() {
        addLayout(R.layout.view_super_widget_robot_46_1)
        // Must follow addLayout, and the layout has to contain tvLeftDay, or this line throws
        // during construction.
        findViewById<TextView>(R.id.tvLeftDay).text = MyAppWidgetHelper.getDaysLeftInYear().toString() + ""
    }
}
