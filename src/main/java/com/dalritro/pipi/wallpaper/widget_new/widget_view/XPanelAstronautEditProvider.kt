/*
 * Drives an editable widget preview. On initialize it gathers every TextView under the root view
 * and swaps in the host's saved config when one exists. It then applies the text and background
 * colors and fills the Wi-Fi, cellular, battery, Bluetooth and storage views from one
 * NewAppWidgetManager registry snapshot. Each edit setter writes its choice into config before
 * redrawing, and getWidgetCode serializes that config to JSON. initialConfig supplies the colors
 * used inside the lambdas passed to TextColorHelper and BackgroundColorApplier.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.BaseWidgetPresenter
import unnamed.StorageConfig
import unnamed.StringDecoder
import unnamed.TextColorHelper
import unnamed.WidgetUtils
import unnamed.WidgetConfig

/**
 * 描述 描述小部件的宇航员编辑提供程序
 */
class XPanelAstronautEditProvider(widgetContext: WidgetConfig) : BaseWidgetPresenter(widgetContext) {
    /**
     * Filled by collectTextViews during onInitialize; setColorBean recolors only the views held
     * here, so collection must come first.
     */
    private val textViews = mutableListOf<TextView>()
    /**
     * Working config: it starts from the widget code, may be replaced by the host's saved config,
     * and is changed by each setter before getWidgetCode serializes it.
     */
    private var config: XPanelConfig = XPanelConfig.fromCode(widgetContext.code)
    /**
     * Parsed by its own fromCode call and never reassigned or written by this class, so the
     * lambdas read the code's colors from it after config is edited.
     */
    private val initialConfig: XPanelConfig =
        XPanelConfig.fromCode(widgetContext.code)

    /**
     * 收集 TextViews
     *
     * @param rootView 根视图
     * @return rootView 为空时返回0，否则返回其中非ViewGroup视图的数量。
     */
    private fun collectTextViews(rootView: View?): Int {
        // 为空时 返回
        if (rootView == null) return 0

        // Counting example: a root group holding one TextView and a nested group with two
        // ImageViews returns 1 + 2 = 3. An empty group returns 0, and a plain non-group root
        // returns 1.
        if (rootView is ViewGroup) {
            var index = 0
            var count = 0
            // ViewGroup 时遍历
            while (true) {
                if (index >= rootView.childCount) {
                    break
                }
                // 递归调用
                val child = rootView.getChildAt(index)
                // Nested groups recurse, so TextViews at any depth are added, and the group itself
                // adds nothing to the count.
                if (child is ViewGroup) {
                    count += collectTextViews(rootView.getChildAt(index))
                } else {
                    // 添加到textViews里
                    if (child is TextView) {
                        textViews.add(child)
                    }
                    count++
                }
                index++
            }
            return count
        } else {
            // view 如果是TextView时，则添加到textViews
            if (rootView is TextView) {
                textViews.add(rootView)
            }
        }
        return 1
    }

    override fun onInitialize(context: Context) {
        collectTextViews(requireRootView())
        // A saved config from the host, when present, wins over the one parsed from the widget
        // code. Otherwise config keeps its initial value.
        val savedConfig = host.parseConfig(XPanelConfig::class.java)
        if (savedConfig != null) {
            config = savedConfig
        }
        // Colors go through the setters so that config and the views change together. setColorBean
        // needs textViews already collected above.
        setColorBean(config.textColor)
        setBackgroundColor2(config.backgroundColor)
        // One registry read feeds all five update methods, so every view shows the same reading.
        val deviceStatus = NewAppWidgetManager.getWidgetRegistry()
        updateWifi(deviceStatus)
        updateCellular(deviceStatus)
        updateBattery(deviceStatus)
        updateBluetooth(deviceStatus)
        updateStorage(deviceStatus)

    }

    /**
     * 更新Wi-Fi设备状态。
     * @param status 设备状态
     */
    private fun updateWifi(status: StorageConfig) {
        val ivWifi = requireRootView().findViewById<ImageView>(R.id.ivWifi)
        val tvWifi = requireRootView().findViewById<TextView>(R.id.tvWifi)
        // status.autoPlay chooses mipmap 3 when true and 7 when false. Views are looked up on each
        // call, and the safe calls skip a missing view.
        if (status.autoPlay) {
            ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_3)
            tvWifi?.text = StringDecoder.decode("")
        } else {
            ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_7)
            tvWifi?.text = StringDecoder.decode("")
        }
    }

    /**
     * 更新蜂窝数据设备状态
     * 如果蜂窝数据状态为开启，则设置蜂窝数据图标为  R.mipmap.bg_widget_xpanel_astronaut_1资源，并且更新TextView文本。
     * 如果蜂窝数据状态为关闭，则设置蜂窝数据图标为 R.mipmap.bg_widget_xpanel_astronaut_5 资源，并且更新TextView文本。
     *
     * @param status 设备状态
     */
    private fun updateCellular(status: StorageConfig) {
        val ivCellular = requireRootView().findViewById<ImageView>(R.id.ivCellular)
        val tvCellular = requireRootView().findViewById<TextView>(R.id.tvCellular)
        if (status.visible) {
            ivCellular?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_1)
            tvCellular?.text = StringDecoder.decode("")
        } else {
            ivCellular?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_5)
            tvCellular?.text = StringDecoder.decode("")
        }
    }

    /**
     * 更新蓝牙设备状态。
     *
     * @param status 设备状态
     */
    private fun updateBluetooth(status: StorageConfig) {
        val ivBluetooth = requireRootView().findViewById<ImageView>(R.id.ivBluetooth)
        val tvBluetooth = requireRootView().findViewById<TextView>(R.id.tvBluetooth)
        // status.locked chooses between mipmap 2 and mipmap 6.
        if (status.locked) {
            ivBluetooth?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_2)
            tvBluetooth?.text = StringDecoder.decode("")
        } else {
            ivBluetooth?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_6)
            tvBluetooth?.text = StringDecoder.decode("")
        }
    }

    /**
     * 更新存储状态
     *
     * 更新视图中存储状态
     */
    private fun updateStorage(status: StorageConfig) {
        val tvLastStorage = requireRootView().findViewById<TextView>(R.id.tvLastStorage)
        tvLastStorage?.text =
            StringDecoder.decode("") + "${WidgetUtils.formatFileSize(status.internalStorage.used)}"

        val tvTotalStorage = requireRootView().findViewById<TextView>(R.id.tvTotalStorage)
        tvTotalStorage?.text =
            StringDecoder.decode("") + "${WidgetUtils.formatFileSize(status.internalStorage.total)}"

        val pbStorage = requireRootView().findViewById<CircularProgressBar>(R.id.pbStorage)
        // Percentage of used over total in float math. For example, used 32 and total 128 give
        // 25f.
        pbStorage?.progress =
            status.internalStorage.used * 100f / status.internalStorage.total
    }

    /**
     * 更新电池状态
     * @param status 设备状态
     */
    private fun updateBattery(status: StorageConfig) {
        // 更新电池进度条
        val batteryLevel = status.pageIndex
        // pageIndex serves directly as the bar progress and as the label, so 80 shows "80%". These
        // ids come from com.nimble.ldbz.R, not the app's own R.
        val pbBattery = requireRootView().findViewById<ProgressBar>(com.nimble.ldbz.R.id.pbBattery)
        pbBattery?.progress = batteryLevel
        // 更新电池百分比
        val tvBattery = requireRootView().findViewById<TextView>(com.nimble.ldbz.R.id.tvBattery)
        tvBattery?.text = "$batteryLevel%"

    }

    /**
     * 获取配置JSON字符串
     * @return 配置JSON字符串
     */
    override fun getWidgetCode(): String {
        // Includes every edit made through the setters, since each setter writes into config.
        return GsonUtils.toJson(config)
    }

    /**
     *
     * @param colorBean 更新文本颜色
     */
    override fun setColorBean(colorBean: ColorBean) {

        // Stored first, then applied to each collected TextView. The lambda handed to
        // TextColorHelper sets the color from initialConfig instead of colorBean.
        config.textColor = colorBean
        textViews.forEach {
            TextColorHelper.applyTextColor(it, colorBean) {
                it.setTextColor(initialConfig.textColor.color)
            }
        }


    }

    /**
     * 更新透明度
     *
     * @param alpha 透明度
     */
    override fun setLayoutMode(alpha: Int) {
        // The base class handles alpha first. config keeps the value even when imgBg is missing
        // and the method returns early.
        super.setLayoutMode(alpha)
        config.alpha = alpha

        val imgBg = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.imgBg) ?: return
        BackgroundAlphaSetter.setAlpha(imgBg, alpha)
    }

    /**
     * 更新背景颜色
     *
     * @param choose 背景颜色选择
     */
    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        // Stored before drawing. The lambda passed to BackgroundColorApplier paints imgBg with
        // initialConfig's background color, parsed by Color.parseColor.
        config.backgroundColor = choose

        val imgBg = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.imgBg)
        val context = requireRootView().context


        BackgroundColorApplier.apply(context, imgBg, choose) {
            imgBg.setBackgroundColor(
                Color.parseColor(initialConfig.backgroundColor.color),
            )
        }


    }

    /**
     * 获取编辑配置项列表。
     * @return 编辑配置项列表
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.TextColor(config.textColor),
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
    )

    /**
     * 支持指定小部件类型的编辑提供程序
     * @param widgetType
     * @return 始终为 true
     */
    override fun canHandle(widgetType: String): Boolean {
        // Every widget type is accepted, and getResIdForCode decides which layout is used.
        return true
    }

    override fun getResIdForCode(widgetType: String): Int {
        // Only the 42 and 44 codes get their own layouts. Every other type, unknown codes
        // included, falls back to the 22 preview layout.
        return if (widgetType == WidgetType.XPanel_Astronaut_42.code) {
            R.layout.view_xpanel_astronaut_42_1_layer_preview
        } else if (widgetType == WidgetType.XPanel_Astronaut_44.code) {
            R.layout.view_xpanel_astronaut_44_1_layer_preview
        } else {
            R.layout.view_xpanel_astronaut_22_1_layer_preview
        }
    }
}
