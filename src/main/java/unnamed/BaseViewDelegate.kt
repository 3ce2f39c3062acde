/*
 * Template base: subclasses supply each step, execute always runs the three setup steps in that
 * order, and onDestroy is called separately by the owner.
 */
package unnamed

/** 带 ViewPager 的页面片段代理：execute() 依次装载 fragment、绑定 ViewPager、注册监听 */
abstract class BaseViewDelegate {

    abstract fun loadFragments()

    abstract fun initViewPager()

    abstract fun bindListeners()

    abstract fun onDestroy()

    fun execute() {
        loadFragments()
        initViewPager()
        bindListeners()
    }
}
