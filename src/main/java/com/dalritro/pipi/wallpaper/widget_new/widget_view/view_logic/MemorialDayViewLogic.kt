/*
 * Computes a countdown to a memorial day and writes it onto a widget view, along with text
 * colours, a background and background transparency. calculateCountdown turns the chosen date and
 * repeat mode into the next target date and a signed day difference. updateTexts shows that result
 * in three text views and stores the signed value in daysLeft. Each other update method restyles
 * the same inflated view from a MemorialDayConfig, and none of them depends on another, so they
 * can be called in any order.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import kotlin.math.abs
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetUtils

class MemorialDayViewLogic {

    // 计算下一个纪念日的日期和相差天数
    fun calculateCountdown(setting: EditConfig.MemorialDaySetting): Pair<String, Int> {
        val currentCalendar = Calendar.getInstance()
        val targetCalendar: Calendar

        if (setting.cycleTime == 3) {
            val target = Calendar.getInstance().apply {
                timeInMillis = setting.time
            }
            val targetDayOfWeek = target.get(Calendar.DAY_OF_WEEK)
            val todayDayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK)

            // 定位到本周或下周的目标星期几
            targetCalendar = Calendar.getInstance().apply {
                firstDayOfWeek = Calendar.SUNDAY // 设置周日为一周的开始，与上面按周日到周六比较的星期几一致
                // Days run from Sunday=1 to Saturday=7. For example, with today Friday (6) and a
                // Monday (2) target, the date moves one week ahead and lands on next Monday, 3
                // days away. A target equal to today stays on today and counts 0.
                if (todayDayOfWeek > targetDayOfWeek) {
                    add(Calendar.WEEK_OF_YEAR, 1)
                }
                set(Calendar.DAY_OF_WEEK, targetDayOfWeek)
            }
        } else {
            targetCalendar = Calendar.getInstance().apply {
                timeInMillis = setting.time

                if (setting.cycleTime == 1) {
                    // 保持年份为当前年份
                    set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR))
                    // 如果日期已经过了，设置为明年
                    if (get(Calendar.DAY_OF_YEAR) < currentCalendar.get(Calendar.DAY_OF_YEAR)) {
                        timeInMillis = setting.time // 从所选日期重定到明年：平年已顺延成3月1日的2月29日，加一年会错过闰年的2月29日
                        set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR) + 1)
                    }
                } else if (setting.cycleTime == 2) {
                    val targetDay = get(Calendar.DAY_OF_MONTH)
                    val currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH)

                    // 设置到当前年份
                    set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR))

                    // 如果当前日期还没到目标日期，且本月有这一天，设置为本月
                    if (currentDay < targetDay && currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) >= targetDay) {
                        set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH))
                    } else {
                        // 目标日期不超过每月都有的天数（28）时设置为下月，否则从下月起逐月往后找有这一天的月份
                        if (currentCalendar.getLeastMaximum(Calendar.DAY_OF_MONTH) >= targetDay) {
                            set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH) + 1)
                        } else {
                            // For example, today January 31 with target day 30 skips February (28
                            // or 29 days) and lands on March 30. A month number past December
                            // rolls into the next year, because Calendar is lenient by default.
                            var monthOffset = 1
                            set(Calendar.DAY_OF_MONTH, 1) // 先定在1日，免得日期在天数不够的月份溢出到下个月
                            do {
                                set(Calendar.MONTH, currentCalendar.get(Calendar.MONTH) + monthOffset)
                                // getActualMaximum in the loop condition recomputes the fields
                                // from the day-1 anchor, so the check reads the month just set.
                                monthOffset++
                            } while (getActualMaximum(Calendar.DAY_OF_MONTH) < targetDay)
                            set(Calendar.DAY_OF_MONTH, targetDay)
                        }
                    }
                }
            }
        }

        // Both ends are cut to midnight, so the difference counts calendar days rather than the
        // hours left today.
        currentCalendar.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // 确保目标日期也是0时刻
        targetCalendar.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // 计算日期差
        val days = Math.round((targetCalendar.timeInMillis - currentCalendar.timeInMillis) / (24 * 60 * 60 * 1000.0))

        // Rounding rather than truncating keeps a day that crosses a daylight-saving change (23 or
        // 25 hours) counted as one whole day.
        return Pair(
            TimeUtils.millis2String(targetCalendar.timeInMillis, StringDecryptor.decrypt("")),
            days.toInt()
        )
    }

    // 更新文本颜色
    fun updateTextColor(view: View, context: Context, config: MemorialDayConfig) {

        val dynamicViews = mutableListOf<TextView>()
        // Gathers every TextView inside the widget view, so one colour setting restyles all of
        // them.
        WidgetUtils.collectTextViews(view, dynamicViews)

        // The onDisabled fallback sets the plain colour value from the config directly on each
        // view.
        dynamicViews.forEach { textView ->
            TextColorHelper.applyTextColor(
                textView,
                config.textColor,
                onDisabled = {
                    textView.setTextColor(config.textColor.color)
                }
            )
        }
    }

    // 更新背景透明度
    fun updateBackgroundAlpha(view: View, context: Context, content: MemorialDayConfig) {
        val bg = view.findViewById<ImageView>(R.id.ivBg)
        BackgroundAlphaSetter.setAlpha(bg, content.alpha)
    }

    // 更新文本
    fun updateTexts(view: View, context: Context, content: MemorialDayConfig) {

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvDayNumber = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDayNumber)
        val tvMemorialDay = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvMemorialDay)


        // 计算并设置倒计时
        val days = calculateCountdown(content.memorialSetting)
        // The title suffix is picked by sign: one string for a target before today, another for
        // today or later. The number shows only the magnitude, so -5 and 5 both display 5.
        val suffix = StringDecryptor.decrypt(if (days.second < 0) "" else "")
        tvTitle.text = "${content.text.text}$suffix"
        tvDayNumber.text = abs(days.second).toString()
        tvMemorialDay.text = days.first

        // Stores the signed count so it can be read after the texts are set.
        daysLeft = days.second
    }

    fun updateBackground(
        view: View,
        context: Context,
        content: MemorialDayConfig,
        defaultConfig: MemorialDayConfig
    ) {

        val ivBg = view.findViewById<ImageView>(R.id.ivBg)

        // When the applier takes its custom path, ivBg shows the background resource from
        // defaultConfig rather than from content.
        BackgroundColorApplier.apply(
            context = context,
            view = ivBg,
            choose = content.backgroundColor,
            onCustom = {
                ivBg.setImageResource(defaultConfig.backgroundColor.resId)
            }
        )
    }


    /**
     * Signed day count from the last updateTexts call; it stays 0 until that method has run.
     */
    var daysLeft: Int = 0


}
