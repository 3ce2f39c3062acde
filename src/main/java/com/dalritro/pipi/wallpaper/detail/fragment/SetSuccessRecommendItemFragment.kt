/*
 * Shows recommended items in a two-column grid, fetched for the current item and scene.
 * initListeners attaches the grid and the lazily built adapter, and onFirstLoad sends item taps to
 * the listener. initData requests the list, and showList then hides the loading view and fills the
 * adapter. Views are looked up through a cache that is emptied when the view is destroyed. source,
 * scene and currentItem must be set before initListeners and initData read them.
 */
package com.dalritro.pipi.wallpaper.detail.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.adapter.SetSuccessRecommendListAdapter
import unnamed.RecommendItemListener
import unnamed.StringDecryptor
import unnamed.WallpaperApiClient

class SetSuccessRecommendItemFragment : BaseFragment() {

    // 用于缓存视图
    @JvmField
    var viewCache24: MutableMap<Int, View> = LinkedHashMap()
    // 推荐列表数据请求
    private var repository = WallpaperApiClient()
    // 来源标识
    var source = ""
    // 设置成功的场景
    var scene: SetSuccessScene = SetSuccessScene.DYNAMIC_WALLPAPER
    // 当前设置的项
    var currentItem: BaseBean? = null
    // 列表项被点击了接口
    var listener : RecommendItemListener? = null
    // 定义适配器实例
    private val adapter by lazy { SetSuccessRecommendListAdapter(source) }

    override fun getLayoutId(): Int {
       return R.layout.fragment_set_success_recommend_item
    }

    override fun initListeners() {
        super.initListeners()
        (findCachedView(R.id.rcvList) as RecyclerView).layoutManager = GridLayoutManager(requireActivity(), 2)
        (findCachedView(R.id.rcvList) as RecyclerView).adapter = adapter
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // The position indexes adapter.data; the entry is cast to BaseBean and passed on with this
        // fragment's source.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position] as BaseBean
            listener?.onItemClick(item, source)
        }
    }

    override fun initData() {
        super.initData()
        val item = currentItem
        // With no current item nothing is requested and the loading view stays visible.
        if (item != null) {
            // 获取推荐列表数据
            val scene1 = when (scene) {
                SetSuccessScene.DYNAMIC_WALLPAPER -> StringDecryptor.decrypt("")
                SetSuccessScene.TEXT_LOCK -> StringDecryptor.decrypt("")
                SetSuccessScene.DECORATE_WALLPAPER -> StringDecryptor.decrypt("")
                SetSuccessScene.DESKTOP_THEME -> StringDecryptor.decrypt("")
                else -> ""
            }
            val forumId = item.execId

            // The list is shown only for non-null data; a null result leaves the loading view in
            // place.
            repository.fetchWallpapers(forumId, source, scene1) { data ->
                data?.run { showList(this) }
            }
        }
    }

    // 清除缓存的视图
    fun clearViewCache() {
        viewCache24.clear()
    }

    // 通过 findViewById 方式，获取对应 id 的视图
    fun findCachedView(id: Int): View? {
        // 先尝试从缓存中获取 view
        var view = viewCache24[id]
        // A result is cached only when findViewById finds a view, so a lookup made before the view
        // exists returns null and is retried on the next call.
        if (view == null) {
            // 如果缓存中不存在，则通过 findViewById 获取
            view = getView()?.findViewById(id)
            // 如果获取到了，则将其添加到缓存中
            if(view != null) viewCache24[id] = view
        }
        // 返回目标视图
        return view
    }

    // 填充显示数据
    private fun showList(list: List<BaseBean>) {
        (findCachedView(R.id.loading) as? ConstraintLayout)?.visibility = View.GONE
        adapter.setList(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view hierarchy, so clearing them stops a recreated
        // view from getting stale references.
        clearViewCache()
    }
}
