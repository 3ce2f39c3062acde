/*
 * View callbacks after feedback or a follow record is sent. Both are no-ops by default.
 */
package unnamed

/** 提交反馈 / 关注记录后的视图回调 */
interface FeedbackView : BaseView {
    fun showFeedback() {}

    fun refreshFeedback() {}
}
