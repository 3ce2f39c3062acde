package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.SelectedImageView
import unnamed.AirpodsWidget

class AirpodsStyleAdapter : BaseQuickAdapter<AirpodsWidget, BaseViewHolder>(R.layout.item_airpods_style) {

    private var selectedPosition = 0
    private var usedWidgetCode = ""

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder,  item: AirpodsWidget) {
        val style = item.style
        holder.itemView.findViewById<SelectedImageView>(R.id.ivCover).setImageResource(style.resId)
        holder.itemView.findViewById<SelectedImageView>(R.id.ivCover)
            .setSelected(selectedPosition == holder.layoutPosition)


        //是否已经应用过
        val hasUsedWidget = usedWidgetCode.isNotEmpty()
        if (hasUsedWidget && usedWidgetCode == item.widgetInfo.widgetCode) {
            holder.itemView.findViewById<TextView>(R.id.tvUsed).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvUsed).visibility = View.GONE
        }

    }


    fun setUsedWidgetCode(usedWidgetCode: String) {
        this.usedWidgetCode = usedWidgetCode
        notifyDataSetChanged()
    }

    fun getSelectedItem(): AirpodsWidget? {
        if (data.isEmpty()) {
            return null
        }
        return data[selectedPosition]
    }
}
