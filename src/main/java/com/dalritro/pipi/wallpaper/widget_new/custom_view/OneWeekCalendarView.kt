/*
 * Shows a compact one-week strip: seven day-of-month numbers under weekday title labels, with an
 * arrow image under today's column. The constructor inflates the layout first. When attributes are
 * given, it reads colors, sizes and the arrow drawable and pushes them through the public setters.
 * It always ends by calling highlightToday. highlightToday fills the numbers from
 * WidgetUtils.getWeekDayNumbers and resets them to weekDayTextColor. It then gives the entry equal
 * to today's day of month todayTextColor and moves the arrow under that column. Both colors are
 * fields read by highlightToday, so they must be set before it runs.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize
import unnamed.StringDecryptor
import unnamed.WidgetUtils
import java.util.Calendar

/**
 * 一周的精简版日历
 */
class OneWeekCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    // 日历字体颜色
    private var weekDayTextColor = Color.BLACK
    // 今天的字体颜色
    private var todayTextColor = Color.BLACK

    init {
        // Must come first, because every later findViewById looks up views from this inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_widget_calendar_one_week, this)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.OneWeekCalendarView)
            // 下标为 R.styleable.OneWeekCalendarView 中属性的位置
            val weekDayTitleTextColor = typedArray.getColor(6, Color.BLACK)
            // Kept in a field so that highlightToday can reset all day numbers to it before
            // marking today.
            weekDayTextColor = typedArray.getColor(4, Color.BLACK)
            // Falls back to the weekday text color, so with no value set today looks like the
            // other days.
            todayTextColor = typedArray.getColor(3, weekDayTextColor)
            val weekDayTextSize = typedArray.getDimensionPixelSize(5, context.resDimenPixelSize(R.dimen.pipi_dp_11))
            val weekDayTitleTextSize = typedArray.getDimensionPixelSize(7, context.resDimenPixelSize(R.dimen.pipi_dp_12))
            val arrowResId = typedArray.getResourceId(0, R.mipmap.bg_super_widget_marquee_46_1_arrow)
            val arrowWidth = typedArray.getDimensionPixelSize(2, context.resDimenPixelSize(R.dimen.pipi_dp_30))
            val arrowHeight = typedArray.getDimensionPixelSize(1, context.resDimenPixelSize(R.dimen.pipi_dp_22))

            // Assigning the changed params back through layoutParams requests a new layout, so the
            // arrow takes its new size.
            with(findViewById<ImageView>(R.id.ivArrow).layoutParams) {
                width = arrowWidth
                height = arrowHeight
                findViewById<ImageView>(R.id.ivArrow).layoutParams = this
            }

            setWeekDayTextColor(weekDayTextColor)
            setWeekDayTitleTextColor(weekDayTitleTextColor)
            setWeekDayTextSize(weekDayTextSize)
            setWeekDayTitleTextSize(weekDayTitleTextSize)
            setArrow(arrowResId)
            // Recycled only after every read, since the TypedArray must not be used afterwards.
            typedArray.recycle()
        }

        // Runs even when attrs is null, in which case both colors stay at their black defaults.
        highlightToday()
    }

    /**
     * 设置指示箭头
     */
    fun setArrow(resId: Int) {
        this.findViewById<ImageView>(R.id.ivArrow).setImageResource(resId)
    }

    /**
     * 设置日期字体颜色
     */
    fun setWeekDayTextColor(color: Int) {
        this.findViewById<TextView>(R.id.tvMonday).setTextColor(color)
        this.findViewById<TextView>(R.id.tvTuesday).setTextColor(color)
        this.findViewById<TextView>(R.id.tvWednesday).setTextColor(color)
        this.findViewById<TextView>(R.id.tvThursday).setTextColor(color)
        this.findViewById<TextView>(R.id.tvFirday).setTextColor(color)
        this.findViewById<TextView>(R.id.tvSaturday).setTextColor(color)
        this.findViewById<TextView>(R.id.tvSunday).setTextColor(color)
    }

    /**
     * 设置日期字体大小
     */
    fun setWeekDayTextSize(size: Int) {
        this.findViewById<TextView>(R.id.tvMonday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        this.findViewById<TextView>(R.id.tvTuesday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        this.findViewById<TextView>(R.id.tvWednesday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        this.findViewById<TextView>(R.id.tvThursday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        this.findViewById<TextView>(R.id.tvFirday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        this.findViewById<TextView>(R.id.tvSaturday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        this.findViewById<TextView>(R.id.tvSunday).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    /**
     * 设置日期标题字体颜色
     */
    fun setWeekDayTitleTextColor(color: Int) {
        // Each title view is found through a resource name built from a fixed prefix plus 1 to 7,
        // so all seven ids must exist or the lookup yields no view and the call fails.
        for (i in 1..7) {
            this.findViewById<TextView>(context.resources.getIdentifier(StringDecryptor.decrypt("") + i, StringDecryptor.decrypt(""), context.packageName)).setTextColor(color)
        }
    }

    /**
     * 设置日期标题字体大小
     */
    fun setWeekDayTitleTextSize(size: Int) {
        // Uses the same name lookup as the title color setter, with sizes in pixels.
        for (i in 1..7) {
            this.findViewById<TextView>(context.resources.getIdentifier(StringDecryptor.decrypt("") + i, StringDecryptor.decrypt(""), context.packageName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        }
    }

    /**
     * 高亮显示今日日期
     */
    fun highlightToday() {
        // Today's day of month as text, e.g. "7" on the 7th, compared against each entry's
        // toString below.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        val weekDays = WidgetUtils.getWeekDayNumbers()

        // Resets every number first, so a day marked by an earlier call returns to the normal
        // color.
        setWeekDayTextColor(weekDayTextColor)
        // Index 0 fills the Sunday column, so the list is read Sunday-first; any index past 6 also
        // lands on the Sunday column.
        weekDays.forEachIndexed { index, day ->
            val textView = findViewById<TextView>(when(index) {
                0 -> R.id.tvSunday
                1 -> R.id.tvMonday
                2 -> R.id.tvTuesday
                3 -> R.id.tvWednesday
                4 -> R.id.tvThursday
                5 -> R.id.tvFirday
                6 -> R.id.tvSaturday
                else -> R.id.tvSunday
            })
            textView.text = day.toString()
            // Only the day number is compared, so an entry 7 matches on the 7th regardless of
            // month.
            if (day.toString() == today) {
                textView.setTextColor(todayTextColor)
                // 将箭头约束到今日所在列的下方
                val layoutId = context.resources.getIdentifier(StringDecryptor.decrypt("") + (index + 1),
                    StringDecryptor.decrypt(""), context.packageName)
                // The column id is built like the title ids with suffix index + 1, e.g. index 3
                // gives suffix 4; the arrow is tied start and end to that column to center it, and
                // top to its bottom.
                val constraintSet = ConstraintSet()
                val dayLayout = findViewById<ConstraintLayout>(R.id.cl1)
                // Cloning copies the current constraints of cl1, so applyTo changes only the
                // arrow's connections.
                constraintSet.clone(dayLayout)
                constraintSet.connect(R.id.ivArrow, ConstraintSet.START, layoutId, ConstraintSet.START)
                constraintSet.connect(R.id.ivArrow, ConstraintSet.END, layoutId, ConstraintSet.END)
                constraintSet.connect(R.id.ivArrow, ConstraintSet.TOP, layoutId, ConstraintSet.BOTTOM)
                constraintSet.applyTo(dayLayout)
            }
        }
    }

}
