package unnamed

/** 主界面 tab 页：所在页被选中时回调 */
interface PageSelectedListener {
    fun onPageSelected(position: Int)
}
