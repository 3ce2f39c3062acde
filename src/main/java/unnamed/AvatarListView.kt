package unnamed

/** 头像列表视图：头像样式（0 方形、1 圆形）变化时回调 */
interface AvatarListView {
    fun setLoadStatus(currentStyle: Int)
}
