package unnamed

/**
 * 详情页需刷新，暂停当前播放
 */
class WallPaperRefreshEvent
