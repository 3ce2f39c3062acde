/*
 * Shows a list of editable rows, each pairing an installed app with a chosen theme name and icon,
 * and turns the finished rows into shortcuts. Setup runs in this order: initBeforeLayout registers
 * the event bus and the pin receiver, adds the footer and wires the adapter; initTitle seeds the
 * rows; initViews attaches the list; bindBackClick wires the buttons. The adapter reports edits
 * back through onItemUpdated and onItemCleared, which change its own data list in place.
 * Confirming keeps only complete rows and passes them to ShortcutsManager in one call.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.theme.guide.CustomizeIconDialog
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DailyFlagStore
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.QuickAppListener
import unnamed.CourseDialogs
import unnamed.ShortcutEvent
import unnamed.StringDecryptor

class UserCustomizeQuickIconActivity : BaseActivity(), QuickAppListener {
    /**
     * Created when the activity is constructed, so the same adapter instance survives every later
     * setList or addData call.
     */
    private val adapter = CustomizeQuickIconAdapter(this)
    /**
     * The footer that holds the add-row button; it is set in initBeforeLayout and read with !! in
     * bindBackClick, so that order must hold.
     */
    private var loadMoreView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_user_customize_quick_icon
    }

    fun isFullScreen(): Boolean {
        return false
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        EventBus.getDefault().register(this)
        ShortcutsManager.registerPinReceiver(this)
        // Inflated without a parent because the adapter places it as its footer.
        loadMoreView = LayoutInflater.from(this)
            .inflate(R.layout.layout_user_customize_quick_icon_load_more, null)
        adapter.addFooterView(loadMoreView!!)
        adapter.listener = this
        adapter.attachActivity(this)
    }

    /**
     * With zero or one row, the data is replaced by two blank rows; otherwise one blank row is
     * appended and the local list is unused. For example, 0 rows becomes 2 and 3 rows becomes 4,
     * while 1 existing row is also replaced by 2 blank ones. The footer's add button calls this
     * too.
     */
    override fun initTitle() {
        val list = mutableListOf<CustomizeQuickBean>()
        list.add(CustomizeQuickBean())
        if (adapter.data.size <= 1) {
            list.add(CustomizeQuickBean())
            adapter.setList(list)
        } else {
            adapter.addData(CustomizeQuickBean())
        }
    }

    override fun initViews() {
        super.initViews()
        findViewById<RecyclerView>(R.id.customizeQuickIconRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.customizeQuickIconRecyclerView).adapter = adapter
        SpanUtils.with(findViewById<TextView>(R.id.hintTextView))
            .append(StringDecryptor.decrypt(""))
            .setUnderline()
            .create()
        showTutorial()
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
    }

    override fun bindBackClick() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.customizeQuickIconConfirm).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
            saveCustomShortcuts()
        }
        loadMoreView!!.findViewById<ImageView>(R.id.addAppIconView).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
            // Reuses initTitle, so each tap adds one blank row once two or more exist.
            initTitle()
        }
        findViewById<TextView>(R.id.hintTextView).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
            XPopup.Builder(this).asCustom(RequestPermissionDialog(this)).show()
        }
        findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
            CourseDialogs.showCustomIcon(this, true)
        }
    }

    /**
     * Merges only the fields the edit supplied: a null or empty value leaves the row's current
     * value in place. The index must point into adapter.data, or the lookup throws.
     */
    override fun onItemUpdated(index: Int, bean: CustomizeQuickBean) {
        val item = adapter.data[index]
        if (!bean.appPackName.isNullOrEmpty()) item.appPackName = bean.appPackName
        if (bean.themeAppIcon != null) item.themeAppIcon = bean.themeAppIcon
        if (!bean.themeAppName.isNullOrEmpty()) item.themeAppName = bean.themeAppName
        if (!bean.appName.isNullOrEmpty()) item.appName = bean.appName
        if (bean.appIcon != null) item.appIcon = bean.appIcon
        adapter.notifyDataSetChanged()
    }

    /**
     * Resets every field of the row, including the selection flag, so isBeanComplete rejects it
     * until it is filled again.
     */
    override fun onItemCleared(index: Int) {
        val item = adapter.data[index]
        item.appPackName = null
        item.appIcon = null
        item.appName = StringDecryptor.decrypt("")
        item.beenSelected = false
        item.themeAppIcon = null
        item.themeAppName = StringDecryptor.decrypt("")
        adapter.notifyDataSetChanged()
    }

    /**
     * Each row that passes isBeanComplete becomes an AppInfoBean whose themeId is the clock time
     * in milliseconds when that row is converted. The !! casts hold because the completeness check
     * already rejected null or empty names. If no row qualifies, a toast is shown and nothing is
     * queued.
     */
    private fun saveCustomShortcuts() {
        val list = mutableListOf<AppInfoBean>()
        adapter.data.forEach {
            if (isBeanComplete(it)) {
                val appInfoBean = AppInfoBean()
                appInfoBean.themeId = System.currentTimeMillis()
                appInfoBean.label = it.themeAppName!!
                appInfoBean.packageName = it.appPackName!!
                // Wraps the chosen theme icon with this activity's resources so that it is sized
                // for the screen density.
                appInfoBean.icon = BitmapDrawable(resources, it.themeAppIcon)
                list.add(appInfoBean)
            }
        }
        if (list.size >= 1) {
            ShortcutsManager.enqueueAll(list)
        } else {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
        }
    }

    /**
     * All five fields must be present, even though saving reads only the package name, theme name
     * and theme icon.
     */
    private fun isBeanComplete(bean: CustomizeQuickBean): Boolean {
        if (bean.appPackName.isNullOrEmpty()) return false
        if (bean.themeAppName.isNullOrEmpty()) return false
        if (bean.appName.isNullOrEmpty()) return false
        if (bean.themeAppIcon == null) return false
        if (bean.appIcon == null) return false
        return true
    }

    /**
     * Undoes both registrations from initBeforeLayout before the base class tears down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        ShortcutsManager.unregisterPinReceiver(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread; the event is only logged and changes no rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShortcutEvent) {
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
    }

    /**
     * Runs only when DailyFlagStore.isFirstRun is set, and it hides the tutorial entry while the
     * dialog is open. The back key can't dismiss the dialog. A true result plays the closing
     * animation with TutorialEndListener, and false brings the tutorial entry back. On later runs,
     * the entry keeps its layout visibility.
     */
    private fun showTutorial() {
        if (DailyFlagStore.isFirstRun) {
            findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).visibility = View.GONE
            XPopup.Builder(this).dismissOnBackPressed(false).asCustom(CustomizeIconDialog(this) {
                if (it) {
                    findViewById<LottieAnimationView>(R.id.guideEndAnimation).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.guideEndAnimation).addAnimatorListener(TutorialEndListener(this))
                    findViewById<LottieAnimationView>(R.id.guideEndAnimation).playAnimation()
                } else {
                    findViewById<FrameLayout>(R.id.customizeQuickIconTutorial).visibility = View.VISIBLE
                }
            }).show()
        }
    }

}
