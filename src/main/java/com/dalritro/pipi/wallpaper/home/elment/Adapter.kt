/*
 * Renders each category as a grid cell showing its name and styles it by comparing the holder's
 * layout position with selectedPosition. The matching cell gets the button background, the button
 * text colour and bold type. Every other cell gets the plain background, black text and normal
 * type. The two popups set selectedPosition and then refresh to move the highlight.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.annotation.SuppressLint
import android.graphics.Typeface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.item_home_category_pop_list.view.*

class Adapter(list: ArrayList<CategoryBean>) : BaseQuickAdapter<CategoryBean, BaseViewHolder>(
    R.layout.item_home_category_pop_list, list) {
    // -1 matches no layout position, so no cell is highlighted until a container assigns an index.
    var selectedPosition = -1
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(holder: BaseViewHolder, bean: CategoryBean) {
        holder.itemView.tvHomeCategoryListItem.text = bean.name
        if (holder.layoutPosition == selectedPosition) {
            holder.itemView.tvHomeCategoryListItem.background = context
                .getDrawable(R.drawable.bg_common_button_c15)
            holder.itemView.tvHomeCategoryListItem.setTextColor(context
                .resources.getColor(R.color.text_color_common_button))
            holder.itemView.tvHomeCategoryListItem.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            holder.itemView.tvHomeCategoryListItem.background = context
                .getDrawable(R.drawable.bg_fafafa_c15)
            holder.itemView.tvHomeCategoryListItem.setTextColor(context
                .resources.getColor(R.color.textBlack))
            holder.itemView.tvHomeCategoryListItem.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
