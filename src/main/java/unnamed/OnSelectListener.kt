package unnamed

/** 分类弹窗选中回调 */
interface OnSelectListener {
    fun onSelect(position: Int)
}
