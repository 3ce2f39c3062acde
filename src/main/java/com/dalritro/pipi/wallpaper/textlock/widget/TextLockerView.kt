/*
 * Draws text cells laid out by CellFactory and handles touches by mode: INPUT_TEXT opens an edit
 * dialog for a tapped cell, DRAW_LINE and UNLOCK turn a drag into a pattern that PatternHelper
 * checks, and CLOSE declines touches. The touch handlers fill linked, touchX, touchY and isError,
 * and onDraw paints cells, the line and the texts from that shared state. Cells are rebuilt on
 * each size change and after each text edit. A finished pattern stays on screen for one second
 * before clearAction wipes it.
 */
package com.dalritro.pipi.wallpaper.textlock.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerCellTextView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerHitCellView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerLinkedLineView
import com.dalritro.pipi.wallpaper.textlock.base.DefaultLockerNormalCellView
import com.dalritro.pipi.wallpaper.textlock.dialog.EditText4LockDialog
import com.dalritro.pipi.wallpaper.textlock.utils.CellFactory
import com.dalritro.pipi.wallpaper.textlock.utils.PatternHelper
import com.lxj.xpopup.XPopup
import unnamed.CellPoint
import unnamed.LockCell

/**
 * 文字锁：3x3 的文字格子，输入模式点格子改文字，画线模式设置图案，解锁模式校验图案
 */
class TextLockerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var curMode: LockViewMode = LockViewMode.INPUT_TEXT
        private set

    private val lockCell = LockCell()
    private val normalCellView = DefaultLockerNormalCellView(lockCell)
    private val hitCellView = DefaultLockerHitCellView(lockCell)
    private val cellTextView = DefaultLockerCellTextView(lockCell)
    private val linkedLineView = DefaultLockerLinkedLineView(lockCell)
    private val styleCode = TextLockStyle.NORMAL.code

    private val patternHelper = PatternHelper()
    /**
     * Holds cell centers and radii for the current size; it stays empty until onSizeChanged runs,
     * so findCell matches nothing before layout.
     */
    private var cells: List<CellPoint> = emptyList()
    private val linked = mutableListOf<Int>()
    private var touchX = 0f
    private var touchY = 0f
    private var isError = false
    private var listener: ((LockViewState) -> Unit)? = null
    /**
     * The same instance is posted after each lift, so clearLinked can cancel a pending run with
     * removeCallbacks.
     */
    private val clearAction = Runnable { clearLinked() }

    fun setMode(mode: LockViewMode) {
        curMode = mode
        // Switching modes drops any drawn pattern and any pending delayed clear.
        clearLinked()
    }

    fun setLockViewStateChangeListener(listener: (LockViewState) -> Unit) {
        this.listener = listener
    }

    fun reset() {
        // Unlike setMode, this also resets PatternHelper's own state before clearing the drawing.
        patternHelper.reset()
        clearLinked()
    }

    private fun clearLinked() {
        removeCallbacks(clearAction)
        linked.clear()
        isError = false
        touchX = 0f
        touchY = 0f
        invalidate()
    }

    private fun buildCells() {
        cells = CellFactory.buildCells(width, height, paddingLeft, paddingRight, paddingTop, paddingBottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width comes from the spec, or 300dp when the parent leaves it unspecified. The height
        // asks for the same value and resolveSize fits it to the height spec. Example: an exact
        // 1080px width with an AT_MOST 800px height measures 1080 by 800.
        val size = MeasureSpec.getSize(widthMeasureSpec)
        val side = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) ConvertUtils.dp2px(300f) else size
        setMeasuredDimension(side, resolveSize(side, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildCells()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Paint order matters: cell backgrounds first, then the line over them, then every text
        // last so the line never covers a label.
        for (cell in cells) {
            if (linked.contains(cell.index)) {
                hitCellView.draw(canvas, cell, true, curMode, styleCode)
            } else {
                normalCellView.draw(canvas, cell, curMode, styleCode)
            }
        }
        linkedLineView.draw(canvas, linked, cells, touchX, touchY, isError, curMode, styleCode)
        for (cell in cells) {
            cellTextView.draw(canvas, cell, linked.contains(cell.index), curMode, styleCode)
        }
    }

    /**
     * A point hits a cell when its squared distance to the center is at most the squared radius.
     * Example: center (100,100), radius 40, touch (130,120) gives 900 + 400 = 1300 ≤ 1600, a hit.
     * Where circles overlap, the first cell in the list wins.
     */
    private fun findCell(x: Float, y: Float): CellPoint? = cells.firstOrNull {
        (x - it.centerX) * (x - it.centerX) + (y - it.centerY) * (y - it.centerY) <= it.radius * it.radius
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (curMode) {
            LockViewMode.CLOSE -> false
            LockViewMode.INPUT_TEXT -> {
                // Editing starts only on the lift and only inside a cell; returning true keeps the
                // gesture, so ACTION_UP arrives at all.
                if (event.action == MotionEvent.ACTION_UP) {
                    findCell(event.x, event.y)?.let { editCellText(it.index) }
                }
                true
            }
            LockViewMode.DRAW_LINE, LockViewMode.UNLOCK -> {
                trackLine(event)
                true
            }
        }
    }

    private fun editCellText(index: Int) {
        listener?.invoke(LockViewState.CLICK_TEXT_CELL)
        XPopup.Builder(context)
            .asCustom(EditText4LockDialog(context) { text ->
                CellFactory.setText(index, text)
                buildCells()
                invalidate()
                listener?.invoke(LockViewState.CELL_TEXT_CHANGE)
            })
            .show()
    }

    private fun trackLine(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // A new press discards the earlier pattern, even one still waiting for its delayed
                // clear.
                if (event.action == MotionEvent.ACTION_DOWN) clearLinked()
                findCell(event.x, event.y)?.let {
                    // Re-entering a linked cell is ignored, so a pattern never holds an index
                    // twice.
                    if (!linked.contains(it.index)) linked.add(it.index)
                }
                touchX = event.x
                touchY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                touchX = 0f
                touchY = 0f
                // Takes a copy so the pattern handed to PatternHelper is unaffected when linked is
                // later cleared.
                val pattern = linked.toList()
                val callback: (LockViewState) -> Unit = { state ->
                    isError = state == LockViewState.ERROR_DRAW_LINE_FOR_SECOND || state == LockViewState.ERROR_UNLOCK
                    listener?.invoke(state)
                }
                if (curMode == LockViewMode.DRAW_LINE) {
                    patternHelper.validateForSetting(pattern, callback)
                } else {
                    patternHelper.validateForChecking(pattern, callback)
                }
                invalidate()
                // The result stays visible for 1000 ms; a new press or any clearLinked call before
                // then cancels this pending clear.
                postDelayed(clearAction, 1000L)
            }
            MotionEvent.ACTION_CANCEL -> clearLinked()
        }
    }
}
