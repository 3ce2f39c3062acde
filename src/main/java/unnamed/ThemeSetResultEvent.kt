package unnamed

/**
 * 主题设置完成
 */
class ThemeSetResultEvent
