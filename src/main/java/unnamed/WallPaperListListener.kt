package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 壁纸列表监听
 */
interface WallPaperListListener : BaseView {
    /**
     * @param wallPaperList 获取得到列表数据
     * 返回壁纸列表数据
     */
    fun onWallPapersLoaded(wallPaperList: ArrayList<WallPaperBean>)
}
