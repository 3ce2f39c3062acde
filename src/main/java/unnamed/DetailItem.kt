package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 详情页的一项：列表项视图与它展示的壁纸
 */
class DetailItem(val holder: BaseViewHolder, val bean: WallPaperBean)
