package unnamed

/**
 * 主题壁纸已设置，切到下一步
 */
class ThemeMessageEvent
