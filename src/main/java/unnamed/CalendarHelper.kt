/*
 * Every date getter reads the one Calendar snapshot, which changes only when refresh is called.
 * Values taken between refreshes therefore agree with each other but do not advance with the
 * clock. Battery level and memory use are read live on each call.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.BatteryManager
import com.blankj.utilcode.util.Utils
import java.util.Calendar

/**
 * 部件用的日期快照（[refresh] 后取值），以及电量、内存占用
 */
object CalendarHelper {

    private val weekNames = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    private var calendar: Calendar = Calendar.getInstance()

    fun refresh() {
        calendar = Calendar.getInstance()
    }

    fun getYear(): String = calendar.get(Calendar.YEAR).toString()

    /**
     * Calendar.MONTH counts from 0, so January gives 0 + 1 = "1".
     */
    fun getMonth(): String = (calendar.get(Calendar.MONTH) + 1).toString()

    fun getDay(): String = calendar.get(Calendar.DAY_OF_MONTH).toString()

    /**
     * %02d pads single digits, so 7 o'clock gives "07"; minutes are padded the same way.
     */
    fun getHour(): String = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))

    fun getMinute(): String = String.format("%02d", calendar.get(Calendar.MINUTE))

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekNames
     * from 0 to 6.
     */
    fun getWeek(): String = weekNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]

    fun getDateText(): String = getMonth() + "月" + getDay() + "日"

    /** 今天是几号 */
    fun today(): String = getDay()

    fun daysInMonth(): Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

    /** 本周从周日到周六每天的日期（几号） */
    fun dates(): List<Int> {
        // A clone is used so that moving through the week leaves the shared snapshot unchanged.
        val day = calendar.clone() as Calendar
        // Steps back to Sunday; on a Wednesday (DAY_OF_WEEK 4), SUNDAY (1) minus 4 moves the date
        // back 3 days.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK))
        return List(7) {
            // The day of month is read before advancing, so a week that crosses a month end gives
            // values such as 30, 31, 1, 2.
            val date = day.get(Calendar.DAY_OF_MONTH)
            day.add(Calendar.DAY_OF_MONTH, 1)
            date
        }
    }

    fun getBatteryLevel(context: Context): Int {
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

    /** 已用内存百分比 */
    fun getMemoryPercent(): Int {
        val activityManager = Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(info)
        // Avoids dividing by zero when the system reports no total memory.
        if (info.totalMem <= 0) return 0
        // Multiplies before dividing, in Long arithmetic; with total 8000 and available 2000, the
        // result is 6000 * 100 / 8000 = 75.
        return ((info.totalMem - info.availMem) * 100 / info.totalMem).toInt()
    }
}
