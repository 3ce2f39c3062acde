/*
 * Shows a horizontally paged gallery of widget presenters so the user can pick one card, then save
 * it or pin it to the home screen. Launch intents carry a mode, a widget code and ids.
 * readIntentExtras stores them, and handleModeIntent asks WidgetController to load either one item
 * by id (MODE_EDIT) or a detail list by code (MODE_SELECT). The controller answers through
 * onWidgetListLoaded, onItemReady, onItemFetched and showToast, which fill widgetList and the
 * adapters. When a scroll settles, selectedIndex, the shared unlockInfo, tracking and button icons
 * are updated. Save and add clicks go back to the controller, whose result either finishes the
 * page or requests a pin guarded by a 5-second timeout.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.custom.GalleryLayoutManager
import com.dalritro.pipi.wallpaper.base.dialog.CustomDialog
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.adapter.IndexAdapter
import com.dalritro.pipi.wallpaper.widget_new.adapter.WidgetDetailListAdapter
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartBarEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartGridProvider

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_widget_detail_new.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppStateManager
import unnamed.WidgetController
import com.lxj.xpopup.XPopup
import unnamed.WidgetSource
import unnamed.WidgetUtils
import unnamed.DialogCallback
import unnamed.CourseDialogs
import unnamed.EffectPreviewHelper
import unnamed.ResultCallback2
import unnamed.WidgetViewFactory
import unnamed.EventTracker3
import unnamed.BaseWidgetPresenter
import unnamed.EffectPreviewEvent
import unnamed.StringDecoder
import unnamed.ItemSpec
import unnamed.WidgetPinEvent
import unnamed.WidgetConfig

/**
 * 桌面小组件详情页面
 */
class WidgetDetailAct : BaseActivity(), DialogCallback {
    /**
     * Holds the launch helpers and the unlockInfo shared by all instances. The mode and extra-key
     * constants are produced by StringDecoder when the companion is first loaded.
     */
    companion object LAUNCHER {
        @JvmField
        val MODE_SELECT: String = StringDecoder.decrypt("")
        @JvmField
        val MODE_EDIT: String = StringDecoder.decrypt("")
        @JvmField
        val EXTRA_KEY_MODE: String = StringDecoder.decrypt("")

        /**
         * Lives in the companion, so it outlives any one page. loadCurrentWidget replaces it,
         * onDestroy nulls it, and postWidgetEvent and the tracking calls read it with an
         * empty-string fallback.
         */
        var unlockInfo: UnlockInfo? = null

        // ========== 统一启动入口 ==========
        fun startForWidget(context: Context, config: WidgetConfig) {
            // No FLAG_ACTIVITY_NEW_TASK is added here, so the context passed must be able to start
            // an activity on its own, such as an Activity.
            val intent = Intent(context, WidgetDetailAct::class.java).apply {
                putExtra(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                putExtra(StringDecoder.decrypt(""), config.id)
            }
            context.startActivity(intent)
        }

        /**
         * Only builds the intent; the caller decides when to fire it. NEW_TASK is added so the
         * intent can be started from a context that is not an Activity. The appWidgetId extra is
         * what readIntentExtras later reads into appWidgetId.
         */
        fun createIntent(context: Context, appWidgetId: Int, config: WidgetConfig): Intent {
            return Intent(context, WidgetDetailAct::class.java).apply {
                putExtra(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                putExtra(StringDecoder.decrypt(""), config.id)
                putExtra(StringDecoder.decrypt(""), appWidgetId)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        /**
         * A null widgetCode on the bean is sent as an empty string. In MODE_SELECT an empty code
         * makes handleModeIntent skip the detail request.
         */
        fun startWithBean(context: Context, nowShowCode: String, bean: WidgetInfoBean) {
            val intent = Intent(context, WidgetDetailAct::class.java).apply {
                putExtra(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                putExtra(StringDecoder.decrypt(""), bean.widgetCode ?: "")
                putExtra(StringDecoder.decrypt(""), nowShowCode)
            }
            context.startActivity(intent)
        }

        /**
         * Same extras as startWithBean, but the widget code is given directly instead of being
         * read from a bean.
         */
        fun startWithCodes(context: Context, widgetCode: String, nowShowCode: String) {
            val intent = Intent(context, WidgetDetailAct::class.java).apply {
                putExtra(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                putExtra(StringDecoder.decrypt(""), widgetCode)
                putExtra(StringDecoder.decrypt(""), nowShowCode)
            }
            context.startActivity(intent)
        }

        /**
         * Adds a boolean extra next to the code; readIntentExtras reads one boolean extra into
         * isFromDesktop.
         */
        fun startForPreview(context: Context, widgetCode: String) {
            val intent = Intent(context, WidgetDetailAct::class.java).apply {
                putExtra(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                putExtra(StringDecoder.decrypt(""), widgetCode)
                putExtra(StringDecoder.decrypt(""), true)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The activity is held through a WeakReference, so the static unlockInfo does not keep a
     * finished page in memory.
     */
    data class UnlockInfo(
        var currentWidgetCode: String = "",
        var unlockWay: String = "",
        var activityRef: WeakReference<WidgetDetailAct>? = null
    )

    // ========== 核心数据与状态 ==========
    private val presenter by lazy { WidgetController().apply { setDetailListener(this@WidgetDetailAct) } }
    /**
     * This same list is handed to listAdapter.setList, and selectedIndex is used as an index into
     * it. Adapter positions and list indices must therefore stay in step.
     */
    var widgetList: ArrayList<BaseWidgetPresenter> = arrayListOf()
    private val listAdapter by lazy { WidgetDetailListAdapter() }
    /**
     * Compared against MODE_SELECT and MODE_EDIT; any other value turns most mode branches into
     * no-ops.
     */
    var mode: String = ""
    private var widgetCode: String = ""
    /**
     * -1 is the getIntExtra default and means that no id was passed. handleModeIntent and
     * saveWidgetToManager test for it.
     */
    private var sourceWidgetId: Int = -1
    /**
     * Edit mode needs both this id and sourceWidgetId before saveWidgetToManager will refresh the
     * placed widget.
     */
    private var appWidgetId: Int = -1
    private var widgetName: String = ""
    private var extraTag: String = ""
    private var isFromDesktop: Boolean = false
    /**
     * Stays -1 until the first idle scroll finds a fully visible card. Every reader checks it
     * against widgetList bounds before indexing.
     */
    private var selectedIndex = -1
    // ========== UI 组件 ==========
    private var indexAdapter: IndexAdapter? = null   //底部索引指示器

    override fun getLayoutId(): Int {
        return R.layout.activity_widget_detail_new
    }

    override fun initTitle() {
        super.initTitle()
        // A null intent skips loading entirely; mode and ids must already have been filled in by
        // readIntentExtras for handleModeIntent to act.
        handleModeIntent(intent ?: return)
    }

    override fun initViews() {
        super.initViews()
        // The scroll listener casts this manager to LinearLayoutManager, so GalleryLayoutManager
        // must stay a subclass of it.
        rcvList.layoutManager = GalleryLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Snapping makes each fling stop on a whole card, so the idle callback can find one
        // completely visible position.
        PagerSnapHelper().attachToRecyclerView(rcvList)
        rcvList.adapter = listAdapter
    }

    override fun bindBackClick() {
        super.bindBackClick()
        close.setOnClickListener { onCloseClicked(it) }
        tvGuide.setOnClickListener { onGuideClicked(it) }
        // The 800 ms single debounce keeps a double tap from sending two save or pin requests.
        ClickUtils.applySingleDebouncing(abSaveToMyWidget, 800L) { onSaveClicked(it) }
        ClickUtils.applySingleDebouncing(abAddToDesktop, 800L) { onAddClicked(it) }
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = (rcvList.layoutManager as LinearLayoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                    // The position is -1 while no card is fully on screen, for example during
                    // layout; nothing is updated then.
                    if (position == -1) return
                    // A card that settles again in the same place is not re-tracked or reloaded.
                    if (selectedIndex == position) return
                    indexAdapter?.selectIndex(position)
                    // Reads from the adapter but is treated as a BaseWidgetPresenter, matching the
                    // widgetList that was given to setList.
                    val item = listAdapter.data[position] as BaseWidgetPresenter
                    showWidgetConfig(item)
                    tvTitle.text = item.host.name
                    val tips = item.getHint()
                    if (tips.isEmpty()) {
                        tvTips.visibility = View.GONE
                    } else {
                        tvTips.visibility = View.VISIBLE
                        tvTips.text = tips
                    }
                    // Must be set before the next three calls, because each of them reads
                    // selectedIndex.
                    selectedIndex = position
                    // Runs before trackWidgetExpose, which returns early while unlockInfo is null.
                    loadCurrentWidget()
                    trackWidgetExpose()
                    updateButtonIcons(item.host)
                }
            }
        })
    }

    private fun handleModeIntent(intent: Intent) {
        // The intent parameter is not read here; the branches use the fields that readIntentExtras
        // filled in.
        when (mode) {
            MODE_EDIT -> if (sourceWidgetId != -1) loadWidgetById(sourceWidgetId)
            MODE_SELECT -> if (widgetCode.isNotEmpty()) requestUnlock(widgetCode)
        }
    }

    private fun postWidgetEvent() {
        // Sends the current button text and code to subscribers. The code is empty when no card
        // has been loaded or unlockInfo was cleared.
        EventBus.getDefault().post(WidgetSource(getButtonText(), unlockInfo?.currentWidgetCode ?: ""))
    }

    private fun scrollToTop(){
        rcvList.smoothScrollToPosition(0)
    }

    private fun scrollToSelected(){
        // Finds the card whose code matches the launch code. For example, cards [a, b, c] with
        // widgetCode b scroll to 1; an unmatched code falls back to 0.
        val position = widgetList.indexOfFirst {
            it.host.code == widgetCode
        }
        rcvList.smoothScrollToPosition(if (position >= 0) position else 0)
    }

    private fun loadCurrentWidget(){
        if (selectedIndex < 0 || selectedIndex >= widgetList.size) return
        val item = widgetList[selectedIndex]
        // A fresh UnlockInfo is built for every settled card rather than mutating the shared one.
        val uc = UnlockInfo(activityRef = WeakReference(this@WidgetDetailAct))
        // The first when-branch applies only to users without any VIP and cards whose vipStatus is
        // not 2. There, vipStatus 0 depends on NewAppWidgetManager.isEnabled(), 1 has its own
        // value, and anything else such as 3 gives "". Every VIP user, and every card with
        // vipStatus 2, takes the final branch.
        uc.unlockWay = when {
            (!AppStateManager.hasAnyVip() && item.host.vipStatus != 2) -> when (item.host.vipStatus) {
                0 -> {
                    if (!NewAppWidgetManager.isEnabled()) StringDecoder.decrypt("")  else StringDecoder.decrypt("")
                }
                1 -> StringDecoder.decrypt("")
                else -> ""
            }else -> StringDecoder.decrypt("")
        }
        uc.currentWidgetCode = item.host.code
        // Replaces the companion-level value, which postWidgetEvent and the tracking calls then
        // read.
        unlockInfo = uc
    }

    // 当前项及左右相邻项的曝光埋点
    private fun trackWidgetExpose() {
        // Tracks the current card and also its neighbours. With three cards, index 0 tracks cards
        // 0 and 1, index 2 tracks cards 2 and 1, and index 1 tracks all three.
        val unlock = unlockInfo ?: return
        EventTracker3.trackEvent(
            StringDecoder.decrypt(""),
            EventTracker3.buildProperties(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                unlock.unlockWay,
                getButtonText(),
                seventhValue = unlock.currentWidgetCode
            )
        )
        // The previous card exists only when the selection is past the first item.
        if (selectedIndex > 0) {
            val previous = widgetList[selectedIndex - 1]
            EventTracker3.trackEvent(
                StringDecoder.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    unlock.unlockWay,
                    getButtonText(previous.host.code),
                    seventhValue = previous.host.code
                )
            )
        }
        // The next card exists only when the selection is before the last item; size - 1 is the
        // last index.
        if (selectedIndex < widgetList.size - 1) {
            val next = widgetList[selectedIndex + 1]
            EventTracker3.trackEvent(
                StringDecoder.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    unlock.unlockWay,
                    getButtonText(next.host.code),
                    seventhValue = next.host.code
                )
            )
        }
    }

    private fun showWidgetConfig(item: BaseWidgetPresenter) {
        // The container keeps this provider; its isChange and submitConfig later act on it.
        configContainer.attachProvider(item)
    }

    private fun updateButtonIcons(config: WidgetConfig) {
        when {
            // The when-branches are checked in order, and the first match wins. A vipStatus 0 card
            // for a non-VIP user, with the manager enabled, shows the play icon. A vipStatus 1
            // card whose VIP channel does not match shows the VIP icon. Every other case hides
            // both icons.
            NewAppWidgetManager.isEnabled() && config.vipStatus == 0 && !AppStateManager.hasAnyVip() -> {
                abAddToDesktop.apply {
                    setIconVisible(View.VISIBLE)
                    setIcon(R.mipmap.icon_play_widget_detail)
                }
                abSaveToMyWidget.apply {
                    setIconVisible(View.VISIBLE)
                    setIcon(R.mipmap.icon_play_widget_detail)
                }
            }
            config.vipStatus == 1 && !AppStateManager.isVipChannelMatch() -> {
                abAddToDesktop.apply {
                    setIconVisible(View.VISIBLE)
                    setIcon(R.mipmap.icon_vip_widget_detail)
                }
                abSaveToMyWidget.apply {
                    setIconVisible(View.VISIBLE)
                    setIcon(R.mipmap.icon_vip_widget_detail)
                }
            }
            else -> {
                abAddToDesktop.setIconVisible(View.GONE)
                abSaveToMyWidget.setIconVisible(View.GONE)
            }
        }
    }

    private fun saveWidgetToManager(widgetCode: String) {
        // Only an edit launched with both a placed widget id and a source id refreshes the
        // home-screen widget. Select mode never reaches this call.
        if (mode == MODE_EDIT && appWidgetId != -1 && sourceWidgetId != -1) {
            NewAppWidgetManager.refreshWidgetByCode(this, widgetCode, appWidgetId, sourceWidgetId)
        }
    }

    /**
     * nowCode defaults to the selected card's code. It returns "" when nothing is selected or the
     * mode is unknown. In MODE_SELECT a code different from the launch code yields a prefix plus
     * the launch widgetCode, not the passed code, so a neighbour that differs from the launch card
     * gets that text. Otherwise extraTag, then isFromDesktop, then widgetName decide the text.
     */
    fun getButtonText(nowCode: String = ""): String {
        var text =""
        if (selectedIndex < 0 || selectedIndex >= widgetList.size) return text
        val item = widgetList[selectedIndex]
        var code = nowCode
        if(code.isEmpty()) code = item.host.code
        text = when (mode) {
            MODE_SELECT -> when {
                code != widgetCode -> StringDecoder.decrypt("") + widgetCode
                extraTag.isNotEmpty() -> StringDecoder.decrypt("") + extraTag
                isFromDesktop -> StringDecoder.decrypt("")
                else -> StringDecoder.decrypt("") + widgetName
            }
            MODE_EDIT -> if (appWidgetId != -1) StringDecoder.decrypt("") else StringDecoder.decrypt("")
            else -> ""
        }
        return text
    }



    /**
     * Also used by onNewIntent, so every field is overwritten with a default when its extra is
     * missing, and the selection is reset.
     */
    private fun readIntentExtras(intent: Intent) {
        mode = intent.getStringExtra(EXTRA_KEY_MODE) ?: ""
        widgetCode = intent.getStringExtra(StringDecoder.decrypt("")) ?: ""
        sourceWidgetId = intent.getIntExtra(StringDecoder.decrypt(""), -1)
        appWidgetId = intent.getIntExtra(StringDecoder.decrypt(""), -1)
        widgetName = intent.getStringExtra(StringDecoder.decrypt("")) ?: ""
        extraTag = intent.getStringExtra(StringDecoder.decrypt("")) ?: ""
        isFromDesktop = intent.getBooleanExtra(StringDecoder.decrypt(""), false)
        selectedIndex = -1

        // The add-to-desktop button appears only outside edit mode on launchers that support
        // pinning. Its presence also picks the save button's background, and the mode picks its
        // label.
        val isSetWidget = mode != MODE_EDIT && WidgetUtils.isPinWidgetSupported()
        abAddToDesktop.visibility = if (isSetWidget) View.VISIBLE else View.GONE

        abSaveToMyWidget.setBackgroundResource(
            if (isSetWidget) R.drawable.bg_black_c24 else R.drawable.bg_common_button_c24
        )
        if(mode == MODE_EDIT){
            abSaveToMyWidget.setText(StringDecoder.decrypt(""))
        }else{
            abSaveToMyWidget.setText(StringDecoder.decrypt(""))
        }
    }


    private fun clearCurrentUnlock() {
        unlockInfo = null
    }

    /**
     * The progress shown here is dismissed by onItemReady, onWidgetListLoaded or showToast.
     */
    private fun loadWidgetById(id: Int) {
        AppStateManager.showProgress(activity = this@WidgetDetailAct)
        presenter.loadItemById(id)
    }

    /**
     * The detail list for this code arrives in onWidgetListLoaded, which dismisses the progress.
     */
    private fun requestUnlock(widgetCode: String) {
        AppStateManager.showProgress(activity = this@WidgetDetailAct)
        presenter.loadWidgetDetail(widgetCode)
    }


    override fun onBackPressed() {
        // The confirm dialog is shown only when the config container reports unsaved changes;
        // otherwise back behaves normally.
        if (!configContainer.isChange()) {
            super.onBackPressed()
            return
        }

        EventTracker3.trackEvent(
            StringDecoder.decrypt(""),
            EventTracker3.buildProperties(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                getButtonText(),
                unlockInfo?.currentWidgetCode ?: ""
            )
        )

        XPopup.Builder(this@WidgetDetailAct)
            .asCustom(
                CustomDialog(
                    this@WidgetDetailAct,
                    StringDecoder.decrypt(""),
                    "",
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    ResultCallback2<Int> {
                        // Result 0 only records the event and keeps the page open. Result 1
                        // records it and finishes. Any other value does nothing.
                        when (it) {
                            0 -> {
                                EventTracker3.trackEvent(
                                    StringDecoder.decrypt(""),
                                    EventTracker3.buildProperties(
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt(""),
                                        getButtonText(),
                                        unlockInfo?.currentWidgetCode ?: ""
                                    )
                                )
                            }
                            1 -> {
                                // 用户点击确认按钮时埋点
                                EventTracker3.trackEvent(
                                    StringDecoder.decrypt(""),
                                    EventTracker3.buildProperties(
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt(""),
                                        StringDecoder.decrypt(""),
                                        getButtonText(),
                                        unlockInfo?.currentWidgetCode ?: ""
                                    )
                                )
                                finish()
                            }
                        }

                    })
            ).show()

    }

    override fun onDestroy() {
        super.onDestroy()
        clearCurrentUnlock()
        // Removing the pending timeout keeps it from touching views or calling finish after
        // destruction.
        pinOverTimeRunnable.let(mainHandler::removeCallbacks)
        // Pairs with the registration in initBeforeLayout.
        EventBus.getDefault().unregister(this)
    }

    // ========== EventBus ==========
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEffectPreview(event: EffectPreviewEvent) {
        // Delivered on the main thread, so the preview view can be updated directly.
        EffectPreviewHelper.showEffectPreview(this@WidgetDetailAct, effectsPreview, event.imageUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WidgetPinEvent) {
        // A pin result arrived, so the 5-second fallback is cancelled and the button leaves its
        // loading state.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        abAddToDesktop.showButton()
        EventTracker3.trackEvent(
            StringDecoder.decrypt(""),
            EventTracker3.buildProperties(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                getButtonText(),
                unlockInfo?.currentWidgetCode ?: ""
            )
        )
        // Select mode closes after pinning; edit mode stays open.
        if (mode == MODE_SELECT) finish()
    }

    // ========== 生命周期 ==========
     override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if(intent == null) return
        // Empties the visible list before the new extras start a fresh load; widgetList is
        // refilled by the loading callbacks.
        listAdapter.setList(arrayListOf())
        readIntentExtras(intent)
        handleModeIntent(intent)
    }

    /**
     * In MODE_EDIT, action 0 refreshes the item through the controller. In MODE_SELECT, action 0
     * and action 1 fetch it with 0 or 1, the value onItemFetched later branches on. Action 1 does
     * nothing in MODE_EDIT. Each path submits the container's config.
     */
    override fun onResult(action: Int) {
        if (selectedIndex < 0 || selectedIndex >= widgetList.size) return
        val item = widgetList[selectedIndex]
        when (action) {
            0 -> if (mode == MODE_EDIT) {
                    // Only the two quick-start provider types have shareWidget; any other provider
                    // skips these lines.
                    if(item is QuickStartBarEditProvider) item.shareWidget()
                    if(item is QuickStartGridProvider) item.shareWidget()
                    val config = item.prepareHost()
                    presenter.refreshItem(config)
                    configContainer.submitConfig()
                }else if (mode == MODE_SELECT) {
                    if(item is QuickStartBarEditProvider) item.shareWidget()
                    if(item is QuickStartGridProvider) item.shareWidget()
                    val config = item.prepareHost()
                    presenter.fetchItemAsync(config, 0)
                    configContainer.submitConfig()
                }
            1 -> if (mode == MODE_SELECT) {
                    val config = item.prepareHost()
                    if(item is QuickStartBarEditProvider) item.shareWidget()
                    if(item is QuickStartGridProvider) item.shareWidget()
                    presenter.fetchItemAsync(config, 1)
                    // The button stays in loading until onMessageEvent or the pin timeout calls
                    // showButton.
                    abAddToDesktop.showLoading()
                    configContainer.submitConfig()
                }
        }
    }

    // ========== 数据加载回调 ==========
    override fun onWidgetListLoaded(widget: List<WidgetInfoBean>) {
        // Beans that WidgetViewFactory cannot turn into a provider are skipped, so widgetList can
        // be shorter than the input.
        AppStateManager.dismissProgress(this@WidgetDetailAct)
        widgetList.clear()
        for (wdbean in widget) {
            val newItem = wdbean.toMyAppWidgetPo()
            val presenter = WidgetViewFactory.createEditProvider(newItem) ?: continue
            presenter.scene = WidgetProviderScene.WIDGET_DETAIL
            widgetList.add(presenter)
        }
        // The index indicator below is sized from the filtered list, so it matches the adapter
        // count.
        listAdapter.setList(widgetList)  //用最新的 widgetList 数据
        indexAdapter = IndexAdapter.Companion.create(this, rcvIndexList, widgetList.size)
        // Posted so that the scroll runs after the RecyclerView has laid out the new data.
        rcvList.post{
            scrollToSelected()
        }
    }

    /**
     * Only edit mode acts here. It shows a single card, scrolls to it and then refreshes the
     * placed widget. In other modes only the progress is dismissed.
     */
    override fun onItemReady(config: WidgetConfig) {
        AppStateManager.dismissProgress(this@WidgetDetailAct)
        if (mode == MODE_EDIT) {
            widgetList.clear()
            val presenter = WidgetViewFactory.createEditProvider(config)
            if (presenter != null) {
                presenter.scene = WidgetProviderScene.WIDGET_DETAIL
                widgetList.add(presenter)
            }
            listAdapter.setList(widgetList)
            indexAdapter = IndexAdapter.Companion.create(this, rcvIndexList, widgetList.size)
            rcvList?.post{
                scrollToTop()
            }
            saveWidgetToManager(config.code)
        }
    }

    /**
     * Only dismisses the progress; the err value is not shown to the user.
     */
    override fun showToast(err: Int) {
        AppStateManager.dismissProgress(this@WidgetDetailAct)
    }

    /**
     * Registers with EventBus before reading extras, so a null intent still leaves the page
     * subscribed. onDestroy unregisters it. The open event records whether pinning is supported.
     */
    override fun initBeforeLayout() {
        super.initBeforeLayout()
        EventBus.getDefault().register(this@WidgetDetailAct)
        readIntentExtras(intent ?: return)
        EventTracker3.trackEvent(
            StringDecoder.decrypt(""),
            EventTracker3.buildProperties(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                "",
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(if (WidgetUtils.isPinWidgetSupported()) "" else "")
            )
        )
    }

    /**
     * Bound to the main looper, so the pin timeout runs on the UI thread.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Created once and reused, so removeCallbacks can find the same instance. If no WidgetPinEvent
     * comes within the delay, it restores the button, may post the widget event, and closes the
     * page.
     */
    private val pinOverTimeRunnable: Runnable by lazy {
        Runnable {
            abAddToDesktop.showButton()
            if (mode == StringDecoder.decrypt("")) postWidgetEvent()
            finish()
        }
    }

    // 按钮点击事件统一处理
    private fun onGuideClicked(view: View) {
        CourseDialogs.showPushWidget(
            this@WidgetDetailAct
        )
    }

    private fun onCloseClicked(view: View) {
        // Goes through onBackPressed, so unsaved changes still trigger the confirm dialog.
        onBackPressed()
    }

    override fun onItemFetched(config: WidgetConfig, savetype: Int) {
        // A savetype of 0 records the event, shows a toast, notifies listeners and finishes. Any
        // other value starts a home-screen pin instead and waits for WidgetPinEvent or the
        // timeout.
        when (savetype) {
            0 ->  {
                EventTracker3.trackEvent(
                    StringDecoder.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        "",
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        unlockInfo?.unlockWay?:"",
                        seventhValue = getButtonText(),
                        eighthValue = config.code
                    )
                )
                ToastUtils.showShort(StringDecoder.decrypt(""))
                // On launchers without pin support, select mode reports its result through
                // WidgetSource here, since no pin will follow.
                if (!WidgetUtils.isPinWidgetSupported() && mode == MODE_SELECT) {
                    postWidgetEvent()
                }
                // ItemSpec with the category is posted on every edit and on tagged selects; an
                // untagged select posts nothing.
                if (mode == MODE_EDIT) {
                    EventBus.getDefault().post(ItemSpec(config.category))
                } else if (mode == MODE_SELECT && extraTag.isNotEmpty()) {
                    EventBus.getDefault().post(ItemSpec(config.category))
                }
                finish()
            }
            else -> {
                EventTracker3.trackEvent(
                    StringDecoder.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        "",
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        unlockInfo?.unlockWay?:"",
                        seventhValue = getButtonText(),
                        eighthValue = config.code
                    )
                )
                ToastUtils.showShort(StringDecoder.decrypt(""))
                // The change flag is cleared before pinning, so backing out afterwards does not
                // ask to discard changes.
                configContainer.change = false
                NewAppWidgetManager.requestPinWidget(this@WidgetDetailAct, config)
                // 5000 ms fallback: onMessageEvent or onDestroy removes it; otherwise
                // pinOverTimeRunnable finishes the page.
                mainHandler.postDelayed(pinOverTimeRunnable, 5000)
                if (mode == MODE_SELECT && extraTag.isNotEmpty()) {
                    EventBus.getDefault().post(ItemSpec(config.category))
                }
            }
        }
    }

    // 保存按钮
    private fun onSaveClicked(view: View) {
        // Nothing happens until a card has settled and selectedIndex is valid.
        if (selectedIndex < 0 || selectedIndex >= widgetList.size) return
        val item = widgetList[selectedIndex]
        EventTracker3.trackEvent(
            StringDecoder.decrypt(""),
            EventTracker3.buildProperties(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                unlockInfo?.unlockWay?:"",
                getButtonText(),
                seventhValue = item.host.code
            )
        )
        // from = 0 marks the save button; the controller's follow-up reaches this page through the
        // DialogCallback methods.
        presenter.handleWidgetClick(this, item.host, from = 0)
    }

    // 添加到桌面按钮
    private fun onAddClicked(view: View) {
        // Same bounds check as the save button; the button stays idle before the first card
        // settles.
        if (selectedIndex < 0 || selectedIndex >= widgetList.size) return
        val item = widgetList[selectedIndex]
        EventTracker3.trackEvent(
            StringDecoder.decrypt(""),
            EventTracker3.buildProperties(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                unlockInfo?.unlockWay?:"",
                getButtonText(),
                seventhValue = item.host.code
            )
        )
        // from = 1 marks the add-to-desktop button; otherwise the request matches the save click.
        presenter.handleWidgetClick(this, item.host, from = 1)
    }


}
