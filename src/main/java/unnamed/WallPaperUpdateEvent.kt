package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 详情页某一项的壁纸已更新
 */
class WallPaperUpdateEvent(val bean: WallPaperBean, val position: Int)
