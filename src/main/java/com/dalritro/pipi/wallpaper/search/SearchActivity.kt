/*
 * Runs a wallpaper search screen. A query typed in the box, picked from the suggestion grid or
 * tapped in the history list goes through performSearch, which saves it to a stored history of at
 * most ten entries and hands it to two WallpaperList4SearchFragment pages shown in a ViewPager2
 * under a tab strip. Each page reports its result back as an EventBus ModeChangeEvent, and
 * searchState collects both. Once both have reported, onMessageEvent picks the page to show and
 * dismisses the progress that performSearch opened. SearchPresenter supplies the suggestions
 * through showGuessData, and it must be created in initBeforeLayout before initTitle calls it.
 */
package com.dalritro.pipi.wallpaper.search

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.SuperFrameLayout
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchGuessListAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryBean
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryListAdapter
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperListAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdSlot2
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.ModeChangeEvent
import unnamed.SearchPresenter
import unnamed.SearchState
import unnamed.SearchView
import unnamed.SlotState
import unnamed.StringDecryptor

/**
 * Acts as the SearchView that SearchPresenter is attached to, and as the EventBus subscriber for
 * the two result pages.
 */
class SearchActivity : BaseActivity(), SearchView {

    private val guessAdapter by lazy { SearchGuessListAdapter() }
    private val pagerAdapter by lazy { ViewPagerFragmentAdapter(this) }
    private val historyAdapter by lazy { SearchHistoryListAdapter() }
    /**
     * Index 0 and index 1 are the two result pages. Tab positions and the list types checked in
     * onMessageEvent use the same order.
     */
    private val fragments = arrayListOf<Fragment>()
    /**
     * Tab labels, looked up by tab position in configureTab, so there must be one entry per page
     * in fragments.
     */
    private val tabTitles = arrayOf(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
    lateinit var tabLayoutMediator: TabLayoutMediator
    private lateinit var presenter: SearchPresenter
    /**
     * Holds the reported state of each result list for the current search. performSearch resets
     * it, and onMessageEvent fills it in.
     */
    var searchState = SearchState()

    override fun initViews() {
        super.initViews()

        initRecyclerViews()

        val vpSearch = findViewById<ViewPager2>(R.id.vpSearch)

        vpSearch.adapter = pagerAdapter
        // With only two pages, a limit of one keeps the neighbouring page laid out beside the
        // visible one.
        vpSearch.offscreenPageLimit = 1
        // The mediator calls configureTab once per page to build that tab's custom view. Tabs only
        // appear after attach().
        tabLayoutMediator = TabLayoutMediator(findViewById(R.id.tbSearch), vpSearch) { tab: TabLayout.Tab, position: Int ->
            configureTab(this, tab, position)
        }
        tabLayoutMediator.attach()
    }

    private fun initRecyclerViews() {
        // Suggestions are laid out as a vertical grid of two columns.
        val gridLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvGuessList).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.rcvGuessList).adapter = guessAdapter

        // History entries flow left to right and wrap onto new rows, so entries of different
        // widths pack together.
        val manager = FlexboxLayoutManager(this)
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        manager.justifyContent = JustifyContent.FLEX_START
        findViewById<RecyclerView>(R.id.rcvSearchHistoryList).layoutManager = manager
        findViewById<RecyclerView>(R.id.rcvSearchHistoryList).adapter = historyAdapter
    }

    override fun bindBackClick() {
        super.bindBackClick()
        findViewById<TextView>(R.id.tvSearchCancel).setOnClickListener {
            onBackPressed()
        }
        // The tab listeners restyle only tabs that carry the custom view made in configureTab. A
        // tab without one is left as it is.
        findViewById<TabLayout>(R.id.tbSearch).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                if (tab.customView == null) return
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    // Selected tabs get this colour, bold text and a visible indicator view.
                    // configureTab applies the same styling to tab 0, the page shown first.
                    var color = Color.parseColor(StringDecryptor.decrypt(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.let { it1 -> it1.setTextColor(color) }
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.let { it1 -> it1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)) }

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let {
                    // INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout
                    // does not shift when the selection moves.
                    it.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE

                    var color = Color.parseColor(StringDecryptor.decrypt(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.let { it1 -> it1.setTextColor(color) }
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.let { it1 -> it1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)) }

                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        findViewById<EditText>(R.id.edtSearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is handled and consumed. Any other action
                // returns false and gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming turns a query of only spaces into an empty one, which performSearch
                    // then rejects with a toast.
                    val searchKey = findViewById<EditText>(R.id.edtSearch).text.trim().toString()
                    EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        searchKey
                    ))
                    performSearch(searchKey)
                    return true
                }
                return false
            }

        })

        findViewById<ImageView>(R.id.imgSearchHistoryDelete).setOnClickListener{
            onClearHistoryClick(this, it)
        }
        guessAdapter.setOnItemClickListener { adapter, view, position ->
            onGuessItemClick(this, adapter, view, position)
        }
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            onHistoryItemClick(this, adapter, view, position)
        }

        findViewById<EditText>(R.id.edtSearch).setOnClickListener {
            onSearchEditClick(this, it)
        }
        findViewById<ImageView>(R.id.imgSearchInputClear).setOnClickListener {
            onClearInputClick(this, it)
        }
        findViewById<EditText>(R.id.edtSearch).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The clear button shows only while the box holds text. Clearing through
            // onClearInputClick also passes through here and hides it.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())) {
                    findViewById<ImageView>(R.id.imgSearchInputClear).visibility =
                        View.GONE
                } else {
                    findViewById<ImageView>(R.id.imgSearchInputClear).visibility =
                        View.VISIBLE
                }
            }
        })

        findViewById<ImageView>(R.id.imgSetTransparentWallpaper)
            .setOnClickListener {
                onTransparentClick(this, it)
            }
    }

    /**
     * A null bean leaves the title, hint and suggestion grid as they are.
     */
    override fun showGuessData(bean: SearchGuessParentBean?) {
        bean?.let {
            val tipsTitle = it.tips
            // An empty tips value or placeholder falls back to a built-in default string.
            findViewById<TextView>(R.id.tvGuessTitle).text = if (TextUtils.isEmpty(tipsTitle)) StringDecryptor.decrypt("") else tipsTitle
            val searchEditHint = it.inputPlaceholder
            findViewById<EditText>(R.id.edtSearch).hint = if (TextUtils.isEmpty(searchEditHint)) StringDecryptor.decrypt("") else searchEditHint

            var guessList = it.configHotWords
            // The whole suggestion group is hidden when the hot word list is null or empty, rather
            // than showing an empty grid.
            if (guessList != null && guessList.size > 0) {
                findViewById<Group>(R.id.groupGuessList).visibility = View.VISIBLE
                guessAdapter.setList(guessList)
            } else {
                findViewById<Group>(R.id.groupGuessList).visibility = View.GONE
            }
        }
    }

    override fun initTitle() {
        super.initTitle()
        // The presenter is lateinit and is only created in initBeforeLayout, so that step must
        // have run before this call.
        presenter.loadGuessData()
        loadSearchHistory()

        reserveHook()
        loadAd()
    }

    private fun reserveHook() {
    }

    /**
     * Loads the ad for slot AD_55002 into the flAd container on this screen.
     */
    private fun loadAd() {
        val builder = AdSlot2.Builder(AdTag.AD_55002)
            .withSkipLimit()
        val slotState = SlotState()
        slotState.setContainer(findViewById<SuperFrameLayout>(R.id.flAd))
        builder.withContainer(slotState)
            .build().loadAd(this)
    }


    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // Tracks the screen being opened, then sets up the state the rest of the activity depends
        // on.
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        ))
        // Registered here and unregistered in onDestroy, so ModeChangeEvents reach the activity
        // for its whole lifetime.
        EventBus.getDefault().register(this)
        presenter = SearchPresenter()
        presenter.attachView(this)
        // Fragments are created with list positions 0 and 1 and handed to the pager adapter before
        // initViews attaches that adapter to the ViewPager2.
        fragments.add(WallpaperList4SearchFragment().withListPosition(0))
        fragments.add(WallpaperList4SearchFragment().withListPosition(1))
        pagerAdapter.setFragments(fragments)
    }

    // Once both lists have reported, show the second tab only when the first one is empty
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ModeChangeEvent) {
        // Events with list type 0 record the first list's state and events with type 1 record the
        // second: 1 means it has data, 0 means it is empty.
        if (event.getListType() == 0) {
            if (event.hasData()) {
                searchState.setFirstListState(1)
                Tag.logTag(StringDecryptor.decrypt(""))
            } else {
                searchState.setFirstListState(0)
                Tag.logTag(StringDecryptor.decrypt(""))
            }
        }
        if (event.getListType() == 1) {
            if (event.hasData()) {
                searchState.setSecondListState(1)
                Tag.logTag(StringDecryptor.decrypt(""))
            } else {
                searchState.setSecondListState(0)
                Tag.logTag(StringDecryptor.decrypt(""))
            }
        }
        // The code treats -1 as not yet reported. Until both lists have a value, the page and the
        // progress dialog stay as they are.
        if (searchState.getFirstListState() == -1 || searchState.getSecondListState() == -1) {
            return
        }
        // Only the case of an empty first list and a second list with data switches to page 1. For
        // example, states (0,1) show page 1, while (1,0), (1,1) and (0,0) all show page 0.
        if (searchState.getFirstListState() == 0 && searchState.getSecondListState() == 1) {
            findViewById<ViewPager2>(R.id.vpSearch).setCurrentItem(1, false)
            Tag.logTag(StringDecryptor.decrypt(""))

        } else {
            findViewById<ViewPager2>(R.id.vpSearch).setCurrentItem(0, false)
            Tag.logTag(StringDecryptor.decrypt(""))

        }
        // Closes the progress that performSearch opened, now that both lists have reported.
        AppStateManager.dismissProgress(this@SearchActivity)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initBeforeLayout.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun onLoadStateChanged(state: Int) {
    }

    /**
     * Search entry point shared by the keyboard action, suggestion taps and history taps.
     */
    private fun performSearch(query: String) {
        if (TextUtils.isEmpty(query)) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
            return
        }

        // The progress opened here stays up until onMessageEvent has heard from both lists.
        AppStateManager.showProgress(StringDecryptor.decrypt(""), activity = this)
        // The transparent wallpaper panel appears only when the query contains a particular
        // keyword and shouldShowAds() is false. In every other case it is hidden.
        if (query.contains(StringDecryptor.decrypt("")) && !AppStateManager.shouldShowAds()) {
            findViewById<ConstraintLayout>(R.id.clTransparent).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.clTransparent).visibility = View.GONE
        }
        // Reset before the fragments search, so states reported for an earlier query are not
        // combined with the new ones.
        searchState.reset()
        findViewById<View>(R.id.includeSearchPreView).visibility = View.GONE
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.edtSearch))
        findViewById<EditText>(R.id.edtSearch).isCursorVisible = false
        // The query is saved to history before the search is sent to the pages.
        saveSearchHistory(query)

        // Each result page runs the same query. Each one later reports back through a
        // ModeChangeEvent.
        fragments.forEach {
            if (it is WallpaperList4SearchFragment) {
                it.search(query)
            }
        }
    }

    /**
     * Inflated without a parent, so the view takes its size from the tab it is placed in. The
     * position is stored as the view's tag.
     */
    private fun configureTab(activity: SearchActivity, tab: TabLayout.Tab, position: Int) {
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_mine_tab_item, null)
        val title = activity.tabTitles[position]
        view.findViewById<TextView>(R.id.tvTabItem).text = title
        view.tag = position

            // Tab 0 is styled as selected here because the pager starts on page 0. Later changes
            // are handled by the selection listener in bindBackClick.
            if (position == 0) {
                view.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                var color = Color.parseColor(StringDecryptor.decrypt(""))
                view.findViewById<TextView>(R.id.tvTabItem).setTextColor(color)
                view.findViewById<TextView>(R.id.tvTabItem)?.let { it1 -> it1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)) }

            }  else {
                var color = Color.parseColor(StringDecryptor.decrypt(""))
                view.findViewById<TextView>(R.id.tvTabItem).setTextColor(color)
            }
        tab.customView = view
    }

    private fun onSearchEditClick(activity: SearchActivity, v: View) {
        activity.findViewById<EditText>(R.id.edtSearch).isCursorVisible = true
    }

    /**
     * Type 0 suggestions, or any suggestion while shouldShowAds() is true, fill in the box and run
     * a search. Otherwise type 1 opens TransparentActivity, type 2 opens the touch wallpaper list,
     * and any other type does nothing.
     */
    private fun onGuessItemClick(activity: SearchActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        var item = adapter.data[position]
        var searchGuessItem = item as SearchGuessItem
        val type = searchGuessItem.type
        if (type == 0 || AppStateManager.shouldShowAds()) {
            val guessName = searchGuessItem.guessName
            if (!TextUtils.isEmpty(guessName)) {
                activity.findViewById<EditText>(R.id.edtSearch).setText(guessName)
                // The isEmpty check above rules out null here. The cursor is placed at the end of
                // the inserted text.
                activity.findViewById<EditText>(R.id.edtSearch).setSelection(guessName!!.length)
                EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    guessName
                ))
                activity.performSearch(guessName)
            }

        } else {
            if (type == 1) {
                activity.startActivity(Intent(activity, TransparentActivity::class.java))
            } else if (type == 2) {
                TouchWallpaperListAct.start(activity, PageTag.SEARCH)
            }

        }
    }

    /**
     * History is stored as a JSON list under one preference key. An empty value means there is no
     * history, and the history group is then left with its layout default visibility.
     */
    private fun loadSearchHistory() {
        val searchListString = SPUtils.getInstance().getString(StringDecryptor.decrypt(""))
        if (!TextUtils.isEmpty(searchListString)) {
            findViewById<Group>(R.id.groupHistory).visibility =
                View.VISIBLE
            val historyList: MutableList<SearchHistoryBean> = GsonUtils.fromJson(searchListString, GsonUtils.getListType(SearchHistoryBean::class.java))
            historyAdapter.setList(historyList.toMutableList())

        }
    }

    /**
     * Makes the cursor visible again, empties the box and brings up the keyboard so the user can
     * type a new query straight away.
     */
    private fun onClearInputClick(activity: SearchActivity, v: View) {
        activity.findViewById<EditText>(R.id.edtSearch).isCursorVisible = true
        activity.findViewById<EditText>(R.id.edtSearch).setText("")
        KeyboardUtils.showSoftInput(activity.findViewById<EditText>(R.id.edtSearch));
    }
    private fun onHistoryItemClick(activity: SearchActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        var item = adapter.data[position]
        var searchHistoryBean = item as SearchHistoryBean
        val name = searchHistoryBean.name
        // Empty history names are ignored. Otherwise the tap behaves like typing the name and
        // pressing search.
        if (!TextUtils.isEmpty(name)) {
            activity.findViewById<EditText>(R.id.edtSearch).setText(name)
            activity.findViewById<EditText>(R.id.edtSearch).setSelection(name.length)
            activity.performSearch(name)
        }}

    /**
     * Moves the query to the front of the stored history, removing any earlier copy. For example,
     * with history [a, b, c] and query b, b is removed at index 1 and reinserted at the front,
     * giving [b, a, c].
     */
    private fun saveSearchHistory(query: String) {
        val searchHistory = SearchHistoryBean()
        searchHistory.name = query
        var searchListString = SPUtils.getInstance().getString(StringDecryptor.decrypt(""))
        if (!TextUtils.isEmpty(searchListString)) {
            val historyList: MutableList<SearchHistoryBean> = GsonUtils.fromJson<List<SearchHistoryBean>>(searchListString, GsonUtils.getListType(SearchHistoryBean::class.java)).toMutableList()
            var needDeletePosition = -1
            for (index in 0 until historyList.size) {
                // Only the first exact, case-sensitive match is removed. That is enough because
                // each save already removes any earlier copy of the query.
                if (query == historyList[index].name) {
                    needDeletePosition = index
                    break
                }
            }
            if (needDeletePosition != -1) {
                historyList.removeAt(needDeletePosition)
            }
            historyList.add(0, searchHistory)
            // Caps the list at ten entries. With ten entries stored and a new query, the list
            // grows to eleven and the oldest entry, now at index 10, is dropped.
            val newHistoryList = if (historyList.size > 10) {
                historyList.subList(0, 10)
            } else historyList
            searchListString = GsonUtils.toJson(newHistoryList)
            SPUtils.getInstance().put(StringDecryptor.decrypt(""), searchListString)
        } else {
            val historyList = ArrayList<SearchHistoryBean>()
            historyList.add(searchHistory)
            searchListString = GsonUtils.toJson(historyList)
            SPUtils.getInstance().put(StringDecryptor.decrypt(""), searchListString)
        }
    }

    private fun onClearHistoryClick(activity: SearchActivity, v: View) {
        // Writing an empty string makes loadSearchHistory and saveSearchHistory treat the history
        // as missing. The next save then starts a fresh list.
        SPUtils.getInstance().put(StringDecryptor.decrypt(""), "")
        activity.findViewById<Group>(R.id.groupHistory).visibility = View.GONE
    }

    override fun finish() {
        super.finish()
        // Applies this screen's custom exit animation each time the activity finishes.
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the screen stops, so it does not stay open over whatever
        // screen comes next.
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.edtSearch))
    }
    private fun onTransparentClick(activity: SearchActivity, v: View) {
        activity.startActivity(Intent(activity, TransparentActivity::class.java))
    }

}
