/*
 * Pages through gravity wallpapers, each shown by its preview image, and overlays a single 4D view
 * on whichever page is selected. The list and start position arrive as a GravityBeanList extra.
 * Each selection rebuilds the 4D view from that bean's JSON and moves it into the new page. The 4D
 * view follows the activity's pause and resume.
 */
package com.dalritro.pipi.wallpaper.gravity.core3

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview.GLSurfaceView4D
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.GravityJsonBuilder
import com.bumptech.glide.Glide
import unnamed.PageTagHelper
import unnamed.RenderConfig

/**
 * 重力壁纸预览页：列表点击打开，带上列表数据与当前位置；左右滑动逐张预览，当前一张另有 4D 视图。
 * 应用里没有设置重力壁纸的办法，页面止于预览。
 */
class GravityPreviewActivity : BaseActivity() {

    var beanList: GravityBeanList? = null
    private var view4D: GLSurfaceView4D? = null

    override fun getLayoutId(): Int = R.layout.activity_gravity_preview

    override fun initViews() {
        // Without the extra the page stays empty, with no adapter and no 4D view.
        val beans = intent.getSerializableExtra(EXTRA_BEAN) as? GravityBeanList ?: return
        // Stored before the callback is registered, so beanList!! in show4D has a value whenever a
        // page is selected.
        beanList = beans
        val pager = findViewById<ViewPager2>(R.id.gravityPreviewPager)
        pager.adapter = object : BaseQuickAdapter<GravityBean, BaseViewHolder>(R.layout.item_gravity_preview, beans.listData) {
            override fun convert(holder: BaseViewHolder, item: GravityBean) {
                Glide.with(context).load(item.previewImage).into(holder.getView<ImageView>(R.id.gravityPreviewImageView))
            }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Posted so the pager has laid out the page first; otherwise its view holder may
                // not exist yet, and show4D returns without adding anything.
                pager.post { show4D(pager, position) }
            }
        })
        // Jumps without animation to the position carried in the extra.
        pager.setCurrentItem(beans.position, false)
    }

    /** 当前一张的 4D 视图：由壁纸生成的主题，放在该页预览图之下 */
    private fun show4D(pager: ViewPager2, position: Int) {
        // ViewPager2's first child is its internal RecyclerView; a page that is not yet bound
        // yields null and gets no 4D view.
        val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position) ?: return
        // Only one 4D view exists at a time, so the previous one is removed from its page first.
        view4D?.let { (it.parent as FrameLayout).removeView(it) }
        val theme = ThemesListObject(GravityJsonBuilder(beanList!!.listData[position]).toJson())
        view4D = GLSurfaceView4D(this, theme, RenderConfig.Options())
        holder.itemView.findViewById<FrameLayout>(R.id.gravityPreviewView).addView(view4D)
    }

    override fun onResume() {
        super.onResume()
        view4D?.onResume()
    }

    override fun onPause() {
        view4D?.onPause()
        super.onPause()
    }

    companion object {
        const val EXTRA_BEAN = "gravity_preview_bean_list"

        /**
         * Unlike DetailPresenter.openDetail, this adds no FLAG_ACTIVITY_NEW_TASK for non-Activity
         * contexts.
         */
        fun start(context: Context, bean: GravityBeanList, type: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, GravityPreviewActivity::class.java)
            PageTagHelper.putPageTag(intent, type)
            intent.putExtra(EXTRA_BEAN, bean)
            context.startActivity(intent)
        }
    }
}
