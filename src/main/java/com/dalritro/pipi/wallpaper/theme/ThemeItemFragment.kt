/*
 * Shows one theme tab's list in a two-column grid with pull-to-refresh and load-more paging.
 * initListeners sets up the grid and adapter, lazyLoad wires refresh and scroll tracking, and
 * onFirstLoad wires item clicks and load-more. initData asks the presenter for the current page of
 * the tab's code, and execThemeListData takes the result, mixes ad items in through
 * listDataHelper, and either replaces the list (page 1) or appends to it. The shared page counter
 * goes back to 1 on refresh and advances only when a full page arrives.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.guide.ThemeListHintDialog
import unnamed.DailyFlagStore
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.ExposureTracker
import unnamed.StringDecryptor
import unnamed.ThemeListPresenter
import unnamed.ThemeListView

class ThemeItemFragment : BaseFragment(), ThemeListView {

    /**
     * Supplies the code sent to the presenter; while this or its code is null, initData requests
     * nothing.
     */
    var tabBean: ThemeTabBean? = null
    /**
     * Page to request next; the value 1 makes the next result replace the list instead of
     * appending.
     */
    var page = 1
    /**
     * Compared with each result's size to decide whether another page may exist.
     */
    var pageSize = 10

    val listDataHelper = ListDataHelper()

    /**
     * Created on first use, with this fragment attached as the view that receives
     * execThemeListData.
     */
    private val presenter by lazy {
        ThemeListPresenter().attachView(this)
    }

    private var adapter: ThemeListAdapter = ThemeListAdapter()

    /**
     * Resetting to page 1 makes the next result replace the whole list.
     */
    private fun resetAndLoad(){
        page = 1
        initData()
    }

    /**
     * Shows the hint only when the list has at least one item and the flag is set; the first item
     * goes to the dialog, which cannot be closed by touching outside.
     */
    fun showHintDialog() {
        if(adapter.data.size >0){
            if (DailyFlagStore.isTutorialPending){
                XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(
                    ThemeListHintDialog(requireContext(),adapter.data.get(0))).show()
            }

        }

    }

    override fun onPositionChanged(position: Int) {
    }

    override fun logPageTag() {
        super.logPageTag()
        // Rebinds every row, which also runs convert again for ad rows.
        adapter.notifyDataSetChanged()
    }

    override fun lazyLoad() {
        super.lazyLoad()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlTheme).setOnRefreshListener {
            resetAndLoad()
        }
        ExposureTracker.attach(requireView().findViewById<RecyclerView>(R.id.rcvThemeList))
        requireView().findViewById<RecyclerView>(R.id.rcvThemeList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Sends a tracking event each time scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("")
                        )
                    )
                }
            }
        })
    }

    override fun onFirstLoad() {
        super.onFirstLoad()

        adapter.setOnItemClickListener { _, _, position ->
            val themeBean = adapter.data[position]
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    themeBean.id.toString()
                )
            )
            // Only itemType 0 opens the detail screen; ad rows are tracked on click but open
            // nothing.
            if (themeBean.itemType==0){
                val intent = Intent(
                    requireContext(),
                    ThemeDetailAct::class.java
                )
                // The id is passed as a string under the key the detail activity reads.
                intent.putExtra(ThemeDetailAct.getSourceKey(), themeBean.id.toString())
                startActivity(intent)
            }
        }

        // Requests the page the counter already points at, since execThemeListData advanced it
        // after the last full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }
    }

    override fun initData() {
        super.initData()
        tabBean?.code?.let {
            // Each request asks for 20 items.
            presenter.loadThemeList(page, 20,
                it
            )
        }
    }

    override fun execThemeListData(list: ArrayList<ThemeBean>) {
        if (page == 1) {
            finishRefresh11()
            // Resetting the helper before building makes ad placement start over for the new list.
            listDataHelper.reset()

            val newListData = listDataHelper.buildAdList(list, { _, _ -> }) {
                listDataHelper.createThemeAdItem(it)
            }

            adapter.setList(newListData)

            // With no items at all, an empty-state layout is shown; it is skipped when the
            // fragment has no context.
            if (newListData.size == 0) {

                if (context != null) {
                    val emptyView =
                        LayoutInflater.from(context!!)
                            .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    adapter.setEmptyView(emptyView)
                }
            }
        } else {
            val temp = listDataHelper.buildAdList(list, { _, _ -> }) {
                listDataHelper.createThemeAdItem(it)
            }
            adapter.addData(temp)
        }

        // Example: with pageSize 10, a result of 12 items marks loading complete and moves to the
        // next page, while 7 items ends load-more so no further page is requested.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    fun finishRefresh11() {
        // Any exception here, such as requireView failing once the view is gone, is caught and
        // ignored.
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlTheme).finishRefresh()
        }catch (e : Exception){

        }
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlTheme)
            .setRefreshHeader(ClassicsHeader(requireContext()))
        // Two items per grid row.
        requireView().findViewById<RecyclerView>(R.id.rcvThemeList).layoutManager =
            GridLayoutManager(
                requireContext(),
                2
            )
        requireView().findViewById<RecyclerView>(R.id.rcvThemeList).adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_item
    }
}
