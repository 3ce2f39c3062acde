/*
 * Binds landing wallpaper items for a multi-type list. Type 0 rows show a preview. Types 1 and 2
 * use the ad layout, which shows the same preview and then loads a feed ad into its `flAd` frame.
 * Each preview comes from a cached file under the module's cache directory when that file exists,
 * otherwise from the item's `previewImage`. It sits over a background colour chosen by row
 * position. Ads load against the top activity, which is looked up lazily once.
 */
package com.dalritro.pipi.wallpaper.landing

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import java.io.File
import unnamed.AdContainerHelper
import unnamed.AdSlot2
import unnamed.DebugLayoutHelper
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import unnamed.StringDecryptor

class LandingItemFragmenAdapter : BaseMultiItemQuickAdapter<LandingBean, BaseViewHolder>(),
    LoadMoreModule {

    /**
     * Read once when the adapter is created; every preview path is built by appending to this
     * value.
     */
    private var cacheDir = WallPaperModuleHelper.getCacheDirPath()

    /**
     * Resolved on the first ad bind and then kept, so later ads load against that same activity
     * even if another comes to the front.
     */
    private val currentActivity by lazy { ActivityUtils.getTopActivity() }

    /**
     * Types 1 and 2 share one layout and differ only in the ad tag that `bindAd` picks.
     */
    init {
        addItemType(0, R.layout.item_landing_adapter_list)
        addItemType(1, R.layout.item_landing_adapter_list_for_ad)
        addItemType(2, R.layout.item_landing_adapter_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, item: LandingBean) {
        // Items whose type is not 0, 1 or 2 get no binding here.
        when (item.type) {
            0 -> {
                bindItem(holder, item)
            }

            1 -> {
                bindAd(1, holder, item)
            }

            2 -> {
                bindAd(2, holder, item)
            }
        }
    }

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return super.addLoadMoreModule(baseQuickAdapter)
    }

    /**
     * 绑定信息流广告
     */
    private fun bindAd(type: Int, holder: BaseViewHolder, item: LandingBean) {
        bindItem(holder, item)
        // Clears any ad view left in a recycled holder, so the row does not show a stale ad beside
        // the new one.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()

        val adType = when (type) {
            1 -> {
                AdTag.AD_33027
            }
            2 -> {
                AdTag.AD_33020
            }
            else -> {
                null
            }
        }

        // The null case cannot come from `convert`, which passes only 1 or 2; `let` skips building
        // a slot when it does occur.
        adType?.let {
            // The slot carries the row's layout position as extra and wraps the `flAd` frame as
            // its container. It starts loading right away.
            AdSlot2.Builder(adType)
                .withExtra(holder.layoutPosition)
                .withContainer(AdContainerHelper.createContainer(holder.itemView.findViewById<FrameLayout>(R.id.flAd)))
                .withSkipLimit().build().also { slot ->
                    slot.loadAd(currentActivity)
                }
        }

    }

    private fun bindItem(holder: BaseViewHolder, item: LandingBean) {
        ListShowEffectHelper.showEffect(holder.itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView), item)
        holder.itemView.findViewById<ImageView>(R.id.landingPreviewImage).setBackgroundColor(pickBackgroundColor(holder.layoutPosition))
        // Path layout: cache dir + item id, then an extra decrypted suffix only when `item.make`
        // is true, then a final decrypted suffix.
        var localPathOfVideoPreviewImage = StringBuffer(cacheDir)
        localPathOfVideoPreviewImage.append(item.id)
        if (item.make) {
            localPathOfVideoPreviewImage.append(StringDecryptor.decrypt(""))
        }
        localPathOfVideoPreviewImage.append(StringDecryptor.decrypt(""))

        val imageFile = File(localPathOfVideoPreviewImage.toString())
        // Checked on every bind; when the cached file exists it is used in place of the remote
        // preview image.
        if (imageFile.exists()) {
            Glide.with(context)
                .load(imageFile)
                .into(
                    holder.itemView.findViewById<ImageView>(
                        R.id.landingPreviewImage
                    )
                )
        } else {
            Glide.with(context)
                .load(item.previewImage)
                .into(
                    holder.itemView.findViewById<ImageView>(
                        R.id.landingPreviewImage
                    )
                )
        }

        when {
            // Only `vipFeatures` equal to 1 shows the VIP tag; any other value loads `bg_landing`
            // into the same label view.
            item.vipFeatures == 1 -> {
                Glide.with(context).load(R.mipmap.ic_list_item_vip_tag2).into(holder.itemView.findViewById<ImageView>(R.id.landingTypeLabel))
            }
            else -> {
                Glide.with(context).load(R.mipmap.bg_landing).into(
                    holder.itemView.findViewById<ImageView>(
                        R.id.landingTypeLabel
                    )
                )
            }
        }

        // Runs for every row, ad rows included, since `bindAd` calls `bindItem` too.
        DebugLayoutHelper.initDebugView(holder.itemView.findViewById<LinearLayout>(R.id.llDebugRoot), item)


    }

    /**
     * 根据位置选取背景颜色
     */
    private fun pickBackgroundColor(position: Int): Int {
        // Cycles four colours by position, so positions 1, 5 and 9 share one colour. In Kotlin `-1
        // % 4` is -1, so a position of -1 reaches the else branch.
        return when (position % 4) {
            0 -> {
                Color.parseColor(StringDecryptor.decrypt(""))
            }

            1 -> {
                Color.parseColor(StringDecryptor.decrypt(""))
            }

            2 -> {
                Color.parseColor(StringDecryptor.decrypt(""))
            }

            3 -> {
                Color.parseColor(StringDecryptor.decrypt(""))
            }

            else -> {
                Color.parseColor(StringDecryptor.decrypt(""))
            }
        }
    }

}
