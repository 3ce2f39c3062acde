/*
 * Shows a paged list of tag groups that can be refreshed by pulling down, where each group holds a
 * list of wallpapers, and keeps their like and collect counts in step with status events.
 * HomePresenter is created in initBeforeLayout. It is asked for a page through loadTagGroupsPaged
 * and answers through showTagGroupPage or showError. The page field is the cursor shared by the
 * first load, pull-to-refresh and load-more. Clicks on a header tag open
 * WallPaperListByTagActivity. EventBus delivers WallPaperStatusEvent to onMessageEvent between
 * registration in initBeforeLayout and unregistration in onDestroy.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.HotListHeaderAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.activity_wall_paper_list4_hot.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.TagGroupView
import unnamed.WallPaperStatusEvent

class HotSubjectWallpaperListAct : BaseActivity(),TagGroupView {
    /**
     * Holds the tag groups shown in rcvList4Tag; onMessageEvent scans and edits its data list.
     */
    var hotSubjectAdapter = HotSubjectAdapter(this)
    /**
     * Feeds the flexbox tag row built in initHeaderView; on click its items are read back as
     * TagGroupBean.
     */
    private var headerAdapter = HotListHeaderAdapter()
    // 当前页码
     var page = 1
    // 每一页的数量
     var pageSize = 4

    /**
     * Null until initBeforeLayout runs; every use goes through ?., so a call made earlier does
     * nothing.
     */
    var presenter: HomePresenter?=null

    override fun getLayoutId(): Int = R.layout.activity_wall_paper_list4_hot
    override fun isLightStatusBar(): Boolean {
        return false
    }
    override fun initViews() {
        super.initViews()

        srl.setRefreshHeader(ClassicsHeader(this))
        // Adds an empty View as the list's header; rows from setList and addData come after it.
        hotSubjectAdapter.addHeaderView(View(this))
        rcvList4Tag.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcvList4Tag.adapter=hotSubjectAdapter
    }

    // 热门标签头部：流式布局展示标签
    private fun initHeaderView() {
        // Inflated with a null parent, so the layout params of the XML root are not applied to the
        // header view.
        val headerView = LayoutInflater.from(this).inflate(R.layout.header_wallpaper_list_for_hot_list, null)
        val flexboxLayoutManager = FlexboxLayoutManager(this)
        // Row direction with wrapping lets tags flow left to right and break onto new lines when
        // the width runs out.
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        headerView.findViewById<RecyclerView>(R.id.rcvListHot).layoutManager = flexboxLayoutManager
        headerView.findViewById<RecyclerView>(R.id.rcvListHot).adapter = headerAdapter
        hotSubjectAdapter.addHeaderView(headerView)
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))
        // Registered here and unregistered in onDestroy, so status events reach this activity only
        // in between.
        EventBus.getDefault().register(this)
        presenter = HomePresenter()
        // Binding this activity as TagGroupView lets the presenter return results through
        // showTagGroupPage and showError.
        presenter?.bindTagGroupView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initTitle() {
        super.initTitle()

        // Requests the page held in the page field; refresh sets it to 1 before calling back in
        // here.
        presenter?.loadTagGroupsPaged(pageSize, page)
    }

    override fun bindBackClick() {
        super.bindBackClick()

        imgBack.setOnClickListener { onBackPressed() }

        srl.setOnRefreshListener {
            // Resetting page makes showTagGroupPage replace the list instead of appending to it.
            page = 1
            initTitle()
        }

        hotSubjectAdapter.loadMoreModule.setOnLoadMoreListener {
            // Reuses the current page value, which showTagGroupPage has already advanced after a
            // full page.
            presenter?.loadTagGroupsPaged(pageSize, page)
        }

        headerAdapter.setOnItemClickListener { adapter, _, position ->
            val template = adapter.data[position] as TagGroupBean
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    template.name.toString()))

            val intent=Intent(this@HotSubjectWallpaperListAct,WallPaperListByTagActivity::class.java)
            // The group's id and name go to the next screen as two separate extras.
            intent.putExtra(StringDecryptor.decrypt(""), template.id)
            intent.putExtra(StringDecryptor.decrypt(""), template.name)
            startActivity(intent)
        }

        rcvList4Tag.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Records an event only when scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滚动
                    EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")))
                }
            }
        })
    }

    override fun showTagGroups(tagsList: ArrayList<TagGroupBean>) {
    }

    override fun showTagGroupPage(tagsList: ArrayList<TagGroupBean>) {
        // 每组列表末尾追加一个类型为 4 的条目
        for (tag in tagsList) {
            // Groups whose list is null get no extra entry; this check also covers the !! below.
            if (tag.list!=null){
                // Each non-null group list gets one WallPaperBean(4) appended at its end, on every
                // page.
                tag.list!!.add(WallPaperBean(4))
            }
        }
        // 是否 第一页
        if (page == 1) {
            // First page, reached on launch or after refresh: stop the refresh spinner and replace
            // all data, with the placeholder inserted.
            srl?.finishRefresh()
            hotSubjectAdapter.setList(insertPlaceholder(tagsList))
        } else {
            // Later pages are appended without a placeholder.
            hotSubjectAdapter.addData(tagsList)
        }
        // A full page, e.g. 4 groups with pageSize 4, means more may follow, so page moves from 1
        // to 2. Fewer than 4 ends loading without advancing page.
        if (tagsList.size >= pageSize) {
            hotSubjectAdapter.loadMoreModule.loadMoreComplete()
            page++
        }else{
            hotSubjectAdapter.loadMoreModule.loadMoreEnd(false)
        }

    }

    // 非会员时在第三个位置（不足三项则在末尾）插入类型为 1 的占位项
    private fun insertPlaceholder(tagsList: ArrayList<TagGroupBean>): ArrayList<TagGroupBean> {
        // Nothing is inserted when hasAnyVip is true or the page is empty. With 2 groups the
        // placeholder goes at the end (index 2). With 5 groups it goes at index 2, giving 6 items.
        if (!AppStateManager.hasAnyVip() && tagsList.size != 0) {
            if (tagsList.size < 3) {
                tagsList.add(TagGroupBean(1))
            } else {
                tagsList.add(2, TagGroupBean(1))
            }
        }
        return tagsList

    }

    override fun showError(code: Int) {
        // Only the refresh spinner is stopped; page and data stay as they were.
        srl?.finishRefresh()
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the adapter can be changed directly
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // Edits the beans held in the adapter's data list.
        val templateList: ArrayList<TagGroupBean> =
                hotSubjectAdapter.data as ArrayList<TagGroupBean>
        for (tag in templateList) {
            if (tag.list == null) {
                continue
            }
            for (template in tag.list!!) {
                if (template.id == event.wallpaperId) {
                    // Only the first true flag is applied, checked in the order collect, like,
                    // cancel collect, cancel like; each changes a count by exactly 1.
                    if (event.isCollect) {
                        template.collectNum += 1
                        template.collectStatus = true
                    } else if (event.isLike) {
                        template.likeNum += 1
                        template.likeStatus = true
                    } else if (event.isCancelCollect) {
                        template.collectNum -= 1
                        template.collectStatus = false
                    } else if (event.isCancelLike) {
                        template.likeNum -= 1
                        template.likeStatus = false
                    }
                    // Stops at the first match within a group, but the same wallpaper in other
                    // groups is still updated.
                    break
                }
            }
        }
        // Redraws every row, since the changed wallpaper may sit in any group.
        hotSubjectAdapter.notifyDataSetChanged()

    }

}
