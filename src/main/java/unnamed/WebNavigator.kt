/*
 * Opens a URL in whichever activity handles ACTION_VIEW; the new-task flag lets a non-activity
 * context start it, and startActivity throws if no activity can handle it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/** 打开网页（协议、说明等） */
object WebNavigator {
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
