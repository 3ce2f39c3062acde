/*
 * Shows a theme's app icons in a four-column grid and lets the user pick which ones to add to the
 * home screen as shortcuts. In initData the theme's apps are sorted off the main thread into
 * installed apps, which become selectable, followed by the rest. The sorted list then goes to
 * IconListAdapter, and the select-all toggle preselects every selectable app. Install copies the
 * selected entries and downloads each icon with Glide. Once every download has finished, it
 * enqueues the entries that got an icon in ShortcutsManager.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.runOnCachedPool
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import kotlinx.android.synthetic.main.fragment_theme_set_icon_item.*
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.ResultCallback2
import unnamed.StringDecryptor

class AssortedThemeSetIconItemFragment : BaseFragment() {

    /**
     * Read only in initData; if it is still null then, the grid stays empty.
     */
    var theme: ThemeBean? = null
    val adapter: IconListAdapter by lazy {
        IconListAdapter()
    }

    /**
     * 排序,根据已安装未安装，将支持添加到桌面的放在前面，不支持的放在后面
     */
    private fun sortByShortcutState(list: List<AppInfoBean>?): List<AppInfoBean>{
        val enableList = ArrayList<AppInfoBean>()
        val disableList = ArrayList<AppInfoBean>()

        // Package names of the apps on the device; an entry counts as settable only if its
        // packageName appears here.
        val installedList = ArrayList<String?>()
        val installedApps = ShortcutsManager.loadInstalledApps(requireContext())
        installedApps.forEach {
            installedList.add(it.packageName)
        }

        // This also writes enable2Set on the beans themselves, and each group keeps the input
        // order: for [A not installed, B installed, C installed] the result is [B, C, A]; a null
        // list gives an empty result.
        list?.forEach {
            if (installedList.contains(it.packageName)) {
                it.enable2Set = true
                enableList.add(it)
            } else {
                it.enable2Set = false
                disableList.add(it)
            }
        }

        val sortList = ArrayList<AppInfoBean>()
        sortList.addAll(enableList)
        sortList.addAll(disableList)

        return sortList
    }

    private fun installSelectedIcons() {
        // These are detached copies, so the icons loaded below never touch the adapter's beans.
        val selectedApps = getSelectedApps()
        if (selectedApps.size > 0) {
            loadIcons(selectedApps) {
                // Entries whose download failed still have a null icon and are left out.
                ShortcutsManager.enqueueAll(selectedApps.filter { it.icon != null })
            }
        } else {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
        }
    }

    private fun getSelectedApps(): List<AppInfoBean> {
        val appList = ArrayList<AppInfoBean>()
        adapter.data.forEach {
            if (it.select) {
                // The JSON round trip builds a new bean for each selected item.
                val json = GsonUtils.toJson(it)
                val model = GsonUtils.fromJson(json, AppInfoBean::class.java)
                appList.add(model)
            }
        }
        return appList
    }

    /**
     * Calls the callback once, with 200, after every entry has either loaded or failed; with 3
     * entries where one fails, the call comes on the third result. An empty list never calls back,
     * which is why the caller checks the size first.
     */
    private fun loadIcons(appList: List<AppInfoBean>, callback: ResultCallback2<Int>) {
        val tagNum = appList.size
        var resultNum = 0
        appList.forEach {
            Glide.with(requireContext())
                .asDrawable()
                .load(it.url)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(d: Drawable, t: Transition<in Drawable>?) {
                        // Failures also advance the counter, so one broken URL cannot block the
                        // callback.
                        resultNum ++
                        it.icon = d
                        if (resultNum >= tagNum) {
                            callback.call(200)
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        resultNum ++
                        if (resultNum >= tagNum) {
                            callback.call(200)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        }
    }

    /**
     * Mirrors the icon shown in tvAllSelectImage; starts false, so the first toggle selects.
     */
    private var isAllSelected = false

    //全选 --> 取消全选 --> 全选
    private fun toggleAllSelect() {
        // On an empty list nothing changes, not even the flag.
        if (adapter.data.size > 0) {
            if (isAllSelected) {
                isAllSelected = false
                tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
            } else {
                isAllSelected = true
                tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
            }
            adapter.data.forEach {
                // Apps that can't be set are forced to unselected, even when selecting all.
                if (it.enable2Set) {
                    it.select = isAllSelected
                } else {
                    it.select = false
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_set_icon_item
    }

    override fun initData() {
        super.initData()
        // Loading installed apps is done on a background pool, and only the adapter update goes
        // back to the main thread.
        runOnCachedPool {
            val changeListState = sortByShortcutState(theme?.apps)

            runOnMainThread {
                adapter.setList(changeListState)
                // Flag is false here on first load, so this preselects every settable app.
                toggleAllSelect()
            }
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Four icons per row.
        rcvList.layoutManager = GridLayoutManager(requireContext(),4)
        rcvList.adapter = adapter
        SpanUtils.with(tvGuide).append(StringDecryptor.decrypt("")).setUnderline().create()
    }

    companion object {
        @JvmStatic
        private fun onInstallClick(context: AssortedThemeSetIconItemFragment, v: View) {
            // Records the event with the theme id, or an empty value when there is no theme or id,
            // before installing.
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), context.theme?.id?.toString() ?: ""))
            context.installSelectedIcons()
        }
        @JvmStatic
        private fun onAllSelectClick(context: AssortedThemeSetIconItemFragment, v: View) {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), context.theme?.id?.toString() ?: ""))
            context.toggleAllSelect()
        }
        @JvmStatic
        private fun onGuideClick(context: AssortedThemeSetIconItemFragment, v: View) {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), context.theme?.id?.toString() ?: ""))
            XPopup.Builder(context.requireContext()).asCustom(
                RequestPermissionDialog(context.requireContext())
            ).show()
        }
    }

    /**
     * Click handlers are attached here rather than in initListeners; each forwards to a companion
     * handler with this fragment.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        tvInstallIcon.setOnClickListener {
            onInstallClick(this, it)
        }
        gpAllSelect.setGroupClickListener {
            onAllSelectClick(this, it)
        }
        tvGuide.setOnClickListener {
            onGuideClick(this, it)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
    }
}
