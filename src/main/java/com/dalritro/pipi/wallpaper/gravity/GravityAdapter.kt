/*
 * Binds gravity wallpaper items to grid cells, choosing the layout from each item's type. Every
 * cell loads a preview image and a tag image through Glide. Types 1 and 2 also load an ad, using
 * different ad tags, into the cell's flAd container. The ad is given the row's layout position and
 * the activity that was on top when the first ad was bound.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.app.Activity
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.AdContainerHelper
import unnamed.AdSlot2
import unnamed.DebugLayoutHelper
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule

class GravityAdapter : BaseMultiItemQuickAdapter<GravityBean, BaseViewHolder>(), LoadMoreModule {
    /**
     * Type 0 uses the plain cell, while types 1 and 2 share the ad cell layout. Items with any
     * other type get no content in convert.
     */
    init {
        addItemType(0, R.layout.item_gravity_list)
        addItemType(1, R.layout.item_gravity_list_for_ad)
        addItemType(2, R.layout.item_gravity_list_for_ad)
    }


    override fun convert(holder: BaseViewHolder, item: GravityBean) {
        when(item.type) {
            0 -> {
                loadPreview(holder,item)
            }
            1 -> {
                bindAd(1,holder,item)
            }
            2 -> {
                bindAd(2,holder,item)
            }
        }
    }

    private fun bindAd(typeAd: Int,  holder: BaseViewHolder, item: GravityBean) {
        loadPreview(holder,item)
        // Recycled holders can still hold the previous row's ad view, so the container is emptied
        // before a new ad is loaded.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()

        val adTag = when(typeAd) {
            1 -> AdTag.AD_33028
            2 -> AdTag.AD_33021
            else -> null
        }
        if(adTag != null) {
            val adSlot = AdSlot2.Builder(adTag)
                .withExtra(holder.layoutPosition)
                .withContainer(AdContainerHelper.createContainer(holder.itemView.findViewById(R.id.flAd)))
                .withSkipLimit()
                .build()
            adSlot.loadAd(getActivity())
        }
    }

    /**
     * Resolved when the first ad is bound and reused for every later ad, even if another activity
     * comes to the top afterwards.
     */
    private val activityLazy = lazy { ActivityUtils.getTopActivity() }

    private fun getActivity(): Activity {
        return activityLazy.value
    }

    /*加载预览图和标签*/
    private fun loadPreview(holder: BaseViewHolder, item: GravityBean) {
        Glide.with(context)
                .load(item.previewImage)
                .into(holder.itemView.findViewById(R.id.gravityPreviewImage))
        // The tag is the VIP badge only when vipFeatures equals 1. Any other value, including 0,
        // shows the bg_3d image.
        Glide.with(context)
            .load(if (item.vipFeatures == 1) R.mipmap.ic_list_item_vip_tag else R.mipmap.bg_3d)
            .into(holder.itemView.findViewById(R.id.imgTag))
        DebugLayoutHelper.initDebugView(holder.itemView.findViewById(R.id.llDebugRoot),item)
    }
}
