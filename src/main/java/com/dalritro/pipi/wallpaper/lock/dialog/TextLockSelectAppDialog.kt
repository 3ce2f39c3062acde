/*
 * Lets the user pick installed apps from a four-column grid in a bottom popup and hands the
 * checked ones to listener. onCreate wires the grid, load-more footer and click handlers, then
 * starts loading. While a progress layout is visible, installed apps are read on a cached pool
 * thread. Those already stored by TextLockManager are pre-checked, and the list is posted back to
 * the main thread. Taps toggle each bean's select flag in place, and confirming collects the
 * flagged beans in adapter order.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.expand.runOnCachedPool
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.CustomLoadMoreView
import unnamed.StringDecryptor

/**
 * 文字锁选择应用对话框
 * @param context 上下文
 * @property pageTag 页面标签
 * @property listener 选中回调
 */
class TextLockSelectAppDialog(context: Context,
    val pageTag: PageTag,
    val listener: Function1<ArrayList<AppInfoBean>, Unit>) : BaseBottomPopupView(context) {

    private val adapter = SelectAppAdapter()
    var mContext: Context = context

    override fun getImplLayoutId() = R.layout.dialog_text_lock_select_app

    /**
     * 内部类：SelectAppAdapter（继承自BaseQuickAdapter，实现LoadMoreModule）
     * @constructor Creates empty constructor.
     */
    inner class SelectAppAdapter : BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.dialog_text_lock_select_app_item), LoadMoreModule {

        /**
         * Row state comes entirely from the bean, so flipping select and calling notifyItemChanged
         * is enough to redraw the checkbox.
         */
        override fun convert(holder: BaseViewHolder, bean: AppInfoBean) {
            holder.itemView.findViewById<ImageView>(R.id.appIconImage).setImageDrawable(bean.icon)
            holder.itemView.findViewById<TextView>(R.id.appName).text = bean.label
            holder.itemView.findViewById<CheckBox>(R.id.selectedCheckBox).isChecked = bean.select
        }
    }

    /**
     * 设置加载更多视图
     */
    private fun setupAdapter() {
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView(mContext.applicationContext, getNoLoadMoreHint())
        adapter.loadMoreModule.preLoadNumber = 20
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // 关闭
        findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        // 确定
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            // Only beans whose select flag is true are collected; if nothing is checked, an empty
            // list is still delivered to listener.
            val list = arrayListOf<AppInfoBean>()

            for (bean in adapter.data) {
                if (bean.select) list.add(bean)
            }

            listener(list)

            dismiss()
        }
        // 选择
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.data[position] as AppInfoBean

            bean.select = !bean.select
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * 在后台加载应用列表并标记选中项，然后在主线程回调
     */
    fun getAppData(callback: Function1<List<AppInfoBean>, Unit>) {
        runOnCachedPool {
            val appList = ShortcutsManager.loadInstalledApps(mContext.applicationContext)

            // Marking happens on the background thread before the hand-off, so the list reaches
            // the adapter already pre-checked.
            markSelectedApps(appList)

            runOnMainThread { callback(appList) }
        }
    }

    /**
     * 标记选中的应用
     */
    private fun markSelectedApps(list: List<AppInfoBean>) {
        val packageNameList = arrayListOf<String>()

        // The stored selection depends on pageTag. LOCK_SETTING_PARAMETER reads saved package
        // names, and any other tag reads the packageName of each selected app. A null result
        // leaves nothing marked.
        if (PageTag.LOCK_SETTING_PARAMETER == pageTag) {
            for (pkg in TextLockManager.getSavedPackages()) {
                packageNameList.add(pkg)
            }
        } else {
            val selectedApps = TextLockManager.getSelectedApps()
            if (selectedApps != null) {
                for (app in selectedApps) {
                    packageNameList.add(app.packageName)
                }
            }
        }

        if (packageNameList.size > 0) {
            for (item in list) {
                // This only ever sets select to true, and items not found keep their flag.
                // Membership is a linear scan, so 50 apps against 5 stored names costs up to 250
                // comparisons.
                if (item.packageName in packageNameList) item.select = true
            }
        }
    }

    /**
     * 设置列表视图
     */
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.appListRecyclerView).apply {
            layoutManager = GridLayoutManager(mContext.applicationContext, 4)
            // The qualified this is needed because inside apply, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@TextLockSelectAppDialog.adapter
        }
    }

    /**
     * 获取无加载更多的提示
     */
    private fun getNoLoadMoreHint(): String {
        return StringDecryptor.decrypt("")
    }

    /**
     * 加载应用程序列表
     */
    private fun loadAppList() {
        findViewById<ConstraintLayout>(R.id.clProgress).visibility = View.VISIBLE
        // Progress is hidden only inside the callback, so it stays visible until the background
        // load finishes, and setList then replaces any existing data.
        getAppData { list ->
            findViewById<ConstraintLayout>(R.id.clProgress).visibility = View.GONE
            adapter.setList(list)
        }
    }

    override fun onCreate() {
        setupRecyclerView()
        setupAdapter()
        bindClickListeners()
        loadAppList()
    }
}
