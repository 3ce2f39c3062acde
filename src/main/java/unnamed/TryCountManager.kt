/*
 * Keeps per-key play counts in SPUtils' default preferences; a key that was never recorded reads
 * as 0.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/** 按 key 记录某功能已试用（播放）的次数 */
object TryCountManager {
    fun getCount(key: String): Int = SPUtils.getInstance().getInt(key, 0)

    fun recordPlay(key: String) {
        SPUtils.getInstance().put(key, getCount(key) + 1)
    }
}
