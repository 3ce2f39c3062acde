/*
 * Keeps a battery widget's style settings, picks its layout by widget type code and pushes every
 * style change to a BatteryViewLogic that draws it. Each setter writes the value into the mutable
 * config and then forwards it to viewLogic, so the saved state and the drawn view change together.
 * getWidgetCode saves the config as JSON. onInitialize must run once the root view exists: it
 * attaches that view, refreshes the battery reading, then replays any stored config through the
 * setters.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.BatteryViewLogic

class BatteryWidget(widgetConfig: WidgetConfig) : BaseWidgetPresenter(widgetConfig) {
    /**
     * Starts from a config built from the host's code, but it is a var because onInitialize
     * replaces it with the stored config when one parses.
     */
    private var config =
        BatteryCustomConfig.fromCode(host.code)
    private val viewLogic =
        BatteryViewLogic(widgetConfig)

    /**
     * Matches only the pill code, even though getResIdForCode and getEditConfigs also handle the
     * other battery codes.
     */
    override fun canHandle(code: String): Boolean {
        return code == WidgetType.XPanel_Pill.code
    }

    override fun getResIdForCode(code: String): Int {
        // Starts from the pill layout, so any code not listed below gets it; for example the Panda
        // code gives the panda layout and an unknown code gives the pill layout.
        var layoutRes = R.layout.view_widget_power_pill_22
        when (code) {
            WidgetType.XPanel_Strange_Face.code -> {
                layoutRes = R.layout.view_widget_strange_face_power_22_1
            }
            WidgetType.XPanel_Panda.code -> {
                layoutRes = R.layout.view_widget_panda_power_22_1
            }
            WidgetType.XPanel_Pill.code -> {
                //Battery pill
                layoutRes = R.layout.view_widget_power_pill_22
            }
            WidgetType.XPanel_Expression_12.code -> {
                layoutRes = R.layout.view_widget_expression_battery_12_1_preview
            }
            WidgetType.XPanel_Expression_21.code -> {
                layoutRes = R.layout.view_widget_expression_battery_21_1_preview
            }
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                layoutRes = R.layout.view_widget_mlik_tea_bear_battery_22
            }
        }
        return layoutRes
    }

    override fun getWidgetCode(): String {
        return GsonUtils.toJson(config)
    }

    /**
     * Which editors appear depends on the host code: Strange Face and Panda get text color only,
     * Pill adds background, the two Expression codes get background and alpha, Mlik Tea Bear gets
     * all three, and any other code gets none.
     */
    override fun getEditConfigs(): List<EditConfig> {
        val code = host.code
        return if (code == WidgetType.XPanel_Strange_Face.code || code == WidgetType.XPanel_Panda.code) {
            //Supports editing text color
            listOf(EditConfig.TextColor(config.textColor))
        } else if (code == WidgetType.XPanel_Pill.code) {
            listOf(EditConfig.TextColor(config.textColor), EditConfig.BackgroundColor(config.backgroundColor))
        } else if (code == WidgetType.XPanel_Expression_12.code || code == WidgetType.XPanel_Expression_21.code) {
            listOf(EditConfig.BackgroundColor(config.backgroundColor), EditConfig.Alpha(config.alpha))
        } else if (code == WidgetType.XPanel_Mlik_TEA_BEAR_22.code) {
            listOf(EditConfig.TextColor(config.textColor), EditConfig.BackgroundColor(config.backgroundColor), EditConfig.Alpha(config.alpha))
        } else {
            emptyList()
        }
    }

    /**
     * Used both by the editor and by onInitialize when it replays a stored text color.
     */
    override fun setColorBean(bean: ColorBean) {
        config.textColor = bean
        viewLogic.updateTextColor(bean)
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        viewLogic.updateBackgroundColor(choose)
    }

    /**
     * The layout mode integer is stored and drawn as the widget's alpha, after the base class
     * handles it.
     */
    override fun setLayoutMode(mode: Int) {
        super.setLayoutMode(mode)
        config.alpha = mode
        viewLogic.updateAlpha(mode)
    }

    override fun onInitialize(context: Context) {
        // The view must be attached before the battery reading is drawn, since viewLogic draws
        // into it.
        viewLogic.widgetView = requireRootView()
        viewLogic.updateBatteryInfo()
        // If no stored config parses, the config built from the host code is kept and nothing is
        // replayed.
        val wrapper = host.parseConfig(BatteryCustomConfig::class.java)
        if (wrapper != null) {
            config = wrapper
            //restore
            val colorBean = config.textColor
            setColorBean(colorBean)
            val choose = config.backgroundColor
            setBackgroundColor2(choose)
        }
    }
}
