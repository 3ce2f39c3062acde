package unnamed

/**
 * 快捷图标已创建
 */
class ShortcutEvent
