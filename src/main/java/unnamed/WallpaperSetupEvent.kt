package unnamed

/**
 * 二维码壁纸已设置
 */
class WallpaperSetupEvent
