/*
 * Draws lines between the linked cells and on to the finger position.
 */
package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/** 画出已连格子之间（以及到手指处）的连线 */
interface LinkedLineRenderer {
    fun draw(
        canvas: Canvas, linked: List<Int>, cells: List<CellPoint>, toX: Float, toY: Float,
        isError: Boolean, lockViewMode: LockViewMode, styleCode: Int
    )
}
