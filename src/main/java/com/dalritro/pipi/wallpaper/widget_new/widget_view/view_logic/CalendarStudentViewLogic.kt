/*
 * Shows a student calendar widget that changes with the current weekday: it picks a background
 * drawable and either a title or four character and pinyin pairs for today. The weekday comes from
 * Calendar.getInstance(), so the result follows the device's date and time zone. The widget code
 * separates the two layouts, Calender_Student_22 and Calender_Student_42, and isBoy selects which
 * set of backgrounds is used. collectTextViews must run before updateTextColor, because recoloring
 * only touches the cached views.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.StudentCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import java.util.Calendar

import unnamed.StringDecoder
import unnamed.TextColorHelper
import unnamed.WidgetUtils
import unnamed.WidgetConfig

class CalendarStudentViewLogic {
    // One entry per weekday, Monday to Saturday
    private val titles = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    /**
     * Uses the same weekday index as titles; each inner list holds four entries, which updateTexts
     * writes in order to tvText1 to tvText4.
     */
    private val characters = listOf(
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    )

    /**
     * Same shape as characters: entry [day][i] goes to the pinyin view numbered i + 1, directly
     * under the matching character.
     */
    private val pinyins = listOf(
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    )


    /**
     * Filled only by collectTextViews and read by updateTextColor.
     */
    private val textViews = mutableListOf<TextView>()

    fun collectTextViews(view: View) {
        // Clearing first stops a second call, for example on a re-inflated view, from keeping
        // views that are no longer shown.
        textViews.clear()
        WidgetUtils.collectTextViews(view, textViews)
    }


    /**
     * The view argument is not read; only the cached views are recolored, so nothing changes if
     * the cache is empty. The lambda passed to applyTextColor sets defaultColor on that same view.
     */
    fun updateTextColor(view: View, color: ColorBean, defaultColor: ColorBean) {
        textViews.forEach {
            TextColorHelper.applyTextColor(it, color) {
                it.setTextColor(defaultColor.color)
            }
        }
    }


    /**
     * Builds a drawable name from a prefix plus a weekday suffix from 1 to 6. Wednesday gives
     * suffix 3, and Sunday gives 6, like Saturday. A config that is not a boy and not the 42
     * layout falls to the last branch.
     */
    fun setBackground(context: Context, view: View, config: StudentCalendarConfig, widgetContext: WidgetConfig) {
        var c = Calendar.getInstance()
        // Saturday and Sunday share the last background
        val position = when (c.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            Calendar.SATURDAY -> 6
            else -> 6
        }

        // getIdentifier returns 0 when no drawable has the built name.
        val resourceID = context.resources.getIdentifier(
            if (config.isBoy && widgetContext.code == WidgetType.Calender_Student_42.code) {
                StringDecoder.decode("") + position
            } else if (config.isBoy && widgetContext.code == WidgetType.Calender_Student_22.code) {
                StringDecoder.decode("") + position
            } else if (widgetContext.code == WidgetType.Calender_Student_42.code) {
                StringDecoder.decode("") + position
            } else {
                StringDecoder.decode("") + position
            },
            StringDecoder.decode(""),
            context.packageName
        )
        // If the layout has no ivViewBg, nothing is set.
        view.findViewById<ImageView?>(R.id.ivViewBg)?.setImageResource(resourceID)
    }


    fun updateTexts(view: View, widgetContext: WidgetConfig) {
        // Saturday and Sunday share the last entry
        val position = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            else -> 5
        }

        // Widget codes other than the two student layouts leave every text unchanged.
        if (widgetContext.code == WidgetType.Calender_Student_22.code) {
            view.findViewById<TextView?>(com.nimble.ldbz.R.id.tvTitle)?.text = titles[position]
        } else if (widgetContext.code == WidgetType.Calender_Student_42.code) {
            view.findViewById<TextView?>(R.id.tvText1)?.text = characters[position][0]
            view.findViewById<TextView?>(R.id.tvText2)?.text = characters[position][1]
            view.findViewById<TextView?>(R.id.tvText3)?.text = characters[position][2]
            view.findViewById<TextView?>(R.id.tvText4)?.text = characters[position][3]
            view.findViewById<TextView?>(R.id.tvPinyin1)?.text = pinyins[position][0]
            view.findViewById<TextView?>(R.id.tvPinyin2)?.text = pinyins[position][1]
            view.findViewById<TextView?>(R.id.tvPinyin3)?.text = pinyins[position][2]
            view.findViewById<TextView?>(R.id.tvPinyin4)?.text = pinyins[position][3]
        }
    }
}
