package unnamed

/**
 * 壁纸已设置
 */
class WallpaperEvent
