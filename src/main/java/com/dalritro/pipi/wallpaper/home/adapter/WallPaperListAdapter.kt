/*
 * Binds a mixed wallpaper list. Most item types share one card layout with image, name, VIP badge
 * and dynamic icon, while types 9 and 10 fill an ad layout from the two ad tags. The tags are set
 * from outside after construction. A card may also carry a cover ad chosen by the bean's
 * coverAdType, which is hidden again if loading fails.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.view.AdapterMode
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdContainerHelper
import unnamed.AdListener
import unnamed.AdSlot2
import com.bumptech.glide.Glide

/**
 * 壁纸列表适配器
 * 类型 0/1/2 壁纸，5 日推入口，6 标签入口，8/11/12 其他入口，9/10 横幅广告条目
 *
 * @param type 列表的壁纸类型（静态/动态…）
 */
class WallPaperListAdapter(
    private val activity: Activity,
    data: ArrayList<WallPaperBean>,
    var isFromBanner: Boolean = false,
    var type: Int = 0,
    var isHome: Boolean = false
) : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>(data), LoadMoreModule {

    /** 固定位置广告位 */
    var firstAdTag: AdTag? = null

    /** 间隔位置广告位 */
    var secondAdTag: AdTag? = null

    var adStyle = 0

    var mode: AdapterMode = AdapterMode.COMMON

    init {
        // The entry types reuse the wallpaper card layout, so they go through the same card branch
        // of convert.
        for (itemType in intArrayOf(0, 1, 2, 5, 6, 8, 11, 12)) {
            addItemType(itemType, R.layout.item_wall_paper_list)
        }
        addItemType(9, R.layout.item_wall_paper_list_ad)
        addItemType(10, R.layout.item_wall_paper_list_ad)
    }

    fun setAdapterMode(adapterMode: AdapterMode) {
        this.mode = adapterMode
    }

    fun getActivity(): Activity {
        return activity
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // Branches on the bean's type: 9 uses the fixed-position tag, 10 the interval tag, and
        // every other type is bound as a card.
        when (item.type) {
            9 -> loadBannerAd(holder, firstAdTag)
            10 -> loadBannerAd(holder, secondAdTag)
            else -> {
                // Prefers reSizeImg and falls back to previewImage; Glide is skipped when both are
                // blank.
                val url = item.reSizeImg.ifEmpty { item.previewImage ?: "" }
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(context).load(url).into(holder.getView<ImageView>(R.id.imgPreView))
                }
                // Tag entries, type 6, show their tagName; every other card shows the wallpaper
                // name, and only type 1 shows the dynamic icon.
                holder.getView<TextView>(R.id.tvItemName).text = if (item.type == 6) item.tagName else item.wallpaperName
                holder.getView<ImageView>(R.id.imgVipTag).visibility = if (item.execVipFeatures == 1) View.VISIBLE else View.GONE
                val imgType = holder.getView<ImageView>(R.id.imgWallpaperType)
                imgType.visibility = if (item.type == 1) View.VISIBLE else View.GONE
                imgType.setImageResource(R.mipmap.icon_video_community_tag_dynamic)
                loadCoverAd(holder, item)
            }
        }
    }

    // 封面广告：按 ListDataHelper 标记的类型在条目上展示广告，加载失败时展示壁纸本身
    private fun loadCoverAd(holder: BaseViewHolder, item: WallPaperBean) {
        val flAd = holder.getView<FrameLayout>(R.id.flAd)
        // Clearing first matters because holders are recycled; otherwise an ad from the row this
        // view showed before would remain.
        flAd.removeAllViews()
        // FIXED_AD maps to firstAdTag and N21_AD to secondAdTag; any other value, or a tag still
        // null, hides the container and loads nothing.
        val adTag = when (item.coverAdType) {
            ListDataHelper.ListAdType.FIXED_AD -> firstAdTag
            ListDataHelper.ListAdType.N21_AD -> secondAdTag
            else -> null
        }
        if (adTag == null) {
            flAd.visibility = View.GONE
            return
        }
        flAd.visibility = View.VISIBLE
        // The extra here is the raw layout position, with header rows included.
        AdSlot2.Builder(adTag).withExtra(holder.layoutPosition)
            .withContainer(AdContainerHelper.createContainer(flAd))
            .withListener(object : AdListener() {
                override fun onAdFailed(adSlot: AdSlot2) {
                    flAd.visibility = View.GONE
                }
            }).build().loadAd(activity)
    }

    private fun loadBannerAd(holder: BaseViewHolder, adTag: AdTag?) {
        val flAd = holder.getView<FrameLayout>(R.id.flAd)
        flAd.removeAllViews()
        // With no tag set, the ad row stays empty after the clear above.
        adTag ?: return
        // Subtracting header rows gives the data index: with one header, the row at layout
        // position 5 is item 4.
        AdSlot2.Builder(adTag).withExtra(holder.layoutPosition - headerLayoutCount)
            .withContainer(AdContainerHelper.createContainer(flAd))
            .withListener(WallPaperListAdListener(holder, this))
            .build().loadAd(activity)
    }
}
