/*
 * Binds each theme app to a grid cell showing its icon, label and a check mark. Apps marked
 * enable2Set get a visible check mark and a click handler that flips their select flag. All other
 * apps are dimmed and have the check mark hidden. The fragment reads the select flags when
 * installing and when toggling all.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.bumptech.glide.Glide
import unnamed.StringDecryptor

class IconListAdapter : BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_set_icon_list_item) {

    companion object {
        @JvmStatic
        private fun toggleSelect(item: AppInfoBean, holder: BaseViewHolder, it: View) {
            val select = item.select
            if (select) {
                holder.itemView.findViewById<ImageView>(R.id.imgSelect).setBackgroundResource(R.mipmap.ic_decorate_choose_no)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.imgSelect).setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
            }
            item.select = !item.select
        }
    }

    /**
     * Re-applies the check image from the bean on every bind, so recycled cells show the right
     * state.
     */
    private fun updateSelectState(holder: BaseViewHolder, item: AppInfoBean) {
        val select = item.select
        if (select) {
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).setBackgroundResource(R.mipmap.ic_decorate_choose_no)
        }
    }

    override fun convert(holder: BaseViewHolder, item: AppInfoBean) {
        Tag.log(StringDecryptor.decrypt("") + item.url)
        // A null url leaves the icon view as it is.
        item.url?.let {
            Glide.with(context).load(it)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgIcon))
        }
        holder.itemView.findViewById<TextView>(R.id.tvLabel).text = item.label

        val onClickListener = holder.itemView.rootView

        // Settable cells are fully opaque and clickable.
        if (item.enable2Set) {
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
            updateSelectState(holder,item)

            onClickListener.setOnClickListener {
                toggleSelect(item, holder, it)
            }
            onClickListener.isClickable = true
            onClickListener.alpha = 1.0f
        } else {
            // Cells that can't be set are shown at 40% opacity and made non-clickable.
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
            onClickListener.isClickable = false
            onClickListener.alpha = 0.4f
        }
    }
}
