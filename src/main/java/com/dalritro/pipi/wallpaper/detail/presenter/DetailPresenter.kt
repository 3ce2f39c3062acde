/*
 * Pairs the launcher of the detail page with the reader of its intent. openDetail packs the
 * selection and options into extras. reset unpacks the wallpapers, position, type, category and
 * target scene, falling back to defaults for anything missing. It also publishes the category
 * through the companion, so it can be read without a presenter.
 */
package com.dalritro.pipi.wallpaper.detail.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.BasePresenter
import unnamed.PageTagHelper
import unnamed.WallPaperSelection

/** 详情页数据：从 [activity] 的 intent 读出 [openDetail] 放入的参数 */
class DetailPresenter(private val activity: Activity) : BasePresenter {
    var selection: WallPaperSelection? = null
    private var type = 0
    private var category: CategoryBean? = null
    private var targetScene = TargetScene.COMMON

    /**
     * Must stay below the property declarations: Kotlin runs initializers in textual order, so
     * fields declared later would overwrite what reset just read.
     */
    init {
        reset()
    }

    /** 重新读取 intent（onNewIntent 后调用） */
    fun reset() {
        val intent = activity.intent
        // A missing extra, or one that is not an ArrayList, yields an empty list, so selection is
        // never null after reset.
        @Suppress("UNCHECKED_CAST")
        val items = intent.getSerializableExtra(EXTRA_WALLPAPERS) as? ArrayList<WallPaperBean> ?: arrayListOf()
        selection = WallPaperSelection(items, intent.getIntExtra(EXTRA_POSITION, 0))
        type = intent.getIntExtra(EXTRA_TYPE, 0)
        category = intent.getSerializableExtra(EXTRA_CATEGORY) as? CategoryBean
        targetScene = intent.getSerializableExtra(EXTRA_TARGET_SCENE) as? TargetScene ?: TargetScene.COMMON
        // Shared by all presenters: the most recent reset wins, even when it writes null because
        // no category was passed.
        currentCategory = category
    }

    fun getType(): Int = type

    fun category(): CategoryBean? = category

    fun targetScene(): TargetScene = targetScene

    /** 打开详情页后的目标场景 */
    enum class TargetScene {
        COMMON,
        SET_TEXT_LOCK,
        SET_CHARGE_ANIM
    }

    companion object DetailOpener {
        const val EXTRA_WALLPAPERS = "detail_wallpapers"
        const val EXTRA_POSITION = "detail_position"
        const val EXTRA_TYPE = "detail_type"
        const val EXTRA_CATEGORY = "detail_category"
        const val EXTRA_LIST_TAB_TYPE = "detail_list_tab_type"
        const val EXTRA_LOCK_SCREEN = "detail_lock_screen"
        const val EXTRA_TARGET_SCENE = "detail_target_scene"
        const val EXTRA_FILTER_VIEW = "detail_filter_view"
        const val EXTRA_SOURCE_TYPE = "detail_source_type"

        private var currentCategory: CategoryBean? = null

        /** 最近打开的详情页所属分类 */
        fun currentCategory(): CategoryBean? = currentCategory

        /** 打开壁纸详情页，从 [wallPaperSelection] 的选中位置开始浏览 */
        fun openDetail(
            context: Context,
            wallPaperSelection: WallPaperSelection,
            type: Int = 0,
            pageTag: PageTag = PageTag.UNKNOWN,
            category: CategoryBean? = null,
            listTabType: Int = 0,
            lockScreen: IntArray? = null,
            targetScene: TargetScene = TargetScene.COMMON,
            filterView: Int = 0,
            sourceType: Int = 0
        ) {
            val intent = Intent(context, DetailActivity::class.java)
            PageTagHelper.putPageTag(intent, pageTag)
            // These keys pair with the ones reset reads; lockScreen is read instead by
            // DetailActivity.getIntExtras.
            intent.putExtra(EXTRA_WALLPAPERS, wallPaperSelection.items)
            intent.putExtra(EXTRA_POSITION, wallPaperSelection.position)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_CATEGORY, category)
            intent.putExtra(EXTRA_LIST_TAB_TYPE, listTabType)
            intent.putExtra(EXTRA_LOCK_SCREEN, lockScreen)
            intent.putExtra(EXTRA_TARGET_SCENE, targetScene)
            intent.putExtra(EXTRA_FILTER_VIEW, filterView)
            intent.putExtra(EXTRA_SOURCE_TYPE, sourceType)
            // On Android, starting an activity from a non-Activity context, such as an application
            // context, needs the new-task flag.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
