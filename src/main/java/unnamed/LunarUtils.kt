/*
 * Converts Gregorian dates to lunar year, month and day with ICU's ChineseCalendar, and builds the
 * Chinese names used to show them. Conversions go through ICU's extended year, shifted by
 * EPOCH_OFFSET, and ICU's 0-based month, shifted by one. Leap months are handled only through the
 * leap flag that callers pass in.
 */
package unnamed

import android.icu.util.ChineseCalendar
import java.util.GregorianCalendar
import android.icu.util.Calendar as IcuCalendar

/** 农历：公历转农历（年、月、日），农历月的天数，农历月、日的中文名 */
object LunarUtils {
    private const val EPOCH_OFFSET = 2637 // ICU 农历纪年 = 公元年 + 2637
    private val monthNames = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val dayTens = arrayOf("初", "十", "廿", "三")
    private val digits = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    /** @return [农历年, 农历月(1-12), 农历日] */
    fun solarToLunar(year: Int, month: Int, day: Int): IntArray {
        // The lunar year starts at the lunar new year, so a January date before it returns the
        // previous lunar year, for example 2024-01-20 gives year 2023.
        val cc = ChineseCalendar(GregorianCalendar(year, month - 1, day).time)
        // ICU numbers a leap month the same as the month before it, so a date in a leap month
        // returns that month number and no leap flag.
        return intArrayOf(
            cc.get(IcuCalendar.EXTENDED_YEAR) - EPOCH_OFFSET,
            cc.get(IcuCalendar.MONTH) + 1,
            cc.get(IcuCalendar.DAY_OF_MONTH)
        )
    }

    /** 农历 [year] 年 [month] 月（非闰月）的天数 */
    fun getLunarMonthDays(year: Int, month: Int): Int {
        val cc = ChineseCalendar()
        // clear() drops the current time fields so that only the year, month, leap flag and day
        // set below decide the date.
        cc.clear()
        cc.set(IcuCalendar.EXTENDED_YEAR, year + EPOCH_OFFSET)
        cc.set(IcuCalendar.MONTH, month - 1)
        cc.set(ChineseCalendar.IS_LEAP_MONTH, 0)
        cc.set(IcuCalendar.DAY_OF_MONTH, 1)
        // A lunar month has 29 or 30 days, and this is the number it returns.
        return cc.getActualMaximum(IcuCalendar.DAY_OF_MONTH)
    }

    /**
     * month must be 1 to 12. Month 11 gives "冬月" and getLunarMonthName(1, true) gives "闰正月".
     */
    fun getLunarMonthName(month: Int, leap: Boolean): String =
        (if (leap) "闰" else "") + monthNames[month - 1] + "月"

    /**
     * day must be 1 to 30. The tens digit picks the prefix and the units digit picks the numeral,
     * so 1 gives "初一", 15 gives "十五" and 21 gives "廿一".
     */
    fun getLunarDayName(day: Int): String = when (day) {
        // For 10, 20 and 30 the units digit is 0, and day % 10 - 1 would index -1, so these days
        // are named directly.
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> dayTens[day / 10] + digits[day % 10 - 1]
    }
}
