/*
 * Fills the views of a dinosaur-themed XPanel widget from a status snapshot read from
 * NewAppWidgetManager.getWidgetRegistry(). For each toggle it picks an open or plain icon, and it
 * fills the battery, storage and step readouts. bindView drives this path and branches on
 * widgetConfig.code: the 22 size skips the four toggles, 42 and 44 show internal storage, and only
 * 44 also shows external storage. The one piece of instance state is the TextView list, which
 * collectTextViews must fill before updateTextColor has anything to recolor. Background colour and
 * alpha are applied separately through helper classes, and each returns early when the layout has
 * no ivBg view.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.StepCounter
import unnamed.StorageConfig
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetUtils

/**
 * 跳跳恐龙系列Logic类
 *
 * 负责跳跳恐龙系列Widget的状态显示、背景与文字颜色的更新
 */
class XPanelDinosaurLogic {

    // 存储所有TextView的列表，用于文字颜色更新
    private val textViews: MutableList<TextView> = ArrayList()

    /**
     * 收集Widget中所有TextView
     * @param rootView Widget根视图
     */
    fun collectTextViews(rootView: View) {
        // Clearing first makes repeated calls replace the list rather than append to it, so two
        // calls on the same root still leave each TextView in the list once.
        textViews.clear()
        val collectedTextViews = ArrayList<TextView>()
        // The walk fills a fresh local list, and textViews receives its contents only after the
        // walk returns.
        WidgetUtils.collectTextViews(rootView, collectedTextViews)
        textViews.addAll(collectedTextViews)
    }

    /**
     * 更新Wi-Fi显示
     * @param rootView Widget根视图
     * @param data 状态数据
     */
    fun updateWifi(rootView: View, data: StorageConfig) {
        val ivWifi = rootView.findViewById<ImageView>(R.id.ivWifi)
        val tvWifi = rootView.findViewById<TextView>(R.id.tvWifi)
        // The Wi-Fi icon follows data.autoPlay: true picks the _open image and false picks the
        // plain one, and the label text is set in both branches.
        if (data.autoPlay) {
            ivWifi.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_wifi_open)
            tvWifi.text = StringDecryptor.decrypt("")
        } else {
            ivWifi.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_wifi)
            tvWifi.text = StringDecryptor.decrypt("")
        }
    }



    /**
     * 更新蜂窝网络显示
     * @param rootView Widget根视图
     * @param data 状态数据
     */
    fun updateCellular(rootView: View, data: StorageConfig) {
        val ivCellular = rootView.findViewById<ImageView>(R.id.ivCellular)
        val tvCellular = rootView.findViewById<TextView>(R.id.tvCellular)
        // Cellular state is read from data.visible, with the same split between the open and plain
        // icons.
        if (data.visible) {
            ivCellular.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_4g_open)
            tvCellular.text = StringDecryptor.decrypt("")
        } else {
            ivCellular.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_4g)
            tvCellular.text = StringDecryptor.decrypt("")
        }
    }


    /**
     * 更新蓝牙显示
     * @param rootView Widget根视图
     * @param data 状态数据
     */
    fun updateBluetooth(rootView: View, data: StorageConfig) {
        val ivBluetooth = rootView.findViewById<ImageView>(R.id.ivBluetooth)
        val tvBluetooth = rootView.findViewById<TextView>(R.id.tvBluetooth)
        // Bluetooth state is read from data.locked, with the same split between the open and plain
        // icons.
        if (data.locked) {
            ivBluetooth.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_blueteeth_open)
            tvBluetooth.text = StringDecryptor.decrypt("")
        } else {
            ivBluetooth.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_blueteeth)
            tvBluetooth.text = StringDecryptor.decrypt("")
        }
    }

    /**
     * 绑定Widget视图数据（22尺寸不显示开关状态）
     * @param rootView Widget根视图
     * @param widgetConfig 全局配置封装
     */
    fun bindView(rootView: View, widgetConfig: WidgetConfig) {
        // One snapshot is read per bind and passed to every update below, so all readouts in a
        // single bind come from the same state.
        val data = NewAppWidgetManager.getWidgetRegistry()
        // For the 22 code the Wi-Fi, cellular, brightness and Bluetooth updates are skipped
        // entirely. Every other code runs all four, and each of them calls methods on the views it
        // looks up without a null check.
        if (widgetConfig.code != WidgetType.XPanel_Dinosaur_22.code) {
            updateWifi(rootView, data)
            updateCellular(rootView, data)
            updateBrightness(rootView, data)
            updateBluetooth(rootView, data)
        }
        // Battery, storage and steps run for every size, so every layout is expected to provide
        // ivBattery, tvBattery and tvStep.
        updateBatteryAndStorage(rootView, widgetConfig, data)
        updateStep(rootView)
    }

    /**
     * 更新电量和存储显示
     * @param rootView Widget根视图
     * @param widgetConfig 全局配置封装
     * @param data 状态数据
     */
    fun updateBatteryAndStorage(rootView: View, widgetConfig: WidgetConfig, data: StorageConfig) {
        // data.pageIndex serves as the battery percentage: it selects the level of the ivBattery
        // drawable and is shown with a percent sign, so 57 gives "57%".
        rootView.findViewById<ImageView>(R.id.ivBattery).setImageLevel(data.pageIndex)
        rootView.findViewById<TextView>(com.nimble.ldbz.R.id.tvBattery).text = (data.pageIndex.toString() + "%")

        if (widgetConfig.code == WidgetType.XPanel_Dinosaur_44.code) {
            val pb = rootView.findViewById<CircularProgressBar>(R.id.pbMemory)
            // The used share is computed as a float percentage. For example, 30 used of 120 total
            // gives 25.0, so the ring shows 75 (the free share) while the label shows the used
            // "25%". toInt truncates, so 25.9 is shown as 25.
            val used2Percent = (data.externalStorage.used * 100f / data.externalStorage.total)
            pb.progress = 100 - used2Percent
            rootView.findViewById<TextView>(R.id.tvMemory).text = used2Percent.toInt().toString() + "%"
            rootView.findViewById<TextView>(R.id.tvLastMemory).text = StringDecryptor.decrypt("") + WidgetUtils.formatFileSize(data.externalStorage.used)
            rootView.findViewById<TextView>(R.id.tvTotalMemory).text = StringDecryptor.decrypt("") + WidgetUtils.formatFileSize(data.externalStorage.total)
        }

        // Internal storage is shown for both 42 and 44. Together with the block above, the 44 size
        // shows two rings and the 42 size shows one.
        if (widgetConfig.code == WidgetType.XPanel_Dinosaur_42.code || widgetConfig.code == WidgetType.XPanel_Dinosaur_44.code) {
            val pbStorage = rootView.findViewById<CircularProgressBar>(R.id.pbStorage)
            val used2Percent = (data.internalStorage.used * 100f / data.internalStorage.total)
            pbStorage.progress = 100 - used2Percent
            rootView.findViewById<TextView>(R.id.tvStorage).text = used2Percent.toInt().toString() + "%"
            rootView.findViewById<TextView>(R.id.tvLastStorage).text = StringDecryptor.decrypt("") + WidgetUtils.formatFileSize(data.internalStorage.used)
            rootView.findViewById<TextView>(R.id.tvTotalStorage).text = StringDecryptor.decrypt("") + WidgetUtils.formatFileSize(data.internalStorage.total)
        }
    }

    /**
     * 更新步数显示
     * @param rootView Widget根视图
     */
    fun updateStep(rootView: View) {
        // The step count comes from StepCounter rather than from the snapshot, and it is shown as
        // a plain integer.
        rootView.findViewById<TextView>(R.id.tvStep).text = StepCounter.getSteps().toString()
    }

    /**
     * 更新亮度显示
     * @param rootView Widget根视图
     * @param data 状态数据
     */
    fun updateBrightness(rootView: View, data: StorageConfig) {
        val ivBrightness = rootView.findViewById<ImageView>(R.id.ivBrightness)
        val tvBrightness = rootView.findViewById<TextView>(R.id.tvBrightness)
        // Brightness counts as on for any positive data.pageSize. Zero or a negative value picks
        // the plain icon.
        if (data.pageSize > 0) {
            ivBrightness.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_light_open)
            tvBrightness.text = StringDecryptor.decrypt("")
        } else {
            ivBrightness.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_light)
            tvBrightness.text = StringDecryptor.decrypt("")
        }
    }

    /**
     * 更新背景颜色
     * @param rootView Widget根视图
     * @param choose 背景颜色选择
     * @param widgetConfig 全局配置封装
     */
    fun updateBackgroundColor(rootView: View, choose: BackgroundColorChoose, widgetConfig: WidgetConfig) {
        val context = rootView.context
        val iv = rootView.findViewById<ImageView?>(com.nimble.ldbz.R.id.ivBg)
        // Layouts without ivBg are left untouched.
        if (iv == null) return
        val bean = XPanelConfig.fromCode(widgetConfig.code)
        // The preset for this widget code is looked up first. Its backgroundColor resource is
        // applied only if the applier calls onCustom.
        BackgroundColorApplier.apply(
            context,
            iv,
            choose,
            onCustom = { iv.setBackgroundResource(bean.backgroundColor.resId) })
    }

    /**
     * 更新背景透明度
     * @param rootView Widget根视图
     * @param value 透明度数值
     */
    fun updateBackgroundAlpha(rootView: View, value: Int) {
        val ivBg = rootView.findViewById<ImageView?>(com.nimble.ldbz.R.id.ivBg)
        // When the layout has no ivBg, the value is ignored and nothing changes.
        if (ivBg != null) {
            BackgroundAlphaSetter.setAlpha(ivBg, value)
        }
    }

    /**
     * 更新文字颜色
     * @param bean 文字颜色选择
     * @param widgetConfig 全局配置封装
     */
    fun updateTextColor(bean: ColorBean, widgetConfig: WidgetConfig) {
        // config supplies the fallback text colour, which is applied to a TextView only when the
        // helper calls onDisabled for it.
        val config = XPanelConfig.fromCode(widgetConfig.code)
        for (textView in textViews) {
            // Only the TextViews gathered by the last collectTextViews call are recolored. If that
            // call never ran, the list is empty and this loop does nothing.
            TextColorHelper.applyTextColor(textView, bean, onDisabled = {
                textView.setTextColor(config.textColor.color)
            })
        }
    }
}
