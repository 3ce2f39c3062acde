/*
 * Draws one text-lock cell on a canvas for a given lock mode.
 */
package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/** 画出未选中的文字锁格子 */
interface CellRenderer {
    fun draw(canvas: Canvas, us: CellPoint, mode: LockViewMode, i: Int)
}
