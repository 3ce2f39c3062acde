/*
 * Each popup is registered at most once. isBlocked holds while any popup is registered, and
 * dismiss walks a copy, so the set may change meanwhile.
 */
package unnamed

import com.lxj.xpopup.core.BasePopupView

/** 正在关闭中的弹窗：期间不展示广告；全屏广告展示时关闭它们 */
object AdController2 {
    private val popups = LinkedHashSet<BasePopupView>()

    val isBlocked: Boolean
        get() = popups.isNotEmpty()

    fun register(popup: BasePopupView) {
        popups.add(popup)
    }

    fun unregister(popup: BasePopupView) {
        popups.remove(popup)
    }

    fun dismiss() {
        popups.toList().forEach { it.dismiss() }
    }
}
