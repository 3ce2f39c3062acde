/*
 * Shows element groups as icon tiles and marks one of them as selected. selectedPosition holds the
 * chosen position and starts at 0, so the first tile is selected by default. Setting it rebinds
 * every row. For each row, convert compares the holder's layout position with it and either shows
 * the confirm mark with the selected background or hides the mark and uses the plain background.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.bumptech.glide.Glide

class ElementGroupAdapter : BaseQuickAdapter<LandingElementGroupBean, BaseViewHolder>(R.layout.item_element_list) {
    override fun convert(holder: BaseViewHolder, bean: LandingElementGroupBean) {
        Glide.with(context).load(bean.imgUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.elementIcon))
        var layoutPosition = holder.layoutPosition
        if (selectedPosition == layoutPosition){
            holder.getViewOrNull<ImageView>(R.id.elementConfirm)?.visibility = View.VISIBLE
            holder.getViewOrNull<ImageView>(R.id.elementBackground)?.background = context.getDrawable(R.drawable.bg_ff000000_c8_s1)
        }
        else{
            holder.getViewOrNull<ImageView>(R.id.elementConfirm)?.visibility = View.GONE
            holder.getViewOrNull<ImageView>(R.id.elementBackground)?.background = context.getDrawable(R.drawable.bg_b3ffffff_c8)
        }
    }

    var selectedPosition = 0
        set(value) {
            field = value
            // Rebinding all rows clears the mark from the old tile and draws it on the new one.
            notifyDataSetChanged()
        }

}
