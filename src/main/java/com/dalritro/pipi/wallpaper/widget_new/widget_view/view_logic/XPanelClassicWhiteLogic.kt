/*
 * Updates the views of an XPanel home-screen widget from device status. bindView must run first:
 * it stores the root view, gathers its TextViews and sets the widget type. Until then, every
 * update method finds a null root or an empty text list and does nothing. updateSystemInfo fetches
 * one StorageConfig from NewAppWidgetManager and passes it to each update method, so all of them
 * read the same values. Those methods look up child views by id and set icons, progress and text,
 * and the widget type code decides which sections are skipped or added.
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
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.StorageConfig
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetUtils

/**
 * Keeps the current root view, its TextViews and the widget type between calls, so each update
 * call works on the views given to the last bindView.
 */
class XPanelClassicWhiteLogic(widgetProvider: WidgetConfig) {
    private var widgetProvider: WidgetConfig = widgetProvider
    private val textViews = mutableListOf<TextView>()
    var rootView: View? = null
    /**
     * Built only once, from the code of the constructor's WidgetConfig; bindView replaces
     * widgetProvider but not config, so the default colours keep following the first code.
     */
    var config: XPanelConfig = XPanelConfig.fromCode(widgetProvider.code)

    fun bindView(root: View, widgetProvider: WidgetConfig) {
        rootView = root
        // Collects into a fresh list and then replaces textViews, so the list holds exactly the
        // TextViews under the new root and none from an earlier one.
        val tempList = mutableListOf<TextView>()
        WidgetUtils.collectTextViews(root, tempList)
        textViews.clear()
        textViews.addAll(tempList)
        // Later type checks read this field, so binding a different WidgetConfig changes which
        // sections the update methods touch.
        this.widgetProvider = widgetProvider
    }

    fun updateBrightness(g: StorageConfig) {
        var type = widgetProvider.code
        // The Classic_22 type is skipped entirely here, before any view lookup.
        if (type == WidgetType.XPanel_Classic_22.code) {
            return
        }
        val rectW = rootView
        if (rectW != null) {
            //亮度
            val ivBrightness = rectW.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBrightness)
            // pageSize decides the icon: any value above zero shows the open icon, and zero or
            // below shows the gray one.
            if (g.pageSize > 0) {
                ivBrightness.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_brightness_28d4cf_open)
            } else {
                ivBrightness.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_brightness_gray)
            }
            // The nullable lookup and the safe call let a layout without tvBrightness pass without
            // error, while the icon lookup above does not allow for a missing view.
            val tvBrightness = rectW.findViewById<TextView?>(com.dalritro.pipi.wallpaper.R.id.tvBrightness)
            tvBrightness?.text = g.pageSize.toString() + "%"
        }
    }

    fun updateStorage(g: StorageConfig) {
        val root = rootView
        if (root != null) {
            val pbBattery = root.findViewById<SimpleHorizontalProgressBar>(R.id.pbBattery)
            pbBattery.setProgress(g.pageIndex)
            val tvBattery = root.findViewById<TextView>(R.id.tvBattery)
            tvBattery.text = StringDecryptor.decrypt("") + g.pageIndex + "%"
            val pbStorage = root.findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbStorage)
            // Shows the unused share of internal storage. For example, used 30 and total 120 give
            // 100 - 30 * 100 / 120 = 75.
            pbStorage.progress = (
                100 - g.internalStorage.used.toFloat() * 100 / g.internalStorage.total.toFloat()
            )
            val tvLastStorage = root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastStorage)
            tvLastStorage.text =
                StringDecryptor.decrypt("") + WidgetUtils.formatFileSize(g.internalStorage.used)

            // Only Classic_44 has the memory section, which uses externalStorage with the same
            // remaining-share formula plus used and total labels.
            if (widgetProvider.code == WidgetType.XPanel_Classic_44.code) {
                val pbMemory = root.findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbMemory)
                pbMemory.progress = (
                    100 - g.externalStorage.used.toFloat() * 100 / g.externalStorage.total.toFloat()
                )
                val tvLastMemory = root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastMemory)
                val tvTotalMemory = root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTotalMemory)
                tvLastMemory.text =
                    StringDecryptor.decrypt("") + WidgetUtils.formatFileSize(g.externalStorage.used)
                tvTotalMemory.text =
                    StringDecryptor.decrypt("") + WidgetUtils.formatFileSize(g.externalStorage.total)
            }
        }
    }

    fun updateCellular(g: StorageConfig) {
        val rect = rootView
        if (rect != null) {
            val ivCellular = rect.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivCellular)
            val tvCellular = rect.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellular)
            // visible only picks the icon colour here; the text comes from StringDecryptor in both
            // branches.
            if (g.visible) {
                ivCellular.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_cellular_28d4cf_open)
                tvCellular.text = StringDecryptor.decrypt("")
            } else {
                ivCellular.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_cellular_gray_open)
                tvCellular.text = StringDecryptor.decrypt("")
            }
        }

    }

    fun updateWifi(g: StorageConfig) {
        val root = rootView
        if (root != null) {
            val ivWifi = root.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivWifi)
            val tvWifi = root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifi)
            // autoPlay picks between the open and gray Wi-Fi icons.
            if (g.autoPlay) {
                ivWifi.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_wifi_28d4cf_open)
                tvWifi.text = StringDecryptor.decrypt("")
            } else {
                ivWifi.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_wifi_gray_open)
                tvWifi.text = StringDecryptor.decrypt("")
            }
        }
    }

    fun updateBluetooth(g: StorageConfig) {
        val type = widgetProvider.code
        // Classic_22 is skipped here as well, as in updateBrightness.
        if (type == WidgetType.XPanel_Classic_22.code) {
            return
        }
        val rect = rootView
        if (rect != null) {
            val ivBluetooth = rect.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBluetooth)
            // locked picks both the icon and the argument passed to StringDecryptor for the label.
            if (g.locked) {
                ivBluetooth.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_blueteeth_28d4cf_open)
            } else {
                ivBluetooth.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_blueteeth_gray)
            }
            val tvBluetooth = rect.findViewById<TextView?>(com.dalritro.pipi.wallpaper.R.id.tvBluetooth)
            tvBluetooth?.text =
                StringDecryptor.decrypt(if (g.locked) "" else "")
        }
    }

    fun updateSystemInfo() {
        // The registry is read once, so all five updates below work from one snapshot.
        val g = NewAppWidgetManager.getWidgetRegistry()
        updateWifi(g)
        updateCellular(g)
        updateStorage(g)
        updateBrightness(g)
        updateBluetooth(g)
        val type = widgetProvider.code
        val root = rootView
        if (root != null) {
            // The ROM version and device model are filled in only for the 42 and 44 types; other
            // types leave those views untouched.
            if (type == WidgetType.XPanel_Classic_42.code || type == WidgetType.XPanel_Classic_44.code) {
                val tvSystemVersion = root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvSystemType)
                tvSystemVersion.text = WidgetUtils.getRomVersion()

                val tvDeviceType = root.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDeviceType)
                tvDeviceType.text = DeviceUtils.getModel()
            }
        }
    }

    fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // Returns quietly if no root is bound or the layout has no ivBg.
        val root = rootView ?: return
        val context = root.context
        val ivBg = root.findViewById<ImageView>(R.id.ivBg) ?: return
        // Hands the helper the chosen colour and a block that paints config.backgroundColor;
        // whether and when that block runs is up to BackgroundColorApplier.
        BackgroundColorApplier.apply(context, ivBg, choose) {
            ivBg.setBackgroundColor(Color.parseColor(config.backgroundColor.color))
        }
    }

    fun applyBackgroundColor(alpha: Int) {
        val root = rootView ?: return
        // The safe let makes a layout without ivBg a no-op instead of a crash.
        val ivBg = root.findViewById<ImageView>(R.id.ivBg)
        ivBg?.let {
            BackgroundAlphaSetter.setAlpha(it, alpha)
        }
    }

    fun updateTextColor(col: ColorBean) {
        for (textView in textViews) {
            // Title views tagged false keep their current color
            if (textView.id in listOf(
                    com.dalritro.pipi.wallpaper.R.id.tvWifiTitle,
                    com.dalritro.pipi.wallpaper.R.id.tvCellularTitle,
                    com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle,
                ) && textView.tag == false
            ) {
                continue
            }
            // The block passed here falls back to config.textColor; whether it runs is decided by
            // TextColorHelper.
            TextColorHelper.applyTextColor(textView, col) {
                textView.setTextColor(config.textColor.color)
            }
        }
    }

    fun resolveTextColor(col: ColorBean): Int {
        // A disabled ColorBean always resolves to black, whatever colour it holds.
        return if (col.disable) Color.BLACK else col.color
    }
}
