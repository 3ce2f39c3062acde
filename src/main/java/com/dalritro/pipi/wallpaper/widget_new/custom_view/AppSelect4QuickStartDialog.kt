/*
 * Shows a bottom popup that lists installed apps plus any extra quick-start entries so the user
 * can pick one. onCreate starts a background thread that builds a map keyed by package name, sorts
 * it by pinyin initial, flags the first row of each initial, then posts the list to the adapter on
 * the UI thread. Typing in the search box filters the full list by app name, and the fast index
 * view scrolls to the first row for a tapped letter. Tapping a row reports the bean to listener
 * and dismisses; views are looked up through a per-id cache.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.github.stuxuhai.jpinyin.PinyinHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickAppChooseAdapter
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view.FastIndexView
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import java.util.Collections
import java.util.Locale
import unnamed.StringDecryptor

/**
 * 选择快捷入口app
 */
class AppSelect4QuickStartDialog(var activity: Activity) : BaseBottomPopupView(activity) {

    private val adapter = CustomizeQuickAppChooseAdapter()
    /**
     * Full sorted list; filtering always reads from here and writes into filteredList, so clearing
     * a search restores every app.
     */
    private val appList = ArrayList<CustomizeQuickBean>()
    private val filteredList = ArrayList<CustomizeQuickBean>()

    //额外加入可选列表的快捷入口app，按包名合并
    var curAppList: java.util.ArrayList<QuickStartAppBean>? = null

    override fun onCreate() {
        super.onCreate()

        // Loading runs off the UI thread and ends by posting to the UI thread, while listeners and
        // the RecyclerView are set up at once, so the list starts empty and fills in later.
        loadAppsInBackground()
        bindListeners()
        setupRecyclerView()
    }

    private fun loadAppsInBackground() {
        Thread { loadAppsTask() }.start()
    }

    private fun loadAppsTask() {
        appList.addAll(getAppList())
        sortAndMarkInitials()
        refreshAdapter()
    }

    private fun getAppList(): ArrayList<CustomizeQuickBean> {
        val map = getSystemAppMap()
        // Merged after installed apps, so a curAppList entry with the same package replaces the
        // installed-app bean and its resId icon wins.
        addQuickStartApps(map)
        // HashMap values come back in no set order, which is why sortAndMarkInitials runs next.
        return ArrayList(map.values)
    }

    private fun getSystemAppMap(): HashMap<String, CustomizeQuickBean> {
        val map = HashMap<String, CustomizeQuickBean>()
        val systemAppList = ShortcutsManager.loadInstalledApps(activity)
        for (bean in systemAppList) {
            val customizeQuickBean = CustomizeQuickBean().apply {
                appIcon = bean.icon
                appName = bean.label
                appPackName = bean.packageName
                themeAppName = bean.label
                pingYin = toPinyinInitial(bean.label)
            }
            // The package name is the map key, so beans without one are dropped and a later bean
            // with the same package replaces an earlier one.
            if (!TextUtils.isEmpty(customizeQuickBean.appPackName)) {
                map[customizeQuickBean.appPackName!!] = customizeQuickBean
            }
        }
        return map
    }

    private fun addQuickStartApps(map: HashMap<String, CustomizeQuickBean>) {
        curAppList?.let {
            for (bean in it) {
                val customizeQuickBean = CustomizeQuickBean().apply {
                    appIcon = ContextCompat.getDrawable(context, bean.resId)
                    appName = bean.appName
                    appPackName = bean.appPackName
                    pingYin = toPinyinInitial(bean.appName)
                }
                if (!TextUtils.isEmpty(customizeQuickBean.appPackName)) {
                    map[customizeQuickBean.appPackName!!] = customizeQuickBean
                }
            }
        }
    }

    /**
     * Takes the first character, converts it to toneless pinyin and uppercases its first letter:
     * "微" gives "wei" and then "W", while "a" gives "A". An initial matching isNonAlphabetic's
     * pattern is replaced by a fixed string from StringDecryptor.
     */
    private fun toPinyinInitial(s: String): String {
        val firstChar = s.substring(0, 1)
        val pinyin = PinyinHelper.convertToPinyinString(firstChar, "", PinyinFormat.WITHOUT_TONE)
        val initial = pinyin.substring(0, 1).uppercase(Locale.getDefault())
        return if (isNonAlphabetic(initial)) StringDecryptor.decrypt("") else initial
    }

    private fun sortAndMarkInitials() {
        // compareValues orders a null pingYin before any non-null value.
        Collections.sort(appList, object : Comparator<CustomizeQuickBean> {
            override fun compare(o1: CustomizeQuickBean, o2: CustomizeQuickBean): Int =
                compareValues(o1.pingYin, o2.pingYin)
        })
        // After sorting, the first bean of each run of equal initials is flagged as a header:
        // initials [A, A, B] flag indices 0 and 2. Flags are only ever set to true here.
        when {
            appList.size >= 2 -> {
                for (i in 0 until appList.size - 1) {
                    val next = i + 1
                    if (i == 0) {
                        appList[i].firstPingYin = true
                    }
                    if (appList[i].pingYin != appList[next].pingYin) {
                        appList[next].firstPingYin = true
                    }
                }
            }
            // A single app is its own header.
            appList.size == 1 -> appList[0].firstPingYin = true
        }
    }

    private fun bindListeners() {
        (this@AppSelect4QuickStartDialog.findCachedView(R.id.chooseAppClose) as ImageView).setOnClickListener { onCloseClick(this, it) }
        (this@AppSelect4QuickStartDialog.findCachedView(R.id.chooseAppEditText) as EditText).setOnClickListener { onEditClick(it) }
        (this@AppSelect4QuickStartDialog.findCachedView(R.id.chooseAppEditText) as EditText)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Each text change re-runs the filter, reading the whole current text of the
                // field.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    postFilter()
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        adapter.setOnItemClickListener { adapter, view, i -> onItemClick(this, adapter, view, i) }
        (this@AppSelect4QuickStartDialog.findCachedView(R.id.chooseAppFastIndexView) as FastIndexView).setListener { s ->
            scrollToLetter(s)
        }
    }

    private fun onItemClick(
        dialog: AppSelect4QuickStartDialog,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // position indexes adapter.data, which is filteredList while a search is active, so the
        // reported position is relative to the rows shown.
        val selectedBean = adapter.data[position] as CustomizeQuickBean
        listener?.onAppChosen(position, selectedBean)
        dialog.dismiss()
    }

    private fun onEditClick(view: View) {
    }

    private fun onCloseClick(dialog: AppSelect4QuickStartDialog, view: View) {
        dialog.dismiss()
    }

    private fun postFilter() {
        // Posts the filter to the UI thread because it updates the adapter.
        activity.runOnUiThread { filterList(this) }
    }

    private fun filterList(dialog: AppSelect4QuickStartDialog) {
        val keyword = (dialog.findCachedView(R.id.chooseAppEditText) as EditText).text
        // Before loading has filled appList, typing changes nothing.
        if (dialog.appList.size <= 0) return
        // An empty keyword puts the full list back instead of filtering.
        if (TextUtils.isEmpty(keyword)) {
            refreshAdapter()
        } else {
            dialog.filteredList.clear()
            for (bean in dialog.appList) {
                // Case-sensitive substring match on the display name; a bean with a null name
                // never matches.
                val matches = bean.appName?.contains(keyword) == true
                if (matches) dialog.filteredList.add(bean)
            }
            // The same filteredList object is cleared and refilled on each pass before being
            // handed to the adapter.
            dialog.adapter.setList(dialog.filteredList)
            dialog.adapter.notifyDataSetChanged()
        }
    }

    private fun refreshAdapter() {
        activity.runOnUiThread { refreshAdapterUi(this) }
    }

    /**
     * Hands appList itself to the adapter.
     */
    private fun refreshAdapterUi(dialog: AppSelect4QuickStartDialog) {
        dialog.adapter.setList(dialog.appList)
        dialog.adapter.notifyDataSetChanged()
    }

    private fun scrollToLetter(s: String) {
        // Searches the rows currently shown and stops at the first bean whose initial starts with
        // the letter; if none match, no scroll happens.
        for ((index, bean) in adapter.data.withIndex()) {
            val customizeQuickBean = bean as CustomizeQuickBean
            if (customizeQuickBean.pingYin.startsWith(s)) {
                val smoothScroller = object : LinearSmoothScroller(context) {
                    // SNAP_TO_START lands the matched row at the top of the list, not just inside
                    // the visible area.
                    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                }
                smoothScroller.targetPosition = index
                (this@AppSelect4QuickStartDialog.findCachedView(R.id.chooseAppRecyclerView) as RecyclerView).layoutManager?.startSmoothScroll(smoothScroller)
                break
            }
        }
    }

    private fun setupRecyclerView() {
        (this@AppSelect4QuickStartDialog.findCachedView(R.id.chooseAppRecyclerView) as RecyclerView).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        (this@AppSelect4QuickStartDialog.findCachedView(R.id.chooseAppRecyclerView) as RecyclerView).adapter = adapter
    }

    private fun isNonAlphabetic(s: String): Boolean {
        // The pattern is built on every call from a string supplied by StringDecryptor.
        val pattern = java.util.regex.Pattern.compile(StringDecryptor.decrypt(""))
        return pattern.matcher(s).matches()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_quick_choose_app
    }

    /**
     * Receives the chosen app; when it is null, a tap only dismisses the popup.
     */
    var listener: ErrorCallback? = null

    interface ErrorCallback {
        fun onAppChosen(position: Int, bean: CustomizeQuickBean)
    }

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Only found views are cached, so an id that returns null is looked up again on the next call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) viewCache[id] = view
        }
        return view
    }

    /**
     * Empties the cache so the next findCachedView calls look each view up again.
     */
    fun clearCache() {
        viewCache.clear()
    }


}
