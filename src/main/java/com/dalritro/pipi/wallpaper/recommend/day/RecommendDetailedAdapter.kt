/*
 * Binds one wallpaper card in a day's nested list: its image is loaded with Glide using 8dp
 * rounded corners, and it shows the name and the like count. A 12dp icon sits to the left of the
 * count with 2dp padding. RecommendTimeAdapter creates one of these adapters for each day row.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.Glide

class RecommendDetailedAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_day_recommend_fill_list) {
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        Glide.with(this.context)
            .load(item.wallpaperImg)
            .transform(RoundedCornersTransformation(ConvertUtils.dp2px(8f), 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.day_recommend_wallpaper_icon))
        holder.itemView.findViewById<TextView>(R.id.day_recommend_wallpaper_name).text = item.wallpaperName
        holder.itemView.findViewById<TextView>(R.id.setUpSum).text = item.likeNumStr
        val drawable = holder.itemView.context.resources.getDrawable(R.mipmap.ic_transparent_collect, null)
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
        // to 12dp by 12dp.
        drawable.setBounds(0, 0, ConvertUtils.dp2px(12f), ConvertUtils.dp2px(12f))
        holder.itemView.findViewById<TextView>(R.id.setUpSum).compoundDrawablePadding = ConvertUtils.dp2px(2.0f)
        holder.itemView.findViewById<TextView>(R.id.setUpSum).setCompoundDrawables(drawable, null, null, null)
    }
}
