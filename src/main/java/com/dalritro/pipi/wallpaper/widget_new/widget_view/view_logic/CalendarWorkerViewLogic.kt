/*
 * Drives a workday-themed calendar widget view. updateWeekView switches between the weekday and
 * weekend layouts. On weekdays it also fills the Monday-to-Friday date labels, a per-day image and
 * a countdown to Friday. updateBackgroundAndTitle picks a background image, title text and title
 * margins from today's weekday. refreshTextViews must run before updateTextColor, because it fills
 * the shared textViews list that updateTextColor recolours by widget type. Day-specific view and
 * image ids are looked up by name at run time, with the day number appended as a suffix.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetUtils

/**
 * 日历-工作日视图逻辑
 */
class CalendarWorkerViewLogic {

    /**
     * Filled only by refreshTextViews and read by updateTextColor; until refreshTextViews runs,
     * recolouring touches nothing.
     */
    private val textViews: MutableList<TextView> = mutableListOf()
    /**
     * Six titles indexed by position - 1 in updateBackgroundAndTitle, where position runs 1 to 6
     * (Saturday and Sunday share the sixth).
     */
    private val weekLabels: List<String> = listOf(
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("")
    )

    /**
     * 调整颜色的饱和度和亮度
     */
    private fun adjustColor(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv) // 将颜色转换为HSV
        // Example: saturation 0.5 and value 0.6 become 0.3 and 0.8, giving the lighter tint used
        // for the day labels.
        hsv[1] -= 0.2f // 降低饱和度
        hsv[2] += 0.2f // 提高亮度
        return Color.HSVToColor(hsv) // 转换回RGB颜色
    }

    /**
     * 从本周周日开始，生成连续7天的日期标签
     */
    private fun buildWeekLabels(): List<String> {
        val calendar = Calendar.getInstance().apply {
            // Setting the first day to Sunday makes the next DAY_OF_WEEK set move back to this
            // week's Sunday rather than a locale-dependent one, so index 0 is Sunday and indices 1
            // to 5 are Monday to Friday.
            firstDayOfWeek = Calendar.SUNDAY // 设置周日为一周的开始
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) // 定位到本周周日
        }
        val dateList = mutableListOf<String>()

        (1..7).forEach { _ ->
            val date = "${calendar.get(Calendar.MONTH) + 1}" + "" + "${calendar.get(Calendar.DAY_OF_MONTH)}" + "" // 获取日期字符串
            dateList.add(date) // 添加到日期列表
            // Adding to DAY_OF_MONTH rolls over month ends. For example, a Sunday on day 28 of a
            // 30-day month yields 28, 29, 30, 1, 2, 3, 4, with the month number advancing at the
            // rollover.
            calendar.add(Calendar.DAY_OF_MONTH, 1) // 增加一天
        }

        return dateList // 返回日期列表
    }

    /**
     * 更新星期视图
     */
    fun updateWeekView(context: Context, view: View) {
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val clWorkDay = view.findViewById<ConstraintLayout>(R.id.clWorkDay)
        val clWeekends = view.findViewById<ConstraintLayout>(R.id.clWeekends)

        // Weekends hide the workday block entirely, so none of the date, image or countdown
        // updates below run on Saturday or Sunday.
        if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
            clWorkDay.visibility = View.GONE
            clWeekends.visibility = View.VISIBLE
        } else {
            clWorkDay.visibility = View.VISIBLE
            clWeekends.visibility = View.GONE

            val dateLabels = buildWeekLabels()

            (1..5).forEach { index ->
                val resId = context.resources.getIdentifier(
                    StringDecryptor.decrypt("") + index, StringDecryptor.decrypt(""), context.packageName
                )

                // getIdentifier returns 0 when no resource has the built name, so missing day
                // views are skipped.
                if (resId != 0) {
                    val textView = view.findViewById<TextView>(resId)
                    textView?.run {
                        // index 1 to 5 picks Monday to Friday out of the Sunday-based list.
                        text = dateLabels[index] // 设置日期
                    }
                }
            }

            // Only Monday to Friday reach this branch, so the else value is never chosen here.
            val dayIndex = when (dayOfWeek) {
                Calendar.MONDAY -> 1
                Calendar.TUESDAY -> 2
                Calendar.WEDNESDAY -> 3
                Calendar.THURSDAY -> 4
                Calendar.FRIDAY -> 5
                else -> 6
            }

            // 获取要展示的图片资源 ID
            val imgSrc = context.resources.getIdentifier(
                StringDecryptor.decrypt("") + dayIndex, StringDecryptor.decrypt(""), context.packageName
            )

            // 更新 ImageView 的图片
            val imageView = view.findViewById<ImageView>(R.id.ivImage)
            imageView?.setImageResource(imgSrc)

            // 计算距离周五的天数
            val daysUntilFriday = 5 - dayIndex
            // Example: Tuesday gives dayIndex 2, so 3 days remain. Friday gives 0, which selects
            // the separate message instead of a count.
            val tvUntilFriday = view.findViewById<TextView>(R.id.tvUntilFriday)
            tvUntilFriday?.let {
                it.text = if (daysUntilFriday == 0) {
                    StringDecryptor.decrypt("")
                } else {
                    StringDecryptor.decrypt("") + daysUntilFriday + ""
                }
            }
        }
    }


    /**
     * 更新文本颜色
     */
    fun updateTextColor(
        view: View,
        widgetConfig: WidgetConfig,
        textColorOut: ColorBean,
        defaultColor: ColorBean
    ) {
        if (widgetConfig.code == WidgetType.Calendar_Worker_22.code) {
            // Every collected TextView gets textColorOut; the lambda supplies defaultColor as the
            // fallback colour to TextColorHelper.
            textViews.forEach {
                TextColorHelper.applyTextColor(it, textColorOut) {
                    it.setTextColor(defaultColor.color)
                }
            }
        } else if (widgetConfig.code == WidgetType.Calendar_Worker_42.code) {
            val context = view.context
            // Resource ids of the five weekday date views, built the same way as in
            // updateWeekView.
            val w = (1..5).map { dayIndex ->
                context.resources.getIdentifier(
                    StringDecryptor.decrypt("") + dayIndex,
                    StringDecryptor.decrypt(""),
                    context.packageName
                )
            }

            // 更新 textViews 数组中的文本颜色
            textViews.filter { it.id !in w }.forEach {
                TextColorHelper.applyTextColor(it, textColorOut) {
                    it.setTextColor(defaultColor.color)
                }
            }

            // 对于 w 中的视图，使用比 textColorOut 浅20%的颜色
            val lighterColor = ColorBean(adjustColor(textColorOut.color), textColorOut.disable)
            w.forEach { viewId ->
                view.findViewById<TextView>(viewId)?.let {
                    TextColorHelper.applyTextColor(it, lighterColor) {
                        it.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                    }
                }
            }
        }
    }

    /**
     * 刷新文本视图
     */
    fun refreshTextViews(view: View) {
        // Clearing first stops repeated refreshes from piling up duplicate TextViews.
        textViews.clear()
        WidgetUtils.collectTextViews(view, textViews)
    }

    /**
     * 更新背景和标题
     */
    fun updateBackgroundAndTitle(context: Context, view: View) {
        // 获取今天的星期
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

        val position = when (dayOfWeek) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            // Saturday and Sunday both map to 6, so they share a background, title margins and
            // title text.
            Calendar.SATURDAY -> 6
            else -> 6
        }

        val imgSrc = context.resources.getIdentifier(
            StringDecryptor.decrypt("") + position, StringDecryptor.decrypt(""), context.packageName
        )

        // 更新 ImageView 的背景
        val ivViewBg = view.findViewById<ImageView>(R.id.ivViewBg)
        ivViewBg?.setImageResource(imgSrc)

        // 更新标题
        val constraintLayout = view.findViewById<ConstraintLayout>(R.id.clRootView) ?: return
        val titleView = view.findViewById<TextView>(com.nimble.ldbz.R.id.tvTitle)
        if (titleView != null) {
            val newConstraintSet = ConstraintSet()

            // 克隆ConstraintLayout的约束集
            newConstraintSet.clone(constraintLayout)

            // 根据日期动态设置tvTitle的Margin
            val (startMargin, topMargin, endMargin, bottomMargin) = when (position) {
                1 -> {
                    listOf(
                        R.dimen.pipi_dp_70,
                        R.dimen.pipi_dp_59,
                        R.dimen.pipi_dp_26,
                        R.dimen.pipi_dp_70
                    )
                }

                2 -> {
                    listOf(
                        R.dimen.pipi_dp_81,
                        R.dimen.pipi_dp_76,
                        R.dimen.pipi_dp_9,
                        R.dimen.pipi_dp_44
                    )
                }

                3 -> {
                    listOf(
                        R.dimen.pipi_dp_14,
                        R.dimen.pipi_dp_75,
                        R.dimen.pipi_dp_76,
                        R.dimen.pipi_dp_45
                    )
                }

                4 -> {
                    listOf(
                        R.dimen.pipi_dp_14,
                        R.dimen.pipi_dp_75,
                        R.dimen.pipi_dp_76,
                        R.dimen.pipi_dp_45
                    )
                }

                5 -> {
                    listOf(
                        R.dimen.pipi_dp_14,
                        R.dimen.pipi_dp_75,
                        R.dimen.pipi_dp_76,
                        R.dimen.pipi_dp_45
                    )
                }

                else -> {
                    listOf(
                        R.dimen.pipi_dp_39,
                        R.dimen.pipi_dp_63,
                        R.dimen.pipi_dp_57,
                        R.dimen.pipi_dp_66
                    )
                }
            }

            // resDimenPixelSize turns each dimen resource id into a pixel size for setMargin.
            newConstraintSet.setMargin(com.nimble.ldbz.R.id.tvTitle, ConstraintSet.START, context.resDimenPixelSize(startMargin))
            newConstraintSet.setMargin(com.nimble.ldbz.R.id.tvTitle, ConstraintSet.TOP, context.resDimenPixelSize(topMargin))
            newConstraintSet.setMargin(com.nimble.ldbz.R.id.tvTitle, ConstraintSet.END, context.resDimenPixelSize(endMargin))
            newConstraintSet.setMargin(com.nimble.ldbz.R.id.tvTitle, ConstraintSet.BOTTOM, context.resDimenPixelSize(bottomMargin))

            // 应用新的ConstraintSet到ConstraintLayout
            newConstraintSet.applyTo(constraintLayout)
            // position is 1 to 6, so the index stays within weekLabels' six entries.
            titleView.text = weekLabels[position - 1]
            titleView.requestLayout()
        }
    }
}
