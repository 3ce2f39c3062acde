/*
 * Binds live status data and colors onto the views of two XPanel widget layouts, the Apple Color
 * 42 panel and the Apple Watch dial. The layout is chosen by comparing the widget config code with
 * WidgetType codes. refresh reads the storage config once from NewAppWidgetManager's registry and
 * hands it to the per-item update methods, which return early or do nothing for a layout they do
 * not handle. updateTextColor works from the TextView list gathered by collectTextViews, so that
 * method must run on the same root first. Background, avatar and background alpha are set by
 * separate calls that delegate to helper objects.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import com.dalritro.pipi.wallpaper.widget_new.utils.AppWatchEnum
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleSectorProgressBar

import kotlin.math.ceil

import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.StepCounter
import unnamed.StorageConfig
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetUtils

class XPanelIOSStyleLogic {

    /**
     * Text views found under the last root passed to collectTextViews. updateTextColor iterates
     * this list, so it stays empty and no text is recolored until a collection has run.
     */
    private val textViews = mutableListOf<TextView>()

    /**
     * 设置桌面组件中的 TextView 集合
     */
    fun collectTextViews(root: View) {
        textViews.clear() // 每次重新收集前先清空
        val collected = mutableListOf<TextView>()
        WidgetUtils.collectTextViews(root, collected)
        textViews.addAll(collected)
    }

    /**
     * 更新 WiFi 状态（开关状态）显示
     */
    fun updateWifi(root: View, config: WidgetConfig, storageConfig: StorageConfig) {
        // Only the Apple Color 42 code reaches the tvWifi lookup; other codes return first.
        if (config.code != WidgetType.XPanel_Apple_Color_42.code) return
        root.findViewById<TextView>(R.id.tvWifi).apply {
            // The autoPlay flag of the storage config picks which string is passed through
            // StringDecryptor for display.
            text = StringDecryptor.decrypt(if (storageConfig.autoPlay) "" else "")
        }
    }

    /**
     * 更新蜂窝网络状态显示
     */
    fun updateCellular(root: View, config: WidgetConfig, storageConfig: StorageConfig) {
        if (config.code != WidgetType.XPanel_Apple_Color_42.code) return
        root.findViewById<TextView>(R.id.tvCellular).apply {
            // Same pattern as updateWifi, but here the visible flag selects the string to decrypt.
            text = StringDecryptor.decrypt(if (storageConfig.visible) "" else "")
        }
    }

    /**
     * 更新亮度百分比显示
     */
    fun updateDisturbMode(root: View, config: WidgetConfig, storageConfig: StorageConfig) {
        if (config.code != WidgetType.XPanel_Apple_Color_42.code) return
        root.findViewById<TextView>(R.id.tvBrightness).apply {
            // Shows pageSize directly with a percent sign, so 75 becomes "75%"; no range check is
            // applied.
            text = "${storageConfig.pageSize}%"
        }
    }

    /**
     * 更新蓝牙状态显示
     */
    fun updateBluetooth(root: View, config: WidgetConfig, storageConfig: StorageConfig) {
        if (config.code != WidgetType.XPanel_Apple_Color_42.code) return
        root.findViewById<TextView>(R.id.tvBluetooth).apply {
            // The locked flag picks the decrypted label shown in the Bluetooth slot.
            text = StringDecryptor.decrypt(if (storageConfig.locked) "" else "")
        }
    }

    /**
     * Writes the step count in one of two forms depending on the layout: a raw number on Apple
     * Color 42, or a percentage of 10000 steps on the Apple Watch dial.
     */
    fun updateSteps(root: View, config: WidgetConfig, storageConfig: StorageConfig) {
        if (config.code == WidgetType.XPanel_Apple_Color_42.code) {

            root.findViewById<TextView>(R.id.tvStep).apply {
                text = StepCounter.getSteps().toString()
            }
        } else if (config.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            val stepProgress = root.findViewById<SimpleSectorProgressBar>(
                R.id.pbStep
            )
            val stepProgressTv = root.findViewById<TextView>(
                R.id.tvStep
            )
            // Steps are scaled against 10000 and rounded up, so 4321 steps gives 43.21 and then
            // 44. 12000 steps yields 120 because nothing clamps the result.
            val progressValue = ceil((StepCounter.getSteps()
                .toFloat() / 10000) * 100.toFloat()).toFloat()
            stepProgress.setProgress(progressValue)
            // The label uses the same rounded value as the sector, so the text and the arc agree.
            stepProgressTv.text = "${progressValue.toInt()}%"
        }

    }

    /**
     * Only the Apple Watch dial has battery and storage sectors; other layouts leave their views
     * untouched.
     */
    fun updateBatteryAndStorage(root: View, config: WidgetConfig, storageConfig: StorageConfig) {
        if (config.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            // The battery views come from com.nimble.ldbz.R, while the storage views use the app's
            // own R.
            val batteryProgress = root.findViewById<SimpleSectorProgressBar>(
                com.nimble.ldbz.R.id.pbBattery
            )
            val batteryTv = root.findViewById<TextView>(
                com.nimble.ldbz.R.id.tvBattery
            )
            val storageProgress = root.findViewById<SimpleSectorProgressBar>(
                R.id.pbStorage
            )
            val storageTv = root.findViewById<TextView>(
                R.id.tvStorage
            )
            // pageIndex is used as the battery level for both the arc and the label.
            batteryProgress.setProgress(storageConfig.pageIndex.toFloat())
            batteryTv.text = "${storageConfig.pageIndex}%"
            // Storage use as a percentage of total, so 30 used of 120 total gives 25; toInt drops
            // any fraction for the label.
            val percentage = (storageConfig.internalStorage.used * 100) / storageConfig.internalStorage.total
            storageProgress.setProgress(percentage.toFloat())
            storageTv.text = "${percentage.toInt()}%"
        }
    }

    /**
     * 更新背景（图片或颜色）
     */
    fun updateBackgroundColor(root: View, colorChoose: BackgroundColorChoose, appWidgetPo: WidgetConfig) {
        val context = root.context
        // Returns without doing anything when the layout has no ivBg view.
        val imgBgView = root.findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg) ?: return
        XPanelConfig.fromCode(appWidgetPo.code)
        // BackgroundColorApplier receives the chosen color plus a block that puts the Color 42
        // default image on ivBg. Whether that block runs is decided inside the applier.
        BackgroundColorApplier.apply(
            context, imgBgView, colorChoose
        ) {
            if (appWidgetPo.code == WidgetType.XPanel_Apple_Color_42.code) {
                imgBgView.setImageResource(R.mipmap.bg_widget_xpanel_color_42_1)
            }
        }
    }

    /**
     * 更新文本控件的颜色（使用 TextColorHelper）
     */
    fun updateTextColor(root: View, colorBean: ColorBean, config: WidgetConfig) {
        // Two color schemes: Color 42 keeps fixed white or black text for the listed ids, while
        // the Apple Watch dial tints its progress sectors and icons.
        if (config.code == WidgetType.XPanel_Apple_Color_42.code) {
            val defaultWhiteText = listOf(
                R.id.tvCellular,
                R.id.tvWifi,
                R.id.tvBluetooth,
                R.id.tvBrightness,
                R.id.tvStep,
            )

            val defaultBlackText = listOf(
                com.nimble.ldbz.R.id.tvMonday,
                com.nimble.ldbz.R.id.tvTuesday,
                com.nimble.ldbz.R.id.tvWednesday,
                com.nimble.ldbz.R.id.tvThursday,
                com.nimble.ldbz.R.id.tvFirday,
                com.nimble.ldbz.R.id.tvSaturday,
                com.nimble.ldbz.R.id.tvSunday,

                R.id.tvWeekDay1,
                R.id.tvWeekDay2,
                R.id.tvWeekDay3,
                R.id.tvWeekDay4,
                R.id.tvWeekDay5,
                R.id.tvWeekDay6,
                R.id.tvWeekDay7,
            )
            val imageViewIds = listOf(
                R.id.ivCellular,
                R.id.ivWifi,
                R.id.ivBluetooth,
                R.id.ivBrightness,
                R.id.ivStep,
            )
            val defaultConfig = XPanelConfig.fromCode(config.code)
            // Each collected view gets a fallback block in TextColorHelper. Ids in the white list
            // are checked before the black list, and all other ids take the textColor of the
            // XPanelConfig for this code.
            textViews.forEach { tv ->
                TextColorHelper.applyTextColor(tv, colorBean) {
                    tv.setTextColor(
                        when {
                            tv.id in defaultWhiteText -> Color.WHITE
                            tv.id in defaultBlackText -> Color.BLACK
                            else -> defaultConfig.textColor.color // 非特例控件使用默认字体颜色
                        }
                    )
                }
            }
            // 特殊图标控件处理
            imageViewIds.forEach { id ->
                val iv = root.findViewById<ImageView>(id)

                    // A disabled color bean clears the tint, so the icons show their own drawable
                    // colors.
                    if (!colorBean.disable) {
                        iv.imageTintList = android.content.res.ColorStateList.valueOf(colorBean.color)
                    } else {
                        iv.imageTintList = null
                    }
            }
        } else  if (config.code == WidgetType.XPanel_Dial_AppleWatch.code) {
            val progressBarIds = listOf(
                R.id.pbStep,
                com.nimble.ldbz.R.id.pbBattery,
                R.id.pbStorage
            )
            val imageIds = listOf(
                R.id.ivStep,
                R.id.ivBattery,
                R.id.ivStorage,
            )
            // On the dial, every collected TextView falls back to white.
            textViews.forEach { tv ->
                TextColorHelper.applyTextColor(tv, colorBean) {
                    tv.setTextColor(Color.WHITE)
                }
            }
            progressBarIds.forEach { id ->
                val progressBar = root.findViewById<SimpleSectorProgressBar>(id)
                // The sector color follows the bean unless the bean is disabled, in which case it
                // is white.
                if (!colorBean.disable) {
                    progressBar?.setProgressBarColor(colorBean.color)
                } else {
                    progressBar?.setProgressBarColor(Color.WHITE)
                }

                // The track behind each sector is the bean color at 0.6 alpha, or a decrypted
                // fixed color when the bean is disabled.
                progressBar?.setBackgroundProgressBarColor(
                    if (!colorBean.disable) WidgetUtils.applyAlpha(0.6f, colorBean.color) else Color.parseColor(StringDecryptor.decrypt(""))
                )
            }

            imageIds.forEach { id ->
                root.findViewById<ImageView>(id)?.apply {
                    if (!colorBean.disable) {
                        imageTintList =
                            android.content.res.ColorStateList.valueOf(colorBean.color)
                    } else {
                        imageTintList = null
                    }
                }
            }
        }
    }

    /**
     * Needs both the dial widget code and an XPanelAppleWatchConfig; any other pairing returns
     * without touching ivDial.
     */
    fun updateAvatar(root: View,config: XPanelConfig, widgetConfig: WidgetConfig) {
        if (widgetConfig.code != WidgetType.XPanel_Dial_AppleWatch.code) return
        if (config !is XPanelAppleWatchConfig)return
        val data = config.avatar.customAvatarBean
        val imageView = root.findViewById<ImageView>(R.id.ivDial)

        // 重置背景和图像
        imageView.background = null
        // Clearing first means a failed enum lookup below leaves ivDial blank instead of showing
        // the previous avatar.
        imageView.setImageDrawable(null)

        // itemType -1 shows the default AppWatchEnum image, 0 loads a file path through
        // WidgetUtils, and any other value is matched by resName against the AppWatchEnum entries.
        when (data.itemType) {
            -1 -> {
                imageView.setImageResource(AppWatchEnum.Default.resId)
            }

            0 -> {
                val filePath = data.filePath
                WidgetUtils.loadImageInto(filePath, imageView)
            }

            else -> {
                // 从 AppWatchEnum 中查找匹配的资源
                val enum = AppWatchEnum.values().find { it.resName == data.resName }
                    ?: return  // 找不到匹配资源直接返回
                imageView.setImageResource(enum.resId)
            }
        }
    }

    /**
     * The index is handed to BackgroundAlphaSetter for ivBg; nothing happens if the layout lacks
     * that view.
     */
    fun setBackgroundIndex(root: View, index: Int) {
        val ivBg = root.findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg) ?: return
        BackgroundAlphaSetter.setAlpha(ivBg, index)
    }

    /**
     * 统一刷新状态数据（网络、亮度、蓝牙、电量、存储、步数）
     */
    fun refresh(root: View, config: WidgetConfig) {
        // The registry is read once per refresh and shared by all the update calls below.
        val storageConfig = NewAppWidgetManager.getWidgetRegistry()
        if (config.code == WidgetType.XPanel_Apple_Color_42.code) {
            // Each update repeats its own code check, so this branch only decides which group of
            // calls runs.
            updateWifi(root, config, storageConfig)
            updateCellular(root, config, storageConfig)
            updateDisturbMode(root, config, storageConfig)
            updateBluetooth(root, config, storageConfig)
            updateSteps(root, config, storageConfig)
        }else if (config.code == WidgetType.XPanel_Dial_AppleWatch.code){
            updateBatteryAndStorage(root, config, storageConfig)
            updateSteps(root, config, storageConfig)
        }

    }


}
