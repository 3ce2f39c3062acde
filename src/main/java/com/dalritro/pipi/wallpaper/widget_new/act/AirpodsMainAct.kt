/*
 * Hosts the screen for choosing and saving an AirPods pop-up style with a custom name. The
 * presenter loads the style list and reports back through onAirpodsLoaded, which fills the adapter
 * and selects the style matching category, or the first one. Selecting a style refreshes both
 * previews and recomputes statusText, currentWidgetCode and vipTip, which every logged event and
 * the permission dialog read. Tapping the add button goes through the presenter to onResult, which
 * shows the permission dialog, and a result of 0 saves the style and name through AirpodsManager
 * and reloads the stored config into the views.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.adapter.AirpodsStyleAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CustomEditText
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsPopView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsView
import com.dalritro.pipi.wallpaper.widget_new.dialog.AirpodsPermissionDialog
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import unnamed.AirpodsListener
import unnamed.AirpodsWidget
import unnamed.AppStateManager
import unnamed.CourseDialogs
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetController

class AirpodsMainAct : BaseWidgetActivity(), AirpodsListener {
    /**
     * Created lazily on first use and registers this activity as its AirpodsListener, so load and
     * click results come back to onAirpodsLoaded and onResult.
     */
    private val presenter: WidgetController by lazy {
        WidgetController().apply { setAirpodsListener(this@AirpodsMainAct) }
    }
    private val styleAdapter = AirpodsStyleAdapter()
    /**
     * These three strings are derived from the current selection by updateStatusText and read by
     * logEvent and the permission dialog, so they are only as current as the last style selection.
     */
    private var statusText = ""
    private var currentWidgetCode = ""
    private var vipTip = ""

    companion object {
        fun start(context: Context, source: String) {
            val intent = Intent(context, AirpodsMainAct::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), source)
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            // Only this entry point adds NEW_TASK, so it can start the screen from a non-Activity
            // context; the other two starters should get an Activity context, which Android
            // requires without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun startWithExtras(context: Context, source: String, packageName: String) {
            val intent = Intent(context, AirpodsMainAct::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), packageName)
            intent.putExtra(StringDecryptor.decrypt(""), source)
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            context.startActivity(intent)
        }

        fun startWithCode(context: Context, widgetCode: String) {
            val intent = Intent(context, AirpodsMainAct::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), widgetCode)
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated from saved state: restart from the launcher
        if (savedInstanceState != null) {
            // The new launcher intent is started after finishAllActivities, so the launcher
            // survives while every activity tracked by ActivityUtils, this one included, is
            // finished.
            ActivityUtils.finishAllActivities()
            val intent = Intent(this, MyLauncherActivity::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), true)
            startActivity(intent)
        }
    }

    /**
     * Every event carries vipTip, statusText and currentWidgetCode from the fields, so calls made
     * right after selectStyleAt report the newly selected style.
     */
    private fun logEvent(
        eventName: String,
        module: String = StringDecryptor.decrypt(""),
        action: String = "",
        content: String = "",
        location: String = StringDecryptor.decrypt("")
    ) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), location, eventName, module, action, vipTip, 0,
                statusText, content, null, currentWidgetCode
            )
        )
    }

    override fun getLayoutId(): Int =
        R.layout.activity_airpods_main

    override fun initViews() {
        super.initViews()
        // The same dimension is passed for width and height, so the preview container is forced to
        // a square.
        val widgetSize = this.resDimenPixelSize(R.dimen.pipi_dp_360)
        findViewById<WidgetScaleLayout>(R.id.wsAirpodsContainer).setForceWidgetSize(intArrayOf(widgetSize, widgetSize))

        // Fills the name field and marks the saved style in the adapter before the list is even
        // loaded, so the used marker is ready once data arrives.
        loadConfig()

        findViewById<RecyclerView>(R.id.rvStyle).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvStyle).adapter = styleAdapter

        SpanUtils.with(findViewById(R.id.tvPreview))
            .append(StringDecryptor.decrypt("")).setUnderline()
            .create()

        // Below Android 12 both problem texts are hidden; from Android 12 on, one span of the
        // description is clickable and opens the course dialog through onVipClick.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            findViewById<TextView>(R.id.tvProblem).visibility = View.GONE
            findViewById<TextView>(R.id.tvProblemD).visibility = View.GONE
        } else {
            SpanUtils.with(findViewById(R.id.tvProblemD))
                .append(StringDecryptor.decrypt(""))
                .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                .append(StringDecryptor.decrypt("")).setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                .append(StringDecryptor.decrypt("")).setFontSize(14, true)
                .setClickSpan(Color.parseColor(StringDecryptor.decrypt("")), false) { onVipClick() }
                .append(StringDecryptor.decrypt(""))
                .setForegroundColor(Color.parseColor(StringDecryptor.decrypt(""))).create()
        }
    }

    override fun bindBackClick() {
        super.bindBackClick()
        findViewById<ImageView>(R.id.close).setOnClickListener { onCloseClick() }
        findViewById<TextView>(R.id.tvPreview).setOnClickListener { onPreviewClick() }
        findViewById<TextView>(R.id.tvClose).setOnClickListener { onResetClick() }
        findViewById<AddWidgetButton>(R.id.abSetting).setOnClickListener { onAddWidgetClick() }
        findViewById<AirpodsPopView>(R.id.airpodsPopView).onDismissListener = object :
            AirpodsPopView.OnDismissListener {
            override fun onDismiss() {
                findViewById<AirpodsPopView>(R.id.airpodsPopView).visibility = View.GONE
            }
        }
        styleAdapter.setOnItemClickListener(
            OnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                val newStyle = styleAdapter.data[position]
                // Tapping the already selected style does nothing, which avoids a redundant
                // preview refresh and a duplicate click event.
                if (styleAdapter.selectedItem?.widgetInfo?.widgetCode == newStyle.widgetInfo.widgetCode) {
                    return@OnItemClickListener
                }
                val style = styleAdapter.data[position].style
                findViewById<AirpodsView>(R.id.airpodsPreview).setStyle(style.resName)
                selectStyleAt(position)
                // Logged after selectStyleAt so the event fields already describe the new style.
                logEvent(StringDecryptor.decrypt(""), action = style.resName)
            })
        findViewById<CustomEditText>(R.id.etName)
            .setOnTextChangeListener(object : CustomEditText.TextChangeListener {
                override fun onTextChanged2(text: String) {
                    // Each edit updates both previews at once through updatePreviewText.
                    updatePreviewText(text)
                }
            })
    }

    override fun initTitle() {
        super.initTitle()
        // The progress indicator stays up until onAirpodsLoaded or onLoadError dismisses it.
        AppStateManager.showProgress(activity = this@AirpodsMainAct)
        presenter.loadWidgetList()
    }

    override fun onAirpodsLoaded(widgets: ArrayList<AirpodsWidget>) {
        AppStateManager.dismissProgress(this)
        // An empty list leaves the adapter and previews unchanged; only the progress is dismissed.
        if (widgets.isEmpty()) return

        styleAdapter.setNewData(widgets)
        var targetIndex = 0
        // Picks the first style whose code equals category, else index 0; with codes [a, b, c] and
        // category b the index is 1, and with category d it stays 0.
        for (i in widgets.indices) {
            if (widgets[i].widgetInfo.widgetCode == category) {
                targetIndex = i
                break
            }
        }
        selectStyleAt(targetIndex)
        logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
    }

    fun onLoadError(code: Int) {
        // Only clears the progress so the screen stays usable; the list stays empty.
        AppStateManager.dismissProgress(this)
    }

    override fun onResult(step: Int) {
        // The dialog gets the current analytics fields and calls back with a result that
        // onPermissionResult turns into a save only when it is 0.
        val dialog = AirpodsPermissionDialog(this,
            statusText, currentWidgetCode, vipTip) { result -> onPermissionResult(result) }
        XPopup.Builder(this).asCustom(dialog).show()
    }

    private fun onPermissionResult(result: Int) {
        // Any result other than 0 leaves the stored config untouched.
        if (result == 0) {
            saveConfig()
        }
    }

    private fun onVipClick() {
        CourseDialogs.showAssorted(this)
    }

    private fun onPreviewClick() {
        logEvent(StringDecryptor.decrypt(""))
        findViewById<AirpodsPopView>(R.id.airpodsPopView).visibility = View.VISIBLE
        findViewById<AirpodsPopView>(R.id.airpodsPopView).show()
    }

    private fun onResetClick() {
        // After clearing, loadConfig hides the reset button and puts the emptied config's name and
        // used code back into the views.
        AirpodsManager.getInstance().clearConfig()
        loadConfig()
    }

    private fun updatePreviewText(name: String) {
        // An empty name falls back to a fixed default, so the previews never show a blank label.
        val destText = name.ifEmpty { StringDecryptor.decrypt("") }
        findViewById<AirpodsPopView>(R.id.airpodsPopView).setName(destText)
        findViewById<AirpodsView>(R.id.airpodsPreview).setName(destText)
    }

    private fun onAddWidgetClick() {
        logEvent(StringDecryptor.decrypt(""))
        // Without a selected style, the click is still logged but nothing is added.
        val selected = styleAdapter.selectedItem ?: return
        presenter.handleWidgetClick(this, null, selected.widgetInfo, 4)
    }

    private fun selectStyleAt(index: Int) {
        // The selection is read back from the adapter, so an index it cannot select ends here
        // without touching the previews.
        styleAdapter.setSelectedPosition(index)
        val item = styleAdapter.selectedItem ?: return

        val style = item.widgetInfo
        updateVipIcon(style, findViewById(R.id.abSetting))

        findViewById<AirpodsView>(R.id.airpodsPreview).setStyle(item.widgetInfo.widgetCode ?: "")
        // Both previews show a full battery with the flag set, as a fixed sample state.
        findViewById<AirpodsView>(R.id.airpodsPreview).setBattery(100, true)
        findViewById<AirpodsPopView>(R.id.airpodsPopView).setStyle(item.widgetInfo.widgetCode ?: "")
        findViewById<AirpodsPopView>(R.id.airpodsPopView).setBattery(100, true)
        // Re-applies the typed name so the new style shows it immediately.
        val name = findViewById<CustomEditText>(R.id.etName).text.toString()
        updatePreviewText(name)
        updateStatusText()
    }

    private fun updateStatusText() {
        val item = styleAdapter.selectedItem ?: return
        val widgetCode = item.widgetInfo.widgetCode ?: ""

        // statusText depends on which title opened the screen; for the first title it records
        // category when the user picked a different style than category, and source when they
        // match.
        statusText = when (widgetTitle) {
            StringDecryptor.decrypt("") -> {
                if (widgetCode != category) {
                    StringDecryptor.decrypt("") + category
                } else {
                    StringDecryptor.decrypt("") + source
                }
            }
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            else -> ""
        }
        currentWidgetCode = widgetCode

        // A missing vipStatus counts as 2, the same as any user with a VIP, which takes the first
        // branch.
        val vipStatus = item.widgetInfo.vipStatus ?: 2
        vipTip = when {
            // VIP ownership is checked first, so a VIP user on a style with status 0 or 1 still
            // gets the first tip.
            AppStateManager.hasAnyVip() || vipStatus == 2 -> StringDecryptor.decrypt("")
            vipStatus == 0 -> {
                // For status 0 the tip also depends on whether NewAppWidgetManager is enabled.
                if (!NewAppWidgetManager.isEnabled()) {
                    StringDecryptor.decrypt("")
                } else {
                    StringDecryptor.decrypt("")
                }
            }
            vipStatus == 1 -> StringDecryptor.decrypt("")
            else -> ""
        }
    }

    private fun onCloseClick() {
        finish()
    }

    private fun updateCloseVisibility() {
        // The reset button is shown only while a config is stored.
        val visibility = if (AirpodsManager.getInstance().hasConfig) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvClose).visibility = visibility
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Refreshes the views from the stored config when the running instance receives a new
        // intent instead of being recreated.
        loadConfig()
    }

    private fun loadConfig() {
        updateCloseVisibility()
        val config = AirpodsManager.getInstance().config
        findViewById<CustomEditText>(R.id.etName).setText(config.customName)
        // Tells the adapter which style is the saved one, separate from the currently selected
        // one.
        styleAdapter.setUsedWidgetCode(config.widgetCode)
    }

    private fun saveConfig() {
        val item = styleAdapter.selectedItem ?: return

        // A style with no code is saved with an empty code, and a null name text is saved as an
        // empty name.
        val config = AirpodsConfig(item.widgetInfo.widgetCode ?: "", findViewById<CustomEditText>(R.id.etName).text?.toString() ?: "")

        AirpodsManager.getInstance().saveConfig(config)

        ToastUtils.showShort(StringDecryptor.decrypt(""))
        // Reloading after the save shows the reset button and moves the used marker to the saved
        // style.
        loadConfig()
        // The event content differs by whether a custom name was saved.
        logEvent(
            "",
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            if (config.customName.isNotEmpty()) StringDecryptor.decrypt("") else StringDecryptor.decrypt("")
        )
    }
}
