/*
 * Fills the marquee widget's time and date views from DateTimeHelper. A view missing from the
 * layout is skipped.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.nimble.ldbz.R

/**
 * 跑马灯超级小组件内容视图的数据绑定：填入当前时间、日期与星期
 */
class MarqueeViewBinder {

    private val helper = DateTimeHelper()

    fun bind(view: View) {
        view.findViewById<TextView>(R.id.tvTime)?.text = "${helper.getHourText()}:${helper.getMinuteText()}"
        view.findViewById<TextView>(R.id.tvDate)?.text = "${helper.getMonthText()}/${helper.getDayText()} ${helper.getWeekdayName()}"
    }
}
