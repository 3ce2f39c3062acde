package unnamed

import androidx.annotation.Keep

/**
 * 会员弹窗当天的剩余展示次数
 */
@Keep
data class VipPopupRecord(
    var remainCount: Int = 0,
    var date: String = "",
    var firstDay: Boolean = false
)
