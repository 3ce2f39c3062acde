/*
 * Draws a text-lock cell's text, with selected flag, lock mode and style code.
 */
package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/** 画出文字锁格子里的文字 */
interface CellTextRenderer {
    fun draw(canvas: Canvas, cellPoint: CellPoint, selected: Boolean, mode: LockViewMode, styleCode: Int)
}
