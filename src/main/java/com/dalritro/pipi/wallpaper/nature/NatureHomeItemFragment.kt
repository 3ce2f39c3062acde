/*
 * Shows one category's wallpapers in a paged grid with pull-to-refresh, and sends taps to a detail
 * view or a tag list. loadHomeList asks a HomePresenter for a page. Results come back through the
 * HomeHeaderView callbacks showHomeItems and showError, which mix in ad items through
 * ListDataHelper, move the page counter forward and drive the load-more footer. The adapter and
 * presenter are lateinit and created in onPageShow, so listener setup, item clicks and event
 * handling all need that to have run first. Scroll offsets drive a back-to-top button, an optional
 * header starts a permission-then-pick-media flow into the make screens, and an EventBus
 * subscription keeps like and collect counts current.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.pipi.wallpaper.base.DeviceInformation
import com.scwang.smart.refresh.header.ClassicsHeader
import com.yao.guang.pack.view.RoundImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity

import kotlinx.android.synthetic.main.layout_fragment_home_tab_nature.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppConfig
import unnamed.ChannelConfig
import unnamed.EventTracker3
import unnamed.ExposureTracker
import unnamed.HomeHeaderView
import unnamed.LoadMoreFooterProvider
import com.luck.picture.lib.config.SelectMimeType
import unnamed.PictureHelper
import unnamed.ResultCallback2
import unnamed.StringDecryptor
import unnamed.WallPaperSelection
import unnamed.WallPaperStatusEvent

/**
 * Callers set category and makeType through setCategory/withCategory and setMakeType/withMakeType;
 * without a category, loadHomeList sends no request.
 */
class NatureHomeItemFragment : BaseFragment(),
    HomeHeaderView {

    /**
     * Next page to request, starting at 1; showHomeItems advances it only after a full page, and
     * reloadFirstPage sets it back to 1.
     */
    private var page = 1
    /**
     * Sent to the presenter as the page size, used as the threshold for whether more pages may
     * exist, and set as the adapter's preload count.
     */
    private var pageSize = 26
    private var category: CategoryBean? = null
    lateinit var adapter: BaseQuickAdapter<WallPaperBean, BaseViewHolder>
    lateinit var presenter: HomePresenter

    private var listDataHelper = ListDataHelper()
    /**
     * List passed to the adapter when onPageShow builds it.
     */
    private var wallPaperList: ArrayList<WallPaperBean> = arrayListOf()

    /**
     * Height of the fragment root, measured after layout; the back-to-top button shows once
     * totalScrollY exceeds twice this value.
     */
    private var rootHeight: Int = 0

    /**
     * Net vertical scroll of the grid in pixels; the back-to-top tap sets it to 0.
     */
    private var totalScrollY = 0

    /**
     * Net vertical scroll that this class only adds to and never resets; outside onScrolled it is
     * read and written only through its getter and setter.
     */
    private var scrollDistance = 0

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab_nature
    }

    override fun initListeners() {
        super.initListeners()
        // The adapter attached below is the lateinit one from onPageShow, so this must run after
        // onPageShow or the property access throws.
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        val spanCount = calculateSpanCount()
        listHomeTab.setLayoutManager(GridLayoutManager(context, spanCount))
        listHomeTab.setAdapter(adapter)
        // The header is added after the adapter is attached; addHeaderView may return without
        // adding anything.
        addHeaderView()
    }

    // 根据当前渠道计算网格列数
    private fun calculateSpanCount(): Int {
        val channel = AppConfig.channel
        // Two columns for either of two decrypted channel values, three for every other channel;
        // the count is read only once, when the layout manager is created.
        return if (channel == StringDecryptor.decrypt("") ||
            channel == StringDecryptor.decrypt("")
        ) {
            2
        } else {
            3
        }
    }

    override fun initData() {
        super.initData()
        // Requests the current page for the current category; page starts at 1, so this fetches
        // the first page.
        loadHomeList()
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // Both listeners are set here; each load-more call requests whatever page value is
        // current, which showHomeItems has already advanced after a full page.
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadHomeList()
        }
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Ignores repeated taps on the same view within 1000 ms.
        if (!DebouncingUtils.isValid(view, 1000L)) {
            return
        }
        // position indexes the adapter's full data, including any items that buildAdList inserted.
        val list: ArrayList<WallPaperBean> =
            adapter.data as ArrayList<WallPaperBean>
        val wallPaperBean = list[position]
        // Types 0, 1 and 2 open the detail pager, type 6 opens a list filtered by tag, and every
        // other type does nothing.
        when (wallPaperBean.type) {
            0, 1, 2 -> {
                // The detail view receives only types 0–2, so the tapped position is remapped into
                // that filtered list.
                val currentSelection = buildPreviewParams(list, position)
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""), if (makeType == 0) {
                            StringDecryptor.decrypt("")
                        } else {
                            StringDecryptor.decrypt("")
                        }, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        category?.name ?: ""
                    )
                )
                DetailPresenter.DetailOpener.openDetail(
                    requireContext(),
                    currentSelection,
                    pageTag = PageTag.MAIN,
                    category = category,
                    type = makeType
                )
                // Reports a stat with code 4 for the tapped id after the detail screen is opened.
                WallPaperModuleHelper.reportWallpaperStats(4, list[position].id)
            }
            6 -> {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), wallPaperBean.tagName.toString(),
                        when (makeType) {
                            0 -> {
                                StringDecryptor.decrypt("")
                            }
                            1 -> {
                                StringDecryptor.decrypt("")
                            }
                            else -> {
                                ""
                            }
                        }
                    )
                )
                val intent = Intent(
                    requireContext(),
                    WallPaperListByTagActivity::class.java
                )
                // The tag list screen receives the item's id and tagName under two extras.
                intent.putExtra(
                    StringDecryptor.decrypt(""),
                    wallPaperBean.id
                )
                intent.putExtra(
                    StringDecryptor.decrypt(""),
                    wallPaperBean.tagName
                )
                startActivity(intent)
            }
            else -> {

            }
        }
    }

    /**
     * 根据列表中的壁纸构建预览操作的参数
     *
     * 该方法从给定的壁纸列表中提取所有类型为0、1、2的壁纸，并确定当前选中的壁纸在其中的索引。
     *
     * @param list 壁纸列表，包含各种类型的壁纸
     * @param position 当前选中壁纸在原列表中的索引位置
     * @return 包含筛选后的壁纸列表和选中壁纸索引的WallPaperSelection对象
     */
    private fun buildPreviewParams(
        list: ArrayList<WallPaperBean>,
        position: Int
    ): WallPaperSelection {
        val currentWallPaper = list[position]

        // 筛选出所有类型为0,1,2的壁纸用于预览
        val staticWallPapers = arrayListOf<WallPaperBean>().apply {
            list.forEach { wallPaper ->
                if (wallPaper.type == 0 || wallPaper.type == 1 || wallPaper.type == 2) {
                    add(wallPaper)
                }
            }
        }

        // 在筛选后的列表中查找当前选中壁纸的索引
        var currentIndex = 0
        // Scans the whole list without breaking, so if an id repeats, the last match wins; with no
        // match the index stays 0. Example: types [6, 0, 1] with a tap on position 2 give a
        // filtered list of the last two items and currentIndex 1.
        for (index in staticWallPapers.indices) {
            if (staticWallPapers[index].id == currentWallPaper.id) {
                currentIndex = index
            }
        }

        // 返回包含筛选后列表和选中壁纸索引的选择对象
        return WallPaperSelection(staticWallPapers, currentIndex)
    }

    /** 加载首页 首页内容*/
    private fun loadHomeList() {
        // Sends the category id and name together; nothing is requested while category is null.
        category?.let {
            presenter.loadHomeItems(
                it.id,
                page,
                pageSize,
                makeType,
                category?.name
            )
        }

    }

    private fun isDefaultShowTab(): Boolean {
        return category?.defaultShow == true && makeType == 0
    }

    /**
     * Also chooses the picker in requestPermissionThenMake; values other than 0 and 1 start no
     * picker.
     */
    private var makeType = 0 // 制作类型 0-视频 1-图片

    override fun lazyLoad() {
        super.lazyLoad()
        // 下拉刷新监听
        srlHomeTab.setOnRefreshListener {
            // A pull-to-refresh resets page to 1 so that showHomeItems replaces the list instead
            // of appending to it.
            reloadFirstPage()
        }



        // 曝光打点
        ExposureTracker.attach(listHomeTab)

        // Both accumulators add dy, so they hold net scroll: downward movement raises them and
        // upward movement lowers them.
        listHomeTab.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)


                totalScrollY += dy
                scrollDistance += dy
                // True when net scroll is more than twice the root height. Example: with
                // rootHeight 800 the button shows past 1600 px and hides at 1600 or less; while
                // rootHeight is still 0, any net downward scroll shows it.
                val lessThanTwoLinesDistance = totalScrollY > rootHeight * 2
                if (lessThanTwoLinesDistance) {
                    imgHomeListTop?.visibility = View.VISIBLE
                } else {
                    imgHomeListTop?.visibility = View.GONE
                }

            }


        })

        imgHomeListTop.setOnClickListener {

            // Resets only totalScrollY; scrollDistance keeps its value.
            totalScrollY = 0
            listHomeTab.scrollToPosition(0)
            imgHomeListTop?.visibility = View.GONE

        }

    }

    override fun onPageShow() {
        super.onPageShow()
        // Each call builds a new adapter and presenter, replacing earlier ones; the adapter is
        // constructed with wallPaperList.
        adapter = NatureWallPaperListC2Adapter(requireActivity(), wallPaperList).apply {
            // 设置上拉加载更多布局，并指定每页数量
            loadMoreModule.loadMoreView = LoadMoreFooterProvider(requireContext())
            // Uses pageSize as the preload count, so load-more is asked for before the user
            // reaches the very last row.
            loadMoreModule.preLoadNumber = pageSize
        }
        presenter = HomePresenter(this)
        // The height is read in a posted runnable so the root has been laid out; until it runs,
        // rootHeight stays 0.
        rootView?.post(Runnable {
            rootHeight = rootView?.getHeight() ?: 0
        })
    }


    private fun addHeaderView() {
        // The header is added only for one decrypted flavor and one decrypted category name; in
        // every other case the grid has no header.
        if (AppConfig.flavor != StringDecryptor.decrypt("")) return


        if (category?.name != StringDecryptor.decrypt("")){
            return
        }
        // Inflated with a null parent, because the adapter adds it as a header view.
        val headerViewBinding0 = LayoutInflater.from(requireContext())
            .inflate(R.layout.nature_header_home_list, null)
        headerViewBinding0.findViewById<RoundImageView>(R.id.imgHeader).setOnClickListener {
            // Tapping the header image asks for storage permission first and only then opens a
            // media picker.
            requestPermissionThenMake()
        }
        adapter.addHeaderView(headerViewBinding0)

    }

    private fun startMakeActivity(
        type: Int,
        targetClass: Class<*>,
        mediaList: ArrayList<LocalMedia>
    ) {
        val activity = activity
        // Both branches start one make activity for each selected item, each carrying its own
        // parameters; any other media type starts nothing.
        if (type == SelectMimeType.ofVideo()) {
            for (media in mediaList) {
                val parameters = MakeWallpaperParameters()
                parameters.id = media.id.toString()
                parameters.path = media.realPath
                parameters.name = buildFileName(media.id, media.mimeType)
                parameters.size = media.size
                parameters.mimeType = media.mimeType
                val intent = Intent(activity, targetClass)
                intent.putExtra(StringDecryptor.decrypt(""), parameters)
                startActivity(intent)
            }
        } else if (type == SelectMimeType.ofImage()) {
            for (media in mediaList) {
                val parameters = MakeWallpaperParameters()
                parameters.id = media.id.toString()
                parameters.path = media.realPath
                parameters.name = buildFileName(media.id, media.mimeType)
                parameters.size = media.size
                parameters.mimeType = media.mimeType
                val intent = Intent(activity, targetClass)
                intent.putExtra(StringDecryptor.decrypt(""), parameters)
                startActivity(intent)
            }
        }
    }

    // 由媒体id、设备信息、当前时间和扩展名拼出文件名
    private fun buildFileName(id: Long, mimeType: String): String {
        // MimeTypeMap returns null for an unknown MIME type, and StringBuffer then appends the
        // text "null". Example: id 42 gives "42_", then the device id, a separator, the current
        // millis, another separator and the extension.
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        return StringBuffer().append("${id}_")
            .append(DeviceInformation.deviceId())
            .append(StringDecryptor.decrypt("")).append(System.currentTimeMillis())
            .append(StringDecryptor.decrypt("")).append(extension).toString()
    }

    private fun requestPermissionThenMake() {
        // onDenied is empty, so a refusal ends the flow without feedback.
        PermissionHelper.requestPermission4RW(
            requireActivity(),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    // makeType 0 uses single selection into the video maker, and makeType 1 uses
                    // list selection into the picture maker.
                    if (getMakeType()==0){

                        PictureHelper.selectMedia(StringDecryptor.decrypt(""), requireActivity(), MakeVideoActivity::class.java, object :ResultCallback2<PictureHelper.SelectionResult>{
                            override fun call(result: PictureHelper.SelectionResult) {
                                // The selection result supplies the media type, target activity
                                // and chosen media, which become the make activity intents.
                                startMakeActivity(
                                    result.type,
                                    result.targetClass, result.selectedMedia
                                )
                            }

                        })

                    }else if (getMakeType()==1){

                        PictureHelper.selectMediaList(StringDecryptor.decrypt(""), requireActivity(), MakePictureActivity::class.java, object :ResultCallback2<PictureHelper.SelectionResult>{
                            override fun call(result: PictureHelper.SelectionResult) {
                                startMakeActivity(
                                    result.type, result.targetClass, result.selectedMedia
                                )
                            }

                        })
                    }
                }

                override fun onDenied() {
                }
            })
    }

    /**
     * Swallows any exception thrown by finishRefresh, so callers can stop the spinner without
     * guarding.
     */
    private fun finishRefreshSafely() {
        try {
            srlHomeTab.finishRefresh()
        } catch (e: Exception) {
        }
    }

    //处理壁纸首页列表返回的数据
    override fun showHomeItems(data: ArrayList<WallPaperBean>) {

        // Page 1 replaces the adapter list; later pages append to it.
        if (page == 1) {
            // 刷新停止
            finishRefreshSafely()
            // The ad helper is reset before the first page's list is built.
            listDataHelper.reset()
            // buildAdList combines the fetched items with ad items, and bindAd is the callback it
            // uses for each ad slot.
            adapter.setList(listDataHelper.buildAdList(data) { item, payload ->
                listDataHelper.bindAd(item, payload)
            })
            // The empty view is set only when the first page returns no items; an empty later page
            // only ends loading.
            if (data.size == 0) {
                try {
                    val errorView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)

                    errorView.findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                        .setText(StringDecryptor.decrypt(""))
                    adapter.setEmptyView(errorView)
                } catch (e: Exception) {

                }
            }
        } else {
            adapter.addData(listDataHelper.buildAdList(data) { item, payload ->
                listDataHelper.bindAd(item, payload)
            })
        }

        // Counts the fetched data before ads are added. Example: with pageSize 26, 26 items mark
        // loading complete and page 2 is requested next; 10 items show the end footer and page
        // stays the same.
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }


    override fun showError(errorCode: Int) {

        try {
            finishRefreshSafely()
            // An error resets the footer without advancing page, so the next load-more requests
            // the same page again.
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {

        }
    }

    /**
     * Day recommendations are ignored on this tab.
     */
    override fun showHomeDayRecommendInfo(data: HomeDayRecommendInfo?) {
    }

    private fun reloadFirstPage() {
        page = 1
        loadHomeList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so status events reach
        // onMessageEvent on the main thread between the two.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // Updates only the first bean whose id matches, checking collect, like, cancel-collect and
        // cancel-like in that order, so one change applies per event; it changes the models
        // without notifying the adapter.
        val data = adapter.data as ArrayList<WallPaperBean>
        for (bean in data) {
            if (bean.id == event.wallpaperId) {
                if (event.isCollect) {
                    bean.collectNum += 1
                    bean.collectStatus = true
                } else if (event.isLike) {
                    bean.likeNum += 1
                    bean.likeStatus = true
                } else if (event.isCancelCollect) {
                    bean.collectNum -= 1
                    bean.collectStatus = false
                } else if (event.isCancelLike) {
                    bean.likeNum -= 1
                    bean.likeStatus = false
                }
                Tag.log(StringDecryptor.decrypt("") + bean)
                break // 找到目标对象后可以停止循环
            }
        }
    }

    fun setCategory(category: CategoryBean?) {
        this.category = category
    }

    fun getScrollDistance(): Int {
        return scrollDistance
    }

    fun setScrollDistance(_scrollDistance: Int) {
        this.scrollDistance = _scrollDistance
    }


    fun getTotalScrollY(): Int {
        return totalScrollY
    }

    fun setTotalScrollY(_totalScrollY: Int) {
        this.totalScrollY = _totalScrollY
    }

    fun getRootHeight(): Int {
        return rootHeight
    }

    fun setRootHeight(_rootHeight: Int) {
        this.rootHeight = _rootHeight
    }

    fun getPage(): Int {
        return page
    }

    /**
     * Changing page or pageSize changes what the next loadHomeList requests.
     */
    fun setPage(_page: Int) {
        this.page = _page
    }

    fun getCategory(): CategoryBean? {
        return category
    }

    fun getPageSize(): Int {
        return pageSize
    }

    fun setPageSize(_pageSize: Int) {
        this.pageSize = _pageSize
    }

    fun getListDataHelper(): ListDataHelper {
        return listDataHelper
    }

    fun setListDataHelper(_listDataHelper: ListDataHelper) {
        this.listDataHelper = _listDataHelper
    }

    /**
     * Read by the permission callback to choose between the video and picture pickers.
     */
    fun getMakeType(): Int {
        return makeType
    }

    fun setMakeType(_makeType: Int) {
        this.makeType = _makeType
    }

    /**
     * Chainable form of setCategory that returns this fragment.
     */
    fun withCategory(_category: CategoryBean?): NatureHomeItemFragment {
        this.category = _category
    return this
    }

    /**
     * Chainable form of setMakeType that returns this fragment.
     */
    fun withMakeType(_makeType: Int): NatureHomeItemFragment {
        this.makeType = _makeType
    return this
    }

}
