/*
 * Loads gravity wallpapers page by page and publishes the results through LiveData. refresh resets
 * page to 1. Each loadNextPage call posts page and pageSize, parses the list out of the response
 * and passes it through listDataHelper to interleave ad slots. On the first page the helper is
 * reset beforehand so ad placement starts over. Each result is published with a flag that tells
 * the observer whether to append, and then a state saying whether more data may follow.
 */
package com.dalritro.pipi.wallpaper.nature.vm

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.json.JSONObject
import unnamed.HttpCallbacks
import unnamed.ReportSender
import unnamed.StringDecryptor

/**
 * 功能说明：灵动 3D（重力）壁纸列表 ViewModel，分页拉取列表并插入广告位
 */
class LingDong3DWallpaperListVM : ViewModel() {

    enum class OnLoadState {
        ON_LOAD_MORE_END,
        ON_LOAD_MORE_COMPLETE
    }

    val listDataHelper = ListDataHelper()
    private var page = 1
    private val pageSize = 21

    private val _error = MutableLiveData<Int>()
    private val _list = MutableLiveData<Pair<List<GravityBean>, Boolean>>()
    private val _loadState = MutableLiveData<OnLoadState>()

    /** 加载失败时发布重试视图的可见性 */
    fun errorLiveData(): LiveData<Int> = _error

    /** 一页数据及是否为加载更多 */
    fun listLiveData(): LiveData<Pair<List<GravityBean>, Boolean>> = _list

    fun loadStateLiveData(): LiveData<OnLoadState> = _loadState

    fun refresh() {
        page = 1
        loadNextPage()
    }

    fun loadNextPage() {
        // Evaluated when the request is issued, so the callback knows whether this response is a
        // first page even though page changes afterwards.
        val loadMore = page > 1
        val body = JSONObject().apply {
            put("page", page)
            put("pageSize", pageSize)
        }
        ReportSender().requestGravityList(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<GravityBean> = data?.let {
                    GsonUtils.fromJson<ArrayList<GravityBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(GravityBean::class.java))
                } ?: arrayListOf()
                val items = if (loadMore) {
                    listDataHelper.buildAdList(list, LingDong3DWallpaperListVMOnSuccess2(this@LingDong3DWallpaperListVM))
                } else {
                    listDataHelper.reset()
                    listDataHelper.buildAdList(list, LingDong3DWallpaperListVMOnSuccess1(this@LingDong3DWallpaperListVM))
                }
                _list.value = Pair(items, loadMore)
                // A full page of 21 or more items may have more after it; 15 items, for example,
                // ends load-more.
                _loadState.value = if (list.size >= pageSize) OnLoadState.ON_LOAD_MORE_COMPLETE else OnLoadState.ON_LOAD_MORE_END
                page++
            }

            override fun onFailure(data: JSONObject?) {
                // A failure only shows the retry view and leaves page unchanged, so the next call
                // asks for the same page.
                _error.value = View.VISIBLE
            }
        })
    }
}
