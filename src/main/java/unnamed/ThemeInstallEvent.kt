package unnamed

/**
 * 主题已安装
 */
class ThemeInstallEvent
