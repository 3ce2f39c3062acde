package unnamed

/**
 * 设置壁纸的结果，sceneType 为 2 时是情侣壁纸
 */
class SetWallpaperEvent(val isSuccess: Boolean, val sceneType: Int = 0)
