/*
 * Binds VIP product rows and styles each one as selected or unselected by comparing its position
 * with selectedPosition, which comes from BaseVipProductAdapter. The row shows the goods name,
 * price and per-day text. A tag appears only when the selected row is the first.
 */
package com.dalritro.pipi.wallpaper.nature

import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.BaseVipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import kotlinx.android.synthetic.main.item_vip_list_nature.view.*

class NatureVipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list_nature) {

    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        // Only items of type 0 are bound. A row of any other type keeps whatever its inflated or
        // recycled view already shows.
        when (item.type) {
            0 -> {
                convertVip(holder, item)
            }

        }
    }

    private fun convertVip(holder: BaseViewHolder, item: VipProductBean) {
        holder.itemView.run {
            // layoutPosition is the holder's current position, and it is compared with
            // selectedPosition below.
            val pos = holder.layoutPosition
            holder.itemView.tvVipListItemTime.text = item.showGoodsName.toString()
            holder.itemView.tvVipListItemPrice.text = item.showAmount.toString()
            // An empty or null per-day string hides the label. The text is still set just after,
            // so a null value becomes the hidden string "null".
            holder.itemView.tvDiscountDes.visibility =
                if (TextUtils.isEmpty(item.showDayAmountStr)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            holder.itemView.tvDiscountDes.text = item.showDayAmountStr.toString()
            // The tag is reset on every bind because row views are reused. Only the selected row
            // at position 0 turns it back on. For example, with selectedPosition 2, row 2 gets the
            // selected backgrounds but no tag.
            tvTag.visibility = View.GONE
            if (selectedPosition == pos) {
                if (selectedPosition == 0) {
                    tvTag.visibility = View.VISIBLE
                }
                root.setBackgroundResource(R.drawable.bg_item_vip_product_select_nature)
                tvDiscountDes.setBackgroundResource(
                    R.drawable.bg_item_vip_product_select_ext_nature
                )
            } else {
                // Unselected rows get both plain backgrounds, which undoes any selected styling
                // left from reuse.
                root.setBackgroundResource(R.drawable.bg_item_vip_product_unselect_nature)
                tvDiscountDes.setBackgroundResource(
                    R.drawable.bg_item_vip_product_unselect_ext_nature
                )
            }
        }
    }
}
