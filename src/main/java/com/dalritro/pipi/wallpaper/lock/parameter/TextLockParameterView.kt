/*
 * Builds the settings panel for the text lock. It inflates a layout of rows, labels each row,
 * loads the saved switch and permission states into them, then wires each row to TextLockManager,
 * permission requests, dialogs and event logging. All row lookups go through findCachedView, which
 * keeps found views in viewCache keyed by id. Rows share child ids such as checkBox, title and
 * hint, so each child is looked up inside its own row.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.lock.TextLockResetAct
import com.dalritro.pipi.wallpaper.lock.dialog.TextLockSelectAppDialog

import java.util.LinkedHashMap

import unnamed.DecorateManager
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.StringDecryptor

// 文本锁参数配置视图
class TextLockParameterView : RelativeLayout {
    /**
     * Set from the constructor context. The cast means the view must be created with an Activity
     * context, or construction throws ClassCastException.
     */
    private var activity: Activity? = null

    /**
     * The one- and two-argument constructors pass defaults down to the three-argument one, so they
     * share its setup.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        activity = context as Activity
        // The layout is inflated first so the rows exist for lookup. States are loaded before
        // listeners are attached, so setting isChecked does not fire the change listeners, toggle
        // TextLockManager or log events.
        initViews()
        refreshSwitchStates()
        initListeners()
    }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        activity = context as Activity
        initViews()
        refreshSwitchStates()
        initListeners()
    }

    /**
     * Maps a view id to the view found for it. It is initialized before any constructor body runs,
     * because property initializers execute right after the super call.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private fun initListeners() {
        // Checking this row's box enables the text lock and unchecking it disables it. Each change
        // is logged before the call.
        findCachedView(R.id.appLockSwitch)!!.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked ->
            logEvent(StringDecryptor.decrypt(""))
            if (isChecked) {
                TextLockManager.enableTextLock()
            } else {
                TextLockManager.disableTextLock()
            }
        }

        findCachedView(R.id.selectApp)!!.setOnClickListener {
            logEvent(StringDecryptor.decrypt(""))
            (activity ?: ActivityUtils.getTopActivity()).let {
                XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(TextLockSelectAppDialog(it, PageTag.LOCK_SETTING_PARAMETER) { apps ->
                        TextLockManager.saveSelectedApps(apps)
                    })
                    .show()
            }
        }

        // When checked, the flag is set with markGuideShown; when unchecked, it is cleared with
        // resetGuideShown. refreshSwitchStates reads it back through isGuideShown.
        findCachedView(R.id.lockSoundSwitch)!!.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked ->
            logEvent(StringDecryptor.decrypt(""))
            if (isChecked) {
                TextLockManager.markGuideShown()
            } else {
                TextLockManager.resetGuideShown()
            }
        }

        findCachedView(R.id.appUsePermission)!!.setOnClickListener {
            logEvent(StringDecryptor.decrypt(""))
            // If the accessibility service is already enabled, the click does nothing beyond
            // logging. Otherwise it hands off to DecorateManager.openSystemSettings.
            if (TextLockManager.isAccessibilityServiceEnabled(context)) {
                // 已开启权限
            } else {
                DecorateManager.openSystemSettings(context)
            }
        }

        findCachedView(R.id.windowPermission)!!.setOnClickListener {
            logEvent(StringDecryptor.decrypt(""))
            if (TextLockManager.canDrawOverlays()) {
                // 已开启权限
            } else {
                // Only a denial shows a toast. A grant does nothing here, so this row's hint keeps
                // its old text until refreshPermissionHints runs again.
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {

                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecryptor.decrypt(""))
                    }

                })
            }
        }

        findCachedView(R.id.unlockSetting)!!.setOnClickListener {
            logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            // The reset screen opens only when isPermissionGranted is true; otherwise a toast is
            // shown instead.
            if (TextLockManager.isPermissionGranted()) {
                TextLockResetAct.start(context)
            } else {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }
        }

        findCachedView(R.id.exemptDisturbTime)!!.setOnClickListener {
            logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            (activity ?: ActivityUtils.getTopActivity()).let {
                XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(TextLockExemptDisturbTimeDialog(it) { time ->
                        findCachedView(R.id.exemptDisturbTime)!!.findViewById<TextView>(R.id.hint).text = time.enumName.toString()
                        TextLockManager.setCheckInterval(time.time)
                        TextLockManager.saveLastInput(time.enumName)
                    })
                    .show()
            }
        }
    }

    // 上报文本锁相关事件：事件类型、状态
    private fun logEvent(eventType: String, status: String = StringDecryptor.decrypt("")) {
        // Sends one tracked event with a fixed name. Its properties are two fixed values followed
        // by eventType and status, and callers that pass only eventType get the default status.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                eventType,
                status
            )
        )
    }

    // 配置默认状态
    private fun refreshSwitchStates() {
        // The saved lock state, last chosen exempt time and guide flag are written into their
        // rows.
        findCachedView(R.id.appLockSwitch)!!.findViewById<CheckBox>(R.id.checkBox).isChecked = TextLockManager.isTextLockEnabled()

        findCachedView(R.id.exemptDisturbTime)!!.findViewById<TextView>(R.id.hint).text = TextLockManager.getLastInput()

        findCachedView(R.id.lockSoundSwitch)!!.findViewById<CheckBox>(R.id.checkBox).isChecked = TextLockManager.isGuideShown()

        // Permission hints are filled here too, so the panel shows the current permission state
        // from construction.
        refreshPermissionHints()
    }

    // 加载布局并初始化各项标题
    private fun initViews() {
        // The children are attached to this view, which findCachedView then searches.
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_parameter, this, true)
        findCachedView(R.id.screenLockSwitch)!!.findViewById<TextView>(R.id.title).text = StringDecryptor.decrypt("")
        findCachedView(R.id.appLockSwitch)!!.findViewById<TextView>(R.id.title).text = StringDecryptor.decrypt("")
        findCachedView(R.id.selectApp)!!.findViewById<TextView>(R.id.title).text = StringDecryptor.decrypt("")
        findCachedView(R.id.lockSoundSwitch)!!.findViewById<TextView>(R.id.title).text = StringDecryptor.decrypt("")
        findCachedView(R.id.unlockSetting)!!.findViewById<TextView>(R.id.title).text = StringDecryptor.decrypt("")
        findCachedView(R.id.exemptDisturbTime)!!.findViewById<TextView>(R.id.title).text = StringDecryptor.decrypt("")
        findCachedView(R.id.appUsePermission)!!.findViewById<TextView>(R.id.title).text = StringDecryptor.decrypt("")
        findCachedView(R.id.appUsePermission)!!.findViewById<TextView>(R.id.titleExplain).text = StringDecryptor.decrypt("")
        findCachedView(R.id.windowPermission)!!.findViewById<TextView>(R.id.title).text = StringDecryptor.decrypt("")
        findCachedView(R.id.windowPermission)!!.findViewById<TextView>(R.id.titleExplain).text = StringDecryptor.decrypt("")
    }

    // 配置关闭事件
    fun setCloseEvent(onClose: () -> Unit) {
        // If the layout has no close view, the safe call sets no listener and onClose is never
        // invoked.
        findCachedView(R.id.close)?.setOnClickListener {
            onClose()
        }
    }

    /**
     * Recolors and rewrites the hint of both permission rows from the current state each time it
     * runs, so calling it again reflects later permission changes. Each color string must parse
     * with Color.parseColor, or it throws IllegalArgumentException. It ends by logging one event.
     */
    fun refreshPermissionHints() {
        if (TextLockManager.isAccessibilityServiceEnabled(context)) {
            findCachedView(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findCachedView(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.text = StringDecryptor.decrypt("")
        } else {
            findCachedView(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findCachedView(R.id.appUsePermission)?.findViewById<TextView>(R.id.hint)?.text = StringDecryptor.decrypt("")
        }
        if (TextLockManager.canDrawOverlays()) {
            findCachedView(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findCachedView(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.text = StringDecryptor.decrypt("")
        } else {
            findCachedView(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findCachedView(R.id.windowPermission)?.findViewById<TextView>(R.id.hint)?.text = StringDecryptor.decrypt("")
        }
        logEvent("", StringDecryptor.decrypt(""))
    }

    fun clearViewCache() {
        // After clearing, the next lookup of each id searches the hierarchy again and caches the
        // result anew.
        viewCache.clear()
    }

    // 只缓存已找到的视图
    fun findCachedView(id: Int): View? {
        // Only found views are cached. An id absent from the layout is searched again on every
        // call and returns null. For example, a first call for close stores the view, and a second
        // call returns the stored one without searching.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
