/*
 * Hosts a bottom tab bar bound to a ViewPager2 of tab fragments, restyles tab icons and text as
 * the selection changes, and shows desk banners, a feedback entry and a ringtone entry.
 * initBeforeLayout builds fragmentList from tabBeanList and registers on EventBus before initViews
 * installs the pager adapter; onDestroy unregisters. Every view lookup goes through
 * findCachedView, which stores found views in viewCache by id. The companion tabIndex is written
 * on each tab selection and read in onStart to notify that tab's fragment. EventBus events drive
 * navigation, pop-ups, interstitials and desk visibility, and most of them are passed to
 * MainPopHelper.
 */
package com.dalritro.pipi.wallpaper.main

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.XPopup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.elment.ExitDialog
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.nature.NatureMineFragment
import com.dalritro.pipi.wallpaper.theme.ThemeFragment
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActionLauncher
import unnamed.AppConfig
import unnamed.AppStateManager
import unnamed.DailyFlagStore
import unnamed.EventTracker3
import unnamed.ExposureTracker
import unnamed.FragmentState
import unnamed.MainPageEvent
import unnamed.MainTabs
import unnamed.MainView
import unnamed.NavigationEvent
import unnamed.PopEvent
import unnamed.Position
import unnamed.ReportHelper
import unnamed.StringDecryptor
import unnamed.TabManager
import unnamed.UserInfoEvent

class MainActivity : BaseActivity(), MainView {

    /**
     * Companion fields belong to the class, not an instance, so tabIndex keeps the last selected
     * tab position across activity instances in the same process.
     */
    companion object TabIndexAccessor {
        /**
         * Only ever set to true here, in initBeforeLayout.
         */
        var liveDeskActive: Boolean = false

        /** tab结构位置信息 */
        var tabIndex: Int = 0
    }

    /**
     * Lazy, so the helper is created on first use rather than while the activity is being
     * constructed.
     */
    private val mainPopHelper by lazy { MainPopHelper(this) }

    /** 广告管理类 */
    private var adManager: MainActivityAdManage? = null

    /** tabLabel */
    private var selectedTabName: String? = null

    /** 是否显示状态 */
    var isStarted: Boolean = false

    /** tab管理器 */
    private var tabManager: TabManager? = null

    /** desk是否被关闭 */
    var isDeskClosed: Boolean = false

    /** 视图缓存 */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * 切换Fragment
     */
    private fun notifyFragmentShown(fragmentItem: Fragment) {
        // Only BaseFragment instances are notified; other fragment types are ignored.
        if (fragmentItem is BaseFragment) {
            fragmentItem.onPageHide()
        }
    }

    /** 点击首页desk（非VIP） */
    private fun onDesk4NoVipClick(context: MainActivity, v: View?) {
        // Non-VIP desk banner: launches through ActionLauncher with a fresh EventHelper, while the
        // VIP banner below opens DeskAct directly.
        ActionLauncher.launch(context, EventHelper())
    }

    /** 点击首页desk（VIP） */
    private fun onDesk4VipClick(context: MainActivity, v: View?) {
        DeskAct.start(context)
    }

    /** 首页desk关闭 */
    private fun onDeskCloseClick(context: MainActivity, v: View?) {
        // Setting isDeskClosed before hiding stops a later UserInfoEvent from making either desk
        // banner visible again.
        context.isDeskClosed = true
        (context.findCachedView(R.id.clDesk) as ConstraintLayout).setVisibility(View.GONE)
    }

    /** 首页desk关闭（VIP） */
    private fun onDeskVipCloseClick(context: MainActivity, v: View?) {
        context.isDeskClosed = true
        (context.findCachedView(R.id.clDeskVip) as ConstraintLayout).setVisibility(View.GONE)
    }

    /** 点击反馈 */
    private fun onFeedbackClick(context: MainActivity, v: View?) {
        ReportHelper.reportChannel(context)
    }

    private fun selectCurrentTab() {
        // getTabAt returns null for an index outside the tab count, and the ?. then skips the
        // select call.
        val tabItem = MainTabs.indexOfPendingTab(this.tabBeanList)
        Tag.logTag(StringDecryptor.decrypt("") + tabItem)
        (findCachedView(R.id.tabLayout) as TabLayout).getTabAt(tabItem)?.select()
    }

    fun postInitialTab() {
        (findCachedView(R.id.tabLayout) as TabLayout).post {
            this.selectMainTab()
        }
    }

    private fun selectMainTab() {
        // indexOfFirst gives -1 when no tab holds a MainFragment, which the next check turns into
        // an early return.
        val tabItem = this.tabBeanList.indexOfFirst { it.fragment is MainFragment }
        if (tabItem < 0) {
            return
        }
        (findCachedView(R.id.tabLayout) as TabLayout).getTabAt(tabItem)?.select()
        val tabBean = this.tabBeanList[tabItem]
        val fragmentItem = tabBean.fragment
        var homeFragment: MainFragment? = null
        if (fragmentItem is MainFragment) {
            homeFragment = fragmentItem
        }
        // The home fragment is reset only after its tab has been selected.
        homeFragment?.resetHomeTab()
    }

    private fun showCurrentFragment() {
        try {
            // tabIndex is static and may not fit this activity's tabBeanList; an
            // IndexOutOfBoundsException is caught below and only printed.
            val tabBean = this.tabBeanList[tabIndex]
            val fragmentItem = tabBean.fragment
            if (fragmentItem != null) {
                notifyFragmentShown(fragmentItem)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** 指定渠道下显示铃声视频入口 */
    private fun setupNatureRingtone() {
        // The entry can appear only when the channel equals one of two decrypted values.
        val channelConfig = AppConfig
        val isOpen = (channelConfig.channel == StringDecryptor.decrypt("") ||
                channelConfig.channel == StringDecryptor.decrypt(""))
        if (isOpen) {
            // A natureEnable of 0 keeps the entry hidden even on a matching channel.
            if (AppStateManager.ringtoneConfig.natureEnable == 0) {
                return
            }
            val tvVideo = findCachedView(R.id.iv_btn_nature_video_ringtone) as ImageView
            tvVideo.setVisibility(View.VISIBLE)
            // The click opens WebViewActivity with the icon's own context.
            tvVideo.setOnClickListener { v ->
                onRingtoneClick(tvVideo, v)
            }
        }
    }

    private fun refreshAfterLayout() {
        // Runs from the pager's post after attach(): the wallpaper guide is shown first, then the
        // pending tab from MainTabs may replace the tab 0 selection made in initViews.
        mainPopHelper.showWallpaperGuide()
        selectCurrentTab()
    }

    /** 点击铃声视频入口 */
    private fun onRingtoneClick(ivWp: ImageView, v: View?) {
        WebViewActivity.start(ivWp.context)
    }

    private fun reportVipStatus() {
        // The flag comes from PayManager.isAliInstalled() and picks which of two decrypted strings
        // becomes the last tracked property.
        val isVip = PayManager.isAliInstalled()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                if (isVip) {
                    StringDecryptor.decrypt("")
                } else {
                    StringDecryptor.decrypt("")
                }
            )
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * The adapter is built from fragmentList, so collectFragments must already have run in
     * initBeforeLayout. Swiping is turned off, so pages change only through tab selection or a
     * Position event. An offscreen limit of 10 keeps up to 10 pages on each side alive, so
     * fragments are not torn down when tabs switch.
     */
    override fun initViews() {
        val rlFeedback = findCachedView(R.id.rlFeedback) as RelativeLayout
        val appState = AppStateManager
        // The feedback entry is visible only for logged-in users.
        if (appState.isLoggedIn()) {
            rlFeedback.setVisibility(View.VISIBLE)
        } else {
            rlFeedback.setVisibility(View.GONE)
        }

        (findCachedView(R.id.viewPager) as ViewPager2).adapter =
            ViewPagerFragmentAdapter(this@MainActivity).setFragments(fragmentList)

        (findCachedView(R.id.viewPager) as ViewPager2).isUserInputEnabled = false
        (findCachedView(R.id.viewPager) as ViewPager2).offscreenPageLimit = 10

        val isLoggedIn = appState.isLoggedIn()
        (findCachedView(R.id.tabLayout) as TabLayout).apply {
            // The logged-in tab bar takes the nature background colour; otherwise it is white.
            val color = if (isLoggedIn) {
                // nature样式
                ColorUtils.getColor(R.color.nature_main_tab_layout_background)
            } else {
                Color.WHITE
            }
            setBackgroundColor(color)
        }

        // 关联
        TabLayoutMediator(
            findCachedView(R.id.tabLayout) as TabLayout,
            findCachedView(R.id.viewPager) as ViewPager2
        ) { tab, position ->
            setupTab(this@MainActivity, tab, position)
        }.apply {
            (findCachedView(R.id.tabLayout) as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Runs for each newly selected tab: it switches the pager without animation,
                // records tabIndex, initializes the fragment, and switches the tab to its selected
                // icon, colour and bold text.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs without a custom view are skipped, because the FragmentState tag is
                    // only attached to the custom view in setupTab.
                    if (tab.customView == null) return
                    (findCachedView(R.id.viewPager) as ViewPager2).setCurrentItem(tab.position, false)
                    // 记录位置信息
                    tabIndex = tab.position

                    val tabBean = tab.customView?.tag as FragmentState
                    val currentFragment = tabBean.fragment
                    if (currentFragment != null) {
                        if (currentFragment is BaseFragment) {
                            // initView is called on every selection of the tab, not only the
                            // first.
                            currentFragment.initView()
                        }
                        notifyFragmentShown(currentFragment)
                    }
                    // If the name view is missing, toString() on the null text yields the string
                    // "null".
                    selectedTabName = tab.customView
                        ?.findViewById<TextView>(com.nimble.ldbz.R.id.main_tv_item_name)
                        ?.text.toString()

                    // Selected tabs show the icon in tabBean.index; unselected tabs and setupTab
                    // use tabBean.count.
                    tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)
                        ?.setImageResource(tabBean.index)

                    val themeColor = if (AppStateManager.isLoggedIn())
                        ColorUtils.getColor(R.color.nature_main_tab_text_color_selected)
                    else
                        Color.parseColor(StringDecryptor.decrypt(""))

                    tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                        ?.setTextColor(themeColor)

                    tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                        ?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

                    val selectedFragment = tabBean.fragment
                    // Opening the theme tab hides themeHint for good and records the survey day; a
                    // widget tab is told it is visible.
                    if (selectedFragment is ThemeFragment) {
                        (findCachedView(R.id.themeHint) as ImageView).setVisibility(View.GONE)
                        DailyFlagStore.recordSurveyDay()
                    } else if (selectedFragment is WidgetFragment) {
                        (tabBean.fragment as WidgetFragment).onHiddenChanged(false)
                    }

                    // 埋点
                    val isMineTab = ((selectedFragment is MineFragment) ||
                            (selectedFragment is NatureMineFragment))
                    // Mine and NatureMineFragment tabs report a mine-tab exposure; every other tab
                    // reports a non-mine exposure.
                    if (isMineTab) {
                        ExposureTracker.onMineTab()
                    } else {
                        ExposureTracker.onNonMineTab()
                    }
                }

                // Mirrors onTabSelected: restores the unselected icon, colour and normal weight,
                // and tells a widget fragment it is hidden.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val tabBean = tab.customView?.tag as FragmentState

                    tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)
                        ?.setImageResource(tabBean.count)

                    val tagColor = if (AppStateManager.isLoggedIn())
                        ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
                    else
                        Color.parseColor(StringDecryptor.decrypt(""))

                    tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                        ?.setTextColor(tagColor)

                    val tv = tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)
                    tv?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

                    if (tabBean.fragment is WidgetFragment) {
                        ((tabBean.fragment) as WidgetFragment).onHiddenChanged(true)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

            // The listener is added before attach() creates the tabs through setupTab and before
            // tab 0 is selected. refreshAfterLayout is posted so it runs once that work has
            // finished.
            attach()
            (findCachedView(R.id.tabLayout) as TabLayout).getTabAt(0)?.select()
            // tab完成后调用
            (findCachedView(R.id.viewPager) as ViewPager2).post { refreshAfterLayout() }
        }

        if (!AppStateManager.shouldShowAds()) {
            // Only when ads are off; the !! throws if free_and_promotional is not in the layout.
            ExposureTracker.trackView(findCachedView(R.id.free_and_promotional)!!)
        }
        setupNatureRingtone()
    }

    /**
     * Wires the desk banners, their close buttons and the feedback entry to handlers that take
     * this activity as context.
     */
    override fun bindBackClick() {
        super.bindBackClick()
        (findCachedView(R.id.imgDesk4NoVip) as ImageView).setOnClickListener { v ->
            onDesk4NoVipClick(this, v)
        }
        (findCachedView(R.id.imgDesk4Vip) as ImageView).setOnClickListener { v ->
            onDesk4VipClick(this, v)
        }
        (findCachedView(R.id.imgDeskClose) as ImageView).setOnClickListener { v ->
            onDeskCloseClick(this, v)
        }
        (findCachedView(R.id.imgDeskVipClose) as ImageView).setOnClickListener { v ->
            onDeskVipCloseClick(this, v)
        }
        (findCachedView(R.id.rlFeedback) as RelativeLayout).setOnClickListener { v ->
            onFeedbackClick(this, v)
        }
    }

    override fun initBeforeLayout() {
        liveDeskActive = true
        adManager = MainActivityAdManage(this)
        tabManager = TabManager()
        tabManager?.setup(this)
        // 存储fragment
        collectFragments()
        // Registering here also delivers any sticky NavigationEvent that is already pending to
        // onMessageEvent.
        EventBus.getDefault().register(this)
    }

    override fun onPageSelected(position: Int) {

    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The first lookup of an id calls findViewById and stores a non-null result. A null result is
     * not stored, so it is looked up again next time. After clearViewCache every id is looked up
     * again.
     */
    override fun findCachedView(id: Int): View? {
        var currentView = viewCache[id]
        if (currentView == null) {
            currentView = findViewById(id)
            if (currentView != null) {
                viewCache[id] = currentView
            }
        }
        return currentView
    }

    override fun onBackPressed() {
        // Back shows ExitDialog instead of calling super, so this handler never finishes the
        // activity itself.
        XPopup.Builder(this).asCustom(ExitDialog(this)).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Tag.logTag(StringDecryptor.decrypt(""))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initBeforeLayout.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Being sticky, this also receives an event posted before registration. Removing it right away
     * stops it from being delivered again on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: NavigationEvent) {
        Tag.logTag(StringDecryptor.decrypt("") + event)
        // 清理粘性事件
        EventBus.getDefault().removeStickyEvent(event)
        if (StringDecryptor.decrypt("") == event.action) {
            // Only types 0 and 1 of the matching action reach the pop helper; other types are only
            // logged.
            if (event.type == 0 || event.type == 1) {
                Tag.logTag(StringDecryptor.decrypt("") + event.type)
                mainPopHelper.onActivityResumed()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // isStarted stays true until onStop resets it.
        isStarted = true
        // fragment切换
        showCurrentFragment()
        // 上报vip
        reportVipStatus()

        // 当前选中组件页时通知其可见
        val currentTab = this.findCachedView(R.id.tabLayout) as TabLayout
        val customViewItem = currentTab.getTabAt(
            currentTab.getSelectedTabPosition()
        )?.customView
        // The safe cast lets a tab without a FragmentState tag pass as null, so no exception is
        // thrown.
        val tabBean = (customViewItem?.tag) as? FragmentState
        if (tabBean != null && tabBean.fragment is WidgetFragment) {
            ((tabBean.fragment) as WidgetFragment).onHiddenChanged(false)
        }
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Only gaining focus is passed to AppConfig; losing focus does nothing.
        if (hasFocus) {
            AppConfig.onWindowFocus(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Position) {
        try {
            // The offset is used directly as the pager index; any exception from the lookup or
            // cast is swallowed.
            val pos = event.offset

            val vp = this.findCachedView(R.id.viewPager) as ViewPager2
            vp.setCurrentItem(pos, false)
        } catch (ex: Exception) {

        }
        // Whether or not the page switch worked, ActivityUtils finishes the activities stacked
        // above this one while keeping this one.
        ActivityUtils.finishToActivity(this, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PopEvent) {
        mainPopHelper.onPageSelected(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MainPageEvent) {
        mainPopHelper.maybeShowInterstitial()
    }

    /**
     * The desk changes only while the desk is not closed, the user is not logged in and
     * customerSwitch is 1. For example, vip 0 shows clDesk and hides clDeskVip, while any other
     * vip value does the reverse. A null userInfo changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        // desk是否被关闭 && 非登录 && 开启广告开关
        if (!this.isDeskClosed &&
            !AppStateManager.isLoggedIn() &&
            AdManager.adConfig?.customerSwitch == 1) {
            val userInfo = event.userInfo
            userInfo?.let {
                if (it.vip == 0) {
                    (findCachedView(R.id.clDesk) as ConstraintLayout).setVisibility(View.VISIBLE)
                    (findCachedView(R.id.clDeskVip) as ConstraintLayout).setVisibility(View.GONE)
                } else {
                    (findCachedView(R.id.clDesk) as ConstraintLayout).setVisibility(View.GONE)
                    (findCachedView(R.id.clDeskVip) as ConstraintLayout).setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Loaded on first access, which is collectFragments during initBeforeLayout.
     */
    private val tabBeanList by lazy {
        MainTabs.getTabs()
    }

    /** fragment集合 */
    val fragmentList = mutableListOf<Fragment>()

    /** 为每个tab设置自定义View */
    private fun setupTab(context: MainActivity, tab: TabLayout.Tab, position: Int) {
        // The pager position indexes tabBeanList while the pager pages come from fragmentList, so
        // the two line up only when every tab has a fragment.
        val tabBean = context.tabBeanList[position] // 获得当前的tab对象

        // 给每一个tab设置view
        // 填充的View：main_tab_item布局中的ImageView和TextView分别显示tab的图标和文字
        val v = LayoutInflater.from(context)
            .inflate(R.layout.main_tab_item, null)

        val ivItemIcon = (v as View).findViewById<View>(R.id.main_iv_item_icon)
        val tvItemName = v.findViewById<View>(com.nimble.ldbz.R.id.main_tv_item_name)
        (ivItemIcon as ImageView).setImageResource(tabBean.count) // 设置每一个tab的ImageView

        (tvItemName as TextView).setText(tabBean.label) // 设置每一个tab的TextView

        // The tag is the FragmentState that the selection listeners and onStart read back.
        v.tag = tabBean

        tab.setCustomView(v)

        // Position 0 starts in the selected style because tab 0 is selected after attach().
        // Logged-in styles set only a colour, while logged-out styles also set the weight. For
        // example, position 2 while logged out gets normal weight and the decrypted unselected
        // colour.
        val tagColor = when {
            position == 0 -> {
                if (AppStateManager.isLoggedIn()) {
                    ColorUtils.getColor(R.color.nature_main_tab_text_color_selected)
                } else {
                    (tvItemName as TextView).setTypeface(
                        Typeface.defaultFromStyle(Typeface.BOLD)
                    )
                    Color.parseColor(StringDecryptor.decrypt(""))
                }
            }
            AppStateManager.isLoggedIn() -> {
                ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
            }
            else -> {
                (tvItemName as TextView).setTypeface(
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                )
                Color.parseColor(StringDecryptor.decrypt(""))
            }
        }
        tvItemName.setTextColor(tagColor)
    }

    /**
     * fragment集合
     */
    private fun collectFragments() {
        for (tabItem in this.tabBeanList) {
            // Tabs with a null fragment are skipped by continue, so fragmentList can be shorter
            // than tabBeanList.
            fragmentList.add(tabItem.fragment ?: continue)
        }
    }


}
