package unnamed

/**
 * 动态壁纸已设置
 */
class LiveWallpaperEvent
