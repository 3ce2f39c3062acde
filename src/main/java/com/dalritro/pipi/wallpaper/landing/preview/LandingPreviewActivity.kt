/*
 * Full-screen vertical pager that previews landing animations one page at a time. initViews reads
 * the LandingBeanList from the intent and hands its data and the static category to
 * LandingPreviewAdapter. It then snaps the list to pages and tells the adapter which position to
 * load each time scrolling settles. When the system live-wallpaper picker returns and the landing
 * wallpaper is active, the selected id and group are saved and the set-success flow runs for the
 * adapter's current bean. Callers go through start, which stores the category before the activity
 * reads it.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import unnamed.LandingWallpaperManager
import unnamed.PageTagHelper

/**
 * 落地动画预览页：列表点击打开，带上列表数据与当前位置；所在分类记在 [category]。
 * 每页由 [LandingPreviewAdapter] 预览一个落地动画并设置它；停在哪页就加载哪页。
 */
class LandingPreviewActivity : BaseActivity() {

    var beanList: LandingBeanList? = null
    private val adapter = LandingPreviewAdapter()

    override fun getLayoutId(): Int = R.layout.activity_landing_preview

    override fun initViews() {
        // A missing or wrong-type extra leaves beanList null, so the adapter receives a null list
        // and the start position falls back to 0.
        beanList = intent.getSerializableExtra(EXTRA_BEAN) as? LandingBeanList
        val position = beanList?.position ?: 0
        // category is a companion field written by start, so it holds whatever the most recent
        // start call passed, not a value carried by this intent.
        adapter.category = category
        adapter.setActivity(this)
        adapter.setList(beanList?.getListData())
        val list = findViewById<RecyclerView>(R.id.landingPreviewList)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        list.adapter = adapter
        // The snap helper makes each fling stop on a single page, so the first completely visible
        // item is the page being shown.
        PagerSnapHelper().attachToRecyclerView(list)
        list.scrollToPosition(position)
        // 该页排好（有了 holder）后再加载
        list.post { adapter.selectPosition(position) }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only a settled scroll selects a page; the dragging and settling states are
                // ignored.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val current = (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                // NO_POSITION is returned when no page is fully visible, so selection is skipped
                // instead of loading the wrong page.
                if (current != RecyclerView.NO_POSITION) adapter.selectPosition(current)
            }
        })
    }

    // 从系统动态壁纸设置页返回（LandingWallpaperHelper.startWallpaperService 的 400）
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request code 400 and an active landing live wallpaper are needed; otherwise nothing
        // is saved.
        if (requestCode == 400 && LandingWallpaperManager.isLiveWallpaperActive(this)) {
            LandingWallpaperManager.saveSelectedId()
            LandingWallpaperManager.saveLandingGroup()
            WallPaperModuleHelper.handleSetSuccess(
                this, SetSuccessScene.GRAVITY_WALLPAPER, adapter.getCurrentBean(), PageTagHelper.getPageTag(this)
            )
        }
    }

    companion object {
        const val EXTRA_BEAN = "landing_preview_bean_list"

        /**
         * Static and shared by every instance; start writes it before sending the intent.
         */
        var category: CategoryBean? = null

        fun start(context: Context, bean: LandingBeanList, category: CategoryBean? = null, type: PageTag = PageTag.UNKNOWN) {
            this.category = category
            val intent = Intent(context, LandingPreviewActivity::class.java)
            PageTagHelper.putPageTag(intent, type)
            intent.putExtra(EXTRA_BEAN, bean)
            context.startActivity(intent)
        }
    }
}
