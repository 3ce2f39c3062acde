/*
 * showError has an empty default body and code defaults to 0, so an implementer overrides it only
 * if it reacts to errors.
 */
package unnamed

/** 页面视图的基础回调：请求失败时回调 */
interface BaseView {
    fun showError(code: Int = 0) {}
}
