/*
 * Fills an XPanel widget view from a shared StorageConfig snapshot and restyles its text and
 * background. bindWidget reads the snapshot once and passes it to each update method: battery and
 * storage for every widget code, and Wi-Fi, cellular, brightness and Bluetooth for every code
 * except XPanel_Fat_Shark_22. Each update picks an "open" or plain icon from one flag, and writes
 * a text label only for the 42 code. collectTextViews must run before updateTextColor, because the
 * colour pass only walks the TextViews cached by the last collection.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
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
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar

import kotlin.math.ceil

import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.StorageConfig
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetUtils

class XPanelFatSharkLogic {

    /**
     * Filled only by collectTextViews and read by updateTextColor; it stays empty until the first
     * collection, so a colour update before that changes nothing.
     */
    private val textViews = mutableListOf<TextView>()

    /**
     * These three id groups are tested in order (time, then storage, then network), so an id in
     * more than one list gets the colour of the first group that matches.
     */
    private val timeIds = listOf(com.nimble.ldbz.R.id.tvTime, com.nimble.ldbz.R.id.tvDate, com.nimble.ldbz.R.id.tvBattery, R.id.tvBrightness, R.id.tvWeekDay)

    private val storageIds = listOf(R.id.tvStorage, R.id.tvLastStorage, R.id.tvMemory, R.id.tvLastMemory)

    private val networkIds = listOf(R.id.tvBluetoothTitle, R.id.tvBluetooth, R.id.tvCellularTitle, R.id.tvCellular, R.id.tvWifiTitle, R.id.tvWifi)

    /**
     * Integer division to whole GiB happens before ceil and truncates, so used 3.5 GiB of 64 GiB
     * gives "3/64", followed by the decrypted suffix.
     */
    private fun getValuePct(value: Long, total: Long): String {
        val valueGb = value / 1024 / 1024 / 1024
        val totalGb = total / 1024 / 1024 / 1024

        return "${ceil(valueGb.toDouble()).toInt()}/${ceil(totalGb.toDouble()).toInt()}${StringDecryptor.decrypt("")}"
    }

    /**
     * Returns quietly when the layout has no ivBg, so layouts without a background image are left
     * untouched.
     */
    fun setBackgroundAlpha(view: View, alpha: Int) {
        val ivBg = view.findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg) ?: return
        BackgroundAlphaSetter.setAlpha(ivBg, alpha)
    }

    /**
     * The pageIndex value drives both the battery bar and its percent label. Memory is filled only
     * for the 44 code, and storage for 42 and 44, so other codes get only the battery.
     */
    fun updateBatteryAndStorage(view: View, widgetConfig: WidgetConfig, storage: StorageConfig) {
        val pbBattery = view.findViewById<SimpleHorizontalProgressBar>(R.id.ivBattery)
        pbBattery.setProgress(storage.pageIndex)
        val tvBattery = view.findViewById<TextView>(com.nimble.ldbz.R.id.tvBattery)
        tvBattery.text = "${storage.pageIndex}%"

        // 内存
        if (widgetConfig.code == WidgetType.XPanel_Fat_Shark_44.code) {
            val pbMemory = view.findViewById<CircularProgressBar>(R.id.pbMemory)
            // The ring shows the free share: 48 used of 64 total gives 100 - 75 = 25.
            pbMemory.progress = 100.0f - storage.internalStorage.used * 100.0f / storage.internalStorage.total
            val tvMemory = view.findViewById<TextView>(R.id.tvLastMemory)
            tvMemory.text = getValuePct(storage.internalStorage.used, storage.internalStorage.total)
        }

        // 储存
        if (widgetConfig.code == WidgetType.XPanel_Fat_Shark_42.code || widgetConfig.code == WidgetType.XPanel_Fat_Shark_44.code) {
            val pbStorage = view.findViewById<CircularProgressBar>(R.id.pbStorage)
            // Same free-share formula as memory, but it uses externalStorage.
            pbStorage.progress = 100.0f - storage.externalStorage.used * 100.0f / storage.externalStorage.total
            val tvStorage = view.findViewById<TextView>(R.id.tvLastStorage)
            tvStorage.text = getValuePct(storage.externalStorage.used, storage.externalStorage.total)
        }
    }

    /**
     * Taking one registry snapshot means every section in a single bind shows values from the same
     * read.
     */
    fun bindWidget(view: View, widgetConfig: WidgetConfig) {
        val storage = NewAppWidgetManager.getWidgetRegistry()

        if (widgetConfig.code != WidgetType.XPanel_Fat_Shark_22.code) {
            // 网络信息
            updateWifi(view, widgetConfig, storage)
            updateCellular(view, widgetConfig, storage)
            // 亮度
            updateBrightness(view, widgetConfig, storage)
            // 蓝牙
            updateBluetooth(view, widgetConfig, storage)
        }

        // 电量和储存
        updateBatteryAndStorage(view, widgetConfig, storage)
    }

    fun updateBrightness(view: View, widgetConfig: WidgetConfig, storage: StorageConfig) {
        val ivBrightness = view.findViewById<ImageView>(R.id.ivBrightness)
        // Any pageSize above zero selects the open icon, and zero or a negative value selects the
        // plain one.
        ivBrightness.setImageResource(if (storage.pageSize > 0) R.mipmap.img_widget_xpanel_fat_shark_light_open
        else R.mipmap.img_widget_xpanel_fat_shark_light)

        // Only the 42 layout writes a brightness percent; the other layouts change just the icon.
        if (widgetConfig.code == WidgetType.XPanel_Fat_Shark_42.code) {
            val tvBrightness = view.findViewById<TextView>(R.id.tvBrightness)
            tvBrightness.text = "${storage.pageSize}%"
        }
    }

    /**
     * The XPanelConfig looked up from the widget code gives the text colour for views outside the
     * three id groups.
     */
    fun updateTextColor(bean: ColorBean, widgetConfig: WidgetConfig) {
        val xPanelConfig = XPanelConfig.fromCode(widgetConfig.code)

        textViews.forEach {
            TextColorHelper.applyTextColor(it, bean) {
                var color = when {
                    timeIds.contains(it.id) -> Color.WHITE

                    // Storage and network labels get fixed colours parsed from decrypted strings,
                    // whatever XPanelConfig holds.
                    storageIds.contains(it.id) -> Color.parseColor(StringDecryptor.decrypt(""))

                    networkIds.contains(it.id) -> Color.parseColor(StringDecryptor.decrypt(""))

                    else -> xPanelConfig.textColor.color
                }
                it.setTextColor(color)
            }
        }
    }

    fun updateBluetooth(view: View, widgetConfig: WidgetConfig, storage: StorageConfig) {
        // The locked flag picks the Bluetooth icon, and for the 42 code it also picks between two
        // decrypted label strings.
        val tvBluetooth = view.findViewById<ImageView>(R.id.ivBluetooth)

        if (widgetConfig.code == WidgetType.XPanel_Fat_Shark_42.code) {
            val tvBluetooth = view.findViewById<TextView>(R.id.tvBluetooth)
            tvBluetooth.text = StringDecryptor.decrypt(if (storage.locked) "" else "")
        }
        tvBluetooth.setImageResource(
            if (storage.locked) R.mipmap.img_widget_xpanel_fat_shark_blueteeth_open
            else R.mipmap.img_widget_xpanel_fat_shark_blueteeth
        )
    }

    fun updateBackgroundColor(view: View, choose: BackgroundColorChoose, widgetConfig: WidgetConfig) {
        val context = view.context
        val ivBg = view.findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg) ?: return
        val xPanelConfig = XPanelConfig.fromCode(widgetConfig.code)

        // The block passed here sets the fixed background colour from XPanelConfig, parsed with
        // Color.parseColor.
        BackgroundColorApplier.apply(
            context,
            ivBg,
            choose,
            {
                ivBg.setBackgroundColor(Color.parseColor(xPanelConfig.backgroundColor.color))
            }
        )
    }

    fun updateWifi(view: View, widgetConfig: WidgetConfig, storage: StorageConfig) {
        // The autoPlay flag picks the Wi-Fi icon and, for the 42 code only, one of two decrypted
        // labels.
        val ivWifi = view.findViewById<ImageView>(R.id.ivWifi)

        if (widgetConfig.code == WidgetType.XPanel_Fat_Shark_42.code) {
            val tvWifi = view.findViewById<TextView>(R.id.tvWifi)
            tvWifi.text = StringDecryptor.decrypt(if (storage.autoPlay) "" else "")
        }
        ivWifi.setImageResource(if (storage.autoPlay) R.mipmap.img_widget_xpanel_fat_shark_wifi_open else R.mipmap.img_widget_xpanel_fat_shark_wifi)
    }

    fun collectTextViews(view: View) {
        // Clearing first means repeated calls replace the cache instead of adding the same views
        // twice.
        textViews.clear()

        val textList = mutableListOf<TextView>()
        WidgetUtils.collectTextViews(view, textList)
        textViews.addAll(textList)
    }

    fun updateCellular(view: View, widgetConfig: WidgetConfig, storage: StorageConfig) {
        // The visible flag picks the cellular icon and, for the 42 code only, one of two decrypted
        // labels.
        val ivCellular = view.findViewById<ImageView>(R.id.ivCellular)

        if (widgetConfig.code == WidgetType.XPanel_Fat_Shark_42.code) {
            val tvCellular = view.findViewById<TextView>(R.id.tvCellular)
            tvCellular.text = StringDecryptor.decrypt(if (storage.visible) "" else "")
        }

        ivCellular.setImageResource(if (storage.visible) R.mipmap.img_widget_xpanel_fat_shark_4g_open else R.mipmap.img_widget_xpanel_fat_shark_4g)
    }
}
