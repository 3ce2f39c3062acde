/*
 * Lists the widget configurations for one page key in a vertical RecyclerView and handles taps
 * differently depending on the current mode. initData asks the lazily built WidgetController to
 * load items, by name in desktop mode and by code otherwise, and the controller returns them
 * through onItemsLoaded, which fills the adapter. In desktop mode a row tap adds the widget at
 * selectedPosition and leaves for the launcher, and scrolling reports item exposures. In pick mode
 * rows open a detail screen, the delete icon confirms and moves an item, and the install button
 * requests a pin with a five-second fallback that a WidgetPinEvent cancels. EventBus events arrive
 * only after onPageShow registers the fragment, and pageKey and the mode must be set before the
 * adapter and listeners are first built.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.dialog.CustomDialog
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.adapter.MyWidgetAdapter
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener
import kotlinx.android.synthetic.main.layout_fragment_my_widget.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CourseDialogs
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.ItemListener
import unnamed.ItemSpec
import unnamed.ResultCallback2
import unnamed.SizeRatios
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetController
import unnamed.WidgetPinEvent
import unnamed.WidgetUtils

/**
 * Implements ItemListener so the controller can pass each loaded list back through onItemsLoaded.
 */
class MyWidgetFragment : BaseFragment(), ItemListener {

    companion object {
        @JvmField
        val desktopMode = StringDecryptor.decrypt("")
        @JvmField
        val pickMode = StringDecryptor.decrypt("")
    }

    /**
     * Chooses which branch each click handler, initData and onItemsLoaded take; in this class only
     * switchToDesktopMode changes it.
     */
    private var currentMode = StringDecryptor.decrypt("")

    /**
     * In desktop mode a row tap adds a widget only when this is nonzero, and the value is passed
     * to addWidget as the target slot.
     */
    var selectedPosition = 0

    /**
     * Used for loading, event matching and tracking, and captured by the adapter when it is first
     * created, so it must be set before initListeners runs.
     */
    var pageKey = StringDecryptor.decrypt("")

    /**
     * The listener is attached once, on first access, so results from any load always come back to
     * this fragment.
     */
    private val presenter: WidgetController by lazy { WidgetController().apply { setItemListener(this@MyWidgetFragment) } }

    private val adapter: MyWidgetAdapter by lazy { MyWidgetAdapter(pageKey) }

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Fallback posted five seconds after a pin request, and it shows the push-widget guide only if
     * currentMode still equals the decoded value checked here.
     */
    private val pinOverTimeRunnable: Runnable by lazy {
        Runnable {
            if (currentMode == StringDecryptor.decrypt("")) {
                CourseDialogs.showPushWidget(requireContext())
            }
        }
    }

    /**
     * Registration happens here rather than in a creation callback, so the two subscribers below
     * only receive events once the page has been shown.
     */
    override fun onPageShow() {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(widgetPinEvent: WidgetPinEvent) {
        mainHandler.removeCallbacks(pinOverTimeRunnable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(itemSpec: ItemSpec) {
        if (SizeRatios.matchesKey(itemSpec, pageKey)) {
            initData()
        }
    }

    override fun initListeners() {
        super.initListeners()
        rvWidget.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvWidget.adapter = adapter
    }

    override fun onFirstLoad() {
        // These ids must be registered, or taps on those views would never reach
        // setOnItemChildClickListener.
        adapter.addChildClickViewIds(R.id.tvInstallation, R.id.ivDelete, R.id.tvWatchMore)
        // A row tap does something only in desktop mode with a nonzero selectedPosition, or in
        // pick mode; in any other state it is ignored.
        adapter.setOnItemClickListener { ad, view, pos ->
            val list = ad.data
            if (currentMode == desktopMode && selectedPosition != 0) {
                // An index past the end, or an entry that is not a WidgetConfig, ends the handler
                // without tracking or adding anything.
                if (pos >= list.size) return@setOnItemClickListener
                val item = list[pos] as? WidgetConfig ?: return@setOnItemClickListener
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        SizeRatios.ratioToCode(pageKey),
                        item.code
                    )
                )
                // The widget is added before returnToLauncher finishes the hosting activity.
                NewAppWidgetManager.addWidget(requireContext(), item, selectedPosition)
                returnToLauncher()
            } else if (currentMode == pickMode) {
                if (pos >= list.size) return@setOnItemClickListener
                val item = list[pos] as? WidgetConfig ?: return@setOnItemClickListener
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        item.code
                    )
                )
                WidgetDetailAct.startForWidget(requireContext(), item)
            }
        }
        adapter.setOnItemChildClickListener { ad, view, position ->
            val item = ad.data[position] as? WidgetConfig ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.ivDelete -> {
                    // The delete icon is handled only in pick mode.
                    if (currentMode == pickMode) {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                item.name,
                                item.code
                            )
                        )
                        // Result 0 from the dialog is treated as confirmation, which is tracked
                        // and then moves the item for this pageKey; any other result is only
                        // tracked.
                        val customDialog = CustomDialog(
                            requireActivity(),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            object : ResultCallback2<Int> {
                                override fun call(result: Int) {
                                    if (result == 0) {
                                        EventTracker3.trackEvent(
                                            StringDecryptor.decrypt(""),
                                            EventTracker3.buildProperties(
                                                StringDecryptor.decrypt(""),
                                                StringDecryptor.decrypt(""),
                                                StringDecryptor.decrypt(""),
                                                StringDecryptor.decrypt(""),
                                                item.name,
                                                item.code
                                            )
                                        )
                                        presenter.moveItemAndReload(item, pageKey)
                                    } else {
                                        EventTracker3.trackEvent(
                                            StringDecryptor.decrypt(""),
                                            EventTracker3.buildProperties(
                                                StringDecryptor.decrypt(""),
                                                StringDecryptor.decrypt(""),
                                                StringDecryptor.decrypt(""),
                                                StringDecryptor.decrypt(""),
                                                item.name,
                                                item.code
                                            )
                                        )
                                    }
                                }
                            }
                        )
                        // XPopup shows the custom dialog built above.
                        XPopup.Builder(requireContext()).asCustom(customDialog).show()
                    }
                }

                R.id.tvInstallation -> {
                    if (currentMode == pickMode) {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                item.name,
                                item.code
                            )
                        )
                        // With pinning supported, the pin request starts a 5000 ms timer: a
                        // WidgetPinEvent at 3 s cancels it, while none within 5 s runs the
                        // fallback. Without support the guide dialog is shown at once.
                        if (WidgetUtils.isPinWidgetSupported()) {
                            NewAppWidgetManager.requestPinWidget(requireContext(), item)
                            //五秒钟之内pin没有成功，就做一个兜底的逻辑
                            mainHandler.postDelayed(pinOverTimeRunnable, 5000)
                        } else {
                            CourseDialogs.showPushWidget(requireContext())
                        }
                    }
                }

                R.id.tvWatchMore -> {
                    // Watch more is handled only in desktop mode.
                    if (currentMode == desktopMode) {
                        //点击watch more的逻辑
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                        // When MainActivity.liveDeskActive is set, FLAG_ACTIVITY_CLEAR_TOP brings
                        // an existing MainActivity forward and closes the activities above it;
                        // otherwise MyLauncherActivity is started with FLAG_ACTIVITY_CLEAR_TASK.
                        if (MainActivity.liveDeskActive) {
                            val intent = Intent(requireContext(), MainActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                        } else {
                            val intent = Intent(requireContext(), MyLauncherActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                        }

                    }
                }
            }
        }
        // The tap is tracked only in pick mode, but it always goes back through the activity's
        // back handling.
        tvGoToAdd.setOnClickListener {
            if (currentMode == pickMode) {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        SizeRatios.ratioToCode(pageKey)
                    )
                )
            }
            requireActivity().onBackPressed()
        }
        // The exposure listener is attached only if desktop mode is already set when onFirstLoad
        // runs; switching modes later does not add it.
        if (currentMode == desktopMode) {
            //上报当前桌面规格下各小组件的曝光
            rvWidget.addOnScrollListener(object : ItemExposureOnScrollListener<Int>() {
                override fun onItemExposed(position: Int, item: Int) {
                    // Out-of-range positions are skipped before the cast, so a stale position from
                    // a shrunken list reports nothing.
                    if (position < 0 || position >= adapter.data.size) return
                    val item = adapter.data[position] as WidgetConfig
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            SizeRatios.ratioToCode(pageKey),
                            item.code
                        )
                    )
                }

                // Every row currently in the adapter can be exposed.
                override fun getExposureLimit(): Int {
                    return adapter.data.size
                }

                override fun getExposureResult(position: Int): Pair<Boolean, Int?> {
                    // Returns (false, null) for out-of-range positions and for items whose code
                    // matches the decoded value below, and otherwise returns (true, item id).
                    if (position < 0 || position >= adapter.data.size) return Pair(false, null)
                    val item = adapter.data[position] as WidgetConfig
                    if (item.code == StringDecryptor.decrypt(""))
                        return Pair(false, null)
                    else
                        return Pair(true, item.id)
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_my_widget
    }

    override fun initData() {
        // Desktop mode loads by name from pageKey, and every other mode loads by code.
        if (currentMode == desktopMode) {
            presenter.loadItemsByName(pageKey)
        } else {
            presenter.loadItemByCode(pageKey)
        }
    }


    override fun onItemsLoaded(data: ArrayList<WidgetConfig>) {
        //数据里面应该有一个空白的item
        if (currentMode == desktopMode) {
            // A blank entry is appended in desktop mode, so after this step the list is never
            // empty in that mode and the empty view never shows there.
            val emptyWc = WidgetConfig(
                name = StringDecryptor.decrypt(""),
                code = StringDecryptor.decrypt("")
            )
            data.add(emptyWc)
        }
        if (data.isEmpty()) {
            // Safe calls skip the visibility update when the synthetic view lookup returns null,
            // such as after the view has been destroyed.
            llEmpty?.visibility = View.VISIBLE
            rvWidget?.visibility = View.GONE
        } else {
            llEmpty?.visibility = View.GONE
            rvWidget?.visibility = View.VISIBLE
        }

        // Replaces the adapter's whole list with the possibly extended data.
        adapter.setNewData(data)
    }

    fun switchToDesktopMode() {
        // Sets the mode and turns on the adapter's edit mode; this has to run before onFirstLoad
        // for the exposure listener to be attached.
        this.apply { currentMode = desktopMode }
        adapter.setEditMode(true)
    }

    private fun returnToLauncher() {
        // Builds an implicit intent from a decoded action and category, starts it in a new task
        // and then finishes the hosting activity.
        val intent = Intent(StringDecryptor.decrypt(""))
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(StringDecryptor.decrypt(""))
        startActivity(intent)
        requireActivity().finish()
    }

    fun onIndexChanged(changedIndex: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here balances the registration made in onPageShow.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending pin fallback so it cannot run once the view is gone.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
    }
}
