/*
 * Binds a mixed list of widget entries and ad slots. Item type 0 shows a widget thumbnail and
 * name, while types 1 and 2 share an ad layout and load an ad into it. The init block maps each
 * type to its layout, and convert picks the binding path from the same type values.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

import unnamed.AdContainerHelper
import unnamed.AdSlot2
import com.bumptech.glide.Glide

class SuperWidgetListAdapter() :
    BaseMultiItemQuickAdapter<WidgetInfoBean, BaseViewHolder>() {

    override fun convert(holder: BaseViewHolder, item: WidgetInfoBean) {
        when (item.itemType) {
            2,1 -> {
                //广告
                val flAd: FrameLayout = holder.getView(com.nimble.ldbz.R.id.flAd)
                // The container is emptied before each bind because recycled holders could still
                // hold the previous row's ad.
                flAd.removeAllViews()
                // Ad loading needs an Activity; if the view's context is not one, the row stays
                // empty.
                val activity = holder.itemView.context as? Activity ?: return
                // Type 1 loads slot AD_33029 and type 2 loads AD_33022, and the holder's layout
                // position is passed as the extra.
                AdSlot2.Builder(
                    if (item.itemType==1) {
                        AdTag.AD_33029
                    }else{
                        AdTag.AD_33022
                    }
                )
                    .withExtra(holder.layoutPosition)
                    .withContainer(AdContainerHelper.createContainer(flAd))
                    .withSkipLimit().build().loadAd(activity)
            }
            else -> {
                //***************************************** 非广告
                val imgCover = holder.getView<ImageView>(com.nimble.ldbz.R.id.imgCover)
                // A null thumbnail URL is passed to Glide as an empty string instead of skipping
                // the load.
                Glide.with(context).load(item.widgetThumbUrl ?: "").into(imgCover)
                holder.getView<TextView>(com.nimble.ldbz.R.id.tvName).text = item.widgetName ?: ""
            }
        }
    }

    init {
        addItemType(0, R.layout.item_super_widget_list)
        addItemType(1, R.layout.item_super_widget_list_for_ad)
        addItemType(2, R.layout.item_super_widget_list_for_ad)
    }
}
