/*
 * Binds a mixed list where itemType 0 is a theme card and types 1 and 2 are ad rows sharing one
 * layout. convert dispatches on the type: theme rows get cover and avatar images through Glide,
 * text fields and a VIP badge, and ad rows clear their frame and load an ad slot whose tag depends
 * on the type. The activity used for ads is looked up once and reused. LoadMoreModule supplies the
 * paging hooks the fragment uses.
 */
package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.AdContainerHelper
import unnamed.AdSlot2
import com.chad.library.adapter.base.module.LoadMoreModule
import com.bumptech.glide.Glide
import unnamed.ListAdPanel
import unnamed.SlotState

class ThemeListAdapter() : BaseMultiItemQuickAdapter<ThemeBean, BaseViewHolder>(), LoadMoreModule {
    init {
        // These type values must match the ones convert switches on; types 1 and 2 share the ad
        // layout.
        addItemType(0, R.layout.item_theme_list)
        addItemType(1, R.layout.item_theme_list_for_ad)
        addItemType(2, R.layout.item_theme_list_for_ad)
    }

   /**
    * Looked up once on first use and kept; if it is null then, the value stays null and no ad row
    * ever loads.
    */
   private val topActivity: Activity? by lazy {
        ActivityUtils.getTopActivity()
   }

    private fun loadAdView(adPosition: Int, helper: BaseViewHolder) {
        // A recycled holder may still contain an earlier ad, so the frame is emptied first, even
        // when no activity is available.
        helper.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews();

        if (topActivity == null) return;
        // Any type other than 1 or 2 gives no tag and leaves the frame empty.
        val adTag = when (adPosition) {
            1 -> {
                AdTag.AD_33029
            }
            2 -> {
                AdTag.AD_33022
            }
            else ->{
                null
            }
        };
        if (adTag != null) {
            // The row's layout position is passed as extra data, and the flAd frame is wrapped as
            // the ad's container.
            val adSlot: AdSlot2 = AdSlot2.Builder(adTag).withExtra(helper.layoutPosition).withContainer(AdContainerHelper.createContainer(helper.itemView.findViewById<FrameLayout>(R.id.flAd)))
                .withSkipLimit().build()
            adSlot.loadAd(topActivity!!)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ThemeBean) {
        // Types other than 0, 1 and 2 bind nothing.
        when (item.itemType) {
            0 -> {
                bindThemeItem(holder, item)
            }
            1 -> {
                loadAdView(1, holder)
            }
            2 -> {
                loadAdView(2, holder)
            }

        }

    }

    private fun bindThemeItem(holder: BaseViewHolder, item: ThemeBean) {
        Glide.with(context).load(item.coverImg).into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
        // The avatar is loaded only when both author and headUrl are non-null.
        item.author?.headUrl?.let {
            Glide.with(context).load(it).placeholder(R.drawable.place_holder_c12)
                .into(holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor))
        }
        // Null texts are set as empty strings so a recycled row does not keep the previous item's
        // text.
        holder.itemView.findViewById<TextView>(R.id.tvName).setText(item.themeTitle ?: "")
        holder.itemView.findViewById<TextView>(R.id.tvAuthor).setText(item.author?.name ?: "")
        holder.itemView.findViewById<TextView>(R.id.tvUseInfo).setText(item.usedCountStr ?: "")
        // The badge shows only when vipFeatures equals 1; any other value hides it.
        if (item.vipFeatures == 1){
            holder.itemView.findViewById<ImageView>(R.id.vipLogo).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<ImageView>(R.id.vipLogo).visibility = View.GONE
        }


    }

    private fun createAdLoader(parent: ViewGroup): SlotState {
        val adLoader = SlotState()
        // The callback builds a ListAdPanel for type 51 and returns null for every other type.
        adLoader.setCallback { type, context, group, _ ->
            when (type) {
                51 -> {
                    ListAdPanel(
                        context, group
                    )
                }
                else -> {
                    null
                }
            }
        }
        adLoader.setContainer(parent)
        return adLoader
    }
}
