/*
 * Binds each LandingBean to a list row by loading its preview image and a type label with Glide,
 * and LoadMoreModule adds the library's load-more support to the adapter.
 */
package com.dalritro.pipi.wallpaper.landing.interact

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule

class LandingHeadAdapter : BaseQuickAdapter<LandingBean, BaseViewHolder>(R.layout.item_landing_head_list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, bean: LandingBean) {
        Glide.with(context).load(bean.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.landingHeadPreviewImage))
        // Both branches set landingTypeLabel, so a recycled row never keeps the previous item's
        // tag: vipFeatures 1 shows the VIP tag, and any other value shows the default image.
        if (bean.vipFeatures == 1){
            Glide.with(context).load(R.mipmap.ic_list_item_vip_tag2)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingTypeLabel))
        }
        else{
            Glide.with(context).load(R.mipmap.bg_landing)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingTypeLabel))
        }
    }
}
