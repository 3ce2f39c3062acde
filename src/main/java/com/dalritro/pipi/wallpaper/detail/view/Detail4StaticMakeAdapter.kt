/*
 * Binds one wallpaper detail page that shows a static image. On each bind, convert shows the
 * set-wallpaper button, loads the wallpaper image as a bitmap with Glide and wires the click
 * listeners. It then records the holder and bean in the store's item map under the holder's layout
 * position. Tapping the root toggles the button, using the item view's tag as its state. Tapping
 * the button itself, throttled to one second, hands off to showDownloadAd.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.DetailItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.WallPaperVideoController

class Detail4StaticMakeAdapter(
    activity: AppCompatActivity,
    sourceType: String?,
    var store: WallPaperVideoController,
) : BaseDetailAdapter(activity, 1, sourceType, R.layout.layout_wallpaper_detail_4_static_make) {


    // The item view's tag records whether the set-wallpaper button is currently shown.
    private fun showSetWallpaperButton(
        holder: BaseViewHolder,
        bean: WallPaperBean
    ) {
        holder.itemView.tag = true
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).visibility = View.VISIBLE
    }

    private fun hideSetWallpaperButton(
        holder: BaseViewHolder,
        bean: WallPaperBean
    ) {
        holder.itemView.tag = false
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).visibility = View.GONE
    }

    private fun onSetWallpaperClick(
        adapter: Detail4StaticMakeAdapter,
        holder: BaseViewHolder,
        bean: WallPaperBean,
        view: View
    ) {
        // Rejects clicks on this view that come within 1000 ms of the last accepted one, so a
        // burst of taps triggers showDownloadAd once.
        if (!DebouncingUtils.isValid(view, 1000)) return
        adapter.showDownloadAd(holder, bean)
    }

    private fun onRootClick(
        holder: BaseViewHolder,
        adapter: Detail4StaticMakeAdapter,
        bean: WallPaperBean,
        view: View
    ) {
        // The tag is Any?, so it is compared with == true; a tag that was never set counts as
        // hidden. For example, after convert the tag is true, so the first tap hides the button
        // and the second shows it.
        if (holder.itemView.tag == true) {
            adapter.hideSetWallpaperButton(holder, bean)
        } else {
            adapter.showSetWallpaperButton(holder, bean)
        }
    }

    private fun bindStaticImage(
        holder: BaseViewHolder,
        bean: WallPaperBean
    ) {
        // This runs first, so every rebind of a recycled holder resets both the tag and the button
        // to the shown state, whatever the previous item left behind.
        showSetWallpaperButton(holder, bean)
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        Glide.with(context)
            .asBitmap()
            .load(bean.wallpaperImg)
            .into(object : SimpleTarget<Bitmap>() {
                // Left empty, so a cleared request does nothing to the ImageView.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail).setImageBitmap(resource)
                    // loadFirstImage receives the ImageView only after the bitmap is already set
                    // on it, once for each load that completes.
                    loadFirstImage(holder.itemView.findViewById<ImageView>(R.id.ivDetail), bean)
                }

            })

    }

    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        val adapter = this
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener {
            onSetWallpaperClick(adapter, holder, bean, it)
        }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            onRootClick(holder, adapter, bean, it)
        }
    }

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        bindStaticImage(holder, bean)
        bindClickListeners(holder, bean)
        // Keyed by layout position, so a later bind at the same position puts a new entry for that
        // key.
        store.getItemMap().put(holder.layoutPosition, DetailItem(holder, bean))
    }


}
