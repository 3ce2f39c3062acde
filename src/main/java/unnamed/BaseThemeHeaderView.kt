/*
 * Template base: subclasses supply the four steps, execute runs the three setup steps, and
 * onDestroy is left for the owner to call.
 */
package unnamed

/** 主题详情头部视图基类：execute() 依次初始化视图、监听，再绑定数据 */
abstract class BaseThemeHeaderView {

    abstract fun initView()

    abstract fun initListener()

    abstract fun bindData()

    abstract fun onDestroy()

    fun execute() {
        initView()
        initListener()
        bindData()
    }
}
