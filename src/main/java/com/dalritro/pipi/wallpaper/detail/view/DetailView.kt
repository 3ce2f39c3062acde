/*
 * Shows a vertically paged list of wallpapers in a detail screen: a page-snapping RecyclerView
 * shows one item at a time, and playback of the visible item is handed to a
 * WallPaperVideoController. attach must run first, since it stores the activity, builds the
 * adapter and installs the scroll listener; onStart, onStop and onDestroy then drive playback and
 * cleanup. When a scroll settles, the view records the new position, reports it, refreshes the
 * controller and sometimes loads an interstitial ad. EventBus handlers react to wallpaper, ad and
 * guide events, and most of them act only while this view's session is the current one and its
 * activity is on top. The controller's item map, which is keyed by adapter position, is the state
 * shared by the handlers that look up the visible holder and bean.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GuideSetChargeAnim4VideoCommunityDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetChargeAnimDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetMultiWallpaperDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetTextLockDialog
import com.dalritro.pipi.wallpaper.base.custom.PreView4CouplingDialog
import com.dalritro.pipi.wallpaper.bootstrap.AttributionNewbieBootstrapDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.nature.FingerTipDetail4StaticAdapter
import com.dalritro.pipi.wallpaper.nature.FingerTipNatureDetail4DynamicAdapter
import com.dalritro.pipi.wallpaper.nature.NatureDetail4DynamicAdapter
import com.dalritro.pipi.wallpaper.nature.NatureDetail4StaticAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AppConfig
import unnamed.AppStateManager
import unnamed.ActivityAdLifecycle
import unnamed.DetailViewContract
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.FadeViewAnimator
import unnamed.LiveWallpaperEvent
import unnamed.MessageEvent2
import unnamed.PageTagHelper
import unnamed.ServiceLocator
import unnamed.SetWallpaperEvent
import unnamed.SlotState
import unnamed.ReportParams
import unnamed.ReportSender
import unnamed.ReportType
import unnamed.StringDecryptor
import unnamed.TagHolder
import unnamed.Token
import unnamed.WallPaperRefreshEvent
import unnamed.WallPaperStatusEvent
import unnamed.WallPaperUpdateEvent
import unnamed.WallPaperVideoController
import unnamed.AdFinishedEvent
import unnamed.BasePresenter

class DetailView : DetailViewContract {
    /**
     * Set through setPresenter; it is nullable, so each read falls back to a default (null
     * selection, type 0, no target scene) when it was never set.
     */
    private var presenter: DetailPresenter? = null
    /**
     * Built in loadData and rebuilt in refreshData; anything that reads it before attach fails
     * because it is still uninitialised.
     */
    lateinit var adapter: BaseDetailAdapter
    /**
     * Adapter position of the page last settled on; AdFinishedEvent uses it to show that item
     * again.
     */
    var curPosition: Int = 0
    /**
     * Counts settled page changes since the last interstitial; setupScrollListener resets it to
     * zero when an ad is requested.
     */
    var slideCount: Int = 0
    /**
     * False until the first onStart, so the first start does not call play and later starts
     * (coming back to the page) resume playback.
     */
    private var hasStart = false
    private lateinit var activity: AppCompatActivity
    var wallpaperType: Int = 0
    /**
     * Built in attach from a decoded prefix plus the current time in milliseconds; onStart
     * publishes it as WallPaperModuleHelper.currentPath, and isSessionCurrent compares against it.
     */
    private var sessionId: String = ""
    //上报视频播放时长以及播放下一条控制
    var itemManager: WallPaperVideoController = WallPaperVideoController()

    /**
     * Main-thread handler used only to retry showAttributionBootstrap; msg.obj carries the index
     * to pass back in, so a message built without an Int obj would fail the cast.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            showAttributionBootstrap(msg.obj as Int)
        }
    }

    override fun onStart() {
        // Marks this instance as the current detail session, which enables the
        // isTopDetailPage-gated event handlers for it and disables them for any other detail page
        // started earlier.
        WallPaperModuleHelper.currentPath = sessionId
        // The page-view event is tracked only in COMMON mode; text-lock mode reports through
        // reportCurrentItem instead.
        if (adapter.mode === AdapterMode.COMMON) {
            EventTracker3.trackEvent(
                StringDecryptor.decode(""), EventTracker3.buildProperties(
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    presenter?.category()?.name ?: "",
                    PageTagHelper.getPageTag(activity).info,
                    StringDecryptor.decode(if (wallpaperType == 0) "" else ""),
                )
            )
        }
        // Runs on every start, including the first, so the visible item is reported again each
        // time the page becomes visible.
        postInitialScroll()
        // A returning start resumes playback unless an ad jump is pending or the coupling preview
        // dialog is up, because those flows own the screen and playback would play behind them.
        if (hasStart) {
            if (!ActivityAdLifecycle.pendingAdJump && !PreView4CouplingDialog.isShowing
            ) itemManager.play()
        } else {
            hasStart = true
        }
    }

    private fun postInitialScroll() {
        // Called both on start and after each settled scroll, so the usage count grows once per
        // visible page change as well as once per start.
        WallPaperModuleHelper.incrementUsageCount()
        val rv: RecyclerView = activity.findViewById(R.id.detailRecyclerView)
            ?: return
        // Posted to the RecyclerView so the report runs after the pending layout pass; before
        // that, findFirstCompletelyVisibleItemPosition may not yet reflect the scroll target.
        rv.post { reportCurrentItem() }
    }

    override fun onStop() {
        // Pausing here pairs with the play in onStart, so playback stops whenever the activity is
        // no longer visible.
        itemManager.pause()
    }

    fun setStarted(started: Boolean) {
        hasStart = started
    }

    fun isStarted(): Boolean {
        return hasStart
    }

    override fun attach(activity: AppCompatActivity) {
        EventBus.getDefault().register(this)
        sessionId = StringDecryptor.decode("") + System.currentTimeMillis()
        this.activity = activity
        loadData()
        initViews()
    }

    override fun setPresenter(presenter: BasePresenter) {
        this.presenter = presenter as DetailPresenter
    }

    private fun initViews() {
        val ivClose: ImageView = activity.findViewById(R.id.ivClose)
        ivClose.setOnClickListener { onCloseClicked() }
        setupScrollListener()
    }

    /**
     * Handles the close button: outside the text-lock list page, a non-COMMON mode is first
     * dropped back to COMMON and the page stays open; otherwise the close is reported and the page
     * is left.
     */
    private fun onCloseClicked() {
        var bean: WallPaperBean? = null
        // Any failure while looking up the visible item (missing view, different layout manager,
        // cast) is swallowed and leaves bean null, so the event below is still sent with a null
        // id.
        try {
            val layoutManager: RecyclerView.LayoutManager? = (activity.findViewById<View>(R.id.detailRecyclerView) as RecyclerView)
                .layoutManager
            val firstItemPosition =
                (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            if (firstItemPosition >= 0 && firstItemPosition < adapter.data.size) {
                bean = adapter.data[firstItemPosition] as WallPaperBean
            }
        } catch (e: Exception) {
        }
        val pageTag = PageTagHelper.getPageTag(activity)
        // 非普通模式下先退回普通模式，不关闭页面
        if (pageTag != PageTag.TEXT_LOCK_LIST_VIEW && adapter.mode != AdapterMode.COMMON) {
            if (adapter.mode == AdapterMode.TEXT_LOCK && adapter is Detail4DynamicAdapter) {
                reportBeanEvent(bean)
                adapter.mode = AdapterMode.COMMON
            }
            return
        }
        // On the text-lock list page the close is reported with the same event builder used when
        // leaving text-lock mode.
        if (pageTag == PageTag.TEXT_LOCK_LIST_VIEW) {
            reportBeanEvent(bean)
        } else {
            EventTracker3.trackEvent(
                StringDecryptor.decode(""), EventTracker3.buildProperties(
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    bean?.id.toString()
                )
            )
        }
        exitPage()
    }

    /**
     * Builds the first page: it takes the presenter's selection (items plus starting position),
     * creates the adapter for the current page tag and type, and wires the RecyclerView before
     * scrolling to the chosen item.
     */
    private fun loadData() {
        itemManager.setContext(activity)
        itemManager.setSourceUrl(PageTagHelper.getPageTag(activity).info)

        //进入时要展示的数据
        val data = ArrayList<WallPaperBean>()
        val selection = presenter?.selection
        val wp = selection?.items
        // wallpaperType must be set before createAdapter, because adapter selection branches on it
        // (1 picks the static adapters, any other value the dynamic ones).
        wallpaperType = presenter?.getType() ?: 0
        Tag.logTag(StringDecryptor.decode("") + wp.toString())
        // A missing selection gives an empty list and position 0.
        val curposition = selection?.position?: 0
        data.addAll(wp ?: arrayListOf())
        //设置paper的adapter
        adapter = createAdapter()
        itemManager.setAdapter(adapter)

        //snapHelper吸附
        val layout = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        (activity.findViewById<View>(R.id.detailRecyclerView) as RecyclerView).layoutManager =
            layout
        (activity.findViewById<View>(R.id.detailRecyclerView) as RecyclerView).adapter = adapter
        // A PagerSnapHelper makes each fling settle on exactly one full-height item, so the "first
        // completely visible" lookups used throughout this class find the current page.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView((activity.findViewById<View>(R.id.detailRecyclerView) as RecyclerView))
        adapter.setNewData(data)
        curPosition = curposition
        (activity.findViewById<View>(R.id.detailRecyclerView) as RecyclerView).scrollToPosition(
            curPosition
        )
        // lastClickTime is refreshed on each page change (here, in refreshData and when a scroll
        // settles); what the adapter does with it is decided inside the adapter.
        adapter.lastClickTime = System.currentTimeMillis()
        // Tells the controller which position is now on screen, so it can start that item.
        itemManager.showItemAt(curPosition)
        // The multi-wallpaper guide is skipped when the target scene is text-lock setup, and the
        // charge-animation guide is shown only when the presenter asks for that scene.
        if (isNotTextLockScene) {
            showMultiWallpaperGuide()
        }
        if (presenter?.targetScene() === DetailPresenter.TargetScene.SET_CHARGE_ANIM) {
            showChargeAnimGuide()
        }
    }

    /**
     * Rebuilds the list in place from a freshly reset presenter; the layout manager and snap
     * helper from loadData stay attached, so only the adapter, data and controller map are
     * replaced.
     */
    fun refreshData() {
        presenter?.reset()
        // Releases the old adapter before the new one is created, while the lateinit property
        // still points at it.
        adapter.onReleased() //释放之前的动态adapter,如果有的话
        itemManager.setContext(activity)
        itemManager.setSourceUrl(PageTagHelper.getPageTag(activity).info)
        // Clears the position-keyed item map so entries for old positions cannot be matched
        // against the new data.
        itemManager.getItemMap().clear()

        //进入时要展示的数据
        val data = ArrayList<WallPaperBean>()
        val selection = presenter?.selection
        val wp = selection?.items
        wallpaperType = presenter?.getType() ?: 0
        Tag.logTag(StringDecryptor.decode("") + wp)
        val curposition = selection?.position?: 0
        data.addAll(wp ?: arrayListOf())
        //设置paper的adapter
        adapter = createAdapter()

        (activity.findViewById<View>(R.id.detailRecyclerView) as RecyclerView).adapter = adapter
        itemManager.setAdapter(adapter)
        adapter.setNewData(data)
        curPosition = curposition
        (activity.findViewById<View>(R.id.detailRecyclerView) as RecyclerView).scrollToPosition(
            curPosition
        )
        adapter.lastClickTime = System.currentTimeMillis()
        itemManager.showItemAt(curPosition)
        // Runs listener setup again because the item count may have changed; with one item or
        // none, this removes all scroll listeners.
        setupScrollListener()
    }

    private fun showMultiWallpaperGuide() {
        //动态壁纸的时候,开启引导
        var needShowGuide = true
        // The guide is considered only for type 0, and only when at least one video wallpaper has
        // been set and the daily set count is positive.
        if (wallpaperType == 0) {
            needShowGuide =
                WallPaperModuleHelper.getWallpaperSetCount(WallpaperEnumType.VideoWallpaper) > 0 && WallPaperModuleHelper.getDailySetCount() > 0
            if (needShowGuide) {
                var hasShow = false
                if (GuideSetMultiWallpaperDialog.isShown()) {
                    hasShow = true
                }
                // Shown only when not shown before and the user is not logged in; its callback
                // opens the multi-class flow for the item visible at that moment.
                if (!hasShow && !AppStateManager.isLoggedIn()
                ) GuideSetMultiWallpaperDialog.show(
                    activity
                ) { updateCurrentHolder() }
            }
        }
    }

    /**
     * Loads an interstitial whose code id is chosen by wallpaperType; playback is unmuted when the
     * ad loads, is dismissed or closed, and muted before showAd is called from the failure
     * callback.
     */
    private fun showInsertAd() {
        val codeId: String = StringDecryptor.decode(if (wallpaperType == 0) "" else "")
        val adSlot = AdSlot2.Builder(codeId, StringDecryptor.decode(""), AdType.INSERT)
            .withListener(object : AdListener() {
                override fun onAdLoaded(slot: AdSlot2) {
                    itemManager.unmute()
                }

                override fun onAdDismissed(slot: AdSlot2) {
                    itemManager.unmute()
                }

                override fun onAdFailed(slot: AdSlot2) {
                    itemManager.mute()
                    slot.showAd(activity)
                }

                override fun onAdClosed(slot: AdSlot2) {
                    itemManager.unmute()
                }

                override fun onAdClicked(slot: AdSlot2) {}
                override fun onAdShown(slot: AdSlot2) {}
            }).build()
        adSlot.loadAd(activity)
    }

    private fun setupScrollListener() {

        // The paging listener is attached only when there is more than one item; otherwise every
        // scroll listener on the RecyclerView is removed.
        if (adapter.data.size > 1) {
            //为recycleView添加滑动切换监听事件
            (activity.findViewById<View>(R.id.detailRecyclerView) as RecyclerView).addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        when (newState) {
                            // When a drag starts, the play time of the item being left is reported
                            // before a new item can become current.
                            RecyclerView.SCROLL_STATE_DRAGGING -> itemManager.reportPlayTime()
                            RecyclerView.SCROLL_STATE_SETTLING -> {}
                            // All page-change work happens only once the scroll has stopped, so a
                            // drag that springs back to the same page still counts as a settle and
                            // runs the code below.
                            RecyclerView.SCROLL_STATE_IDLE -> {

                                val layoutManager: RecyclerView.LayoutManager? = (activity.findViewById<View>(R.id.detailRecyclerView) as RecyclerView)
                                    .layoutManager
                                val linearLayoutManager: LinearLayoutManager =
                                    layoutManager as LinearLayoutManager
                                val firstItemPosition =
                                    linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                                // With no fully visible item (for example mid-layout), the settle
                                // is ignored and curPosition keeps its old value.
                                if (firstItemPosition == RecyclerView.NO_POSITION) return

                                adapter.lastClickTime = System.currentTimeMillis()
                                curPosition = firstItemPosition
                                //列表壁纸流程
                                EventTracker3.trackEvent(
                                    StringDecryptor.decode(""),
                                    EventTracker3.buildProperties(
                                        StringDecryptor.decode(""),
                                        StringDecryptor.decode(""),
                                        StringDecryptor.decode(""),
                                        PageTagHelper.getPageTag(
                                            activity
                                        ).info,
                                        StringDecryptor.decode(if (wallpaperType == 0) "" else "")
                                    )
                                )

                                // Posts reportCurrentItem and increments the usage count for the
                                // new page.
                                postInitialScroll()

                                //上报wallpaper壁纸对应的id
                                if (firstItemPosition >= 0 && firstItemPosition < adapter.data.size) {
                                    val bean = adapter.data[firstItemPosition] as WallPaperBean
                                    WallPaperModuleHelper.reportSetStatistics(4, bean.id)
                                }

                                Tag.logTag(StringDecryptor.decode("") + firstItemPosition)
                                itemManager.showItemAt(firstItemPosition)
                                // With no ad config the limit is Int.MAX_VALUE and no ad is
                                // requested. With an interval of 3, slideCount goes 0→1→2→3 over
                                // three settles, and the fourth settle sees 3 ≥ 3, resets it to 0
                                // and loads an ad, so an ad comes every interval+1 settles.
                                if (slideCount >= (AdManager.adConfig?.wallpaperDetailSlideInterval ?: Int.MAX_VALUE)) {
                                    slideCount = 0
                                    showInsertAd()
                                } else {
                                    slideCount++
                                }
                                val lastVisibleItemPosition =
                                    linearLayoutManager.findLastCompletelyVisibleItemPosition()
                                // A toast is shown whenever the last item is fully visible after a
                                // settle, so each settle at the end shows it again.
                                if (lastVisibleItemPosition == linearLayoutManager.itemCount - 1) {
                                    ToastUtils.showShort(StringDecryptor.decode(""), *arrayOf<Any>())
                                }
                            }

                            else -> {}
                        }
                    }
                })
        } else {
            (activity.findViewById<View>(R.id.detailRecyclerView) as RecyclerView).clearOnScrollListeners()
        }
    }

    private fun toSetSuccessScene(wallpaperType: Int): SetSuccessScene {
        // Only type 1 maps to the static scene; every other value, including 0, maps to the
        // dynamic scene.
        return if (wallpaperType == 1) SetSuccessScene.STATIC_WALLPAPER else SetSuccessScene.DYNAMIC_WALLPAPER
    }

    private val isNotTextLockScene: Boolean
        /**
         * Also true when the presenter is null, because null is not the text-lock scene.
         */
        private get() = presenter?.targetScene() !== DetailPresenter.TargetScene.SET_TEXT_LOCK

    private fun showChargeAnimGuide() {
        XPopup.Builder(activity)
            .customAnimator(FadeViewAnimator())
            .shadowBgColor(Color.parseColor(StringDecryptor.decode("")))
            .asCustom(GuideSetChargeAnim4VideoCommunityDialog(
                activity,
                object : GuideSetChargeAnim4VideoCommunityDialog.ActionListener {
                    override fun onClose() {
                        rebindFirstVisible()
                    }

                    override fun onSelected(index: Int) {}
                })).show()
    }

    /**
     * Looks up the controller's entry for the first fully visible position and asks the adapter to
     * re-check its overlay; nothing happens if that position has no entry or the entry has no
     * holder or bean.
     */
    private fun rebindFirstVisible() {
        val layoutManager = adapter.recyclerView.layoutManager
        val firstItemPosition =
            (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val item = itemManager.getItemMap().get(firstItemPosition)
        val holder = item?.holder
        val bean = item?.bean
        if (holder != null && bean != null) {
            adapter.checkOverlayAndSet(holder, bean)
        }
    }

    /**
     * Unregisters first so no event reaches a released controller or adapter; clearing the handler
     * drops any pending showAttributionBootstrap retry.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        itemManager.release()
        handler.removeCallbacksAndMessages(null)
        adapter.onReleased()
    }

    /**
     * Unlike the other handlers, this one is not gated on isTopDetailPage, so every live detail
     * page updates its own copy of the matching wallpaper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        //更新当前的list的
        var realPos = -1
        // Only the first map entry whose bean id matches is updated, and only the first true flag
        // is applied, in the order collect, like, cancel collect, cancel like.
        for (key in itemManager.getItemMap().keys) {
            val itemBean = itemManager.getItemMap().get(key)
            val collectWallpaper = itemBean?.bean?:continue
            if (collectWallpaper.id != event.wallpaperId) continue
            realPos = key
            if (event.isCollect) {
                collectWallpaper.collectNum = collectWallpaper.collectNum + 1
                collectWallpaper.collectStatus = true
                ToastUtils.showShort(StringDecryptor.decode(""), *arrayOf<Any>())
            } else if (event.isLike) {
                collectWallpaper.likeNum = collectWallpaper.likeNum + 1
                collectWallpaper.likeStatus = true
                ToastUtils.showShort(StringDecryptor.decode(""), *arrayOf<Any>())
            } else if (event.isCancelCollect) {
                collectWallpaper.collectNum = collectWallpaper.collectNum - 1
                collectWallpaper.collectStatus = false
                ToastUtils.showShort(StringDecryptor.decode(""), *arrayOf<Any>())
            } else if (event.isCancelLike) {
                collectWallpaper.likeNum = collectWallpaper.likeNum - 1
                collectWallpaper.likeStatus = false
                ToastUtils.showShort(StringDecryptor.decode(""), *arrayOf<Any>())
            }
            break
        }
        // Called even when no entry matched, in which case realPos is still -1.
        adapter.onPositionChanged(realPos)
    }

    /**
     * Picks the adapter from the page tag: guest, made-for-mine (static when wallpaperType is 1,
     * dynamic otherwise) and charge-animation pages get dedicated adapters, and every other tag
     * goes to createDefaultAdapter.
     */
    fun createAdapter(): BaseDetailAdapter {
        val pageTag = PageTagHelper.getPageTag(activity)
        when (pageTag) {
            PageTag.GUEST -> return Detail4GuestAdapter(activity, itemManager)
            PageTag.MAKE_FOR_MINE -> return if (wallpaperType == 1) Detail4StaticMakeAdapter(
                activity,
                pageTag.info,
                itemManager
            ) else Detail4DynamicMakeAdapter(activity, pageTag.info, itemManager)

            PageTag.CHARGE_ANIM -> return Detail4ChargeAdapter(activity, itemManager)
            else -> return createDefaultAdapter(pageTag)
        }
    }

    /**
     * For static wallpapers, a logged-in user gets the fingertip adapter when the channel equals a
     * decoded value and the nature adapter otherwise, while a logged-out user gets
     * Detail4StaticAdapter.
     */
    private fun createDefaultAdapter(pageTag: PageTag): BaseDetailAdapter {
        if (wallpaperType == 1) {
            return if (AppStateManager.isLoggedIn()) {
                if (AppConfig.channel == StringDecryptor.decode("")) FingerTipDetail4StaticAdapter(
                    activity, pageTag.info, itemManager
                ) else NatureDetail4StaticAdapter(
                    activity, pageTag.info, itemManager
                )
            } else {
                Detail4StaticAdapter(activity, pageTag.info, itemManager)
            }
        } else {
            // For dynamic wallpapers with a logged-in user, the channel decides the adapter: a
            // group of decoded channels asks ServiceLocator.natureHelper for one, one decoded
            // channel returns the fingertip adapter, and any null result or unmatched channel
            // falls back to NatureDetail4DynamicAdapter.
            if (AppStateManager.isLoggedIn()) {
                var ret: BaseDetailAdapter? = null
                val channel: String = AppConfig.channel
                when (channel) {
                    // when tests these branches in order, so a channel equal to a value in the
                    // first group never reaches the fingertip branch.
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    StringDecryptor.decode(""),
                    StringDecryptor.decode("") -> {
                        ret = ServiceLocator.natureHelper
                            ?.getDynamicAdapter(activity, pageTag.info, itemManager)
                    }
                    StringDecryptor.decode("") -> {
                        return FingerTipNatureDetail4DynamicAdapter(
                            activity,
                            pageTag.info,
                            itemManager
                        )
                    }
                }
                return if (ret != null) {
                    ret
                } else {
                    NatureDetail4DynamicAdapter(activity, pageTag.info, itemManager)
                }
            } else {
                // Logged-out dynamic pages start in TEXT_LOCK mode when the presenter targets
                // text-lock setup, so onCloseClicked first returns them to COMMON before the page
                // can close.
                val ret = Detail4DynamicAdapter(activity, pageTag.info, itemManager)
                if (presenter?.targetScene() === DetailPresenter.TargetScene.SET_TEXT_LOCK) {
                    ret.mode = AdapterMode.TEXT_LOCK
                    return ret
                }
                return ret
            }
        }
    }

    override fun onResume() {}

    private fun exitPage() {
        EventTracker3.trackEvent(
            StringDecryptor.decode(""), EventTracker3.buildProperties(
                StringDecryptor.decode(""),
                StringDecryptor.decode(""),
                StringDecryptor.decode(""),
                StringDecryptor.decode("")
            )
        )
        // Leaves through the activity's normal back handling instead of calling finish directly.
        activity.onBackPressed()
    }


    private val isSessionCurrent: Boolean
        /**
         * True only for the detail view whose onStart ran most recently, since each onStart
         * overwrites currentPath with its own session id.
         */
        private get() = sessionId == WallPaperModuleHelper.currentPath
    private val isTopDetailPage: Boolean
        /**
         * Event handlers need both checks, so a detail page that is still current but covered by
         * another activity ignores global events.
         */
        private get() = isSessionCurrent && activity == BaseActivity.topActivity

    /**
     * Reports the item at the first fully visible position: COMMON mode sends a tracking event and
     * a ReportParams record (dynamic or static type chosen by wallpaperType), and TEXT_LOCK mode
     * sends a tracking event labelled with the text-lock page label; any exception is swallowed.
     */
    private fun reportCurrentItem() {
        try {
            val layoutManager: RecyclerView.LayoutManager? = (activity.findViewById<View>(R.id.detailRecyclerView) as RecyclerView)
                .layoutManager
            val linearLayoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
            val firstItemPosition =
                linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            if (firstItemPosition >= 0 && firstItemPosition < adapter.data.size) {
                val bean: WallPaperBean =
                    adapter.data[firstItemPosition] as WallPaperBean

                if (adapter.mode === AdapterMode.COMMON) {
                    EventTracker3.trackEvent(
                        StringDecryptor.decode(""), EventTracker3.buildProperties(
                            StringDecryptor.decode(""),
                            StringDecryptor.decode(""),
                            StringDecryptor.decode(""),
                            StringDecryptor.decode(""),
                            DetailPresenter.currentCategory()?.name?: "",
                            bean.id.toString(), -1,
                            PageTagHelper.getPageTag(
                                activity
                            ).info,
                            StringDecryptor.decode(if (wallpaperType == 0) "" else "")
                        )
                    )

                    //列表壁纸点击流程
                    val params =
                        ReportParams(
                            bean.id.toString(),
                            if (wallpaperType == 0) ReportType.dynamicType() else ReportType.staticType(),
                            Token.createVariantA()
                        )
                    // When there is no current category, this stores the string "null" rather than
                    // leaving the field unset.
                    params.categoryId = DetailPresenter.currentCategory()?.id.toString()
                    params.firstDayFlag = AppStateManager.getFirstDayFlag().toString()
                    params.sex = AppStateManager.getSex().toString()
                    ReportSender.send(params)
                } else if (adapter.mode === AdapterMode.TEXT_LOCK) {
                    EventTracker3.trackEvent(
                        StringDecryptor.decode(""), EventTracker3.buildProperties(
                            StringDecryptor.decode(""),
                            StringDecryptor.decode(""),
                            StringDecryptor.decode(""),
                            bean.id.toString(),
                            TextLockManager.getPageLabel(
                                PageTagHelper.getPageTag(
                                    activity
                                ).info
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun reportBeanEvent(bean: WallPaperBean?) {
        EventTracker3.trackEvent(
            StringDecryptor.decode(""), EventTracker3.buildProperties(
                StringDecryptor.decode(""),
                StringDecryptor.decode(""),
                StringDecryptor.decode(""),
                StringDecryptor.decode(""),
                bean?.id.toString()
            )
        )
    }


    /**
     * Acts only when the updated bean is the one now fully visible; the controller is then pointed
     * at the event's position, not at the visible position found here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperUpdateEvent) {
        if (!isTopDetailPage) {
            return
        }
        try {
            val bean: WallPaperBean = event.bean
            val position: Int = event.position
            val layoutManager: RecyclerView.LayoutManager? = adapter.recyclerView
                .layoutManager
            val linearLayoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
            val firstItemPosition =
                linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            if (firstItemPosition < 0 || firstItemPosition >= adapter.data.size) {
                return
            }
            val bean1: WallPaperBean =
                adapter.data[firstItemPosition] as WallPaperBean
            if (bean.id == bean1.id) {
                Tag.logTag(StringDecryptor.decode("") + bean.designer)
                itemManager.showItemAt(position)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 广告关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AdFinishedEvent) {
        if (!isTopDetailPage) {
            return
        }
        // After an ad closes, re-shows the item last settled on so its playback state is restored.
        itemManager.showItemAt(curPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SetWallpaperEvent) {
        if (!isTopDetailPage) {
            return
        }
        // Failed set events are ignored; on success the wallpaper used is the one now fully
        // visible, not one carried in the event.
        if (event.isSuccess) {
            var wallPaperBean: WallPaperBean? = null
            try {
                var layoutManager: RecyclerView.LayoutManager? = adapter.recyclerView.layoutManager
                val linearLayoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
                var firstItemPosition =
                    linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstItemPosition >= 0 && firstItemPosition < adapter.data.size) {
                    wallPaperBean = adapter.data[firstItemPosition] as WallPaperBean
                }
            } catch (e: Exception) {
            }
            Tag.logTag(StringDecryptor.decode("") + wallPaperBean?.toString())
            if (wallPaperBean != null) {
                // The fromDetail flag is cleared before the download starts, so the next success
                // event takes the handleSetSuccess path.
                if (WallPaperModuleHelper.fromDetail) {
                    WallPaperModuleHelper.fromDetail = false
                    WallPaperModuleHelper.downloadAndSetWallpaper(activity, wallPaperBean, 1, null)
                } else {
                    val scence: SetSuccessScene
                    // sceneType 2 selects the coupling scene; other values fall back to the static
                    // or dynamic scene chosen from wallpaperType.
                    if (event.sceneType == 2) {
                        scence = SetSuccessScene.COUPING_WALLPAPER
                    } else {
                        scence = toSetSuccessScene(wallpaperType)
                    }
                    WallPaperModuleHelper.handleSetSuccess(
                        activity,
                        scence,
                        wallPaperBean,
                        PageTagHelper.getPageTag(activity)
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperRefreshEvent) {
        if (!isTopDetailPage) {
            return
        }
        // Pauses playback without reporting play time and without changing curPosition.
        itemManager.pause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent2) {
        if (!isTopDetailPage) {
            return
        }
        var code: String
        // Chooses the interstitial code by event type: 1 and any other unlisted type use decoded
        // codes, and 2 uses the fixed AdTag code; the ad is drawn into flCloseSetCallDialogAd.
        code = if (event.type == 1) {
            StringDecryptor.decode("")
        } else if (event.type == 2) {
            AdTag.AD_22017.adCode
        } else {
            StringDecryptor.decode("")
        }
        val adSlot: AdSlot2 = AdSlot2.Builder(code, StringDecryptor.decode(""), AdType.INSERT)
            .withSkipLimit()
            .withContainer(SlotState().apply { setContainer(activity.findViewById<FrameLayout>(R.id.flCloseSetCallDialogAd)) })
            .build()
        adSlot.loadAd(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LiveWallpaperEvent) {
        if (!isTopDetailPage) {
            return
        }
        val builder: XPopup.Builder = XPopup.Builder(activity)
            .customAnimator(FadeViewAnimator())
            .shadowBgColor(Color.parseColor(StringDecryptor.decode("")))
        // Closing the guide with state 0 posts MessageEvent2(1), which the handler above turns
        // into an ad load while this page is still on top; confirming re-checks the visible item's
        // overlay.
        builder.asCustom(GuideSetChargeAnimDialog(activity, object : GuideSetChargeAnimDialog.ChargeAnimCallback{
            override fun onStateChanged(state: Int) {
                if (state == 0) {
                    EventBus.getDefault().post(MessageEvent2(1))
                }
            }

            override fun onConfirm() {
                rebindFirstVisible()
            }
        }))
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TagHolder) {
        if (!isTopDetailPage) {
            return
        }
        val builder: XPopup.Builder = XPopup.Builder(activity)
            .customAnimator(FadeViewAnimator())
            .shadowBgColor(Color.parseColor(StringDecryptor.decode("")))

        builder.asCustom(GuideSetTextLockDialog(activity, object : GuideSetTextLockDialog.TextLockCallback{
            override fun onStateChanged(state: Int) {
                if (state == 0) {
                    // Posts a MessageEvent2 built with its default constructor; the ad code then
                    // depends on that default type.
                    EventBus.getDefault().post(MessageEvent2())
                }
            }

            override fun onConfirm() {
                // Only the dynamic adapter switches to TEXT_LOCK on confirm; other adapters keep
                // their mode.
                if (adapter is Detail4DynamicAdapter) {
                    adapter.mode = AdapterMode.TEXT_LOCK
                }
            }
        }))
            .show()
    }

    /**
     * Shows the attribution dialog for the controller's entry at position 0, whatever is visible;
     * until the map has entries it retries every 500 ms through the handler, passing the same
     * index each time.
     */
    fun showAttributionBootstrap(index: Int = 0) {
        if (itemManager.getItemMap().size > 0) {
            val firstHolderItem = itemManager.getItemMap().get(0)
            // If the map is non-empty but has no entry for position 0, nothing is shown and no
            // retry is scheduled.
            if (firstHolderItem != null) {
                val firstHolder = firstHolderItem.holder
                val bean = firstHolderItem.bean
                AttributionNewbieBootstrapDialog.show(activity, bean.id, object : AttributionNewbieBootstrapDialog.DialogListener {
                    override fun onWallpaperChosen() {
                        adapter.setWallpaperViaAd(firstHolder, bean)
                    }

                    override fun onSkinChosen() {
                        adapter.openDecorate(firstHolder, bean)
                    }
                }, index)
            }
        } else {
            // The message's obj is the boxed index that handleMessage casts back to Int; onDestroy
            // removes any pending retry.
            handler.sendMessageDelayed(handler.obtainMessage(0x1000, index), 500)
        }
    }

    /**
     * Passes the bean at the first fully visible position to the adapter's multi-class flow;
     * nothing happens if the controller has no entry there.
     */
    private fun updateCurrentHolder() {
        //更新当前第一个完整可见位置的数据
        val layoutManager = adapter.recyclerView.layoutManager
        val firstItemPosition =
            (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val item = itemManager.getItemMap().get(firstItemPosition)
        if (item != null) {
            val bean = item.bean
            if (bean != null) adapter.openMulticlassWallpaper(bean)
        }
    }
}
