/*
 * Controls the points-exchange entrance. It is switched on only when a non-empty exchange URL is
 * stored in the default SPUtils preferences. The entrance view shows only when the feature is on
 * and the user has no basic VIP. Tapping it opens MoveIntegralDialog in an XPopup, and exchange
 * opens the stored URL through WebNavigator. playMoveAnimation calls moveEntrance first, so
 * visibility is settled before any animation starts.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.mission.integral.MoveIntegralDialog
import com.lxj.xpopup.XPopup

/**
 * 移动积分兑换入口：兑换页地址存在时开启（默认无地址即关闭），非会员在详情页看到入口，点开兑换弹窗，
 * 兑换按钮打开兑换页
 */
object ExchangeHelper {
    /**
     * Read fresh on every call rather than cached, so a URL stored later takes effect without a
     * restart.
     */
    private fun exchangeUrl(): String = SPUtils.getInstance().getString("exchange_url", "")

    fun isEnabled(): Boolean = exchangeUrl().isNotEmpty()

    /** 弹出兑换弹窗 */
    fun launch(activity: Activity) {
        XPopup.Builder(activity).asCustom(MoveIntegralDialog(activity)).show()
    }

    /** 打开兑换页 */
    fun exchange(context: Context) {
        // This checks isEnabled again, so calling it while the feature is off does nothing rather
        // than opening a blank URL.
        if (isEnabled()) WebNavigator.openUrl(context, exchangeUrl())
    }

    /** 详情页入口：开启且非会员时显示，点击弹出兑换弹窗 */
    fun moveEntrance(entrance: ImageView) {
        val show = isEnabled() && !AppStateManager.hasBasicVip()
        entrance.visibility = if (show) View.VISIBLE else View.GONE
        // The listener is set even when the view is hidden. The view's context is cast to
        // Activity, so a context that is not an Activity makes the tap do nothing.
        entrance.setOnClickListener { (it.context as? Activity)?.let { activity -> launch(activity) } }
    }

    /** 入口显示时上下浮动 */
    fun playMoveAnimation(entrance: ImageView) {
        moveEntrance(entrance)
        if (entrance.visibility != View.VISIBLE) return
        // The view moves up by 8 dp and back. At a density of 3 the path is 0 → -24 px → 0 over
        // 1200 ms, repeated forever. No reference to the animator is kept here.
        ObjectAnimator.ofFloat(entrance, View.TRANSLATION_Y, 0f, -entrance.resources.displayMetrics.density * 8f, 0f).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
        }.start()
    }
}
