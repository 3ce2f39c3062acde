/*
 * Receives lists of tag groups through two separate show calls.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

/** 专题（标签组）列表视图 */
interface TagGroupView : BaseView {
    fun showTagGroupPage(list: ArrayList<TagGroupBean>)

    fun showTagGroups(list: ArrayList<TagGroupBean>)
}
