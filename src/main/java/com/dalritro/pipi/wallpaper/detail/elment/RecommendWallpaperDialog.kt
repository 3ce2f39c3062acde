/*
 * A bottom popup that shows a two-column grid of recommended wallpapers, fetched page by page with
 * ReportSender, and lets the user add one. onCreate attaches the grid, sets the close and
 * load-more listeners, then requests the first page; each parsed response goes to showWallpapers,
 * which replaces or appends the data and advances pageNo only after a full page. An item's add
 * control checks MulticlassWallpaperAct.canAddWallpapers(1), posts a WallPaperData event on
 * EventBus and shows progress, followed one second later by a toast.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.HttpCallbacks
import com.bumptech.glide.Glide
import unnamed.ReportSender
import unnamed.StringDecryptor
import unnamed.WallPaperData
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class RecommendWallpaperDialog(mContext: Context) :
    BaseBottomPopupView(mContext) {

    /**
     * Views looked up by findCachedView are kept here by id; clearCache empties it.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    var mContext: Context = mContext

    /**
     * Page to request next; showWallpapers treats page 1 as a fresh list and every later page as
     * an append.
     */
    var pageNo = 1
    /**
     * Sent as the page size and also used to decide whether another page may exist.
     */
    var pageSize = 100
    val adapter by lazy { Adapter() }

    private fun initListeners() {
        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            dismiss()
        }

        // Load-more reuses the current pageNo, which showWallpapers already advanced after the
        // last full page.
        adapter.loadMoreModule.setOnLoadMoreListener { loadWallpapers() }
    }

    private fun loadWallpapers() {
        val url = StringDecryptor.decrypt("")
        val params = JSONObject().apply {
            put(StringDecryptor.decrypt(""), pageNo)
            put(StringDecryptor.decrypt(""), pageSize)
            put(StringDecryptor.decrypt(""), 0)
        }
        // Failures are ignored, so pageNo and the shown list stay unchanged.
        ReportSender().requestData(params, url, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null response leaves the list as it is.
                if (null != json) {
                    val list: ArrayList<WallPaperBean> = GsonUtils.fromJson(
                        json.optString(StringDecryptor.decrypt("")),
                        GsonUtils.getListType(WallPaperBean::class.java)
                    )
                    showWallpapers(list)
                }
            }

            override fun onFailure(json: JSONObject?) {
            }
        })
    }

    private fun showWallpapers(list: ArrayList<WallPaperBean>) {
        // Only the first page replaces the adapter data and, when it is empty, installs the empty
        // view.
        if (pageNo == 1) {
            adapter.setList(list)
            if (list.size == 0) {
                val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecryptor.decrypt("")
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(list)
        }
        // With pageSize 100, a 100-item page marks loading complete and moves pageNo from 1 to 2;
        // a 40-item page calls loadMoreEnd and pageNo stays put.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageNo++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun initRecyclerView() {
        (findCachedView(R.id.rcvList) as RecyclerView).apply {
            // Two columns, scrolling vertically, not reversed.
            layoutManager = GridLayoutManager(this@RecommendWallpaperDialog.context, 2, GridLayoutManager.VERTICAL, false)
            adapter = this@RecommendWallpaperDialog.adapter
        }
    }

    override fun onCreate() {
        super.onCreate()
        initRecyclerView()
        initListeners()
        // Runs after initRecyclerView and initListeners so the adapter is attached and the
        // load-more listener set before the first page arrives.
        loadWallpapers()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Tracked on every dismissal, so closing with imgClose records both its own event and this
        // one.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_remommend_wallpaper
    }

    fun findCachedView(viewId: Int): View? {
        // On a miss findViewById is called; if it returns null the function returns null without
        // caching, so a later call looks again.
        return viewCache.getOrPut(viewId) {
            findViewById(viewId) ?: return null
        }
    }

    // 清除缓存
    fun clearCache() {
        viewCache.clear()
    }

    class Adapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_recommend_mutil_wallpaper_list),
        LoadMoreModule {

        /**
         * Runs on each bind, so a recycled row's click listener is replaced with one for the new
         * bean.
         */
        override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
            val imgCover = holder.itemView.findViewById<ImageView>(R.id.imgCover)

            //  加载图片
            Glide.with(context).load(bean.reSizeImg).into(imgCover)

            //  添加按钮点击事件
            holder.itemView.findViewById<TextView>(R.id.tvAdd).setOnClickListener {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        bean.id.toString()
                    )
                )

                // Adds nothing unless MulticlassWallpaperAct allows adding one wallpaper.
                if (!MulticlassWallpaperAct.canAddWallpapers(1)) return@setOnClickListener

                AppStateManager.showProgress(StringDecryptor.decrypt(""))

                //  发送添加壁纸事件
                EventBus.getDefault().post(WallPaperData(arrayListOf(bean)))
                // After a fixed one-second delay on the main thread, shows a toast and calls
                // showProgress with no message; the delay is not tied to any handling of the
                // posted event.
                Handler(Looper.getMainLooper()).postDelayed({
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                    AppStateManager.showProgress()
                }, 1000)
            }
        }
    }

}
