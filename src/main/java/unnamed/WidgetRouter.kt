/*
 * Routes a widget type code to the screen that shows its details, passing the config id along.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.act.SuperWidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct

/**
 * Description: 按类型码打开对应的小组件详情页
 *
 */
object WidgetRouter {
    /**
     * typeCode is compared against three decoded keys in order, and the first match picks its
     * screen. Any other code opens WidgetDetailAct through startForPreview.
     */
    fun openWidgetDetail(context: Context, configId: String, typeCode: String) {
        when (typeCode) {
            EncodedStrings.decode("") -> AirpodsMainAct.startWithCode(context, configId)
            EncodedStrings.decode("") -> SuperWidgetDetailAct.launch(context, configId)
            EncodedStrings.decode("") -> DesktopIslandMainActivity.startWithCode(context, configId)
            else -> WidgetDetailAct.startForPreview(context, configId)
        }
    }
}
