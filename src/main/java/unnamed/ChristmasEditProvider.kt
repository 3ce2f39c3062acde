/*
 * Widget edit provider that offers no edit options and sets one background picture. onInitialize
 * matches the host widget's code against seven talisman and Christmas widget types to pick the
 * picture, falling back to a default picture for any other code. Every code uses the same remote
 * layout.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 灵符与圣诞图片小组件的编辑界面提供者：按部件编码显示对应图片，没有可编辑项
 */
class ChristmasEditProvider(widgetConfig: WidgetConfig) : BaseWidgetPresenter(widgetConfig) {

    /**
     * An empty list, so the editor has nothing to change for these widgets.
     */
    override fun getEditConfigs(): List<EditConfig> = emptyList()

    override fun onInitialize(context: Context) {
        // If the root view has no ImageView with id bg, findViewById gives null and no picture is
        // set.
        requireRootView().findViewById<ImageView>(R.id.bg)?.setImageResource(
            when (host.code) {
                WidgetType.Creativity_Spell_Rich_22.code -> R.mipmap.tiwjf_
                WidgetType.Creativity_Spell_Taohua_22.code -> R.mipmap.tiwjd4
                WidgetType.Creativity_Spell_Pingan_22.code -> R.mipmap.tiwjs_
                WidgetType.Creativity_Spell_Haoyun_22.code -> R.mipmap.tiwjc9
                WidgetType.Picture_Christmas_Cake_22.code -> R.mipmap.tixrnm
                WidgetType.Picture_Christmas_Atmosphere_22.code -> R.mipmap.tixrqb
                WidgetType.Picture_Christmas_Tree_22.code -> R.mipmap.tixr__
                else -> R.mipmap.tiwjnm
            }
        )
    }

    override fun getResIdForCode(code: String): Int = R.layout.layout_widget_custom_remote_temple_22
}
