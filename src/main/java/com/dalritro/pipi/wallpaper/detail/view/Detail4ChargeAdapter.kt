/*
 * Binds each page of a paged wallpaper detail list: it configures a zoom-mode player view with no
 * on-screen controls, loads the still image with Glide, fills an info panel and wires every tap
 * target. Each bound holder is stored in the controller's item map under its layout position, and
 * onPositionChanged reads that map back to refresh the info panel of the page that became current.
 * Scroll callbacks pause Glide while the list moves and resume it once idle. Whether the float
 * panel is visible is kept as a Boolean in the item view's tag, which the show, hide and toggle
 * methods read and write.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.DetailItem
import unnamed.DetailPageListener
import com.bumptech.glide.Glide
import unnamed.StringDecryptor
import unnamed.WallPaperVideoController

class Detail4ChargeAdapter(
    activity: AppCompatActivity,
    var dataSource: WallPaperVideoController
) : BaseDetailAdapter(
    activity, 0, fromPage = StringDecryptor.decrypt(""), layoutResId = R.layout.layout_wallpaper_detail_4_charge
), DetailPageListener {

    /**
     * True from the first drag or settle until the next idle, so idle resumes Glide only after
     * this listener paused it; an idle event with no scroll before it calls nothing.
     */
    private var isScrolling = false

    override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
        try {
            when (scrollState) {
                // A fling reports dragging, then settling, then idle, so requests are paused on
                // both moving states and resumed once at the end.
                RecyclerView.SCROLL_STATE_SETTLING,
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    isScrolling = true
                    Glide
                        .with(activity)
                        .pauseRequests()
                }

                RecyclerView.SCROLL_STATE_IDLE -> {
                    if (isScrolling) {
                        Glide
                            .with(activity)
                            .resumeRequests()
                    }
                    isScrolling = false
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onPositionChanged(position: Int) {
        // Rebinds the info panel of the page that became current
        try {
            // Throws when no holder was recorded for this position, for example a page not yet
            // bound; the catch below turns that into a no-op.
            val item = dataSource.getItemMap()[position]!!
            bindInfo(item.holder, item.bean)
        } catch (e: Exception) {
        }
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {


        // Logs the holder's hash code, which shows when the same holder instance is reused for
        // another page.
        Tag.logTag(
            StringDecryptor.decrypt("") + holder.hashCode()
        )


        bindPlayerItem(holder, item)
        bindClickListeners(holder, item)


        // Keyed by layoutPosition at bind time; onPositionChanged looks pages up by this same key,
        // so both must use the same position numbering.
        dataSource.getItemMap()[holder.layoutPosition] =
            DetailItem(holder, item)
    }


    private fun bindPlayerItem(holder: BaseViewHolder, item: WallPaperBean) {
        // Called on every bind so a page always starts with the panel shown and the tag set to
        // true, whatever state a reused holder was left in.
        showFloatPanel(holder, item)
        bindInfo(holder, item)
        // Only the view's look is set here; no media is attached in this class.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).apply {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
        }.also {
            // Made visible on each bind and filled from wallpaperImg, so the still image shows for
            // every page.
            holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility =
                View.VISIBLE
            Glide
                .with(activity)
                .load(item.wallpaperImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.ivDetail))
        }
    }


    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor)
            .setOnClickListener {
                onAuthorClick(item, it)
            }
        holder.itemView.findViewById<ImageView>(R.id.ivDownload)
            .setOnClickListener {
                onDownloadClick(holder, item, it)
            }
        holder.itemView.findViewById<ImageView>(R.id.ivShare)
            .setOnClickListener {
                onShareClick(holder, item, it)
            }
        holder.itemView.findViewById<LinearLayout>(R.id.btSetChargeAnim)
            .setOnClickListener {
                onChargeAnimClick(holder, item, it)
            }
        holder.itemView.findViewById<LinearLayout>(R.id.btSetWallPaper)
            .setOnClickListener {
                onSetWallpaperClick(holder, item, it)
            }
        // Tapping the page background flips the float panel between shown and hidden.
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot)
            .setOnClickListener {
                toggleFloatPanel(holder, item, it)
            }
        holder.itemView.findViewById<ImageView>(R.id.ivCollect)
            .setOnClickListener {
                onCollectClick(holder, item, it)
            }

        holder.itemView.findViewById<ImageView>(R.id.ivLike)
            .setOnClickListener {
                onLikeClick(holder, item, it)
            }
    }

    private fun bindVipTag(holder: BaseViewHolder, item: WallPaperBean) {
        // vip
        holder.itemView
            .findViewById<ImageView>(R.id.imgVipTag4Wallpaper)
            .visibility =
            if (item.vipFeatures == 1) View.VISIBLE else View.GONE
    }

    /**
     * Runs both from convert and from onPositionChanged, so it only overwrites view contents and
     * is fine to repeat on the same holder.
     */
    private fun bindInfo(holder: BaseViewHolder, item: WallPaperBean) {
        loadImage(
            activity, holder.itemView.findViewById(R.id.imgAuthor), item.author?.headUrl
        )
        setCollectIcon(holder.itemView.findViewById(R.id.ivCollect), item.collectStatus)
        // The collect count is written to tvCollect.
        setDownloadCount(holder.itemView.findViewById(R.id.tvCollect), item.collectNum)

        setLikeIcon(holder.itemView.findViewById(R.id.ivLike), item.likeStatus)
        setLikeCount(
            holder.itemView.findViewById(R.id.tv_like_count), item.likeNum
        )


        holder.itemView.findViewById<TextView>(R.id.tv_author).text =
            StringDecryptor.decrypt("") + item.designer
        showTags(
            holder.itemView.findViewById(R.id.rcvDetailTag), item.tags
        )
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = item.wallpaperName
    }


    private fun onLikeClick(holder: BaseViewHolder, item: WallPaperBean, view: View) {
        // The debounce is keyed to the ivLike view with a 1000 ms window: a second tap within one
        // second returns false and is dropped.
        if (!DebouncingUtils.isValid(
                holder.itemView.findViewById<ImageView>(R.id.ivLike), 1000
            )
        ) return
        toggleLike(item)

    }

    private fun onCollectClick(holder: BaseViewHolder, item: WallPaperBean, view: View) {

        // Same one-second debounce as likes, keyed to the ivCollect view.
        if (!DebouncingUtils.isValid(
                holder.itemView.findViewById<ImageView>(R.id.ivCollect), 1000
            )
        ) return
        toggleCollect(item)
    }

    private fun onAuthorClick(item: WallPaperBean, view: View?) {
        // With no author attached, tapping the avatar does nothing.
        if (item.author == null) return
        AuthorUserInfoActivity.start(activity, item.author!!)
    }

    private fun onSetWallpaperClick(
        holder: BaseViewHolder,
        item: WallPaperBean,
        view: View
    ) {
        setWallpaperViaAd(holder, item)
    }

    private fun onChargeAnimClick(
        holder: BaseViewHolder,
        item: WallPaperBean,
        view: View
    ) {
        setWallpaperWithAd(holder, item)
    }

    private fun onDownloadClick(
        holder: BaseViewHolder,
        item: WallPaperBean,
        view: View?
    ) {
        setWallpaperWithAd(holder, item)
    }

    private fun onShareClick(
        holder: BaseViewHolder,
        item: WallPaperBean,
        view: View
    ) {
        WallPaperModuleHelper.showShareDialog(activity, item, wallpaperType)
    }

    private fun toggleFloatPanel(holder: BaseViewHolder, item: WallPaperBean, view: View?) {
        // Compares the tag with true, so a null or false tag counts as hidden and the tap shows
        // the panel.
        if (holder.itemView.getTag() == true) {
            hideFloatPanel(holder, item)
        } else {
            showFloatPanel(holder, item)
        }
    }

    private fun showFloatPanel(
        holder: BaseViewHolder,
        item: WallPaperBean
    ) {
        // The tag is the only record of panel visibility that toggleFloatPanel reads.
        holder.itemView.setTag(true)
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE

        // The VIP badge is refreshed each time the panel is shown, not when it is hidden.
        bindVipTag(holder, item)

    }

    private fun hideFloatPanel(
        holder: BaseViewHolder,
        item: WallPaperBean
    ) {
        // Hiding sets the tag to false, so the next background tap shows the panel again.
        holder.itemView.setTag(false)
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }
}
