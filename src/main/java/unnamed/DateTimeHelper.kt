/*
 * Reads the current date and time and turns single Calendar fields into numbers or display text.
 * Each method takes a fresh Calendar.getInstance(), so a caller that combines several results
 * reads the clock more than once and can straddle a change of minute or day. Hour, minute and
 * second below 10 get a decrypted prefix. getWeekDays lists the day-of-month numbers of the
 * current Sunday-to-Saturday week.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import java.util.Calendar

class DateTimeHelper {

    fun getMaxDayOfMonth(): Int {
        // Gives the length of the current month, for example 29 for February in a leap year.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    fun getHourText(): String {
        // HOUR_OF_DAY runs 0 to 23. A value of 7 gets the decrypted prefix before "7", while 14
        // stays "14".
        return "${Calendar.getInstance().get(Calendar.HOUR_OF_DAY)}".let {
            if (it.toInt() >= 10) it else StringDecryptor.decrypt("") + it
        }
    }

    fun getDayText(): String {
        return "${Calendar.getInstance().get(Calendar.DAY_OF_MONTH)}"
    }

    fun getMonthText(): String {
        // Calendar.MONTH counts from 0, so January becomes "1".
        return "${Calendar.getInstance().get(Calendar.MONTH) + 1}"
    }

    fun getDayOfWeek(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
    }

    fun getWeekdayName(): String {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value maps to its own
        // decrypted string. Any other value yields an empty string.
        return when (getDayOfWeek()) {
            1 -> StringDecryptor.decrypt("")
            2 -> StringDecryptor.decrypt("")
            3 -> StringDecryptor.decrypt("")
            4 -> StringDecryptor.decrypt("")
            5 -> StringDecryptor.decrypt("")
            6 -> StringDecryptor.decrypt("")
            7 -> StringDecryptor.decrypt("")
            else -> ""
        }
    }

    fun getSecondText(): String {
        return "${Calendar.getInstance().get(Calendar.SECOND)}".let {
            if (it.toInt() >= 10) it else StringDecryptor.decrypt("") + it
        }
    }

    fun getMinuteText(): String {
        return "${Calendar.getInstance().get(Calendar.MINUTE)}".let {
            if (it.toInt() >= 10) it else StringDecryptor.decrypt("") + it
        }
    }

    fun getWeekDays(): IntArray {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.SUNDAY
        // With Sunday as the first day, this set moves the date back to the Sunday of the current
        // week.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)

        // Each step reads the day and then adds one, so the numbers wrap at month ends. A
        // Wednesday the 2nd after a 31-day month gives 30, 31, 1, 2, 3, 4, 5.
        return IntArray(7) {
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            day
        }
    }

    fun getWidgetDayText(): String {
        return MyAppWidgetHelper.getDaysLeftInYear().toString()
    }

    fun getYearText(): String {
        return "${Calendar.getInstance().get(Calendar.YEAR)}"
    }
}
