package unnamed

/**
 * 主题图标快捷方式已创建完成
 */
class ShortcutsFinishedEvent
