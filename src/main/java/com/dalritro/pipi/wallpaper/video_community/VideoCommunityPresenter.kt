/*
 * Loads pages of video-community entries and opens the screen that matches each entry's source
 * type. fetchVideoList posts a page number and page size and hands back a parsed list or null.
 * jumpDetail compares sourceType against a series of decrypted keys. Most branches send a
 * two-field body through requestByConfig or requestById to postRequest, which shows a progress
 * indicator around the call. parseFirstItem then takes the first typed element of the reply's
 * list, and the branch starts an activity tagged VIDEO_COMMUNITY; the transparent and theme
 * branches open their screens without any request.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.dalritro.pipi.wallpaper.pet.PetDetailAct
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import org.json.JSONObject
import unnamed.AppStateManager
import unnamed.HttpCallbacks
import unnamed.ReportSender
import unnamed.StringDecryptor
import unnamed.WallPaperSelection
import unnamed.WidgetRouter

/**
 * Holds no state of its own; each request builds a new ReportSender, so calls share nothing but
 * the global progress indicator.
 */
object VideoCommunityPresenter {

    /**
     * 获取 configList
     * [page]：页码
     * [pageSize]：每页条数
     */
    fun fetchVideoList(
        page: Int,
        pageSize: Int,
        callback: (ArrayList<VideoCommunityBean>?) -> Unit
    ) {
        // Field names come from StringDecryptor; page and pageSize are sent exactly as given, with
        // no range check here.
        val json = JSONObject()
        json.put(StringDecryptor.decrypt(""), page)
        json.put(StringDecryptor.decrypt(""), pageSize)
        ReportSender().postVideoList(json, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null body leaves configList null; otherwise the decrypted field's string is
                // parsed by Gson as a list of VideoCommunityBean.
                val configList: ArrayList<VideoCommunityBean>? = json?.let {
                    GsonUtils.fromJson<ArrayList<VideoCommunityBean>>(
                        json.optString(StringDecryptor.decrypt("")),
                        GsonUtils.getListType(VideoCommunityBean::class.java)
                    )
                }
                // A reply whose list is "[]" reaches the callback as an empty list, while a
                // missing body or a null parse result reaches it as null.
                configList?.let {
                    callback.invoke(configList)
                } ?: callback.invoke(null)
            }

            // Failure gives the same null as a missing body, so callers cannot tell the two apart.
            override fun onFailure(json: JSONObject?) {
                callback.invoke(null)
            }
        })
    }

    /**
     * Shared path for the detail lookups in jumpDetail; unlike fetchVideoList it reports nothing
     * on failure.
     */
    private fun postRequest(json: JSONObject, callback: (JSONObject) -> Unit) {
        // Progress is shown before posting and dismissed in both callbacks, so it is cleared
        // whether the call succeeds or fails.
        AppStateManager.showProgress()
        ReportSender().postJSONObject(json, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                AppStateManager.dismissProgress()
                // A null success body dismisses progress but skips the callback, so jumpDetail
                // then simply does not navigate.
                json?.let {
                    callback.invoke(it)
                }
            }

            override fun onFailure(json: JSONObject?) {
                AppStateManager.dismissProgress()
            }
        })

    }

    /**
     * 解析列表数据并取第一项，失败时返回 null
     */
    inline fun <reified T> parseFirstItem(json: JSONObject): T? {
        // Both a bad parse and an empty list end here as null; for example, a list field of "[]"
        // makes listData[0] throw, and the catch returns null. Being inline with reified T lets
        // T::class.java supply the element type to Gson.
        return try {
            val listData: ArrayList<T> = GsonUtils.fromJson<ArrayList<T>>(
                json.optString(StringDecryptor.decrypt("")),
                GsonUtils.getListType(T::class.java)
            )
            listData[0]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same body shape as requestByConfig, but it sends the entry's id rather than its configId;
     * only the Aod branch uses it.
     */
    fun requestById(id: String, sourceType: String, callback: (JSONObject) -> Unit) {
        val json = JSONObject()
        json.put(StringDecryptor.decrypt(""), id)
        json.put(StringDecryptor.decrypt(""), sourceType)
        postRequest(json, callback)
    }

    fun requestByConfig(configId: String, sourceType: String, callback: (JSONObject) -> Unit) {
        val json = JSONObject()
        json.put(StringDecryptor.decrypt(""), configId)
        json.put(StringDecryptor.decrypt(""), sourceType)
        postRequest(json, callback)
    }

    /**
     * The when checks the keys from top to bottom and runs only the first match; an unmatched
     * sourceType does nothing.
     */
    fun jumpDetail(context: Context, bean: VideoConfigBean) {
        when (bean.sourceType) {
            // Fetches one wallpaper by configId and opens it as a one-item selection at index 0
            // with filterView 0.
            StringDecryptor.decrypt("") -> {// 壁纸
                requestByConfig(bean.configId, bean.sourceType) {
                    parseFirstItem<WallPaperBean>(it)?.let { wbean ->
                        DetailPresenter.openDetail(context, WallPaperSelection(arrayListOf(wbean), 0),
                            pageTag = PageTag.VIDEO_COMMUNITY, filterView = 0)
                    }
                }
            }

            // Same as the wallpaper branch except filterView is 1.
            StringDecryptor.decrypt("") -> {
                requestByConfig(bean.configId, bean.sourceType) {
                    parseFirstItem<WallPaperBean>(it)?.let { wbean ->
                        DetailPresenter.openDetail(context, WallPaperSelection(arrayListOf(wbean), 0),
                            pageTag = PageTag.VIDEO_COMMUNITY, filterView = 1)
                    }
                }
            }

            StringDecryptor.decrypt("") -> {//重力感应
                requestByConfig(bean.configId, bean.sourceType) {
                    parseFirstItem<GravityBean>(it)?.let {
                        // The preview screen takes a list plus position, so the single result is
                        // wrapped as a one-element list at 0.
                        val gravityList = GravityBeanList().apply {
                            listData = arrayListOf(it)
                            position = 0
                        }
                        GravityPreviewActivity.start(context, bean = gravityList,
                            type = PageTag.VIDEO_COMMUNITY)
                    }
                }
            }

            StringDecryptor.decrypt("") -> {// 魔法特效
                requestByConfig(bean.configId, bean.sourceType) {
                    parseFirstItem<MagicBean>(it)?.let {
                        MagicPreviewActicity.start(context, it, type = PageTag.VIDEO_COMMUNITY)

                    }
                }
            }

            StringDecryptor.decrypt("") -> {//落地动画
                requestByConfig(bean.configId, bean.sourceType) {
                    parseFirstItem<LandingBean>(it)?.let {
                        // Same one-element wrapping as gravity, filled through setListData.
                        val landingList = LandingBeanList().apply {
                            setListData(arrayListOf(it))
                            position = 0
                        }
                        LandingPreviewActivity.start(context, bean = landingList,
                            type = PageTag.VIDEO_COMMUNITY)
                    }
                }
            }

            StringDecryptor.decrypt("") -> {//Pet
                requestByConfig(bean.configId, bean.sourceType) {
                    parseFirstItem<PetBean>(it)?.let {
                        PetDetailAct.start(context, it, PageTag.VIDEO_COMMUNITY)
                    }
                }
            }

            // No request is made; neither configId nor id is used.
            StringDecryptor.decrypt("") -> {// 透明壁纸
                TransparentActivity.start(context, PageTag.VIDEO_COMMUNITY)
            }

            // Passes configId straight to the theme screen without a request here.
            StringDecryptor.decrypt("") -> {// 主题
                ThemeDetailAct.startDetail(context, bean.configId, pageTag = PageTag.VIDEO_COMMUNITY)
            }

            StringDecryptor.decrypt("") -> {
                requestByConfig(bean.configId, bean.sourceType) {
                    parseFirstItem<WidgetInfoBean>(it)?.let { widgetInfo ->
                        val widgetCode = widgetInfo.widgetCode
                        val widgetCategory = widgetInfo.widgetCategory
                        // TextUtils.isEmpty returns true for null, so the !! calls below run only
                        // when code and category are both non-empty; otherwise nothing opens.
                        if (!TextUtils.isEmpty(widgetCode) && !TextUtils.isEmpty(widgetCategory)) {
                            WidgetRouter.openWidgetDetail(context, widgetCode!!, widgetCategory!!)
                        }
                    }
                }
            }

            // Same lookup as the wallpaper branch, with targetScene SET_CHARGE_ANIM so the detail
            // screen targets the charging-animation scene.
            StringDecryptor.decrypt("") -> {// 充电动画
                requestByConfig(bean.configId, bean.sourceType) {
                    parseFirstItem<WallPaperBean>(it)?.let { wbean ->
                        DetailPresenter.openDetail(context, WallPaperSelection(arrayListOf(wbean), 0),
                            pageTag = PageTag.VIDEO_COMMUNITY, filterView = 0,
                            targetScene = DetailPresenter.TargetScene.SET_CHARGE_ANIM)
                    }
                }
            }

            // Parses a WallPaperBean but opens the decoration screen instead of DetailPresenter.
            StringDecryptor.decrypt("") -> {//装饰
                requestByConfig(bean.configId, bean.sourceType) {
                    parseFirstItem<WallPaperBean>(it)?.let { wbean ->
                        DecorateDetailActivity.start(context, wbean, pageTag = PageTag.VIDEO_COMMUNITY)
                    }
                }
            }

            StringDecryptor.decrypt("") -> {//锁屏特效
                requestByConfig(bean.configId, bean.sourceType) {
                    parseFirstItem<WallPaperBean>(it)?.let { wbean ->
                        val selection = WallPaperSelection(arrayListOf(wbean), 0)
                        // apply sets ext to 1 on the VIDEO_COMMUNITY tag object itself before it
                        // goes to openDetail with the SET_TEXT_LOCK scene.
                        val pageTag = PageTag.VIDEO_COMMUNITY.apply {
                            ext = 1
                        }
                        DetailPresenter.openDetail(context, selection,
                            pageTag = pageTag, filterView = 0,
                            targetScene = DetailPresenter.TargetScene.SET_TEXT_LOCK)
                    }
                }
            }

            StringDecryptor.decrypt("") -> {//Aod
                // Requests by id and passes the whole parsed list to MulticlassWallpaperAct rather
                // than only its first item.
                requestById(bean.id, bean.sourceType) {
                    val dataList: ArrayList<WallPaperBean> = GsonUtils.fromJson<ArrayList<WallPaperBean>>(
                        it.optString(StringDecryptor.decrypt("")),
                        GsonUtils.getListType(WallPaperBean::class.java))
                    MulticlassWallpaperAct.launchWithList(context, dataList, PageTag.VIDEO_COMMUNITY)
                }
            }
        }
    }
}
