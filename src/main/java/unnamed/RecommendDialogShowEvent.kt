package unnamed

/**
 * 设置成功推荐弹窗已显示
 */
class RecommendDialogShowEvent
