/*
 * Draws one text-lock cell with its selected flag, lock mode and style code.
 */
package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/** 画出被手指连上的文字锁格子 */
interface CellHitRenderer {
    fun draw(canvas: Canvas, cellPoint: CellPoint, selected: Boolean, mode: LockViewMode, styleCode: Int)
}
