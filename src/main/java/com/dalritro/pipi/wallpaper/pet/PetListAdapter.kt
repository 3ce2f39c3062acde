/*
 * Binds each PetBean in the pet grid to item_pet_list, loading previewImage into imgPreView with
 * Glide and putting wallpaperName in tvName. Implementing LoadMoreModule provides the
 * loadMoreModule that PetFragment uses for paging.
 */
package com.dalritro.pipi.wallpaper.pet

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule

class PetListAdapter : BaseQuickAdapter<PetBean, BaseViewHolder>(R.layout.item_pet_list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PetBean) {
        holder.let {
            val imgPreView = it.itemView.findViewById<ImageView>(R.id.imgPreView)
            Glide.with(context).load(item.previewImage).into(imgPreView)
            it.itemView.findViewById<TextView>(R.id.tvName).text = item.wallpaperName
        }
    }

}
