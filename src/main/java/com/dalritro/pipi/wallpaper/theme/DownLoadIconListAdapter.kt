/*
 * Binds each AppInfoBean to an item_set_icon_list_item row: Glide loads the url into imgIcon,
 * tvLabel shows the label, and imgSelect shows a yes or no mark. Tapping flips bean.select and
 * redraws the mark, so the choice is kept on the bean and survives rebinding.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag

import com.bumptech.glide.Glide
import unnamed.StringDecryptor

class DownLoadIconListAdapter  : BaseQuickAdapter<AppInfoBean, BaseViewHolder>(
    R.layout.item_set_icon_list_item) {

    override fun convert(holder: BaseViewHolder, bean: AppInfoBean) {
        Tag.logTag(StringDecryptor.decrypt("") + bean.url)
        bean.url?.let {
            Glide.with(context).load(it)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgIcon))
        }
        holder.itemView.findViewById<TextView>(R.id.tvLabel).text = bean.label
        // The mark is redrawn from the stored flag on every bind, so a recycled row never shows
        // the previous item's state.
        updateSelectIcon(holder, bean)
        holder.itemView.rootView.setOnClickListener {
            //取反
            val reserve = bean.select.not()
            val dstSrc = if (reserve) R.mipmap.ic_decorate_choose_yes
                    else R.mipmap.ic_decorate_choose_no
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).setBackgroundResource(dstSrc)
            bean.select = reserve
        }
    }

    private fun updateSelectIcon(holder: BaseViewHolder, bean: AppInfoBean) {
        val dstSrc = if (bean.select) R.mipmap.ic_decorate_choose_yes
                else R.mipmap.ic_decorate_choose_no
        holder.itemView.findViewById<ImageView>(R.id.imgSelect).setBackgroundResource(dstSrc)
    }
}
