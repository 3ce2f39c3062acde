/*
 * Shows the widgets of one category in a six-column grid. It records which items are seen and
 * tapped, and opens a detail screen for the tapped item. Loading goes through reloadCategory,
 * which clears the exposure records and asks the lazily built WidgetController for the list by
 * categoryCode. The result comes back in showWidgetList, which filters it through updateList and
 * puts it in the shared adapter. The caller sets the public mode flags, categoryCode and pageTitle
 * before the fragment is used, and these decide both the first load and where a click leads.
 * initListeners installs the layout manager and adapter, and lazyLoad then attaches the refresh,
 * click and scroll listeners.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.SuperWidgetListAdapter
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.act.SuperWidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener
import kotlinx.android.synthetic.main.fragment_widget_category.*
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetCategoryView
import unnamed.WidgetController

/**
 * 小组件分类列表 Fragment
 */
class WidgetCategoryFragment : BaseFragment(), WidgetCategoryView {

    /**
     * Built on first access, which is the first reloadCategory call, and registers this fragment
     * as the listener whose showWidgetList receives the loaded data.
     */
    private val presenter: WidgetController by lazy {
        WidgetController().apply { setWidgetListListener(this@WidgetCategoryFragment) }
    }

    /**
     * One adapter instance is shared by the grid, the span lookup, the exposure listener and the
     * click handler, and all of them index into its data list.
     */
    private val adapter: SuperWidgetListAdapter by lazy { SuperWidgetListAdapter() }
    
    // 是否为超级小组件模式
    var superWidgetMode = false
    /**
     * liteMode and superWidgetMode only affect the initial load in initData and which
     * SuperWidgetDetailAct launcher a click uses, and superWidgetMode wins if both are set.
     */
    var liteMode = false
    /**
     * Used both as the request key and to pick the matching category out of the response.
     */
    var categoryCode = ""
    var pageTitle = ""
    // 选中的位置索引
    var selectedPosition = -1
    
    // 曝光上报监听
    private val exposureListener = object : ItemExposureOnScrollListener<String>() {
        // An out-of-range position gives (false, null), and an item whose code equals the decoded
        // constant is reported as not exposable.
        override fun getExposureResult(position: Int): Pair<Boolean, String?> {
            if (position < 0 || position >= adapter.data.size) return Pair(false, null)
            val item = adapter.data[position] as WidgetInfoBean
            val widgetCode = item.widgetCode ?: ""
            return Pair(widgetCode != StringDecryptor.decrypt(""), widgetCode)
        }

        // The limit follows the current list size, so it grows or shrinks with each updateList.
        override fun getExposureLimit(): Int = adapter.data.size

        // Builds at most two labels, one from vipStatus and one from label, and values that match
        // no branch add nothing, so the joined label string can be empty.
        override fun onItemExposed(position: Int, exposureResult: String) {
            if (position < 0 || position >= adapter.data.size) return
            val item = adapter.data[position] as WidgetInfoBean
            
            // 构建标签
            val labels = mutableListOf<String>()
            // For example, vipStatus 1 or 2 adds a label, while 0 adds none.
            when (item.vipStatus) {
                1 -> labels.add(StringDecryptor.decrypt(""))
                2 -> labels.add(StringDecryptor.decrypt(""))
            }
            when (item.label) {
                StringDecryptor.decrypt("") -> labels.add(StringDecryptor.decrypt(""))
                StringDecryptor.decrypt("") -> labels.add(StringDecryptor.decrypt(""))
            }
            
            // 上报曝光埋点
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    labels.joinToString(StringDecryptor.decrypt("")),
                    item.widgetCode ?: ""
                )
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_widget_category

    /**
     * Reports the page event with pageTitle first, then schedules an exposure check only if the
     * view and the grid still exist, because hiding can happen after the view is gone.
     */
    override fun onPageHide() {
        super.onPageHide()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                pageTitle
            )
        )
        if (view == null) return
        if (rvWidget == null) return
        exposureListener.scheduleRefresh(rvWidget)
    }

    override fun initData() {
        super.initData()
        // 如果是 liteMode 或 superWidgetMode，先加载数据
        if ((liteMode || superWidgetMode) && categoryCode == StringDecryptor.decrypt("")) {
            reloadCategory()
        }
    }

    private fun reloadCategory() {
        // Clearing first means items in the reloaded list can be reported as exposed again.
        exposureListener.clearExposed()
        presenter.loadWidgetListByCode(categoryCode)
    }

    override fun initListeners() {
        super.initListeners()
        srlWidget.setRefreshHeader(ClassicsHeader(requireContext()))
        // The grid has six spans, so an item takes 3 for half a row, 2 for a third, 4 for two
        // thirds or 6 for a full row. For example, three 2×2 items fill a row, and a 4×2 item
        // leaves room for one 2-span item beside it. A position past the end of the list, or a
        // non-bean item, gets span 0.
        rvWidget.layoutManager = GridLayoutManager(requireContext(), 6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (position >= adapter.data.size) return 0
                    val item = adapter.data[position] as? WidgetInfoBean ?: return 0
                    return when {
                        // 桌面灵动岛、airpods 都占半行
                        item.isDesktopIsland() || item.isAirpods() -> 3
                        // 2×2
                        item.wide == 2 && item.height == 2 -> 2
                        // 1×2
                        item.wide == 1 && item.height == 2 -> 2
                        // 2×1
                        item.wide == 2 && item.height == 1 -> 2
                        // 4×2
                        item.wide == 4 && item.height == 2 -> 4
                        // 4×4
                        item.wide == 4 && item.height == 4 -> 3
                        // 3×6
                        item.wide == 3 && item.height == 6 -> 3
                        else -> 6
                    }
                }
            }
        }
        rvWidget.adapter = adapter
    }

    override fun lazyLoad() {
        super.lazyLoad()

        // Pull-to-refresh reuses the same reload path, so exposure records are reset on every
        // refresh.
        srlWidget.setOnRefreshListener {
            reloadCategory()
        }
        // 列表项点击
        adapter.setOnItemClickListener { adapter, view, position ->
            if (position >= adapter.data.size) return@setOnItemClickListener
            val item = adapter.data[position] as? WidgetInfoBean ?: return@setOnItemClickListener
            // Items whose code equals the decoded constant are not tracked and do not navigate.
            if (item.widgetCode == StringDecryptor.decrypt("")) return@setOnItemClickListener
            // 构建标签
            val labels = mutableListOf<String>()
            when (item.vipStatus) {
                1 -> labels.add(StringDecryptor.decrypt(""))
                2 -> labels.add(StringDecryptor.decrypt(""))
            }
            when (item.label) {
                StringDecryptor.decrypt("") -> labels.add(StringDecryptor.decrypt(""))
                StringDecryptor.decrypt("") -> labels.add(StringDecryptor.decrypt(""))
            }
            // 上报点击埋点
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    labels.joinToString(StringDecryptor.decrypt("")),
                    item.widgetCode ?: ""
                )
            )
            
            val widgetCode = item.widgetCode ?: ""
            // 判断跳转逻辑
            when {
                // 超级小组件
                categoryCode == StringDecryptor.decrypt("") || item.isSuperWidget() -> {
                    // selectedPosition is passed as it stands, so it is -1 unless the caller sets
                    // it.
                    if (superWidgetMode) {
                        // 超级小组件模式：使用位置索引
                        SuperWidgetDetailAct.launchWithIndex(requireContext(), selectedPosition, widgetCode)
                    } else if (liteMode) {
                        SuperWidgetDetailAct.launchWithType(requireContext(), widgetCode)
                    } else {
                        // 其他模式：使用标题
                        SuperWidgetDetailAct.launchWithPreset(requireContext(), pageTitle, widgetCode)
                    }
                }
                // 桌面灵动岛
                categoryCode == StringDecryptor.decrypt("") || item.isDesktopIsland() -> {
                    DesktopIslandMainActivity.startWithExtras(
                        requireContext(),
                        pageTitle,
                        widgetCode
                    )
                }
                // Airpods 设置
                categoryCode == StringDecryptor.decrypt("") || item.isAirpods() -> {
                    // 跳转到 Airpods 专属页面
                    AirpodsMainAct.startWithExtras(
                        requireContext(),
                        pageTitle,
                        widgetCode
                    )
                }
                // 其他小组件 - 使用详情页面
                else -> WidgetDetailAct.startWithBean(requireContext(), pageTitle, item)
            }
        }

        // 添加滚动监听器进行曝光上报
        rvWidget.addOnScrollListener(exposureListener)
    }

    /**
     * Only calls the base implementation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showWidgetList(dto: WidgetListDto) {
        // Stops the refresh indicator even when the response holds no matching category.
        srlWidget?.finishRefresh()
        // Takes the first category entry whose code equals this fragment's; a missing entry or a
        // null list becomes an empty list, which clears the grid.
        val list: List<WidgetInfoBean> = dto.widgetInfoList
            ?.firstOrNull { it.categoryCode == this.categoryCode }
            ?.widgetList
            ?: emptyList()

        updateList(list)
        // Scheduled after the adapter update so the exposure check sees the new items.
        rvWidget?.let { exposureListener.scheduleRefresh(it) }
    }

    fun onLoadFailed(code: Int) {

    }

    /**
     * For any VIP user, drops items whose code equals the decoded constant. It then copies the
     * result into a fresh ArrayList, so the adapter gets a list separate from the caller's.
     */
    fun updateList(list: List<WidgetInfoBean>) {
        var tmpList = list
        if (AppStateManager.hasAnyVip()) {
            // VIP 用户过滤掉特定物料
            val filteredList: ArrayList<WidgetInfoBean> = arrayListOf()
            for (item in tmpList) {
                if (item.widgetCode != StringDecryptor.decrypt("")) {
                    filteredList.add(item)
                }
            }
            tmpList = filteredList
        }

        val newList = arrayListOf<WidgetInfoBean>()
        newList.addAll(tmpList)

        adapter.setList(newList)
    }
}
