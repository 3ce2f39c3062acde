/*
 * Loads paged lists for the "mine" page. Each method builds a JSON body, sends it through a new
 * ReportSender, and parses a list with Gson from one field of the answer. The result goes to the
 * view cast to the interface that method needs: WallPaperListView, WallpaperListView,
 * GravityListView or AttentionSubjectView. The view passed in must implement the interface of
 * every method that is called, or the cast throws.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject

/**
 * "我的"页的列表数据：收藏/下载等壁纸列表、已设置的壁纸与 3D 壁纸、关注的专题
 */
class MinePresenter(private val view: BaseView) {

    /** 第 [page] 页的 [type] 类壁纸（收藏、下载等） */
    fun loadWallPaperList(page: Int, type: String, pageSize: Int, displayMode: Int = 0) {
        // displayMode defaults to 0 when the caller leaves it out.
        val body = JSONObject().apply {
            put("page", page)
            put("type", type)
            put("pageSize", pageSize)
            put("displayMode", displayMode)
        }
        ReportSender().requestMineWallPapers(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                // When the answer is null or its field holds no list, an empty list is shown
                // instead of nothing.
                val list: ArrayList<WallPaperBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                }
                (view as WallPaperListView).showWallPapers(list ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                // This list reports a failure through BaseView.showError. The other three lists
                // call their own error method with 0.
                view.showError()
            }
        })
    }

    /** 第 [page] 页已设置过的 [type] 类壁纸 */
    fun loadHasSetWallpapers(page: Int, pageSize: Int, type: Int) {
        val body = JSONObject().apply {
            put("page", page)
            put("pageSize", pageSize)
            put("type", type)
        }
        ReportSender().requestHasSetWallPapers(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                // A null answer becomes an empty list, so onListLoaded always receives a list.
                val list: ArrayList<WallPaperBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(WallPaperBean::class.java))
                }
                (view as WallpaperListView).onListLoaded(list ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                (view as WallpaperListView).onLoadError(0)
            }
        })
    }

    /** 第 [page] 页已设置过的 3D 壁纸 */
    fun requestGravityWallpaperList(page: Int, pageSize: Int) {
        val body = JSONObject().apply {
            put("page", page)
            put("pageSize", pageSize)
        }
        ReportSender().requestHasSetGravity(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                // Parsed as GravityBean, not WallPaperBean, because this list holds 3D wallpapers.
                val list: ArrayList<GravityBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<GravityBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(GravityBean::class.java))
                }
                (view as GravityListView).onWallpapersLoaded(list ?: arrayListOf())
            }

            override fun onFailure(data: JSONObject?) {
                (view as GravityListView).onLoadError(0)
            }
        })
    }

    /** 第 [page] 页我关注的专题 */
    fun requestAttentionSubjects(page: Int, pageSize: Int) {
        val body = JSONObject().apply {
            put("page", page)
            put("pageSize", pageSize)
        }
        ReportSender().requestAttentionSubjects(body, object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(data: JSONObject?) {
                // Unlike the other lists, there is no empty fallback here, so
                // onAttentionSubjectList can receive null.
                val list: ArrayList<TagGroupBean>? = data?.let {
                    GsonUtils.fromJson<ArrayList<TagGroupBean>>(it.optString(StringDecryptor.decrypt("")), GsonUtils.getListType(TagGroupBean::class.java))
                }
                (view as AttentionSubjectView).onAttentionSubjectList(list)
            }

            override fun onFailure(data: JSONObject?) {
                (view as AttentionSubjectView).onAttentionSubjectError(0)
            }
        })
    }
}
