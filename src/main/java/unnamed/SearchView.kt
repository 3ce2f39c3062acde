/*
 * Every callback has an empty default body, so an implementer overrides only those its screen
 * uses.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean

/** 搜索页视图：猜你想搜的热词（搜索页）与一页搜索结果（结果列表） */
interface SearchView {
    fun showGuessData(bean: SearchGuessParentBean?) {}

    fun onLoadStateChanged(state: Int) {}

    fun onSearchResult(wallpapers: ArrayList<WallPaperBean>, msg: String) {}

    fun onLoadFailed(code: Int) {}
}
