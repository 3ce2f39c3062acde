package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.util.HashMap

import unnamed.DetailItem
import com.bumptech.glide.Glide
import unnamed.ResultCallback2
import unnamed.StringDecryptor

/**
 * Binds list cells for wallpaper beans. An occupied item shows the clAdd panel and loads no cover;
 * any other item hides the panel and loads its resized image into imgCover. Every bind records the
 * holder in holderMap under its layout position. A tap on imgClose passes the current position to
 * the callback set through setOnCloseCallback.
 */
class MulticlassAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_multiclass_adapter_list) {

    /**
     * While this is null, taps on imgClose only log.
     */
    private var closeCallback: ResultCallback2<Int>? = null

    /**
     * Written on every bind; a later bind at the same layout position overwrites that key.
     */
    var holderMap: HashMap<Int, DetailItem> = HashMap()

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        Tag.logTag(StringDecryptor.decrypt("") + holder.layoutPosition + StringDecryptor.decrypt("") + item.wallpaperName)
        val constraintLayout = holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd)
        if (item.isOccupy) {
            constraintLayout.visibility = View.VISIBLE
        } else {
            constraintLayout.visibility = View.GONE
            Glide.with(context).load(item.reSizeImg).into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
        }
        holderMap.set(holder.layoutPosition, DetailItem(holder, item))

        val adapter: MulticlassAdapter = this@MulticlassAdapter
        holder.itemView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // The position is read when the tap happens, not when the cell was bound, so it
            // reflects any moves since binding.
            Tag.logTag(StringDecryptor.decrypt("") + holder.layoutPosition)
            adapter.closeCallback?.call(holder.layoutPosition)
        }
    }

    fun setOnCloseCallback(callback: ResultCallback2<Int>) {
        closeCallback = callback
    }


}
