/*
 * Turns the step sensor's since-boot total into today's count by subtracting a baseline stored
 * with the day of the year. The result is kept in memory and is 0 until the first reading.
 */
package unnamed

import android.content.Context
import java.util.Calendar

/**
 * 今日步数：由计步传感器的开机累计值减去当天第一次读到的累计值（存于 SharedPreferences）
 */
object StepCounter {

    private var steps = 0

    fun getSteps(): Int = steps

    fun onSensorTotal(context: Context, total: Int) {
        val prefs = context.getSharedPreferences("step_counter", Context.MODE_PRIVATE)
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        var base = prefs.getInt("base", -1)
        // 新的一天，或重启后累计值归零
        if (prefs.getInt("day", -1) != today || base < 0 || total < base) {
            base = total
            prefs.edit().putInt("day", today).putInt("base", base).apply()
        }
        // With base 5000 and total 5300 this gives 300; after a reboot the total of 120 is below
        // 5000, so the base becomes 120 and steps 0.
        steps = total - base
    }
}
