/*
 * Binds MagicBean items into a multi-type list that supports loading more pages. Type 0 is a plain
 * item, and types 1 and 2 share an ad layout that is bound like a plain item and then gets an ad
 * loaded into it. Every item gets a Lottie effect, a background colour picked by position, a
 * preview image and a badge. The preview prefers a locally cached cover file built from the cache
 * directory and the item id, and falls back to the remote preview URL.
 */
package com.dalritro.pipi.wallpaper.magic

import com.bumptech.glide.Glide
import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import java.io.File
import unnamed.AdContainerHelper
import unnamed.AdSlot2
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.StringDecryptor

class MagicAdapter :
    BaseMultiItemQuickAdapter<MagicBean, BaseViewHolder>(), LoadMoreModule {

    /**
     * Read once when the adapter is built and reused for every cover path.
     */
    private var cacheDir = WallPaperModuleHelper.getAppCacheDir()

    init {
        addItemType(0, R.layout.item_magic_list)
        addItemType(1, R.layout.item_magic_list_for_ad)
        addItemType(2, R.layout.item_magic_list_for_ad)
    }

    /**
     * Resolved to the top activity on first use, then kept for every later ad load.
     */
    private val activity: Activity by lazy { ActivityUtils.getTopActivity() }

    override fun convert(holder: BaseViewHolder, item: MagicBean) {
        // Items whose type is not 0, 1 or 2 are left unbound.
        when (item.type) {
            0 -> {
                bindItem(holder, item)
            }

            1 -> {
                bindAdItem(1, holder, item)
            }

            2 -> {
                bindAdItem(2, holder, item)
            }
        }
    }

    private fun bindItem(holder: BaseViewHolder, item: MagicBean) {
        ListShowEffectHelper.showEffect(
            holder.itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView), item
        )
        holder.itemView.findViewById<ImageView>(R.id.magicPreviewImage)
            .setBackgroundColor(pickBackgroundColor(holder.layoutPosition))

        // No separator is inserted between cacheDir and the id; the result is the cacheDir text,
        // then the id, then a fixed suffix.
        val cashFilePath = StringBuffer(cacheDir)
            .append(item.id).append(StringDecryptor.decrypt(""))
        val cashFile = File(cashFilePath.toString())
        if (cashFile.exists()) { //默认使用本地封面
            Glide.with(context).load(cashFile)
                .into(holder.itemView.findViewById<ImageView>(R.id.magicPreviewImage))
        } else {
            Glide.with(context).load(item.previewImage)
                .into(holder.itemView.findViewById<ImageView>(R.id.magicPreviewImage))
        }
        // Only vipFeatures equal to 1 shows the VIP tag; any other value shows the default badge.
        if (item.vipFeatures == 1) {
            Glide.with(context).load(R.mipmap.ic_list_item_vip_tag2)
                .into(holder.itemView.findViewById<ImageView>(R.id.magictypeLabel))
        } else {
            Glide.with(context).load(R.mipmap.bg_magic)
                .into(holder.itemView.findViewById<ImageView>(R.id.magictypeLabel))
        }

    }

    private fun pickBackgroundColor(position: Int): Int {
        // Colours repeat every four rows, for example position 5 gives 5 % 4 = 1 and takes the
        // second colour; a position of -1 gives -1 % 4 = -1 and reaches the else branch.
        return when (position % 4) {
            0 -> Color.parseColor(StringDecryptor.decrypt(""))
            1 -> Color.parseColor(StringDecryptor.decrypt(""))
            2 -> Color.parseColor(StringDecryptor.decrypt(""))
            3 -> Color.parseColor(StringDecryptor.decrypt(""))
            else -> Color.parseColor(StringDecryptor.decrypt(""))
        }
    }

    private fun bindAdItem(type: Int, holder: BaseViewHolder, item: MagicBean) {
        bindItem(holder, item)
        // Holders are recycled, so any ad views from an earlier item are removed before a new ad
        // is loaded.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        // Type 1 maps to AD_33026 and type 2 to AD_33019; any other type gets no ad.
        val adTag = when (type) {
            1 -> AdTag.AD_33026
            2 -> AdTag.AD_33019
            else -> null
        }
        adTag?.let {
            // The slot carries the row's position as its extra and renders into a container
            // wrapped around flAd.
            val adSlot = AdSlot2.Builder(it)
                .withExtra(holder.layoutPosition)
                .withContainer(
                    AdContainerHelper.createContainer(holder.itemView.findViewById<FrameLayout>(R.id.flAd))
                )
                .withSkipLimit()
                .build()
            adSlot.loadAd(activity)
        }
    }
}
