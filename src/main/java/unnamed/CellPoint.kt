package unnamed

/**
 * 文字锁的一个格子：序号、行列位置、圆心、半径与文字
 */
data class CellPoint(
    val index: Int,
    val indexX: Int,
    val indexY: Int,
    val centerX: Float,
    val centerY: Float,
    val radius: Float,
    val text: String = ""
)
