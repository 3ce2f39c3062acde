/*
 * Binds wallpaper, gravity, landing and magic beans into list rows, and opens the matching preview
 * screen for a tapped item. convert loads the preview image with Glide, passes the Lottie view and
 * bean to ListShowEffectHelper, shows either the VIP tag or a type icon, then fills or hides the
 * ad container according to the bean's coverAdType. openItemPreview logs an event carrying the
 * item's execId, then routes by bean type. Gravity and landing previews get a list of only that
 * bean type, plus the tapped item's index in that list. The host Activity sits in a mutable field
 * that ad loading reads at bind time.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import unnamed.AdContainerHelper
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.EventTracker3
import unnamed.ExecCardSource
import com.bumptech.glide.Glide
import unnamed.StringDecryptor
import com.chad.library.adapter.base.module.LoadMoreModule

class InteractSelectionListAdapter(
    mActivity: Activity? = null
) : BaseQuickAdapter<BaseBean, BaseViewHolder>(
    R.layout.item_interact_selection_list_adapter, null
), LoadMoreModule {


    private var hostActivity: Activity? = mActivity

    override fun convert(holder: BaseViewHolder, bean: BaseBean) {
        val url = getPreviewImageUrl(bean)
        // getPreviewImageUrl gives an empty string for unrecognised bean types, and bean fields
        // may be null; in both cases no Glide load is started for this bind.
        if (url != null && !TextUtils.isEmpty(url)) {
            Glide.with(context)
                .load(url)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
        }

        ListShowEffectHelper.showEffect(holder.itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView), bean)

        //标识view
        setupTypeTag(holder, bean)

        //广告view
        updateAdView(bean, holder)

    }


    private fun updateAdView(bean: BaseBean, holder: BaseViewHolder) {
        // Holders are recycled, so a row without an ad must hide the container on every bind.
        if (bean.coverAdType == ListDataHelper.ListAdType.NULL) {
            holder.itemView.findViewById<FrameLayout>(R.id.flAd).setVisibility(View.GONE)
            return
        }

        val activity = hostActivity ?: return

        holder.itemView.findViewById<FrameLayout>(R.id.flAd).setVisibility(View.VISIBLE)
        // Clears views left by an earlier bind of this recycled holder before the new slot fills
        // it.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()

        // FIXED_AD maps to AD_33037 and N21_AD to AD_33038. Any other type returns here without
        // loading, which leaves the container visible and empty.
        val adTag = when (bean.coverAdType) {
            ListDataHelper.ListAdType.NULL -> {
                null
            }
            ListDataHelper.ListAdType.FIXED_AD -> {
                AdTag.AD_33037
            }
            ListDataHelper.ListAdType.N21_AD -> {
                AdTag.AD_33038
            }
            else -> null
        } ?: return

        // The bind-time layoutPosition is stored as the slot's extra, so the listener can tell
        // later whether this holder has been rebound to another row.
        AdSlot2.Builder(adTag).withExtra(
            holder.layoutPosition
        )
            .withContainer(
                AdContainerHelper.createContainer(
                    holder.itemView.findViewById<FrameLayout>(R.id.flAd)
                )
            ).withListener(
                (object : AdListener() {
                    override fun onAdFailed(adSlot: AdSlot2) {
                        val position = holder.layoutPosition
                        val ext = adSlot.extra
                        // Example: the slot was built at position 4, and the holder now shows row
                        // 9. Since 9 != 4, showAd is not called.
                        if (ext is Int && position == ext) {
                            //条目位置未变时才展示
                            adSlot.showAd(activity)
                        }
                    }
                })
            ).build().loadAd(activity)
    }

    private fun setupTypeTag(holder: BaseViewHolder, bean: BaseBean) {

        val imgWallpaperType = holder.itemView.findViewById<ImageView>(R.id.imgWallpaperType)
        val imgVipTag = holder.itemView.findViewById<ImageView>(R.id.imgVipTag)
        imgWallpaperType.visibility = View.GONE
        imgVipTag.visibility = View.GONE

        // VIP takes precedence: a VIP item never shows the type icon, even when it is a gravity,
        // landing or magic bean.
        if (bean.execVipFeatures == 1) {
            //会员标签
            imgVipTag.visibility = View.VISIBLE
        } else {
            val icon = getWallpaperTypeIcon(bean)
            // -1 covers WallPaperBean and any other type without a type icon.
            if (icon != -1) {
                imgWallpaperType.visibility = View.VISIBLE
                imgWallpaperType.setImageResource(icon)
            }
        }
    }

    private fun getWallpaperTypeIcon(bean: BaseBean): Int {
        return when (bean) {
            is GravityBean -> {
                R.mipmap.icon_wallpaper_type_3d
            }
            is LandingBean -> {
                R.mipmap.icon_wallpaper_type_landing
            }
            is MagicBean -> {
                R.mipmap.icon_wallpaper_type_magic
            }
            else -> {
                -1
            }
        }
    }

    private fun getPreviewImageUrl(bean: BaseBean): String? {
        return when (bean) {
            is WallPaperBean -> {
                bean.reSizeImg
            }
            is GravityBean -> {
                bean.previewImage
            }
            is LandingBean -> {
                bean.previewImage
            }
            is MagicBean -> {
                bean.previewImage
            }
            else -> ""
        }
    }


    fun openItemPreview(position: Int) {
        // position indexes data directly, so it must be in range or this throws.
        val item = data[position]
        var execId = -1
        // Any exception from the cast or the Int conversion is swallowed, so items that are not
        // ExecCardSource report execId -1.
        try {
            execId = (item as ExecCardSource).execId.toInt()
        } catch (e: Exception) {
            //ignore
        }
        // The event is tracked before routing, so it is also logged for items that no branch below
        // handles.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                intValue = execId
            )
        )

        if (item is MagicBean) {
            MagicPreviewActicity.start(
                context,
                item,
                type =  PageTag.INTERACT_SELECTION
            )
        } else if (item is GravityBean) {
            // The preview receives only gravity beans, so the index is recomputed in the filtered
            // list instead of reusing position. Example: data [Magic, Gravity A, Gravity B] and a
            // tap at position 2 give dataList [A, B] and index 1.
            val dataList = arrayListOf<GravityBean>()
            data.forEach {
                if (it is GravityBean) {
                    dataList.add(it)
                }
            }
            val index = indexOfItem(item, dataList)
            GravityPreviewActivity.start(context, GravityBeanList().apply {
                this.position = index
                this.listData = dataList
            },PageTag.INTERACT_SELECTION)
        } else if (item is LandingBean) {
            // Same filtering as the gravity branch, but for landing beans, so the index counts
            // only landing items.
            val dataList = arrayListOf<LandingBean>()
            data.forEach {
                if (it is LandingBean) {
                    dataList.add(it)
                }
            }
            val index = indexOfItem(item, dataList)
            //着陆页 预览
            LandingPreviewActivity.start(context, LandingBeanList().apply {
                this.position = index
                setListData(dataList)
            }, type = PageTag.INTERACT_SELECTION)
        }
    }

    //找不到时返回0
    fun <T> indexOfItem(item: T, list: ArrayList<T>): Int {
        var index = 0
        for (i in 0 until list.size) {
            // Compares with ==, which calls equals; the first match wins.
            if (list[i] == item) {
                index = i
                break
            }
        }
        return index
    }

    /**
     * Inline and reified so the is-check can test T at run time. Returns a new list holding the
     * items of type T in data order.
     */
    inline fun <reified T> getBeanItems(): ArrayList<T> {
        val list = arrayListOf<T>()
        data.forEach {
            if (it is T) {
                list.add(it as T)
            }
        }
        return list
    }

    fun getActivity(): Activity?{
        return hostActivity
    }

    /**
     * Only affects ad loads started after this call. Slots already built keep the activity
     * captured in updateAdView.
     */
    fun setActivity(activity: Activity?){
        hostActivity = activity
    }

}
