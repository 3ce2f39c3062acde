package unnamed

/**
 * 壁纸收藏、点赞状态变化
 */
class WallPaperStatusEvent(
    val wallpaperId: Int,
    val isCollect: Boolean = false,
    val isLike: Boolean = false,
    val isCancelCollect: Boolean = false,
    val isCancelLike: Boolean = false
)
