/*
 * Drives the views of an XPanel Cool widget. bind stores the root view, collects its TextViews and
 * sets the widget config; every update method returns early until bind has run. updateAll reads
 * one StorageConfig from the widget registry and passes it to the battery/storage, cellular,
 * Wi-Fi, Bluetooth and brightness updates. Each toggle update colours its title with activeColor
 * or inactiveColor and stores the on/off Boolean in the title's tag, which updateTextColor later
 * reads so that titles left off keep their inactive colour.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.DeviceUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.StorageConfig
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetUtils

class XPanelCoolViewLogic(
    private var widgetConfig: WidgetConfig
) {
    /**
     * Null until bind; every update method checks it and does nothing while it is null.
     */
    var rootView: View? = null
    /**
     * Filled by bind from the bound view tree and walked by updateTextColor.
     */
    private val textViews = mutableListOf<TextView>()
    /**
     * Used for "on" toggle states and in the lambdas passed to TextColorHelper, and returned by
     * resolveColor for disabled beans.
     */
    private val activeColor =
        Color.parseColor(StringDecryptor.decrypt(""))
    /**
     * Used for toggle states that are off.
     */
    private val inactiveColor =
        Color.parseColor(StringDecryptor.decrypt(""))

    /**
     * 将字节数格式化为最大可用单位
     *
     */
    private fun formatStorageSize(byteCount: Long): String {
        // Five units, indexed by how many times the size was divided by 1024.
        val units = arrayOf(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
        
        var size = byteCount.toDouble()
        var unitIndex = 0
        
        // The loop stops at the last unit, so very large sizes stay in that unit. For example,
        // 3,221,225,472 bytes becomes 3,145,728, then 3,072, then 3.0, giving unitIndex 3.
        while (size >= 1024 && unitIndex < units.size - 1) {
            size /= 1024
            unitIndex++
        }
        
        // size.toInt() truncates, so 1,536 bytes (1.5 after one division) is shown as 1 with
        // units[1].
        return String.format(StringDecryptor.decrypt(""), size.toInt(), units[unitIndex])
    }

    /**
     * 更新背景
     *
     * @param choose
     */
    
    fun updateBackgroundColor(choose: BackgroundColorChoose) {
        val root = rootView ?: return
        val context = root.context

        // Returns quietly if the layout has no ivBg. The trailing lambda sets the 22_2 mipmap, and
        // BackgroundColorApplier decides whether to run it.
        val ivBg = root.findViewById<ImageView>(R.id.ivBg) ?: return
        BackgroundColorApplier.apply(
            context,
            ivBg,
            choose
        ) {
            ivBg.setBackgroundResource(com.dalritro.pipi.wallpaper.R.mipmap.bg_widget_xpanel_cool_22_2)
        }
    }

    /**
     * 更新文字颜色
     *
     * @param bean
     */
    
    fun updateTextColor(bean: ColorBean) {
        for (textView in textViews) {
            // The remaining-battery text is always skipped. The three toggle titles are skipped
            // only when their tag is false, meaning the last toggle update switched them off. A
            // title whose tag was never set is recoloured.
            val shouldSkip = listOf(
                com.dalritro.pipi.wallpaper.R.id.tvWifiTitle,
                com.dalritro.pipi.wallpaper.R.id.tvRemainingBattery,
                com.dalritro.pipi.wallpaper.R.id.tvCellularTitle,
                com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle
            ).contains(textView.id)

            // 电量文字和处于关闭状态的开关标题保持自身颜色
            if (shouldSkip) {
                if (textView.id == com.dalritro.pipi.wallpaper.R.id.tvRemainingBattery || textView.tag == false) {
                    continue
                }
            }

            // TextColorHelper decides whether the lambda that applies activeColor runs for this
            // bean.
            TextColorHelper.applyTextColor(textView, bean) {
                textView.setTextColor(activeColor)
            }
        }
    }

    /**
     * Returns activeColor when the bean is disabled, otherwise the bean's own colour.
     */
    fun resolveColor(bean: ColorBean): Int {
        if (bean.disable) {
            return activeColor
        }
        return bean.color
    }

    /**
     * 更新所有状态
     *
     */
    
    fun updateAll() {
        // One registry snapshot is shared by all five updates, so every section shows the same
        // state.
        val config = NewAppWidgetManager.getWidgetRegistry()
        updateBattery(config)
        updateCellular(config)
        updateWifi(config)
        updateBluetooth(config)
        updateBrightness(config)
        val view = rootView ?: return
        // Only the 42 and 44 variants fill the system and device labels. These lookups are not
        // null-checked.
        if (widgetConfig.code == WidgetType.XPanel_Cool_42.code
            || widgetConfig.code == WidgetType.XPanel_Cool_44.code
        ) {
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvSystemType).text = WidgetUtils.getRomVersion()
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDeviceType).text = DeviceUtils.getModel()
        }
    }

    /**
     * 更新电量和存储
     *
     * @param config
     */
    
    fun updateBattery(config: StorageConfig) {
        val view = rootView ?: return
        // pageIndex serves as the battery percentage, both as the image level and as text, for
        // example 57 gives "57%".
        view.findViewById<ImageView>(R.id.pbBattery).setImageLevel(config.pageIndex)
        view.findViewById<TextView>(R.id.tvBattery).text = "${config.pageIndex}%"
        val pbStorage = view.findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbStorage)
        // Progress is the remaining share. With 48 used out of 64 total, it is 100 - 75 = 25. The
        // label below shows the used size, not the remaining size.
        pbStorage.progress =
            (100f - config.internalStorage.used * 100f / config.internalStorage.total).toFloat()
        val tvLastStorage = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastStorage)
        tvLastStorage.text = formatStorageSize(config.internalStorage.used)
    }

    /**
     * 更新亮度
     *
     * @param config
     */
    
    fun updateBrightness(config: StorageConfig) {
        // XPanel_Cool_22 returns before any brightness view is touched.
        if (widgetConfig.code == WidgetType.XPanel_Cool_22.code) {
            return
        }
        val view = rootView ?: return
        // pageSize is shown as the brightness percentage.
        view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBrightness).text = "${config.pageSize}%"
    }

    /**
     * 更新蓝牙
     *
     * @param config
     */
    
    fun updateBluetooth(config: StorageConfig) {
        // XPanel_Cool_22 returns before any Bluetooth view is touched.
        if (widgetConfig.code == WidgetType.XPanel_Cool_22.code) {
            return
        }
        val view = rootView ?: return
        val ivBluetooth = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBluetooth)
        val tvBluetoothTitle = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle)
        // locked drives the icon's selected state, the title colour, the title tag read by
        // updateTextColor, and the status text. Only the status text lookup tolerates a missing
        // view.
        ivBluetooth.setSelected(config.locked)
        tvBluetoothTitle.setTextColor(if (config.locked) activeColor else inactiveColor)
        tvBluetoothTitle.tag = config.locked
        view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBluetooth)?.setTextColor(if (config.locked) activeColor else inactiveColor)
        view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBluetooth)?.text =
            StringDecryptor.decrypt(if (config.locked) "" else "")
    }

    /**
     * 更新蜂窝网络
     *
     * @param config
     */
    
    fun updateCellular(config: StorageConfig) {
        val view = rootView ?: return
        val ivCellular = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivCellular)
        val tvCellularTitle = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellularTitle)
        // visible drives the cellular icon, title colour, title tag and status text in the same
        // way as the Bluetooth update.
        ivCellular.setSelected(config.visible)
        tvCellularTitle.setTextColor(if (config.visible) activeColor else inactiveColor)
        tvCellularTitle.tag = config.visible
        view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellular)?.setTextColor(if (config.visible) activeColor else inactiveColor)
        view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellular)?.text =
            StringDecryptor.decrypt(if (config.visible) "" else "")
    }

    /**
     * 更新wifi
     *
     * @param config
     */
    
    fun updateWifi(config: StorageConfig) {
        
        val view = rootView ?: return
        val ivWifi = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivWifi)
        val tvWifiTitle = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifiTitle)
        // autoPlay drives the Wi-Fi icon, title colour, title tag and status text. The tvWifi
        // lookups are null-safe, but the icon and title lookups are not.
        ivWifi.setSelected(config.autoPlay)
        tvWifiTitle.setTextColor(if (config.autoPlay) activeColor else inactiveColor)
        tvWifiTitle.tag = config.autoPlay
        view.findViewById<TextView?>(com.dalritro.pipi.wallpaper.R.id.tvWifi)?.setTextColor(if (config.autoPlay) activeColor else inactiveColor)
        view.findViewById<TextView?>(com.dalritro.pipi.wallpaper.R.id.tvWifi)?.text = StringDecryptor.decrypt(if (config.autoPlay) "" else "")
    }

    /**
     * 更新背景样式
     *
     * @param style
     */
    
    fun updateBackgroundStyle(style: Int) {
        val view = rootView ?: return
        // Alpha is applied only when ivBg exists. How style maps to alpha is left to
        // BackgroundAlphaSetter.
        view.findViewById<ImageView?>(R.id.ivBg)?.let {
            BackgroundAlphaSetter.setAlpha(it,
                style
            )
        }
    }

    
    /**
     * Must run before any update. Clearing and recollecting the text views keeps views from an
     * earlier root out of updateTextColor. Replacing widgetConfig makes the variant checks follow
     * the new config.
     */
    fun bind(view: View, config: WidgetConfig) {
        this.rootView = view
        this.textViews.clear()
        val textViews = mutableListOf<TextView>()
        WidgetUtils.collectTextViews(this.rootView, textViews)
        this.textViews.addAll(textViews)
        this.widgetConfig = config
    }
}
