/*
 * Binds each static-wallpaper page of the detail pager. convert fills the author, collect, tag and
 * description views, loads the full image with Glide, sets the click handlers, starts the
 * integral-entrance animation, and stores the holder with its bean in the controller's item map
 * under the layout position. onPositionChanged reads that map to rebind the details of the page
 * that became current, so a position refreshes only after convert has stored it. The item view's
 * tag holds a Boolean for whether the floating layer is showing: showFloat and hideFloat write it,
 * and the root click reads it to toggle.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import de.hdodenhof.circleimageview.CircleImageView

import unnamed.AppStateManager
import unnamed.DetailItem
import unnamed.ExchangeHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.StringDecryptor
import unnamed.WallPaperVideoController

/**
 * 静态壁纸详情页
 */
class Detail4StaticAdapter(
    activity: AppCompatActivity,
    sourceUrl: String?,
    var dataSource: WallPaperVideoController
) : BaseDetailAdapter(activity, 1, sourceUrl, R.layout.layout_wallpaper_detail_4_static) {

    /**
     * Content and listeners are bound before the map entry is written. Because the key is
     * layoutPosition, binding a recycled holder at the same position replaces the earlier entry.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        bindStaticContent(holder, item)
        bindClickListeners(holder, item)
        playIntegralAnimation(holder)
        dataSource.getItemMap().put(holder.layoutPosition, DetailItem(holder, item))
    }

    /**
     * A position with no stored entry returns without change. Any exception from the lookup, cast
     * or rebind is caught and ignored, so the page keeps its current views.
     */
    override fun onPositionChanged(position: Int) {
        try {
            val detailItem = dataSource.getItemMap()[position] as DetailItem?
            detailItem ?: return
            bindDetail(detailItem.holder, detailItem.bean)
        } catch (exception: Exception) {
        }
    }

    /**
     * 绑定事件监听器
     */
    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {
        // Each lambda captures the holder and bean from this bind, so a click acts on the
        // wallpaper bound at that moment.
        val adapter = this
        holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor)
            .setOnClickListener { onAuthorClicked(item, adapter, it) }
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper)
            .setOnClickListener { onSetWallpaperClicked(adapter, holder, item, it) }
        holder.itemView.findViewById<ImageView>(R.id.ivDownload)
            .setOnClickListener { onDownloadClicked(holder, adapter, item, it) }
        holder.itemView.findViewById<ImageView>(R.id.ivShare)
            .setOnClickListener { onShareClicked(adapter, holder, item, it) }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot)
            .setOnClickListener { onFloatRootClicked(holder, adapter, item, it) }
        holder.itemView.findViewById<ImageView>(R.id.ivCollect)
            .setOnClickListener { onCollectClicked(holder, adapter, item, it) }
    }

    /**
     * 绑定静态壁纸内容
     */
    private fun bindStaticContent(holder: BaseViewHolder, item: WallPaperBean) {
        // showFloat runs first, so every freshly bound page starts with the floating layer visible
        // and the tag true, whatever state a recycled view was left in.
        showFloat(holder, item)
        bindDetail(holder, item)
        // The player view is set to zoom with no on-screen controls, while ivDetail is made
        // visible to show the static image.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        // The image is loaded as a Bitmap into a SimpleTarget. When it is ready, it is set on
        // ivDetail and the same ImageView is passed to loadFirstImage. onLoadCleared does nothing,
        // so the last bitmap stays in place.
        Glide.with(context).asBitmap()
            .load(item.wallpaperImg)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail).setImageBitmap(resource)
                    loadFirstImage(holder.itemView.findViewById(R.id.ivDetail), item)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * 绑定详情信息
     */
    private fun bindDetail(holder: BaseViewHolder, item: WallPaperBean) {
        // This also runs from onPositionChanged, so becoming current hides the progress overlay
        // and refreshes the collect state and collect count (shown in tvCollect) from the bean.
        holder.itemView.findViewById<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
        loadImage(context, holder.itemView.findViewById(R.id.imgAuthor), item.author?.headUrl)
        setCollectIcon(holder.itemView.findViewById(R.id.ivCollect), item.collectStatus)
        setDownloadCount(holder.itemView.findViewById(R.id.tvCollect), item.collectNum)
        // The designer name is appended after a decrypted prefix string.
        holder.itemView.findViewById<TextView>(R.id.tv_author).text = StringDecryptor.decrypt("") + item.designer
        showTags(holder.itemView.findViewById(R.id.rcvDetailTag), item.tags)
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = item.wallpaperName
    }

    /**
     * 播放积分动画
     */
    private fun playIntegralAnimation(holder: BaseViewHolder) {
        val integralEntrance = holder.itemView.findViewById<ImageView>(R.id.moveIntegralEntrance)
        ExchangeHelper.playMoveAnimation(integralEntrance)
    }

    /**
     * 显示浮动层
     */
    private fun showFloat(holder: BaseViewHolder, item: WallPaperBean) {
        // The tag must be the Boolean true, because onFloatRootClicked tests it with == true. Any
        // other value, including null, counts as hidden.
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
        bindVipTag(holder, item)
    }

    /**
     * 隐藏浮动层
     */
    private fun hideFloat(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        holder.itemView.tag = false
    }

    /**
     * 绑定VIP标签
     */
    private fun bindVipTag(holder: BaseViewHolder, item: WallPaperBean) {
        // The VIP label shows only when vipFeatures equals 1. In IAA mode with a single product
        // available, its text becomes that product's showAmount after a decrypted prefix. With no
        // product, the text is left unchanged.
        if (item.vipFeatures == 1) {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).visibility = View.VISIBLE
            if (AppStateManager.isIaaMode()) {
                val bean = PayManager.getSingleProduct()
                bean?.let {
                    holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).text =
                        StringDecryptor.decrypt("") + it.showAmount
                }
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).visibility = View.GONE
        }
    }

    /**
     * 作者点击事件
     */
    private fun onAuthorClicked(item: WallPaperBean, adapter: Detail4StaticAdapter, view: View) {
        // A wallpaper without an author ignores the tap.
        item.author ?: return
        AuthorUserInfoActivity.start(adapter.activity, item.author as AuthorBean)
    }

    /**
     * 设置壁纸点击事件
     */
    private fun onSetWallpaperClicked(
        adapter: Detail4StaticAdapter,
        holder: BaseViewHolder,
        item: WallPaperBean,
        view: View
    ) {
        // isValid checks this view against a 1000 ms window, so a second tap within one second is
        // dropped.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }
        adapter.reportAndSetWallpaper(holder, item)
    }

    /**
     * 下载点击事件
     */
    private fun onDownloadClicked(holder: BaseViewHolder, adapter: Detail4StaticAdapter, item: WallPaperBean, view: View) {
        // The debounce is keyed on the ivDownload view taken from the holder, which is the view
        // that was tapped.
        if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivDownload), 1000)) {
            return
        }
        adapter.setWallpaperWithAd(holder, item)
    }

    /**
     * 分享点击事件
     */
    private fun onShareClicked(adapter: Detail4StaticAdapter, holder: BaseViewHolder, item: WallPaperBean, view: View) {
        // Share has no debounce, so rapid taps can open the dialog more than once.
        WallPaperModuleHelper.showShareDialog(adapter.activity, item, adapter.wallpaperType)
    }

    /**
     * 收藏点击事件
     */
    private fun onCollectClicked(holder: BaseViewHolder, adapter: Detail4StaticAdapter, item: WallPaperBean, view: View) {
        // The collect tap is debounced on ivCollect the same way, and then only the bean is passed
        // to toggleCollect.
        if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivCollect), 1000)) {
            return
        }
        adapter.toggleCollect(item)
    }

    /**
     * 浮动层根布局点击事件
     */
    private fun onFloatRootClicked(holder: BaseViewHolder, adapter: Detail4StaticAdapter, item: WallPaperBean, view: View) {
        // Worked example: a fresh bind sets the tag to true, so the first tap hides the layer and
        // sets it to false, and the second tap shows the layer again and sets it back to true.
        if (holder.itemView.tag == true) {
            adapter.hideFloat(holder, item)
        } else {
            adapter.showFloat(holder, item)
        }
    }
}
