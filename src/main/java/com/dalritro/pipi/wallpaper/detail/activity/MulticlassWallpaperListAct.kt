/*
 * Grid of the user's wallpapers for one PostType taken from the launching intent. The type is read
 * and the adapter built before the layout exists. initViews then wires the two-column grid and its
 * click handler, and initTitle fetches page one into it. A tap hands the chosen wallpaper, as
 * JSON, and the post type on to MultiWallpaperDetailAct.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.ReportSender

/**
 * 多动态壁纸的选片列表：收藏、下载或历史的壁纸，点开后在 [MultiWallpaperDetailAct] 里追加
 */
class MulticlassWallpaperListAct : BaseActivity() {

    enum class PostType(val code: Int) {
        COL(1),
        DOWNLOAD(2),
        HISTORY(3)
    }

    private var postType = PostType.COL.code
    private val wallPaperList = arrayListOf<WallPaperBean>()
    private lateinit var adapter: WallPaperListAdapter

    override fun getLayoutId(): Int = R.layout.layout_act_wall_paper_list

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // Falls back to COL's code, 1, when the launcher set no type; postType holds the code, not
        // the enum.
        postType = intent.getIntExtra(typeExtraName, PostType.COL.code)
        adapter = WallPaperListAdapter(this, wallPaperList, false)
    }

    override fun initViews() {
        super.initViews()
        findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.listWallPaperListAct).adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, MultiWallpaperDetailAct::class.java)
            // The bean travels as a Gson JSON string under MultiWallpaperDetailAct.extraKey, so
            // the receiving page has to parse it back.
            intent.putExtra(MultiWallpaperDetailAct.extraKey, GsonUtils.toJson(adapter.data[position]))
            intent.putExtra(postTypeExtraName, postType)
            startActivity(intent)
        }
    }

    override fun initTitle() {
        super.initTitle()
        val body = JSONObject().put("type", postType).put("page", 1)
        // Only HISTORY, code 3, asks for wallpapers already set; COL, DOWNLOAD or any other code
        // asks for the user's own list. The code goes in the body's type field, and either result
        // replaces the adapter's list.
        if (postType == PostType.HISTORY.code) {
            ReportSender().requestHasSetWallPapers(body, MulticlassWallpaperListActCallback2 { adapter.setList(it) })
        } else {
            ReportSender().requestMineWallPapers(body, MulticlassWallpaperListActCallback1 { adapter.setList(it) })
        }
    }

    companion object {
        // Intent extra key of the list's post type, from the multiclass page
        var typeExtraName = "multiclass_list_type"

        // Intent extra key of the post type handed on to the detail page
        var postTypeExtraName = "multiclass_post_type"

        /**
         * Looks up a code by value: 2 gives "DOWNLOAD", and a code that matches no constant gives
         * an empty string.
         */
        fun postTypeName(code: Int): String = PostType.values().firstOrNull { it.code == code }?.name ?: ""
    }
}
