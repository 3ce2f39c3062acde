/*
 * Stores the event helper in BaseVipActivity's shared field before starting the VIP screen, so
 * that screen can read it when it opens.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.GrantVipAct

/** 打开开通 VIP 页，并记录来源埋点信息 */
object ActionLauncher {
    fun launch(context: Context, eventHelper: EventHelper) {
        BaseVipActivity.eventHelper = eventHelper
        GrantVipAct.start2(context)
    }
}
