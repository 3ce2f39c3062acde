/*
 * Drives the edit preview of a quick-start bar widget: it picks a layout by widget code, fills up
 * to four QuickStartAppBar views from the saved config, and makes a tapped bar the selected one.
 * Edits from the host (app choice, the fileUrl string, background color, alpha, text color) are
 * written into the shared _config instance and applied to the views right away. getWidgetCode
 * turns the current bars back into _config and returns it as JSON, while saveIconOnSaveMyWidget
 * writes each bar's bitmap to a cache file and sends a tracking event. appBars stays empty until
 * onInitialize fills it and sets up the click listeners.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import android.util.Size
import android.widget.ImageView
import android.widget.TextClock
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartBarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.QuickStartAppBar
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import java.io.File
import java.io.FileOutputStream
import kotlin.properties.Delegates
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.BaseWidgetPresenter
import unnamed.EventTracker3
import unnamed.FilePathHelper
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetItem

/**
 * 小组件-快捷启动-Bar 的封装。
 */
class QuickStartBarEditProvider(
    host: unnamed.WidgetConfig,
) : unnamed.BaseWidgetPresenter(host) {

    /**
     * Set by bindItem; it gets onQuickStartAppSelected each time selectedBarId is assigned and the
     * selected bar has an app bound.
     */
    var editListener: unnamed.WidgetItem? = null

    /**
     * Saved config parsed once on first use, or a fresh default for this code when parsing returns
     * null; every setter changes this same instance, so getWidgetCode serializes all edits
     * together.
     */
    private val _config: QuickStartBarConfig by lazy {
        host.parseConfig(QuickStartBarConfig::class.java)
            ?: QuickStartBarConfig.createForWidgetType(host.code)
    }

    /**
     * A separate default for the same code that is never changed here; it only supplies the
     * fallback background color in setBackgroundColor2.
     */
    private val barConfig: QuickStartBarConfig = QuickStartBarConfig.createForWidgetType(host.code)
    /**
     * Bars in slot order 1 to 4, added in onInitialize; a bar view missing from the layout is
     * skipped, so the list can hold fewer than four.
     */
    private val appBars: MutableList<QuickStartAppBar> = mutableListOf()

    // 当前选中的快捷启动栏 id，变化时刷新选中态并通知监听
    private var selectedBarId: Int by Delegates.observable(R.id.appBar1) { _, _, newValue ->
        appBars.forEach { it.isSelected = it.id == newValue }
        // Delegates.observable runs this after every assignment, even one with the same id, so
        // tapping the selected bar again notifies the listener again; the initial value fires
        // nothing.
        getSelectedAppBean()?.let { editListener?.onQuickStartAppSelected(it) }
    }

    private fun getSelectedAppBean(): QuickStartAppBean? {
        // Looks the bar up in the root view rather than in appBars, so it does not depend on
        // onInitialize having run; yields null for a missing view or a bar with no app.
        val view = requireRootView().findViewById<QuickStartAppBar>(selectedBarId)
        return view?.quickStartAppBean
    }

    override fun getWidgetCode(): String {
        // Bars with no app are skipped, so slots compact on reload: if only bars 1 and 3 are
        // bound, barItems has two entries, and onInitialize later binds them to bars 1 and 2.
        val list = ArrayList<QuickStartApp4DbBean>()
        appBars.forEach { bar ->
            val appBean = bar.quickStartAppBean ?: return@forEach
            list.add(
                QuickStartApp4DbBean(
                    appBean.appPackName,
                    appBean.appName,
                    appBean.fileUrl,
                )
            )
        }
        _config.barItems = list
        // Only package name, app name and fileUrl are stored; the drawable ids are looked up again
        // by package name in onInitialize.
        return GsonUtils.toJson(_config)
    }

    override fun setQuickStartApp(appBean: QuickStartAppBean) {
        super.setQuickStartApp(appBean)
        // Nothing changes when the selected bar is not in this layout.
        val bar = requireRootView().findViewById<QuickStartAppBar>(selectedBarId) ?: return
        val db = QuickStartWidgetHelper.getDefaultBarWidgetList().find { it.appPackName == appBean.appPackName }
        val selectedBean = bar.quickStartAppBean
        // Drawable ids come from the matching default entry; an app not in the default list keeps
        // the ids it arrived with.
        if (db != null) {
            appBean.resId = db.resId
            appBean.horizontalResId = db.horizontalResId
            appBean.verticalResId = db.verticalResId
        }
        // The new app takes the fileUrl already on this bar, so switching apps keeps a chosen
        // image; an empty bar gives an empty string.
        appBean.fileUrl = selectedBean?.fileUrl.orEmpty()
        bar.bindAppBean(appBean)
    }

    private fun saveBitmap(bean: QuickStartAppBean) {
        // Beans without a bitmap are skipped, so no file is written for them.
        val bitmap = bean.bitmap ?: return
        val context = requireRootView().context
        val dirPath = FilePathHelper.buildCacheDirPath(
            context,
            bean.appPackName.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")),
        )
        // The old file is removed first, so each save rewrites the icon instead of keeping a stale
        // one.
        if (FileUtils.isFileExists(dirPath)) FileUtils.delete(dirPath)
        if (FileUtils.createOrExistsFile(dirPath)) {
            val file = File(dirPath)
            val quality = 100
            val out = FileOutputStream(file)
            // PNG is lossless, so the quality value has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out)
        } else {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + dirPath)
        }
    }

    /**
     * The editor offers only the default bar app list.
     */
    override fun getQuickStartApps(): ArrayList<QuickStartAppBean> = QuickStartWidgetHelper.getDefaultBarAppList()

    override fun getDefaultSize(): Size {
        val bar = requireRootView().findViewById<QuickStartAppBar>(selectedBarId)
        // The size follows the selected bar's direction rather than the widget code, so it can
        // change when another bar is tapped.
        return if (bar.direction == 0) Size(3, 4) else Size(4, 3)
    }

    override fun getEditConfigs(): List<EditConfig> {
        val appBean = getSelectedAppBean()
        // Codes 12 and 21 offer only app and photo, 42 adds background and alpha, and every other
        // code (44 and the 22 fallback) also offers text color, the same split setColorBean uses.
        return when (host.code) {
            WidgetType.Quick_Start_Bar_12.code, WidgetType.Quick_Start_Bar_21.code -> {
                listOf(
                    EditConfig.AppSelect(appBean),
                    EditConfig.PhotoSelect(),
                )
            }

            WidgetType.Quick_Start_Bar_42.code -> {
                listOf(
                    EditConfig.AppSelect(appBean),
                    EditConfig.PhotoSelect(),
                    EditConfig.BackgroundColor(_config.backgroundColor),
                    EditConfig.Alpha(_config.alpha),
                )
            }

            else -> {
                listOf(
                    EditConfig.AppSelect(appBean),
                    EditConfig.PhotoSelect(),
                    EditConfig.BackgroundColor(_config.backgroundColor),
                    EditConfig.Alpha(_config.alpha),
                    EditConfig.TextColor(_config.textColor),
                )
            }
        }
    }

    override fun onInitialize(context: Context) {
        // The saved background is applied before the bars are bound.
        setBackgroundColor2(_config.backgroundColor)
        val bar1 = requireRootView().findViewById<QuickStartAppBar>(R.id.appBar1)
        val bar2 = requireRootView().findViewById<QuickStartAppBar>(R.id.appBar2)
        val bar3 = requireRootView().findViewById<QuickStartAppBar>(R.id.appBar3)
        val bar4 = requireRootView().findViewById<QuickStartAppBar>(R.id.appBar4)
        val db = QuickStartWidgetHelper.getDefaultBarWidgetList()
        // Only indexes 0 to 3 are bound; extra items are ignored, and an item whose bar view is
        // missing is dropped. The bitmap is read only when the file exists, and unknown packages
        // get drawable ids of 0.
        _config.barItems.forEachIndexed { index, beanQ4D ->
            val appBean = db.find { it.appPackName == beanQ4D.appPackName }
            val appBean2 = QuickStartAppBean(
                appPackName = beanQ4D.appPackName,
                appName = beanQ4D.appName,
                bitmap = if (FileUtils.isFileExists(beanQ4D.path)) BitmapFactory.decodeFile(beanQ4D.path) else null,
                fileUrl = beanQ4D.fileUrl,
                resId = appBean?.resId ?: 0,
                horizontalResId = appBean?.horizontalResId ?: 0,
                verticalResId = appBean?.verticalResId ?: 0,
            )
            when (index) {
                0 -> bar1?.bindAppBean(appBean2)
                1 -> bar2?.bindAppBean(appBean2)
                2 -> bar3?.bindAppBean(appBean2)
                3 -> bar4?.bindAppBean(appBean2)
            }
        }
        // The order of adding sets the slot order used by getWidgetCode and by the tracking
        // strings.
        bar1?.let { appBars.add(it) }
        bar2?.let { appBars.add(it) }
        bar3?.let { appBars.add(it) }
        bar4?.let { appBars.add(it) }

        bar1?.setOnClickListener { selectedBarId = it.id }
        bar2?.setOnClickListener { selectedBarId = it.id }
        bar3?.setOnClickListener { selectedBarId = it.id }
        bar4?.setOnClickListener { selectedBarId = it.id }
        // In the detail scene, the assignment fires the observer so the listener gets bar 1's app
        // at once; in other scenes nothing is sent until a bar is tapped.
        if (scene == WidgetProviderScene.WIDGET_DETAIL) {
            selectedBarId = R.id.appBar1
        }
    }

    /**
     * Any code not listed falls back to the 22 layout.
     */
    override fun getResIdForCode(code: String): Int = when (code) {
        WidgetType.Quick_Start_Bar_12.code -> {
            R.layout.view_widget_quick_start_bar_12_1_preview
        }

        WidgetType.Quick_Start_Bar_21.code -> {
            R.layout.view_widget_quick_start_bar_21_1_preview
        }

        WidgetType.Quick_Start_Bar_42.code -> {
            R.layout.view_widget_quick_start_bar_42_1
        }

        WidgetType.Quick_Start_Bar_44.code -> {
            R.layout.layout_widget_quick_start_bar_44_1_preview
        }

        else -> {
            R.layout.layout_widget_quick_start_bar_22_1_preview
        }
    }

    override fun setCityName(cityName: String) {
        // Saves the string as the selected bar's fileUrl and rebinds it; does nothing when there
        // is no bar or no app.
        val bar = requireRootView().findViewById<QuickStartAppBar>(selectedBarId) ?: return
        val appBean = bar.quickStartAppBean
        appBean?.let {
            it.fileUrl = cityName
            bar.bindAppBean(it)
        }
    }

    override fun setBackgroundColor2(color: BackgroundColorChoose) {
        // Returns before recording the color when the layout has no ivBg, so the choice is then
        // not saved in _config.
        val bg = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg) ?: return
        _config.backgroundColor = color
        BackgroundColorApplier.apply(requireRootView().context, bg, color) {
            // The fallback color comes from the default config, not from the saved one.
            bg.setBackgroundColor(Color.parseColor(barConfig.backgroundColor.color))
        }
    }

    override fun setColorBean(colorBean: ColorBean) {
        // The color is saved before the code check, so it is kept in the JSON even for codes 42,
        // 12 and 21, which touch no clocks.
        _config.textColor = colorBean
        when (host.code) {
            WidgetType.Quick_Start_Bar_42.code, WidgetType.Quick_Start_Bar_12.code, WidgetType.Quick_Start_Bar_21.code -> return
            else -> {}
        }
        val r1 = R.id.textClock1
        val r2 = R.id.textClock2
        val r3 = R.id.textClock3
        val r4 = R.id.textClock4
        // Each clock is optional; a layout without one just skips it.
        requireRootView().findViewById<TextClock>(r1)?.let { clock ->
            TextColorHelper.applyTextColor(clock, colorBean) {
                clock.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            }
        }
        requireRootView().findViewById<TextClock>(r2)?.let { clock ->
            TextColorHelper.applyTextColor(clock, colorBean) {
                clock.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            }
        }
        requireRootView().findViewById<TextClock>(r3)?.let { clock ->
            TextColorHelper.applyTextColor(clock, colorBean) {
                clock.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            }
        }
        requireRootView().findViewById<TextClock>(r4)?.let { clock ->
            TextColorHelper.applyTextColor(clock, colorBean) {
                clock.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            }
        }
    }

    override fun setLayoutMode(alpha: Int) {
        super.setLayoutMode(alpha)
        // Unlike the background color, alpha is saved before the view lookup, so it is kept even
        // without ivBg.
        _config.alpha = alpha
        val bg = requireRootView().findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg) ?: return
        BackgroundAlphaSetter.setAlpha(bg, alpha)
    }

    fun saveIconOnSaveMyWidget() {
        // Icons are written first, then the event is built from three joined strings: all default
        // app names, the app name of each bar, and the names of bars with a non-empty fileUrl.
        appBars.forEach { bar ->
            val appBean = bar.quickStartAppBean ?: return@forEach
            saveBitmap(appBean)
        }
        val action_name = QuickStartWidgetHelper.getDefaultBarAppList()
            .joinToString(separator = StringDecryptor.decrypt("")) { it.appName }
        val activeString = appBars.map { it.quickStartAppBean?.appName }
            .joinToString(separator = StringDecryptor.decrypt(""))
        // A bar with no app counts as length 0 here, so it never appears in the modified list.
        val modifyString = appBars.filter { (it.quickStartAppBean?.fileUrl?.length ?: 0) > 0 }
            .map { it.quickStartAppBean?.appName }
            .joinToString(separator = StringDecryptor.decrypt(""))
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                action_name,
                activeString,
                modifyString,
                seventhValue = host.code,
            ),
        )
    }

    override fun bindItem(listener: unnamed.WidgetItem) {
        // Selection changes made before this call are not delivered to any listener.
        editListener = listener
    }
}
