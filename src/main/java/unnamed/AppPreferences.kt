package unnamed

import com.blankj.utilcode.util.SPUtils

/** 应用默认偏好存储 */
object AppPreferences {
    /**
     * This is a getter, not a stored value: each access asks SPUtils for its default instance.
     */
    val preferences: SPUtils
        get() = SPUtils.getInstance()
}
