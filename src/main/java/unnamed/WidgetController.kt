/*
 * Decides what happens when a widget is tapped: the result is passed on at once, after a reward
 * ad, after a dialog and then an ad, or through a launcher. It also runs database reads and writes
 * and network requests, and hands their results to registered listeners. Listeners live in
 * nullable fields set by the set/assign methods, and each async callback reads the current field
 * only when its result arrives, so a listener changed in the meantime is the one that receives or
 * misses it. Database work runs through ThreadUtils.executeByIo. Network replies are parsed from a
 * JSON string field into DTOs with Gson. The `from` code routes outcomes: 2, 3 and 4 go to the
 * single-item, island-pet and airpods listeners, and any other value goes to the detail listener.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.widget.bean.WidgetDetailInfoDto
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum
import org.json.JSONObject

class WidgetController {

    private var itemListener: ItemListener? = null

    private var singleItemListener: SingleItemListener? = null

    private var airpodsListener: AirpodsListener? = null

    /**
     * Receives results for from == 3 and the island-pet list, and its showError is also used when
     * loadWidgetList fails.
     */
    private var listListener: IslandPetListener? = null

    /**
     * Receives the parsed WidgetListDto from both loadWidgetList and loadWidgetListByCode.
     */
    private var widgetListListener: WidgetCategoryView? = null

    /**
     * Default target of dispatchResult for any from outside 2..4, and the receiver for single-row
     * database results and detail-request errors.
     */
    private var detailListener: DialogCallback? = null

    /**
     * Sent in the body of every network request this class makes.
     */
    private val sourceId = 109

    fun setItemListener(listener: ItemListener) {
        this.itemListener = listener
    }

    fun getItemListener() = itemListener

    fun setSingleItemListener(listener: SingleItemListener) {
        this.singleItemListener = listener
    }

    fun getSingleItemListener() = singleItemListener

    fun setWidgetListListener(listener: WidgetCategoryView) {
        widgetListListener = listener
    }

    fun getWidgetListListener() = widgetListListener

    fun setDetailListener(listener: DialogCallback) {
        detailListener = listener
    }

    fun getDetailListener() = detailListener

    fun setAirpodsListener(listener: AirpodsListener) {
        this.airpodsListener = listener
    }

    fun getAirpodsListener() = airpodsListener

    /**
     * Despite its name, this sets the island-pet listener (listListener), not widgetListListener.
     */
    fun setWidgetListener(listener: IslandPetListener) {
        this.listListener = listener
    }

    /**
     * Either dispatches the result straight away or first passes it through an ad, a dialog or a
     * launcher, depending on VIP state and the widget's vipStatus; `from` selects both the log
     * data and which listener finally gets the result.
     */
    fun handleWidgetClick(
        activity: Activity,
        configBean: WidgetConfig? = null,
        bean: WidgetInfoBean? = null,
        from: Int
    ) {
        // configBean's status wins when present, then bean's, and 2 when neither gives one; for
        // example, with both beans null the status is 2 and the click is dispatched immediately.
        val vipStatus = configBean?.vipStatus ?: (bean?.vipStatus ?: 2)
        val eventLogBean = EventHelper()
        // from 3 logs the WidgetInfoBean with action type 12; every other source logs configBean,
        // or bean if that is null, with action type 13. The event object is only used later by the
        // dialog and launcher paths.
        if (from == 3) {
            eventLogBean.run {
                this.bean = bean
                actionType = 12
                fromPage =
                    StringDecryptor.decrypt(
                        ""
                    )
            }
        } else {
            eventLogBean.run {
                this.bean = configBean ?: bean
                actionType = 13
                fromPage =
                    StringDecryptor.decrypt(
                        ""
                    )
            }
        }
        // Basic VIP or a status of 2 skips all gating and delivers the result directly.
        if (AppStateManager.hasBasicVip() || vipStatus == 2) {
            dispatchResult(from)
            return
        }
        // Status values other than 0, 1 and 2 fall through here and produce neither a dispatch nor
        // an ad.
        when (vipStatus) {
            0 -> {
                // Status 0 shows a dialog first when NewAppWidgetManager is not enabled, and the
                // reward ad only follows the dialog's action; when it is enabled the ad is shown
                // straight away.
                if (!NewAppWidgetManager.isEnabled()) {
                    runWithModule(activity, configBean, bean, eventLogBean, from)
                } else {
                    showRewardAd(activity, configBean, bean, from)
                }
            }
            1 -> {
                val instance = AppStateManager
                // Status 1 dispatches directly when shouldShowAds is true; otherwise the launcher
                // is started and no result is dispatched here.
                if (instance.shouldShowAds()) {
                    dispatchResult(from)
                } else {
                    ActionLauncher.launch(activity, eventLogBean)
                }
            }
        }
    }

    fun assignSingleItemListener(listener: SingleItemListener?) {
        singleItemListener = listener
    }

    /**
     * Single routing point for click outcomes, shared by handleWidgetClick and the ad callbacks; a
     * null listener for the chosen route silently drops the result.
     */
    private fun dispatchResult(from: Int) {
        when (from) {
            2 ->
                singleItemListener?.onResult(from)
            3 ->
                listListener?.onResult(from)
            4 ->
                airpodsListener?.onResult(from)
            else ->
                detailListener?.onResult(from)
        }
    }

    fun assignDetailListener(listener: DialogCallback?) {
        detailListener = listener
    }

    fun getListListener() = listListener

    fun assignAirpodsListener(listener: AirpodsListener?) {
        airpodsListener = listener
    }

    fun assignWidgetListListener(listener: WidgetCategoryView?) {
        widgetListListener = listener
    }

    fun assignListListener(listener: IslandPetListener?) {
        listListener = listener
    }

    fun setItemListenerNullable(listener: ItemListener?) {
        itemListener = listener
    }

    /**
     * A null result, a cancel or a failure reaches no listener; only a successful non-null list is
     * delivered.
     */
    fun loadItemsByName(name: String) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<WidgetConfig>?>() {
            override fun doInBackground(): List<WidgetConfig> =
                AppWidgetDatabase.getInstance().configDao().findWidgetsForCategory(name)

            override fun onCancel() {
            }

            override fun onFail(t: Throwable?) {
            }

            override fun onSuccess(result: List<WidgetConfig>?) {
                result ?: return
                val listener = getItemListener()
                // The listener gets a new ArrayList holding the returned items.
                listener?.onItemsLoaded(ArrayList<WidgetConfig>().apply {
                    addAll(result)
                })
            }

        })
    }

    fun loadItemByCode(widgetCode: String) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<WidgetConfig>?>() {
            override fun doInBackground(): List<WidgetConfig> =
                AppWidgetDatabase.getInstance().configDao().findActiveByCode(widgetCode)

            override fun onCancel() {
            }

            override fun onFail(t: Throwable?) {
            }

            override fun onSuccess(result: List<WidgetConfig>?) {
                result ?: return
                val listener = getItemListener()
                listener?.onItemsLoaded(ArrayList<WidgetConfig>().apply {
                    addAll(result)
                })
            }

        })
    }

    /**
     * markAsDone runs before the query inside the same background task, so the reloaded active
     * list already reflects the change.
     */
    fun moveItemAndReload(item: WidgetConfig, widgetCode: String) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<WidgetConfig>?>() {
            override fun doInBackground(): List<WidgetConfig> {
                AppWidgetDatabase.getInstance().configDao().markAsDone(item.id)
                return AppWidgetDatabase.getInstance().configDao().findActiveByCode(widgetCode)
            }

            override fun onCancel() {

            }

            override fun onFail(t: Throwable?) {
            }

            override fun onSuccess(result: List<WidgetConfig>?) {
                result ?: return
                val listener = getItemListener()
                listener?.onItemsLoaded(ArrayList<WidgetConfig>().apply {
                    addAll(result)
                })
            }

        })
    }

    /**
     * A missing row becomes an exception through error(), which lands in onFail and shows toast 0
     * instead of calling onItemReady.
     */
    fun loadItemById(widgetId: Int) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<WidgetConfig>() {
            override fun doInBackground(): WidgetConfig =
                AppWidgetDatabase.getInstance()
                    .configDao()
                    .findById(widgetId)
                    ?: error(
                        StringDecryptor.decrypt(
                            ""
                        ) + widgetId
                    )

            override fun onCancel() {
            }

            override fun onFail(t: Throwable?) {
                val instance = getDetailListener()
                instance?.showToast(
                    0
                )
            }

            override fun onSuccess(result: WidgetConfig?) {
                result ?: return
                getDetailListener()?.onItemReady(result)
            }
        })
    }

    /**
     * Saves the item, then reads it back by the value insert returned, converted to Int, so the
     * listener gets the row as stored rather than the passed-in object.
     */
    fun fetchItemAsync(item: WidgetConfig, from: Int) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<WidgetConfig?>() {
            override fun doInBackground(): WidgetConfig? {
                val insertPos = AppWidgetDatabase.getInstance().configDao().insert(item)
                return AppWidgetDatabase.getInstance()
                    .configDao()
                    .findById(insertPos.toInt())
            }

            override fun onCancel() {
            }

            override fun onFail(t: Throwable?) {

            }

            override fun onSuccess(result: WidgetConfig?) {
                result ?: return
                getDetailListener()?.onItemFetched(result, from)
            }
        })
    }

    /**
     * Whatever saveOrUpdate returns goes to the single-item listener, and a null return is
     * ignored.
     */
    fun loadSingleItem(item: WidgetConfig) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<WidgetConfig?>() {
            override fun doInBackground(): WidgetConfig? =
                AppWidgetDatabase.getInstance().configDao().saveOrUpdate(item)

            override fun onCancel() {

            }

            override fun onFail(t: Throwable?) {

            }

            override fun onSuccess(result: WidgetConfig?) {
                result ?: return
                val listener = getSingleItemListener()
                listener?.onItemLoaded(result)
            }

        })
    }

    /**
     * Writes the config through widgetDao, then reads the row through configDao by the same id, so
     * the detail listener sees the saved state; it always reports with from 0.
     */
    fun refreshItem(item: WidgetConfig) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<WidgetConfig?>() {
            override fun doInBackground(): WidgetConfig? {
                AppWidgetDatabase.getInstance().widgetDao()
                    .saveWidget(item.id, item.config)
                return AppWidgetDatabase.getInstance().configDao().findById(item.id)
            }

            override fun onCancel() {

            }

            override fun onFail(t: Throwable?) {

            }

            override fun onSuccess(result: WidgetConfig?) {
                result ?: return
                getDetailListener()?.onItemFetched(result, 0)
            }
        })
    }

    /**
     * On success, one response feeds two listeners: the whole DTO goes to the widget-list listener
     * and a filtered airpods list goes to the airpods listener.
     */
    fun loadWidgetList() {
        val obj = JSONObject()
        obj.put(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
        obj.put(StringDecryptor.decrypt(""), sourceId)
        ReportSender().post(obj, object : HttpCallbacks.DefaultResponseCallback {

            // Failure is reported only through the island-pet listener's showError.
            override fun onFailure(obj: JSONObject?) {
                getListListener()?.showError()
            }

            override fun onSuccess(obj: JSONObject?) {
                val widgetInfoDto =
                    obj?.run {
                        GsonUtils.fromJson(
                            optString(StringDecryptor.decrypt("")),
                            WidgetListDto::class.java
                        )
                    }
                widgetInfoDto?.let { getWidgetListListener()?.showWidgetList(it) }
                val customList = arrayListOf<AirpodsWidget>()
                // Only the first category entry is scanned, and its widgets are kept in list order
                // when their widgetCode matches an AirpodsStyleEnum constant; for example, three
                // widgets where only the second matches give a one-item list.
                val nonNullList = widgetInfoDto?.widgetInfoList ?: emptyList()
                if (nonNullList.isNotEmpty()) {
                    val internalList = nonNullList[0].widgetList
                    internalList?.let { list ->
                        list.forEach { bean ->
                            val enum = AirpodsStyleEnum.values().firstOrNull {
                                bean.widgetCode == it.widgetCode
                            }
                            enum?.let {
                                val airpodsWidget = AirpodsWidget(
                                    widgetInfo = bean, style = enum
                                )
                                customList.add(airpodsWidget)
                            }
                        }
                    }
                }
                // Called on every successful reply, even when nothing matched and the list is
                // empty.
                val airpodsListener = getAirpodsListener()
                airpodsListener?.onAirpodsLoaded(customList)
            }

        })
    }

    fun loadIslandPets() {
        val obj = JSONObject()
        obj.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        obj.put(StringDecryptor.decrypt(""), sourceId)
        ReportSender().post(obj, object : HttpCallbacks.DefaultResponseCallback {
            // After the error, the listener still gets a list holding only the default bean, so
            // the pet list always has its first entry.
            override fun onFailure(obj: JSONObject?) {
                getListListener()?.showError()
                ArrayList<IslandPetBean>().apply {
                    val emptyBean = IslandPetBean.createDefault()
                    add(0, emptyBean)
                    getListListener()?.onPetsLoaded(this)
                }
            }

            override fun onSuccess(obj: JSONObject?) {
                val widgetInfoDto =
                    obj?.run {
                        GsonUtils.fromJson(
                            optString(StringDecryptor.decrypt("")),
                            WidgetListDto::class.java
                        )
                    }
                val customList = arrayListOf<IslandPetBean>()
                val emptyBean = IslandPetBean.createDefault()
                // The default bean is always at index 0, ahead of any fetched pets.
                customList.add(0, emptyBean)
                val nonNullList = widgetInfoDto?.widgetInfoList ?: emptyList()
                if (nonNullList.isNotEmpty()) {
                    val internalList = nonNullList[0].widgetList
                    internalList?.let { list ->
                        for (bean in list) {
                            // A null widgetCode is looked up as an empty string, and any widget
                            // that resolves to IslandPetEnum.Null is dropped.
                            val enum = IslandPetLookup.fromWidgetCode(bean.widgetCode ?: "")
                            val widget = IslandPetBean().apply {
                                pet = enum
                                widgetInfoBean = bean
                            }
                            if (enum != IslandPetEnum.Null) {
                                customList.add(widget)
                            }
                        }
                    }
                }
                val islandPetListener = getListListener()
                islandPetListener?.onPetsLoaded(customList)
            }

        })
    }

    /**
     * Only the widget-list listener is told of success, and failures are ignored.
     */
    fun loadWidgetListByCode(widgetCode: String = "") {
        val obj = JSONObject()
        obj.put(StringDecryptor.decrypt(""), widgetCode)
        obj.put(StringDecryptor.decrypt(""), sourceId)
        ReportSender().post(obj, object : HttpCallbacks.DefaultResponseCallback {
            override fun onFailure(obj: JSONObject?) {
            }

            override fun onSuccess(obj: JSONObject?) {
                val dto = obj?.run {
                    GsonUtils.fromJson(
                        optString(StringDecryptor.decrypt("")),
                        WidgetListDto::class.java
                    )
                }
                dto?.let { getWidgetListListener()?.showWidgetList(it) }

            }

        })
    }

    /**
     * Unlike the list loaders, this uses request() instead of post(), and it passes the detail
     * listener only a non-null widgetInfoList.
     */
    fun loadWidgetDetail(widgetId: String) {
        val obj = JSONObject()
        obj.put(StringDecryptor.decrypt(""), 1)
        obj.put(StringDecryptor.decrypt(""), widgetId)
        obj.put(StringDecryptor.decrypt(""), sourceId)
        ReportSender().request(obj, object : HttpCallbacks.DefaultResponseCallback {
            override fun onFailure(obj: JSONObject?) {
                getDetailListener()?.showError()
            }

            override fun onSuccess(obj: JSONObject?) {
                val widgetInfoDto =
                    obj?.run {
                        GsonUtils.fromJson(
                            optString(StringDecryptor.decrypt("")),
                            WidgetDetailInfoDto::class.java
                        )
                    }
                widgetInfoDto?.let { outerDto ->
                    outerDto.widgetInfoList?.let { list ->
                        getDetailListener()?.onWidgetListLoaded(list)
                    }
                }
            }

        })
    }

    /**
     * Shows a progress indicator before the ad loads. Closing, skipping or showing the ad each
     * call dispatchResult, while a failed ad only dismisses the progress, so that click yields no
     * result.
     */
    private fun showRewardAd(
        activity: Activity,
        configBean: WidgetConfig?,
        bean: WidgetInfoBean?,
        from: Int
    ) {
        AppStateManager.showProgress(
            StringDecryptor.decrypt(""),
            1,
            activity
        )
        // Clicks from source 3 use a different ad tag from all other sources.
        AdSlot2.Builder(if (from == 3) AdTag.AD_44025 else AdTag.AD_44029).withSkipLimit()
            .withContainer(
                SlotState()
            ).withListener(object : AdListener() {
                override fun onAdClosed(adSlot2: AdSlot2) {
                    dispatchResult(from)
                }

                override fun onAdSkipped(adSlot2: AdSlot2) {
                    dispatchResult(from)
                }

                override fun onAdFailed(adSlot2: AdSlot2) {
                    AppStateManager.dismissProgress(activity)
                }

                override fun onAdShown(adSlot2: AdSlot2) {
                    AppStateManager.dismissProgress(activity)
                    dispatchResult(from)
                }
            }).build().loadAd(activity)
    }

    /**
     * The reward ad starts only from the dialog's onAction, so if that action never fires, the
     * click produces no result.
     */
    private fun runWithModule(
        activity: Activity,
        configBean: WidgetConfig?,
        bean: WidgetInfoBean?,
        eventLogBean: EventHelper,
        from: Int
    ) {
        WallPaperModuleHelper
            .showSupportAuthorDialog(activity, eventLogBean, object : ActionCallback {
                override fun onAction() {
                    showRewardAd(activity, configBean, bean, from)
                }
            })
    }

}
