/*
 * Shows a paged two-column grid of wallpapers for one tag, under a collapsible header with the
 * tag's name, follower count, description, blurred background and a follow button.
 * initBeforeLayout reads the intent extras, builds the adapter and presenter and registers on
 * EventBus; initViews sets up the grid and header behaviors; bindBackClick attaches the refresh,
 * item-click, load-more and scroll listeners. Each load goes through initTitle to
 * HomePresenter.loadTopicWallPaper, which answers through showTopic (which feeds
 * showWallPaperList) or showError. The page field is shared state: showWallPaperList advances it
 * after a full page, and resetAndLoad sets it back to 1. EventBus events update the like and
 * collect fields of listed wallpapers in place.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.view.behavior.ContentBehavior
import com.dalritro.pipi.wallpaper.home.act.view.behavior.HeaderBehavior
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.layout_act_wall_paper_list_for_tag.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

import unnamed.AppStateManager
import jp.wasabeef.glide.transformations.BlurTransformation
import unnamed.CustomLoadMoreView
import unnamed.EventTracker3
import unnamed.FeedbackView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.NestedScrollBehavior
import unnamed.StringDecryptor
import unnamed.TopicView
import unnamed.WallPaperSelection
import unnamed.WallPaperStatusEvent

import kotlin.math.abs

class WallPaperListByTagActivity : BaseActivity(), TopicView, FeedbackView {
    /**
     * Set from the intent in initBeforeLayout; it stays -1 when the extra is absent, and that
     * value is still sent to the presenter.
     */
    var tagId: Int = 0
    /**
     * Makes initTitle show the progress dialog only on the first page-1 load; later page-1 loads
     * from pull-to-refresh rely on the refresh header instead.
     */
    var firstLoad = true
    /**
     * Zero means no follow tap has been accepted yet, so concernClickEvent never throttles the
     * first tap.
     */
    var lastClickTime = 0L
    lateinit var homePresenter: HomePresenter
    var tagTitle: String? = null
    /**
     * The next page to request, starting at 1; page 1 replaces the grid's data and any later page
     * appends to it.
     */
    var page = 1
    /**
     * Used three ways: as the request size, as the load-more preload distance, and as the
     * threshold that decides whether another page may exist.
     */
    var pageSize = 26
    var wallPaperList = ArrayList<WallPaperBean>()
    /**
     * Its ad-placement state carries across appended pages and is reset only when page 1 is shown.
     */
    private val listDataHelper = ListDataHelper()
    lateinit var wallPaperAdapter: WallPaperListAdapter
    override fun getLayoutId() = R.layout.layout_act_wall_paper_list_for_tag
    override fun initBeforeLayout() {
        super.initBeforeLayout()
        tagId = intent.getIntExtra(TAG_ID_EXTRA, -1)
        tagTitle = intent.getStringExtra(TAG_NAME_EXTRA)
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), tagTitle.toString()))
        wallPaperAdapter = WallPaperListAdapter(this, wallPaperList, true,isHome = true).apply {
            firstAdTag = AdTag.AD_33025
            secondAdTag = AdTag.AD_33018
        }
        wallPaperAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView(this, loadMoreHint())
        // With the library's preload setting, load-more fires once the list is within 26 items of
        // its end, about one page early.
        wallPaperAdapter.loadMoreModule.preLoadNumber = pageSize
        homePresenter = HomePresenter(this)
        homePresenter.bindTopicView(this)
        // Paired with the unregister in onDestroy; without it onMessageEvent never receives
        // events.
        EventBus.getDefault().register(this)
    }

    override fun initViews() {
        super.initViews()
        tvTitle.text = tagTitle
        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
        listWallPaperListAct.layoutManager = GridLayoutManager(this, 2)
        listWallPaperListAct.adapter = wallPaperAdapter
        setupHeaderBehavior()
    }

    private fun setupHeaderBehavior() {
        // Refresh stays off while the header is expanded; the state listener enables it only on
        // collapse, so pull-to-refresh does not compete with dragging the header.
        srlWallPaperList.setEnableRefresh(false)
        val headerParams = findViewById<FrameLayout>(R.id.details_head).layoutParams
        val headerBehavior: HeaderBehavior = (headerParams as CoordinatorLayout.LayoutParams).behavior as HeaderBehavior
        val resources = applicationContext.resources
        val headHeight = (resources.getDimension(R.dimen.pipi_dp_192))
        val targetParams = findViewById<LinearLayout>(R.id.behavior_content).layoutParams
        val contentBehavior: ContentBehavior = (targetParams as CoordinatorLayout.LayoutParams).behavior as ContentBehavior
        // The offsets come from dimension resources in pixels; toInt truncates any fraction.
        headerBehavior.setHeaderOffset(-headHeight.toInt())
        headerBehavior.setScrollEnabled(true)
        contentBehavior.setHeaderId(R.id.details_head)
        contentBehavior.setContentOffset(this.resources.getDimension(R.dimen.pipi_dp_80).toInt())
        headerBehavior.setOnStateListener(object : HeaderBehavior.OnHeaderStateListener {
            override fun onExpanded() {
                tvTitle.visibility = View.VISIBLE
                simple_follow_state.visibility = View.VISIBLE
                srlWallPaperList.setEnableRefresh(false)
            }

            // Only acts when slideOut is false; the other direction leaves the header views as
            // they are until onExpanded or onCollapsed runs.
            override fun onScrolled(slideOut: Boolean, currentOffset: Int, range: Int) {
                if (!slideOut) {
                    simple_title.setBackgroundColor(Color.TRANSPARENT)
                    tvTitle.visibility = View.GONE
                    simple_follow_state.visibility = View.GONE
                }
            }

            override fun onCollapsed() {
                simple_title.setBackgroundColor(Color.TRANSPARENT)
                tvTitle.visibility = View.GONE
                simple_follow_state.visibility = View.GONE
                srlWallPaperList.setEnableRefresh(true)
            }
        })
        headerBehavior.setOnScrollListener(object : NestedScrollBehavior.ScrollListener {
            override fun onDragStart() {}
            override fun onDragEnd() {}
            override fun onScrollIdle() {}
            // The fling velocity is reused directly as a pixel distance: a velocityY of -1500f
            // scrolls the list down by 1500 pixels.
            override fun onFling(start: View?, end: View?, velocityX: Float, velocityY: Float) {
                // Pass an upward fling of the header on to the list
                if (velocityY < 0) {
                    listWallPaperListAct.smoothScrollBy(0, abs(velocityY.toDouble()).toInt(), AccelerateDecelerateInterpolator())
                }
            }
        })

    }

    /**
     * Fills the grid first and then the header. When wallpaperList is null the grid, the page
     * counter and the load-more state are left unchanged.
     */
    override fun showTopic(topic: TopicWallPaperBean) {
        topic.let {
            it.wallpaperList?.let{ showWallPaperList(it) }
            tvTitleName.text = it.tagName
            "${it.concernCount}${StringDecryptor.decrypt("")}".let { t -> follow_people.text = t }
            details_info.text = it.tagDes
            postFollowState(it.alreadyConcern)
            runOnUiThread { loadTagBackground(it) }
        }
    }

    /**
     * Works out the new follow state from the button's current text rather than from any server
     * value: it passes true whenever the text differs from the decrypted comparison string.
     */
    override fun refreshFeedback() {
        postFollowState(StringDecryptor.decrypt("") != detailed_follow_state.text)
    }

    /**
     * Posts to the UI thread so that callers on any thread can update the buttons.
     */
    private fun postFollowState(result: Boolean) {
        runOnUiThread { setFollowStateUi(result) }
    }

    /**
     * Keeps the detailed button and the simple header button in step, so both show the same label
     * and background for each state.
     */
    private fun setFollowStateUi(result: Boolean) {
        if (result) {
            detailed_follow_state.text = StringDecryptor.decrypt("")
            detailed_follow_state.setBackgroundResource(R.drawable.bg_e6e6e6_c16)
            simple_follow_state.text = StringDecryptor.decrypt("")
            simple_follow_state.setBackgroundResource(R.drawable.bg_e6e6e6_c16)
        } else {
            detailed_follow_state.text = StringDecryptor.decrypt("")
            detailed_follow_state.setBackgroundResource(R.drawable.bg_fae14d_c16)
            simple_follow_state.text = StringDecryptor.decrypt("")
            simple_follow_state.setBackgroundResource(R.drawable.bg_fae14d_c16)
        }
    }

    /**
     * Blurs with radius 25 and sampling 3. Any exception is swallowed, which leaves the background
     * unchanged.
     */
    private fun loadTagBackground(topic: TopicWallPaperBean) {
        try {
            Glide.with(this)
                .load(topic.bgImgUrl)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
                .into(paper_tag_background)
        } catch (_: Exception) {
        }
    }

    override fun bindBackClick() {
        super.bindBackClick()
        // Refresh always restarts from page 1 through resetAndLoad.
        srlWallPaperList.setOnRefreshListener { resetAndLoad() }
        wallPaperAdapter.setOnItemClickListener { adapter, _, position ->
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), tagTitle.toString()))
            val list = adapter.data as ArrayList<WallPaperBean>
            // The full data list and the tapped position are both passed, so the detail screen
            // receives the whole list together with the selected index.
            DetailPresenter.openDetail(this,  WallPaperSelection(list, position), pageTag = PageTag.SUBJECT_DETAIL_LIST)
            WallPaperModuleHelper.reportWallpaperStats(4, list[position].id )
        }
        // initTitle then requests whatever page showWallPaperList last advanced to.
        wallPaperAdapter.loadMoreModule.setOnLoadMoreListener { initTitle() }
        listWallPaperListAct.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tracks once each time scrolling settles, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), tagTitle.toString()))
                    val layoutManager = (listWallPaperListAct.layoutManager as GridLayoutManager)
                    // Reached the bottom with nothing left to load
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1){
                        if (wallPaperAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End){
                            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), tagTitle.toString()))
                        }
                    }
                }
            }
        })
    }

    /**
     * Sends the request for the current page. The progress dialog is shown at most once per
     * activity, because firstLoad is cleared on the first page-1 call.
     */
    override fun initTitle() {
        super.initTitle()
        if (page == 1 && firstLoad) {
            AppStateManager.showProgress(activity = this)
            firstLoad = false
        }
        homePresenter.loadTopicWallPaper(tagId, page, pageSize, 0)
    }

    /**
     * Stops both spinners on any failure. The page is not advanced, so the next load-more asks for
     * the same page again. An empty view is shown only when page 1 failed.
     */
    override fun showError(action: Int) {
        try {
            finishRefreshSafely()
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
        } catch (_: Exception) {
        }
        if (page == 1) {
            AppStateManager.dismissProgress(this)
            val view = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyHint()
            wallPaperAdapter.setEmptyView(view)
        }
    }

    /**
     * For page 1 the grid data is replaced, and an empty view is shown if the list built with ads
     * has no items. For later pages the list is appended. With a pageSize of 26, a 26-item
     * response completes load-more and moves page to 2, while a 10-item response ends load-more
     * and leaves page as it is.
     */
    fun showWallPaperList(list: ArrayList<WallPaperBean>) {
        if (page == 1) {
            AppStateManager.dismissProgress(this)
            finishRefreshSafely()

            listDataHelper.reset()
            val processed = listDataHelper.buildAdList(list) { bean, adType -> listDataHelper.bindAd(bean, adType) }
            wallPaperAdapter.setNewData(processed)

            if (processed.size == 0) {
                val view = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyHint()
                wallPaperAdapter.setEmptyView(view)
            }
        } else {
            val processed = listDataHelper.buildAdList(list) { bean, adType -> listDataHelper.bindAd(bean, adType) }
            wallPaperAdapter.addData(processed)
        }

        // A full page means more may follow
        if (list.size >= pageSize) {
            wallPaperAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            wallPaperAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Page must be reset before initTitle so that showWallPaperList replaces the data instead of
     * appending to it.
     */
    private fun resetAndLoad() {
        page = 1
        initTitle()
    }

    private fun finishRefreshSafely() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (_: Exception) {
        }
    }

    /**
     * Sends targetValue 2 when the button text equals the decrypted comparison string, and 1
     * otherwise. The button itself is not changed here.
     */
    @Throws(JSONException::class)
    fun concernClickEvent(v: View) {
        val now = System.currentTimeMillis()
        // Ignore repeated taps within two seconds
        if (now - lastClickTime < 2000 && lastClickTime > 0) {
            Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
            return
        }
        // The time is stored only for accepted taps, so rejected taps do not extend the two-second
        // window.
        lastClickTime = System.currentTimeMillis()
        val stateBefore = StringDecryptor.decrypt("") == detailed_follow_state.text
        val targetValue = if (stateBefore) {
            2
        } else {
            1
        }
        homePresenter.submitRecord(tagId, targetValue)
    }

    private fun emptyHint() = StringDecryptor.decrypt("")

    private fun loadMoreHint() = StringDecryptor.decrypt("")

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it changes the adapter's beans. Only the first bean with a
     * matching id is updated, and at most one flag is applied, checked in the order collect, like,
     * cancel collect, cancel like.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        val list = wallPaperAdapter.data as ArrayList<WallPaperBean>
        for (bean in list) {
            if (bean.id == event.wallpaperId) {
                if (event.isCollect) {
                    bean.collectNum++
                    bean.collectStatus = true
                } else if (event.isLike) {
                    bean.likeNum++
                    bean.likeStatus = true
                } else if (event.isCancelCollect) {
                    bean.collectNum--
                    bean.collectStatus = false
                } else if (event.isCancelLike) {
                    bean.likeNum--
                    bean.likeStatus = false
                }
                Tag.logTag("${StringDecryptor.decrypt("")}$bean")
                break
            }
        }
    }

    /**
     * These are the intent extra keys that initBeforeLayout reads for the tag id and the tag
     * title.
     */
    companion object {
        @JvmField
        val TAG_NAME_EXTRA = StringDecryptor.decrypt("")
        @JvmField
        val TAG_ID_EXTRA = StringDecryptor.decrypt("")
    }
}
