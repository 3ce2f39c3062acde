/*
 * Makes the paint that lock cell renderers use.
 */
package unnamed

import android.graphics.Paint

/** 文字锁格子渲染器共用的画笔来源 */
object LockerCellHolder {
    /**
     * Every call returns a new anti-aliased, dithered Paint, so one renderer's changes never
     * affect another's.
     */
    fun getPaint(): Paint = Paint().apply {
        isDither = true
        isAntiAlias = true
    }
}
