/*
 * Loads the first page of wallpapers through a HomePresenter, bound to this activity as its
 * WallPaperView, and shows their images in a three-column grid. Only page one is ever requested,
 * and an error leaves the grid unchanged.
 */
package com.dalritro.pipi.wallpaper.guest

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.WallPaperView

/** 游客模式（未同意隐私政策）：只浏览壁纸列表 */
class GuestModeWallpaperListAct : BaseActivity(), WallPaperView {

    private val adapter = object : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_guest_wallpaper) {
        override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
            Glide.with(context).load(item.wallpaperImg).into(holder.getView<ImageView>(R.id.ivWallpaper))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_guest_mode_wallpaper_list

    override fun initViews() {
        findViewById<RecyclerView>(R.id.rcvList).apply {
            layoutManager = GridLayoutManager(context, 3)
            // Qualified because inside apply a plain adapter would mean the RecyclerView's own
            // property.
            adapter = this@GuestModeWallpaperListAct.adapter
        }
        HomePresenter().apply { bindWallPaperView(this@GuestModeWallpaperListAct) }.loadWallPaperPage(1)
    }

    override fun showWallPaperPage(list: ArrayList<WallPaperBean>) {
        // Replaces, rather than appends to, whatever the grid showed before.
        adapter.setList(list)
    }

    override fun showError() {
    }
}
