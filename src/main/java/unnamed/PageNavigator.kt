/*
 * Turns a numeric page id into an Intent for one of the app's screens and marks that Intent so it
 * can be recognised later. getPageIntent picks the target activity and falls back to the main
 * screen for unknown ids. It then writes a boolean extra that isPageIntent reads back, so both
 * must use the same decoded key.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.HasSetHistoryActivity
import com.dalritro.pipi.wallpaper.mine.WallPaperListActivity
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.search.SearchActivity

object PageNavigator {

    /** 根据页面标识创建跳转 Intent，未知标识时回到主界面。 */
    fun getPageIntent(context: Context, pageId: Int): Intent {
        val intent: Intent = when (pageId) {
            PageTag.SEARCH.id -> Intent(context, SearchActivity::class.java)
            PageTag.SET_RECORD.id -> Intent(context, HasSetHistoryActivity::class.java)
            PageTag.COLLECT.id -> {
                val collectIntent = Intent(context, WallPaperListActivity::class.java)
                collectIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                collectIntent
            }
            PageTag.SUBJECT.id -> Intent(context, HotSubjectWallpaperListAct::class.java)
            PageTag.DAY_RECOMMEND.id -> Intent(context, DayRecommendActivity::class.java)
            PageTag.MAIN.id -> Intent(context, MainActivity::class.java)
            PageTag.DESKTOP_ISLAND.id -> Intent(context, DesktopIslandMainActivity::class.java)
            else -> Intent(context, MainActivity::class.java)
        }
        // NEW_TASK lets the intent be started from a context that is not an Activity, such as an
        // application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // isPageIntent checks this flag; an intent built without this method lacks it and reads as
        // false.
        intent.putExtra(StringDecoder.decode(""), true)
        return intent
    }

    /** 判断 Intent 是否带有 [getPageIntent] 写入的标记。 */
    fun isPageIntent(intent: Intent): Boolean {
        return intent.getBooleanExtra(StringDecoder.decode(""), false)
    }
}
