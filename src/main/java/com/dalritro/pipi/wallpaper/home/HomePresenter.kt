/*
 * Sends wallpaper-app requests and routes the parsed results to whichever view callbacks are
 * bound. Each load method builds a JSONObject body, hands it to a new ReportSender with an
 * HttpCallbacks.DefaultResponseCallback, and parses one string field of the response with
 * GsonUtils into beans. Results go to a bound callback field, or to mView after a type check or
 * cast. Failures go to that target's showError. Callbacks must be bound before a response arrives,
 * because a null callback quietly drops the result. Several requests share one callback, so that
 * view cannot tell which request a delivery answers.
 */
package com.dalritro.pipi.wallpaper.home

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.HomeItemBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppStateManager
import unnamed.BaseView
import unnamed.CategoryPageView
import unnamed.CategoryView
import unnamed.DayRecommendContract
import unnamed.FeedbackView
import unnamed.GravityListener
import unnamed.HomeHeaderView
import unnamed.HotWallPaperView
import unnamed.HttpCallbacks
import unnamed.LandingBeanView
import unnamed.LandingDataCallback
import unnamed.MagicBeanCallback
import unnamed.MagicBeanView
import unnamed.MainView2
import unnamed.RankView
import unnamed.RecommendClickListener
import unnamed.ReportSender
import unnamed.ResultCallback2
import unnamed.SectionCallback
import unnamed.StringDecryptor
import unnamed.TagGroupView
import unnamed.TopicView
import unnamed.UserInfoListener
import unnamed.WallPaperListListener
import unnamed.WallPaperListView
import unnamed.WallPaperView

/**
 * mView is the fallback target for methods with no dedicated callback field. Some methods test its
 * type with `is` before casting. loadPagedWallPapers and submitRecord cast it directly, so their
 * success path needs mView to implement MainView2 or FeedbackView respectively.
 */
class HomePresenter(var mView: BaseView? = null) {

    /**
     * Each field below is written by its bind method and read inside response callbacks through a
     * safe call. A field left null means that request's success and error are both ignored.
     * Several load methods share one field: wallPaperListCallback serves five of them, and
     * landingListCallback serves three.
     */
    var wallPaperCallback: WallPaperView? = null
    var magicCallback: MagicBeanCallback? = null
    var wallPaperListCallback: WallPaperListView? = null
    var magicBeanCallback: MagicBeanView? = null
    var gravityCallback: GravityListener? = null
    var landingBeanCallback: LandingBeanView? = null
    var userInfoCallback: UserInfoListener? = null
    var recommendCallback: WallPaperListListener? = null
    var popularCallback: RecommendClickListener? = null
    var dayRecommendCallback: DayRecommendContract? = null
    var categoryCallback: CategoryView? = null
    var topicCallback: TopicView? = null
    var landingListCallback: LandingDataCallback? = null
    var hotWallPaperCallback: HotWallPaperView? = null
    var sectionCallback: SectionCallback? = null
    var tagGroupCallback: TagGroupView? = null
    var rankCallback: RankView? = null

    fun bindWallPaperView(view: WallPaperView?) {
        wallPaperCallback = view
    }

    fun bindMagicListView(view: MagicBeanCallback) {
        magicCallback = view
    }

    fun bindWallPaperListView(view: WallPaperListView?) {
        wallPaperListCallback = view
    }

    fun bindMagicBeanView(view: MagicBeanView) {
        magicBeanCallback = view
    }

    fun bindGravityListener(view: GravityListener) {
        gravityCallback = view
    }

    fun bindLandingBeanView(view: LandingBeanView) {
        landingBeanCallback = view
    }

    fun bindUserInfoListener(view: UserInfoListener) {
        userInfoCallback = view
    }

    fun bindRecommendListener(view: WallPaperListListener) {
        recommendCallback = view
    }

    fun bindPopularView(view: RecommendClickListener) {
        popularCallback = view
    }

    fun bindDayRecommendView(view: DayRecommendContract) {
        dayRecommendCallback = view
    }

    /**
     * Unlike the other bind methods, this one returns the presenter, so the binding can be chained
     * with a load call such as loadCategories.
     */
    fun bindCategoryView(view: CategoryView): HomePresenter {
        categoryCallback = view
        return this
    }

    fun bindTopicView(view: TopicView?) {
        topicCallback = view
    }

    fun bindLandingListView(view: LandingDataCallback) {
        landingListCallback = view
    }

    fun bindHotWallPaperView(view: HotWallPaperView?) {
        hotWallPaperCallback = view
    }

    fun bindSectionCallback(view: SectionCallback?) {
        sectionCallback = view
    }

    fun bindTagGroupView(view: TagGroupView?) {
        tagGroupCallback = view
    }

    fun bindRankView(view: RankView?) {
        rankCallback = view
    }

    /**
     * Chooses a bean class from an integer type code in the object and deserializes the whole
     * object as that class. For example, code 2 yields a GravityBean and code 7 yields an
     * AvatarBean. Codes 5, anything above 7, and negatives yield null, so parseBaseBeanList drops
     * those entries.
     */
    private fun parseBaseBean(data: JSONObject): BaseBean? {
        // optInt returns 0 when the key is missing or not numeric, so such an object falls into
        // the 0, 1 branch and is parsed as a WallPaperBean.
        val type: Int = data.optInt(StringDecryptor.decrypt(""))
        val json: String = data.toString()
        // A Gson failure for one element is logged and turned into null instead of propagating, so
        // one malformed item does not abort the whole list.
        return try {
            when (type) {
                0, 1 -> GsonUtils.fromJson(json, WallPaperBean::class.java)
                2 -> GsonUtils.fromJson(json, GravityBean::class.java)
                3 -> GsonUtils.fromJson<MagicBean>(json, MagicBean::class.java)
                4 -> GsonUtils.fromJson<LandingBean>(json, LandingBean::class.java)
                6 -> GsonUtils.fromJson<TouchWallpaperBean>(json, TouchWallpaperBean::class.java)
                7 -> GsonUtils.fromJson<AvatarBean>(json, AvatarBean::class.java)
                else -> {
                    null
                }
            }
        } catch (e: Exception) {
            Tag.logTag(StringDecryptor.decrypt("") + e.message)
            null
        }
    }

    /**
     * Turns a response object into a mixed list of BaseBean subtypes by walking its array and
     * calling parseBaseBean on each element. Null data gives an empty list without touching the
     * array.
     */
    @Throws(Exception::class)
    fun parseBaseBeanList(data: JSONObject?): ArrayList<BaseBean> {
        val list = ArrayList<BaseBean>()
        if (data == null) {
            return list
        }
        try {
            // If the array key is absent, optJSONArray gives null. The `!!` on the next line then
            // throws inside the try, and that exception ends up rethrown below.
            val array: JSONArray? = data.optJSONArray(StringDecryptor.decrypt(""))
            Tag.logTag(StringDecryptor.decrypt("") + array)
            val length = array!!.length()
            for (index in 0 until length) {
                // Each element is cast to JSONObject. A non-object element throws a
                // ClassCastException, which the catch converts, so the list built so far is
                // discarded.
                val bean = parseBaseBean(array.get(index) as JSONObject)
                if (bean != null) {
                    list.add(bean)
                }
            }
            return list
        } catch (e: Exception) {
            // Every exception from the try is replaced by a new Exception whose message comes from
            // StringDecryptor. The original exception is not attached as a cause.
            throw Exception(StringDecryptor.decrypt(""))
        }
    }

    /**
     * Requests one page of gravity items with a fixed count of 21 beside the page number.
     */
    fun loadGravityList(page: Int) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), 21)
        }
        ReportSender().requestGravityList(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<GravityBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<GravityBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(GravityBean::class.java))
                }
                // A null list, which arises when data is null, is replaced by an empty list, so
                // the listener always receives a non-null list.
                gravityCallback?.onGravityBeansLoaded(list ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                gravityCallback?.showError()
            }
        })
    }

    /**
     * Sends page, pageSize (20 by default) and a fixed 0, then shows the parsed list through mView
     * as MainView2.
     */
    fun loadPagedWallPapers(page: Int, pageSize: Int = 20) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), pageSize)
            put(StringDecryptor.decrypt(""), 0)
        }
        ReportSender().requestPagedWallPapers(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<WallPaperBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                }
                // When data is null the list stays null, and neither showMainList nor showError is
                // called, so the view gets no signal for that response.
                if (list != null) {
                    (mView as MainView2).showMainList(list)
                }
            }

            override fun onFailure(data: JSONObject?) {
                mView?.showError()
            }
        })
    }

    /**
     * Same body shape as loadPagedWallPapers with a default page size of 10, but the result goes
     * to wallPaperCallback.
     */
    fun loadWallPaperPage(page: Int, pageSize: Int = 10) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), pageSize)
            put(StringDecryptor.decrypt(""), 0)
        }
        ReportSender().requestWallPaperPage(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<WallPaperBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                }
                // The list is asserted non-null before the callback runs, so this path expects
                // data to be present on success.
                wallPaperCallback?.showWallPaperPage(list!!)
            }

            override fun onFailure(data: JSONObject?) {
                wallPaperCallback?.showError()
            }
        })
    }

    /**
     * Requests a page of magic items with a fixed count of 16. loadMagicListByKeyword shares
     * magicCallback and its onMagicBeansLoaded, so both results arrive through the same method.
     */
    fun loadMagicList(page: Int) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), 16)
        }
        ReportSender().requestMagicList(body, object : HttpCallbacks.DefaultResponseCallback {

            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<MagicBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<MagicBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(MagicBean::class.java))
                }
                magicCallback?.onMagicBeansLoaded(list ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                magicCallback?.showError()
            }
        })
    }

    /**
     * Puts topicID, pageSize (26 by default), page and openId (0 by default) into the body. The
     * response field is parsed as a single TopicWallPaperBean, not a list.
     */
    fun loadTopicWallPaper(topicID: Int, page: Int, pageSize: Int = 26, openId: Int = 0) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), topicID)
            put(StringDecryptor.decrypt(""), pageSize)
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), openId)
        }
        ReportSender().requestTopicWallPaper(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val topicWallPaperBean = data?.let {
                    GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), TopicWallPaperBean::class.java)
                }
                // showTopic receives the bean asserted non-null.
                topicCallback?.showTopic(topicWallPaperBean!!)
            }

            override fun onFailure(data: JSONObject?) {
                topicCallback?.showError()
            }
        })
    }

    /**
     * Sends no body. The response field is parsed as a single UserInfoBean and passed asserted
     * non-null to userInfoCallback.
     */
    fun loadUserInfo() {
        ReportSender().requestUserInfo(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val userInfoBean = data?.let {
                    GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), UserInfoBean::class.java)
                }
                userInfoCallback?.onUserInfoChanged(userInfoBean!!)
            }

            override fun onFailure(data: JSONObject?) {
                userInfoCallback?.showError()
            }
        })
    }

    /**
     * Uses the same requestLanding endpoint as loadLandingListByKeyword. The first value is a
     * decrypted constant string, and the next two are fixed at 1 and 4 where the keyword variant
     * sends the caller's page and 10.
     */
    fun loadDefaultLandingList() {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            put(StringDecryptor.decrypt(""), 1)
            put(StringDecryptor.decrypt(""), 4)
        }
        ReportSender().requestLanding(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val landingBeans: ArrayList<LandingBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<LandingBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(LandingBean::class.java))
                }
                // Delivers an empty list instead of null, matching the other two landing loaders
                // that report to landingListCallback.
                landingListCallback?.onLandingDataReceived(landingBeans ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                landingListCallback?.showError()
            }
        })
    }

    /**
     * Uses requestLandingList rather than requestLanding, with a fixed count of 10, and delivers
     * to the same landingListCallback as the other landing loaders.
     */
    fun loadLandingList(page: Int) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), 10)
        }
        ReportSender().requestLandingList(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val landingBeans: ArrayList<LandingBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<LandingBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(LandingBean::class.java))
                }
                landingListCallback?.onLandingDataReceived(landingBeans ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                landingListCallback?.showError()
            }
        })
    }

    /**
     * Keyword search over the requestLanding endpoint, with a fixed count of 10.
     */
    fun loadLandingListByKeyword(keyword: String, page: Int) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), keyword)
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), 10)
        }
        ReportSender().requestLanding(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val landingBeans: ArrayList<LandingBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<LandingBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(LandingBean::class.java))
                }
                landingListCallback?.onLandingDataReceived(landingBeans ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                landingListCallback?.showError()
            }
        })
    }

    /**
     * Requests page, pageSize (10 by default) and openId, and delivers to rankCallback.
     * loadWallPaperRank is a separate rank request that reports to wallPaperListCallback instead.
     */
    fun loadRankWallPapers(page: Int, pageSize: Int = 10, openId: Int = 0) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), pageSize)
            put(StringDecryptor.decrypt(""), openId)
        }
        ReportSender().requestRankWallPapers(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val rankList: ArrayList<WallPaperBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                }
                rankCallback?.showRank(rankList ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                rankCallback?.showError()
            }
        })
    }

    /**
     * Search request with a fixed count of 22 plus the caller's keyword and type. The list is
     * asserted non-null before it reaches wallPaperListCallback.
     */
    fun loadSearchWallPapers(page: Int, keyword: String, type: Int) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), 22)
            put(StringDecryptor.decrypt(""), keyword)
            put(StringDecryptor.decrypt(""), type)
        }
        ReportSender().requestSearch(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val searchList: ArrayList<WallPaperBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                }
                wallPaperListCallback?.showWallPapers(searchList!!)
            }

            override fun onFailure(data: JSONObject?) {
                wallPaperListCallback?.showError()
            }
        })
    }

    /**
     * openId goes to ReportSender as a plain argument rather than inside a JSON body.
     */
    fun loadCategories(openId: Int = 0) {
        ReportSender().requestCategories(openId, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val categories: ArrayList<CategoryBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(CategoryBean::class.java))
                }
                categoryCallback?.showCategories(categories ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                categoryCallback?.showError()
            }
        })
    }

    /**
     * JSONObject.put can throw JSONException, which the annotation declares. On success the
     * FeedbackView cast requires mView to implement that interface.
     */
    @Throws(JSONException::class)
    fun submitRecord(toPage: Int, wallpaperId: Int) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), toPage)
            put(StringDecryptor.decrypt(""), wallpaperId)
        }
        ReportSender().submitRecord(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                (mView as FeedbackView).refreshFeedback()
            }

            override fun onFailure(data: JSONObject?) {
                mView?.showError()
            }
        })
    }

    /**
     * Requests the wallpapers of one section with a fixed count of 22. The raw response is logged
     * before parsing.
     */
    fun loadSectionWallPapers(sectionID: Int) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), sectionID)
            put(StringDecryptor.decrypt(""), 22)
        }
        ReportSender().requestSectionWallPapers(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                Tag.log(StringDecryptor.decrypt("") + data)
                val wallpaperList: ArrayList<WallPaperBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                }
                wallPaperListCallback?.showWallPapers(wallpaperList!!)
            }

            override fun onFailure(data: JSONObject?) {
                wallPaperListCallback?.showError()
            }
        })
    }

    /**
     * The only body value is openId. Results go to showTagGroups, while loadTagGroupsPaged reports
     * through showTagGroupPage on the same callback and shares its showError.
     */
    @Throws(JSONException::class)
    fun loadTagGroups(openId: Int = 0) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), openId)
        }
        ReportSender().requestTagGroups(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val tagGroups: ArrayList<TagGroupBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<TagGroupBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(TagGroupBean::class.java))
                }
                tagGroupCallback?.showTagGroups(tagGroups ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                tagGroupCallback?.showError()
            }
        })
    }

    /**
     * Cursor-style paging around wallpaperId, lastId and direction. On success, the mixed list
     * from parseBaseBeanList goes to update. On failure, loadMore is called rather than any
     * showError.
     */
    fun loadBaseBeanList(wallpaperId: Int, pageSize: Int = 20, lastId: String, direction: String, loadMore: () -> Unit, update: (ArrayList<BaseBean>) -> Unit) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), wallpaperId)
            put(StringDecryptor.decrypt(""), pageSize)
            put(StringDecryptor.decrypt(""), lastId)
            put(StringDecryptor.decrypt(""), direction)
        }
        ReportSender().requestBaseBeans(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                // parseBaseBeanList can throw here, for example when the array is missing. The
                // exception then leaves onSuccess, and neither update nor loadMore runs.
                update(parseBaseBeanList(data))
            }

            override fun onFailure(data: JSONObject?) {
                loadMore()
            }
        })
    }

    /**
     * Sends openId, wallpaperId, pageSize, lastId and the login flag. The parsed HomeItemBean list
     * is converted to WallPaperBeans before display.
     */
    fun loadHomeItems(openId: Int, wallpaperId: Int, pageSize: Int = 10, lastId: Int = 0, direction: String? = "") {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), openId)
            put(StringDecryptor.decrypt(""), wallpaperId)
            put(StringDecryptor.decrypt(""), pageSize)
            put(StringDecryptor.decrypt(""), lastId)
            // 1 when the user is not logged in, 0 otherwise
            put(StringDecryptor.decrypt(""), if (!AppStateManager.isLoggedIn()) 1 else 0)
        }
        ReportSender().requestHomeItems(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val items: ArrayList<HomeItemBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<HomeItemBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(HomeItemBean::class.java))
                }
                // mView is a mutable property, so the `is` check cannot smart-cast it, and the
                // explicit cast follows. A view that is not a HomeHeaderView ignores the result.
                if (mView is HomeHeaderView)
                    (mView as HomeHeaderView).showHomeItems(convertHomeItems(items!!, wallpaperId))
            }

            override fun onFailure(data: JSONObject?) {
                mView?.showError()
            }
        })
    }

    // Maps each home item's type to the display type of its wallpaper; items of other types keep theirs
    private fun convertHomeItems(items: ArrayList<HomeItemBean>, pageNo: Int): ArrayList<WallPaperBean> {
        // Unwraps each item's WallPaperBean and stamps it with the given pageNo. loadHomeItems
        // passes its wallpaperId in that position.
        val wallPapers = ArrayList<WallPaperBean>()
        items.forEach {
            // Items whose data is null are skipped, so the output can be shorter than the input.
            it.data?.let { wallPaperBean ->
                wallPaperBean.pageNo = pageNo
                // For example, an item of type 3 yields a bean with type 8. An item of type 4
                // matches no branch and keeps whatever type its bean was parsed with.
                when (it.type) {
                    0 -> {
                        wallPaperBean.type = 0
                    }
                    1 -> {
                        wallPaperBean.type = 5
                    }
                    2 -> {
                        wallPaperBean.type = 6
                    }
                    3 -> {
                        wallPaperBean.type = 8
                    }
                    6 -> {
                        wallPaperBean.type = 11
                    }
                    10 -> {
                        wallPaperBean.type = 12
                    }
                }
                wallPapers.add(wallPaperBean)
            }
        }
        return wallPapers
    }

    /**
     * Requests featured wallpapers with a fixed count of 22, logs the raw response, and delivers
     * the asserted non-null list to wallPaperListCallback.
     */
    fun loadFeaturedWallPapers(page: Int) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), 22)
        }
        ReportSender().requestFeatured(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                Tag.log(StringDecryptor.decrypt("") + data)
                val wallpaperList: ArrayList<WallPaperBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                }
                wallPaperListCallback?.showWallPapers(wallpaperList!!)
            }

            override fun onFailure(data: JSONObject?) {
                wallPaperListCallback?.showError()
            }
        })
    }

    /**
     * Like loadCategories, passes openId directly, but delivers to mView only when it is a
     * CategoryPageView rather than to categoryCallback.
     */
    fun loadCategoryPage(openId: Int = 0) {
        ReportSender().requestCategoryPage(openId, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val categories: ArrayList<CategoryBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(CategoryBean::class.java))
                }
                if (mView is CategoryPageView) (mView as CategoryPageView).onCategoriesLoaded(categories ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                mView?.showError()
            }
        })
    }

    /**
     * Paged tag-group request with pageSize, page and type (0 by default). Results go to
     * showTagGroupPage, with an empty list substituted for null.
     */
    fun loadTagGroupsPaged(pageSize: Int, page: Int, type: Int = 0) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), pageSize)
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), type)
        }
        ReportSender().requestTagGroupsPaged(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val tagGroups: ArrayList<TagGroupBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<TagGroupBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(TagGroupBean::class.java))
                }
                tagGroupCallback?.showTagGroupPage(tagGroups ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                tagGroupCallback?.showError()
            }
        })
    }

    /**
     * Sends page, pageSize (10 by default) and openId. The asserted non-null list goes to
     * wallPaperListCallback alongside the search, section, featured and rank results.
     */
    fun loadWallPaperListPaged(page: Int, pageSize: Int = 10, openId: Int = 0) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), pageSize)
            put(StringDecryptor.decrypt(""), openId)
        }
        ReportSender().requestWallPaperList(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val wallpaperList: ArrayList<WallPaperBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                }
                wallPaperListCallback?.showWallPapers(wallpaperList!!)
            }

            override fun onFailure(data: JSONObject?) {
                wallPaperListCallback?.showError()
            }
        })
    }

    /**
     * Puts the tag (an empty string by default), the page, a fixed 16 and a fixed 0 into the body.
     * Results reach the same onMagicBeansLoaded as loadMagicList.
     */
    fun loadMagicListByKeyword(page: Int, tag: String? = "") {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), tag)
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), 16)
            put(StringDecryptor.decrypt(""), 0)
        }
        ReportSender().requestMagicByKeyword(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val magicBeans: ArrayList<MagicBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<MagicBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(MagicBean::class.java))
                }
                magicCallback?.onMagicBeansLoaded(magicBeans ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                magicCallback?.showError()
            }
        })
    }

    /**
     * The body carries page, categoryId, pageSize and openId. The keyword parameter does not enter
     * the body.
     */
    fun loadHotWallPapers(page: Int, categoryId: Int, pageSize: Int = 10, openId: Int = 0, keyword: String? = "") {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), page)
            put(StringDecryptor.decrypt(""), categoryId)
            put(StringDecryptor.decrypt(""), pageSize)
            put(StringDecryptor.decrypt(""), openId)
        }
        ReportSender().requestHotWallPapers(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val hotList: ArrayList<WallPaperBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                }
                hotWallPaperCallback?.showHotWallPapers(hotList ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                hotWallPaperCallback?.showError()
            }
        })
    }

    /**
     * Sends no body. The list is asserted non-null before it reaches recommendCallback.
     */
    fun loadRecommendList() {
        ReportSender().requestRecommendList(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val recommends: ArrayList<WallPaperBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                }
                recommendCallback?.onWallPapersLoaded(recommends!!)
            }

            override fun onFailure(data: JSONObject?) {
                recommendCallback?.showError()
            }
        })
    }

    /**
     * The only body value is openId. The asserted non-null list reaches wallPaperListCallback.
     */
    fun loadWallPaperRank(openId: Int) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), openId)
        }
        ReportSender().requestWallPaperRank(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val wallpaperList: ArrayList<WallPaperBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                }
                wallPaperListCallback?.showWallPapers(wallpaperList!!)
            }

            override fun onFailure(data: JSONObject?) {
                wallPaperListCallback?.showError()
            }
        })
    }

    /**
     * Unlike most single-bean loaders, passes the bean without a non-null assertion, so
     * showMagicBean can receive null when data is null.
     */
    fun loadMagicBean() {
        ReportSender().requestMagicBean(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val magicBean = data?.let {
                    GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), MagicBean::class.java)
                }
                magicBeanCallback?.showMagicBean(magicBean)
            }

            override fun onFailure(data: JSONObject?) {
                magicBeanCallback?.showError()
            }
        })
    }

    /**
     * Only this method and postSuggest wrap the view call in runOnMainThread. Every other success
     * path calls its view on whatever thread the callback runs on.
     */
    fun postRecommendInfo4HomeHeader() {
        ReportSender().requestHomeHeaderInfo(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val info = data?.let {
                    GsonUtils.fromJson<HomeDayRecommendInfo>(it.optString(StringDecryptor.decrypt("")), HomeDayRecommendInfo::class.java)
                }
                if (mView is HomeHeaderView) {
                    runOnMainThread {
                        (mView as HomeHeaderView).showHomeDayRecommendInfo(info)
                    }
                }
            }

            override fun onFailure(data: JSONObject?) {
                mView?.showError()
            }
        })
    }

    /**
     * Reports through the supplied callback instead of a bound field. Success delivers the parsed
     * info, or null when data is null, and failure delivers null, so cb is called once in either
     * case.
     */
    fun loadDayRecommend(cb: ResultCallback2<HomeDayRecommendInfo?>) {
        ReportSender().requestDayRecommend(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val dailyPlan = data?.let {
                    GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), HomeDayRecommendInfo::class.java)
                }
                cb.call(dailyPlan)
            }

            override fun onFailure(data: JSONObject?) {
                cb.call(null)
            }
        })
    }

    /**
     * Posts the feedback text and openId. On success, only a FeedbackView mView is told to show
     * feedback, on the main thread.
     */
    fun postSuggest(content: String, openId: Int = 0) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), content)
            put(StringDecryptor.decrypt(""), openId)
        }
        ReportSender().requestPostSuggest(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                if (mView is FeedbackView) {
                    runOnMainThread {
                        (mView as FeedbackView).showFeedback()
                    }
                }
            }

            override fun onFailure(data: JSONObject?) {
                mView?.showError()
            }
        })
    }

    /**
     * The only body value is openId. The response field is parsed as one DayRecommendListBean and
     * passed asserted non-null to dayRecommendCallback.
     */
    fun loadDayRecommendDetail(openId: Int) {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), openId)
        }
        ReportSender().requestDayRecommendDetail(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val listBean = data?.let {
                    GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), DayRecommendListBean::class.java)
                }
                dayRecommendCallback?.showDayRecommend(listBean!!)
            }

            override fun onFailure(data: JSONObject?) {
                dayRecommendCallback?.showError()
            }
        })
    }

    /**
     * The body holds a single fixed 0. The parsed PopularRecommendBean is passed asserted non-null
     * to popularCallback.onRecommendSelected.
     */
    fun loadPopularRecommend() {
        val body = JSONObject().apply {
            put(StringDecryptor.decrypt(""), 0)
        }
        ReportSender().requestPopularRecommend(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val popularRecommendBean = data?.let {
                    GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), PopularRecommendBean::class.java)
                }
                popularCallback?.onRecommendSelected(popularRecommendBean!!)
            }

            override fun onFailure(data: JSONObject?) {
                popularCallback?.showError()
            }
        })
    }

    /**
     * Sends no body. The response field is parsed as one LandingBean and passed asserted non-null
     * to landingBeanCallback, separate from the landing list callback.
     */
    fun loadLandingBean() {
        ReportSender().requestLandingBean(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                val landingBean = data?.let {
                    GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), LandingBean::class.java)
                }
                landingBeanCallback?.showLandingBean(landingBean!!)
            }

            override fun onFailure(data: JSONObject?) {
                landingBeanCallback?.showError()
            }
        })
    }

}
