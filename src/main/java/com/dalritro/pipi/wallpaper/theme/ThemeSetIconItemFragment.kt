/*
 * Shows a theme's apps in a four-column grid, lets the user pick some, and passes the picked ones
 * to ShortcutsManager once their icons have loaded. initData splits the apps off the main thread
 * by whether ShortcutsManager lists their package as installed. It then posts the sorted list to
 * the adapter and calls toggleSelectAll, which selects every settable app. The install button
 * copies the selected items, loads each icon with Glide, and enqueues only the copies whose icon
 * arrived. themeBean is read inside initData, so setThemeBean has to run before it.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.runOnCachedPool
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager

import kotlinx.android.synthetic.main.fragment_theme_set_icon_item.*

import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.ResultCallback2
import unnamed.StringDecryptor

class ThemeSetIconItemFragment : BaseFragment() {
    /**
     * Created on first access and shared by the grid, the select-all toggle and the selection copy
     * in getSelectedApps.
     */
    val adapter by lazy {
        IconListAdapter()
    }
    /**
     * Starts false, so the toggleSelectAll call in initData turns selection on for the first
     * display.
     */
    private var allSelected = false

    override fun getLayoutId(): Int = R.layout.fragment_theme_set_icon_item

    private var themeBean: ThemeBean? = null

    /**
     * Only stores the bean. The list is built from it in initData, so a later call does not
     * refresh items already shown.
     */
    fun setThemeBean(themeBean: ThemeBean?) {
        this.themeBean = themeBean
    }

    fun getThemeBean(): ThemeBean? = themeBean

    override fun initData() {
        super.initData()
        // The sort runs on a pooled thread because it calls ShortcutsManager.loadInstalledApps.
        // Adapter changes are posted back to the main thread.
        runOnCachedPool {
            val apps = themeBean?.apps
            val changeListState = sortByShortcutState(apps)
            runOnMainThread {
                try {
                    adapter.setList(changeListState)
                    // If the list is empty, toggleSelectAll returns early and allSelected stays
                    // false.
                    toggleSelectAll()
                } catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }

    }

    override fun initListeners() {
        super.initListeners()
        rcvList.layoutManager = GridLayoutManager(requireContext(), 4)
        rcvList.adapter = adapter
        // The decrypted text becomes the underlined guide label, which opens the permission dialog
        // when tapped.
        val text = StringDecryptor.decrypt("")
        SpanUtils.with(tvGuide)
            .append(text)
            .setUnderline()
            .create()
    }

    override fun lazyLoad() {
        super.lazyLoad()

        // Click handlers are attached in lazyLoad, so these views react only after the base class
        // has called it.
        tvInstallIcon.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    (themeBean?.id ?: "").toString()
                )
            )
            loadSelectedIcons()
        }

        gpAllSelect.setGroupClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    (themeBean?.id ?: "").toString()
                )
            )
            toggleSelectAll()
        }

        tvGuide.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    (themeBean?.id ?: "").toString()
                )
            )
            XPopup.Builder(requireContext())
                .asCustom(RequestPermissionDialog(requireContext()))
                .show()
        }
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun toggleSelectAll(){
        try{
            // Returning early on an empty list leaves both the flag and the checkbox image
            // unchanged.
            if (adapter.data.size <= 0) return
            if (allSelected) {
                allSelected = false
                tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
            } else {
                allSelected = true
                tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
            }
            // Only apps that can receive a shortcut follow the select-all state
            adapter.data.forEach {
                // For example, with three apps of which one is not installed, selecting all marks
                // two and leaves the third unselected. Unselecting then clears all three.
                if (it.enable2Set) {
                    it.select = allSelected
                } else {
                    it.select = false
                }
            }
            adapter.notifyDataSetChanged()
        } catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Returns copies, so the icons that loadIcons stores land on these copies and not on the
     * adapter's items.
     */
    private fun getSelectedApps(): List<AppInfoBean> {
        val dataSource = mutableListOf<AppInfoBean>()
        adapter.data.forEach {
            if (it.select) {
                // Deep copy through JSON so the adapter's items stay untouched
                dataSource.add(
                    GsonUtils.fromJson(
                        GsonUtils.toJson(it),
                        AppInfoBean::class.java
                    )
                )
            }
        }
        return dataSource
    }

    // Marks which apps are installed and puts them ahead of the others
    private fun sortByShortcutState(apps: List<AppInfoBean>?): List<AppInfoBean> {
        val installedList = mutableListOf<AppInfoBean>()
        val unInstalledList = mutableListOf<AppInfoBean>()
        // Installed apps are matched by package name only, and the installed list is queried again
        // on every call.
        val installedApps = ShortcutsManager.loadInstalledApps(requireContext()).map {
            it.packageName
        }
        // A null apps list yields an empty result. The enable2Set flag is written onto the theme's
        // own AppInfoBean objects.
        apps?.forEach {
            if (installedApps.contains(it.packageName)) {
                it.enable2Set = true
                installedList.add(it)
            } else {
                it.enable2Set = false
                unInstalledList.add(it)
            }
        }
        // Installed apps come first, and each group keeps its original order. For example, [A not
        // installed, B, C] becomes [B, C, A].
        return ArrayList<AppInfoBean>().apply {
            addAll(installedList)
            addAll(unInstalledList)
        }
    }

    private fun loadSelectedIcons() {
        val dataList = getSelectedApps()
        // With nothing selected, a toast is shown and no icons are loaded.
        if (dataList.size > 0) {
            loadIcons(dataList,object : ResultCallback2<Int>{
                // The callback's value is ignored. The filter drops items whose icon load failed
                // and so still have a null icon.
                override fun call(call: Int) {
                    ShortcutsManager.enqueueAll(dataList.filter { it.icon != null })
                }
            })
        } else {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
        }
    }

    // Loads every icon and reports once all of them are ready
    private fun loadIcons(dataList: List<AppInfoBean>,callback: ResultCallback2<Int>) {
        // Success and failure both increment the count, so the callback fires once every load has
        // finished either way. For example, with three apps where one fails, the callback runs
        // after the third result and that app has a null icon.
        var count = 0
        // loadSelectedIcons only passes a non-empty list. With zero items no load would start and
        // the callback would never run.
        val total = dataList.size
        dataList.forEach {
            Glide.with(requireContext()).asDrawable().load(it.url).into(object : SimpleTarget<Drawable>() {

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    count++
                    it.icon = resource
                    if (count >= total) {
                        callback.call(200)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    count++
                    if (count >= total) {
                        callback.call(200)
                    }
                }

                // Left empty, so a cleared load neither counts toward the total nor removes an
                // icon already stored.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
    }
}
