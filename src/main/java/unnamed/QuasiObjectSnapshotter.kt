/*
 * Fills the time, date-with-weekday and battery TextViews of the given view; the safe calls skip
 * any of the three ids the view lacks.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

/**
 * iOS 拟物超级小组件内容视图的数据绑定：填入当前时间、日期与星期、电量
 */
class QuasiObjectSnapshotter {

    private val helper = DateTimeHelper()

    fun snapshot(view: View) {
        view.findViewById<TextView>(R.id.tvTime)?.text = "${helper.getHourText()}:${helper.getMinuteText()}"
        view.findViewById<TextView>(R.id.tvDate)?.text = "${helper.getMonthText()}/${helper.getDayText()} ${helper.getWeekdayName()}"
        view.findViewById<TextView>(R.id.tvBattery)?.text = "${MyAppWidgetHelper.getBatteryLevel()}%"
    }
}
