package unnamed

/**
 * 我的已设置列表变化
 */
class MineSetEvent
