package unnamed

/**
 * 多图壁纸选中项变化，position 为选中位置
 */
class PositionEvent(val position: Int)
