/*
 * Binds each VIP product row: its name, its price, an optional struck-through original price, and
 * a look that depends on whether the row is the selected one. Selection comes from
 * selectedPosition in the base adapter and is compared with the holder's layout position. Because
 * rows are recycled, every branch sets visibility, colors and background explicitly, so no state
 * carries over from a previous item.
 */
package com.dalritro.pipi.wallpaper.vip

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.StringDecryptor

class VipProductAdapter :
    BaseVipProductAdapter(R.layout.item_vip_list) {
    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        // Inside run, bare findViewById calls go to this row's itemView.
        holder.itemView.run {
            val position = holder.layoutPosition
            val tvTime = holder.itemView.findViewById<TextView>(R.id.tvVipListItemTime)
            tvTime.text = "${item.showGoodsName}"
            val tvPrice = holder.itemView.findViewById<TextView>(R.id.tvVipListItemPrice)
            tvPrice.text = "${item.showAmount}"

            val tvOriginPrice = holder.itemView.findViewById<TextView>(R.id.tvOriginPrice)
            val originAmountDoc = item.originAmountDoc
            // TextUtils.isEmpty covers both null and empty text, which is what makes the !! below
            // hold.
            if (!TextUtils.isEmpty(originAmountDoc)) {
                tvOriginPrice.visibility = View.VISIBLE
                SpanUtils.with(tvOriginPrice).append(originAmountDoc!!).setStrikethrough().create()
            } else {
                tvOriginPrice.visibility = View.GONE
                // Clearing the text keeps a reused row from holding an older item's price.
                tvOriginPrice.text = ""
            }

            // Only the selected row may show the tag, and only when showDoc is non-empty.
            if (selectedPosition == position) {
                val showDoc = item.showDoc
                if (!TextUtils.isEmpty(showDoc)) {
                    holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvTag).text = showDoc
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
                }
                // Color.parseColor throws IllegalArgumentException if the decrypted text is not a
                // valid color string.
                findViewById<TextView>(R.id.tvPre1).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                tvPrice.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                findViewById<ConstraintLayout>(R.id.root)
                    .setBackgroundResource(R.drawable.bg_vip_product_select)
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
                findViewById<TextView>(R.id.tvPre1).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                tvPrice.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                findViewById<ConstraintLayout>(R.id.root)
                    .setBackgroundResource(R.drawable.bg_vip_product_unselect)
            }
        }
    }

}
