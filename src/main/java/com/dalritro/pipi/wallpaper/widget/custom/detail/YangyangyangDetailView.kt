/*
 * Builds a widget detail preview by adding two layouts through the parent's addLayout, then writes
 * a day count into a text view that one of them supplies.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

class YangyangyangDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    @SuppressLint("SetTextI18n")
    override fun inflateContent() {
        addLayout(R.layout.view_super_widget_yangyangyang_46_1)
        addLayout(R.layout.layout_super_widget_yangyangyang_46_1)

        // This lookup works only after both addLayout calls have run. The count is shown as bare
        // digits, so a value of 120 appears as "120".
        val tvLeftDay: TextView = findViewById(R.id.tvLeftDay)
        tvLeftDay.text = "${MyAppWidgetHelper.getDaysLeftInYear()}"
    }
}
