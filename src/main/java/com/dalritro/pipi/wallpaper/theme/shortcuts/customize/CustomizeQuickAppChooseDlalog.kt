/*
 * Shows a bottom popup that lists installed apps, so the user can pick one for a shortcut slot;
 * the pick goes back through the listener together with the slot index. A background thread turns
 * the installed apps into beans. Each bean is keyed by the uppercased first pinyin letter of its
 * label, then the beans are sorted by that key and the first row of each key group is flagged. The
 * volatile appsLoaded flag gates filterApps, which runs on the UI thread and shows either the full
 * list or the apps whose names contain the search text. A side letter index smooth-scrolls to the
 * first shown row whose key starts with the tapped letter.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.github.stuxuhai.jpinyin.PinyinHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view.FastIndexView
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.dialog_customize_quick_choose_app.view.*
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * layoutPosition is only passed back unchanged to the listener. beenSelectedApp holds package
 * names, matched with contains, so those apps show as already chosen and cannot be picked.
 */
class CustomizeQuickAppChooseDlalog(val activity: Activity, val layoutPosition: Int, val beenSelectedApp: ArrayList<String?>, val listener: OnAppSelectedListener) : BaseBottomPopupView(activity) {
    private val adapter = CustomizeQuickAppChooseAdapter()
    /**
     * This one list instance is reused for every search and handed to the adapter directly, so
     * clearing it also empties what the adapter holds.
     */
    private val filteredList = ArrayList<CustomizeQuickBean>()
    private val appList = ArrayList<CustomizeQuickBean>()
    /**
     * Written by the loader thread and read on the UI thread inside filterApps, so the write must
     * be visible across threads.
     */
    @Volatile private var appsLoaded = false

    override fun onCreate() {
        super.onCreate()
        
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        
        // The loader's result reaches the adapter only through runOnUiThread. It is therefore
        // applied after onCreate returns, by which time the listeners and the adapter are
        // attached.
        loadAppsAsync()
        setupListeners()
        setupRecyclerView()
    }

    // 后台线程加载应用列表，完成后在UI线程刷新
    private fun loadAppsAsync() {
        Thread {
            loadApps()
            appsLoaded = true
            // Runs after the flag is set, so any text typed while loading is applied once the list
            // exists. Earlier calls from the text watcher return without changes.
            filterApps()
        }.start()
    }

    private fun loadApps() {
        val installedApps = ShortcutsManager.loadInstalledApps(activity)
        for (i in installedApps.indices) {
            val aBean: AppInfoBean = installedApps[i]
            val bean = CustomizeQuickBean()
            bean.appIcon = aBean.icon
            bean.appName = aBean.label
            bean.appPackName = aBean.packageName
            bean.themeAppName = aBean.label
            if (beenSelectedApp.contains(aBean.packageName)) {
                bean.beenSelected = true
            }
            // For example, a label whose first character has the pinyin "wei" yields the key "W".
            val firstChar = aBean.label.substring(0, 1)
            val firstCharPinYin = PinyinHelper.convertToPinyinString(firstChar, "", PinyinFormat.WITHOUT_TONE)
            val firstCharPinYinSub = firstCharPinYin.substring(0, 1)
            val firstLetter = firstCharPinYinSub.uppercase(Locale.getDefault())
            // When the letter matches the pattern, every such app gets the same fixed decrypted
            // key instead of its own letter.
            if (isPinyinLetter(firstLetter)) {
                bean.pingYin = StringDecryptor.decrypt("")
            } else {
                bean.pingYin = firstLetter
            }
            appList.add(bean)
        }
        // 后台线程执行排序
        sortAndMarkInitials()
    }

    // 按拼音排序，并标记每个拼音分组的第一项
    private fun sortAndMarkInitials() {
        // Plain String.compareTo ordering. Collections.sort is stable, so apps that share a key
        // keep their installed-app order.
        Collections.sort(appList, object : Comparator<CustomizeQuickBean> {
            override fun compare(first: CustomizeQuickBean, second: CustomizeQuickBean): Int {
                return first.pingYin.compareTo(second.pingYin)
            }
        })
        // Trace for keys [A, A, B]: at i=0, index 0 is flagged; at i=1, A differs from B, so index
        // 2 is flagged. A single item is flagged alone, and an empty list skips the loop.
        for (i in appList.indices) {
            if (appList.size > 1) {
                if (i < appList.size - 1) {
                    val nextPos = i + 1
                    if (i == 0) {
                        appList[i].firstPingYin = true
                    }
                    if (appList[i].pingYin != appList[nextPos].pingYin) {
                        appList[nextPos].firstPingYin = true
                    }
                }
            } else if (appList.size == 1) {
                appList[0].firstPingYin = true
            }
        }
    }

    /**
     * Called from filterApps, which is already on the UI thread, so this queues a further task.
     * The adapter receives appList itself, not a copy.
     */
    private fun postUpdateList() {
        activity.runOnUiThread {
            adapter.setNewData(appList)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The pattern is compiled again on every call, which means once per installed app during
     * loading.
     */
    private fun isPinyinLetter(str: String): Boolean {
        val regex = StringDecryptor.decrypt("")
        val pattern: Pattern = Pattern.compile(regex)
        return pattern.matcher(str).matches()
    }

    private fun setupListeners() {

        chooseAppClose.setOnClickListener(View.OnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            dismiss() })
        // Tapping the search field only records an event. Filtering is driven by the text watcher
        // below.
        chooseAppEditText.setOnClickListener(View.OnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
        })
        chooseAppEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke filters again. Before loading finishes, filterApps leaves the
                // list untouched.
                filterApps()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // adapter.data is whichever list is currently shown, full or filtered, so position indexes
        // the visible rows.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as CustomizeQuickBean
            if (bean.beenSelected) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
                return@setOnItemClickListener
            }
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    bean.appName.toString()
                )
            )
            // The popup is dismissed before the listener is told about the pick.
            dismiss()
            listener.onAppSelected(layoutPosition, bean)
        }
        // The filter keeps sorted order, so the first match is the start of that letter's group.
        // If nothing matches, no scroll happens.
        chooseAppFastIndexView.setListener { letter ->
            for ((index, data) in adapter.data.withIndex()) {
                if ((data as CustomizeQuickBean).pingYin.startsWith(letter)) {
                    // SNAP_TO_START brings the target row to the top of the list instead of
                    // scrolling just far enough to show it.
                    val scrolling: LinearSmoothScroller = object : LinearSmoothScroller(context) {
                        override fun getVerticalSnapPreference(): Int {
                            return SNAP_TO_START
                        }
                    }
                    scrolling.targetPosition = index
                    chooseAppRecyclerView.layoutManager!!.startSmoothScroll(scrolling)
                    break
                }
            }
        }
    }

    private fun filterApps() {
        activity.runOnUiThread {
            val searchText = chooseAppEditText.text
            // Nothing changes until loading completes, or if no apps were found.
            if (!appsLoaded || appList.size <= 0)
                return@runOnUiThread
            if (TextUtils.isEmpty(searchText)) {
                postUpdateList()
            } else {
                filteredList.clear()

                for (app in appList) {
                    // This is a case-sensitive substring test on the display name, not on pinyin.
                    // For example, "Ma" matches "Maps" but not "maps".
                    if (app.appName!!.contains(searchText)) {
                        filteredList.add(app)
                    }
                }

                // Two separate events record searches that did and did not find apps. Both carry
                // the search text.
                if (filteredList.size > 0) {
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            searchText.toString()
                        )
                    )
                } else {
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            searchText.toString()
                        )
                    )
                }

                // With no matches the list shows empty. The adapter keeps the filteredList
                // reference until the next call.
                adapter.setNewData(filteredList)
                adapter.notifyDataSetChanged()
            }
        }



    }

    private fun setupRecyclerView() {
        chooseAppRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        chooseAppRecyclerView.adapter = adapter
    }

    interface OnAppSelectedListener {
        fun onAppSelected(layoutPosition: Int, appBean: CustomizeQuickBean)
    }
    /**
     * The layout for the popup body, which supplies the synthetic views used above.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_quick_choose_app
    }

}
