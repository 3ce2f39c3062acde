/*
 * @Keep stops code shrinking from removing or renaming these two flags, both false by default.
 */
package unnamed

import androidx.annotation.Keep

/**
 * 充电动画的展示设置：锁屏显示与弹出显示
 */
@Keep
class ChargeConfig {
    var isLockShowEnabled = false
    var isPopEnabled = false
}
