package com.dalritro.pipi.wallpaper.pet

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ImageLoader2
import unnamed.m7

class PetListAdapter : BaseQuickAdapter<PetBean, BaseViewHolder>(R.layout.item_pet_list), m7 {
    override fun convert(holder: BaseViewHolder, item: PetBean) {
        holder.let {
            val imgPreView = it.itemView.findViewById<ImageView>(R.id.imgPreView)
            ImageLoader2.with(context).load(item.previewImage).into(imgPreView)
            it.itemView.findViewById<TextView>(R.id.tvName).text = item.wallpaperName
        }
    }

}
