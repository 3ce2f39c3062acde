/*
 * Converts between activities, intent extras and PageTag values, with PageTag.UNKNOWN as the
 * fallback.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag

object PageTagHelper {

    /**
     * 通过一个Activity，获取它的页面标识
     */
    fun getPageTag(activity: Activity?): PageTag {
        return if (activity is BaseActivity) {
            activity.pageTag
        } else PageTag.UNKNOWN
    }

    /**
     * 将页面的标识存储
     */
    fun putPageTag(intent: Intent, page: PageTag) {
        val tagId: Int = page.id
        // Only the numeric id is stored; fromId turns it back into a PageTag.
        intent.putExtra(StringDecryptor.decrypt(""), tagId)
    }

    /**
     * 从页面标识id构建一个页面标识对象
     */
    fun fromId(id: Int): PageTag {
        // Negative ids, and ids that match no tag, yield UNKNOWN; with duplicate ids the first
        // declared tag wins.
        if (id < 0) {
            return PageTag.UNKNOWN
        }
        val values = PageTag.values()
        for (tag in values) {
            if (tag.id == id) {
                return tag
            }
        }
        return PageTag.UNKNOWN
    }
}
