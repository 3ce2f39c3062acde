/*
 * Binds a vertical list of community videos, where each row is a player surface with a cover image
 * and one of three layouts for the source items attached to it. BasePlayListAdapter calls convert
 * to bind a row and createPlayHolder to build a PlayItem. It calls onPlayStarted and
 * onPlayReleased as playback changes. Those callbacks and the tap handlers find the current row
 * through getFirstVisiblePosition and getCurrentItem. They hide or show covers and record events
 * through EventTracker3, building the labels and ids with getSourceTypes and getConfigIds.
 * playingBean holds the item whose playback last started, and mContext is used for cover loads and
 * cache paths.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.PlayItem
import unnamed.StringDecryptor

/**
 * The base class supplies playHolders, playList, player, recyclerView and the play/pause calls.
 * This subclass adds row binding, cover visibility and event reporting on top of them.
 */
class VideoCommunityDetailListAdapter : BasePlayListAdapter<VideoCommunityBean> {
    /**
     * Used to load the main cover and to build the cache path in createPlayHolder. setContext can
     * replace it, but that only affects rows bound afterwards.
     */
    private var mContext: Context
    /**
     * Set in onPlayStarted to the first completely visible item and read back through
     * getPlayingBean. It stays null until playback first starts.
     */
    private var playingBean: VideoCommunityBean? = null

    constructor(mContext: Context) : super(R.layout.item_video_community_detail_list) {
        this.mContext = mContext
    }

    /**
     * A null videoUrl becomes an empty string, so PlayItem always receives a non-null URL. The
     * cache path is worked out per item from mContext.
     */
    override fun createPlayHolder(holder: BaseViewHolder, itemBean: VideoCommunityBean): PlayItem {
        return PlayItem(holder, itemBean.videoUrl ?: "", WallPaperModuleHelper.getVideoCachePath(mContext, itemBean))
    }

    /**
     * super.convert runs first, then the row-specific binding. bindCover also lays out the style
     * blocks, so the click listeners are attached only after those views have been set visible or
     * gone.
     */
    override fun convert(holder: BaseViewHolder, item: VideoCommunityBean) {
        super.convert(holder, item)
        bindExtra(holder, item)
        bindCover(holder, item)
        bindClickListeners(holder, item)
    }

    /**
     * Shows a solid colour before Glide starts, so a recycled row does not flash the previous
     * item's thumbnail. It sets the player to zoom, which fills the view while keeping the video's
     * aspect ratio by cropping. It turns off the built-in controller because taps go to the vCover
     * listener instead. Finally it fills in the style blocks.
     */
    fun bindCover(holder: BaseViewHolder, itemBean: VideoCommunityBean) {
        holder.itemView.findViewById<View>(R.id.imgCover).let {
            // 设置默认封面
            (it as ImageView).setImageResource(R.color.color_888888)

            // 加载封面
            Glide.with(mContext)
                .load(itemBean.thumbUrl)
                .into(it as ImageView)
        }

        // 设置视频等比展示
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)

        // 设置视频播放控制显隐
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setUseController(false)

        // 设置视频列表
        bindStyleItems(holder, itemBean)
    }

    /**
     * The row index comes from getFirstVisiblePosition. When no row is completely visible that
     * index is -1, so containsKey fails and nothing happens.
     */
    override fun onPlayStarted() {
        getFirstVisiblePosition().let { index ->
            if (playHolders.containsKey(index)) {
                playHolders[index]?.let {
                    // 隐藏封面
                    (it.holder.itemView.findViewById<View>(R.id.imgCover) as ImageView?)?.let {
                        // Hiding the cover uncovers the player surface underneath once frames are
                        // actually playing.
                        it.visibility = View.GONE
                    }

                    // 设置当前播放的Bean
                    getCurrentItem()?.let { itemBean ->
                        itemBean.startTime = System.currentTimeMillis()
                        // startTime is stamped before the bean is stored, so anyone reading
                        // getPlayingBean sees the time at which this playback began.
                        setPlayingBean(itemBean)
                        Tag.logTag(StringDecryptor.decrypt("") + itemBean.videoId + StringDecryptor.decrypt("") + TimeUtils.millis2String(itemBean.startTime))
                    }
                }
            }
        }
    }

    /**
     * Covers are restored only on the two neighbours of the first completely visible row. A row
     * scrolling in therefore shows its thumbnail until its own onPlayStarted hides it again.
     */
    override fun onPlayReleased() {
        // 显示相邻项的封面
        getFirstVisiblePosition().let { index ->
            // 显示上一个封面
            if (playHolders.containsKey(index - 1)) {
                (playHolders[index - 1]?.holder?.itemView?.findViewById<View>(R.id.imgCover) as ImageView?)?.let {
                    // Rows further than one position away are not touched here.
                    it.visibility = View.VISIBLE
                }
            }

            // 显示下一个封面
            if (playHolders.containsKey(index + 1)) {
                (playHolders[index + 1]?.holder?.itemView?.findViewById<View>(R.id.imgCover) as ImageView?)?.let {
                    it.visibility = View.VISIBLE
                }
            }

            // 上报统计
            getCurrentItem()?.let { itemBean ->
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        itemBean.videoId ?: "",
                        getSourceTypes(itemBean),
                        getConfigIds(itemBean)
                    )
                )
            }
        }
    }

    /**
     * Bound rows and PlayItems that were already built keep the context they were created with.
     */
    fun setContext(context: Context) {
        this.mContext = context
    }

    fun getAdapterContext(): Context {
        return mContext
    }

    fun setPlayingBean(bean: VideoCommunityBean?) {
        playingBean = bean
    }

    fun getPlayingBean(): VideoCommunityBean? {
        return playingBean
    }

    fun bindExtra(holder: BaseViewHolder, itemBean: VideoCommunityBean) {
    }

    /**
     * Returns null both when no row is completely visible and when the position is past the end of
     * playList. Callers then skip tracking rather than index out of range.
     */
    fun getCurrentItem(): VideoCommunityBean? {
        val firstVisibleItem = getFirstVisiblePosition()

        // findFirstCompletelyVisibleItemPosition gives -1 when no item is fully on screen, for
        // example midway through a scroll.
        if (firstVisibleItem < 0) {
            return null
        }

        if (firstVisibleItem < playList.size) {
            return playList[firstVisibleItem]
        }

        return null
    }

    /**
     * The layout manager is consulted on each call, so the answer follows the current scroll
     * position.
     */
    override fun getFirstVisiblePosition(): Int {
        if (recyclerView.layoutManager is LinearLayoutManager) {
            return (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        }

        // Any layout manager that is not a LinearLayoutManager is treated as if position 0 were
        // current.
        return 0
    }

    /**
     * The `when` tests branches top to bottom and the first match wins. A sourceType that matches
     * no branch yields an empty label.
     */
    fun getSourceTypeLabel(sourceType: String): String {
        return when (sourceType) {
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }

            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }

            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }

            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }

            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }

            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }

            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }

            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }

            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }

            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }

            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }

            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }

            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Joins the label of each source config, putting a separator between entries but not after the
     * last. With three configs the result is label0, sep, label1, sep, label2. A null or empty
     * list gives an empty string.
     */
    fun getSourceTypes(itemBean: VideoCommunityBean) : String {
        var sourceType = ""
        // The last-index test compares against size minus one on each pass. With one config there
        // is just the label and no separator.
        itemBean.sourceVideoConfigList?.forEachIndexed { index, item ->
            sourceType += if (index == itemBean.sourceVideoConfigList?.size?.minus(1)) {
                getSourceTypeLabel(item.sourceType)
            } else {
                getSourceTypeLabel(item.sourceType) + StringDecryptor.decrypt("")
            }
        }

        return sourceType
    }

    /**
     * Builds the same separator-joined shape as getSourceTypes, but from configId, so the two
     * strings line up entry by entry. A null list gives an empty string.
     */
    fun getConfigIds(itemBean: VideoCommunityBean) : String {
        var configId = ""
        itemBean.sourceVideoConfigList?.forEachIndexed { index, item ->
            configId += if (index == itemBean.sourceVideoConfigList?.size?.minus(1)) {
                item.configId
            } else {
                item.configId + StringDecryptor.decrypt("")
            }
        }

        return configId
    }

    /**
     * Listeners are set again on every bind, which replaces those left on a recycled row. Any
     * missing view is skipped by the safe calls.
     */
    fun bindClickListeners(holder: BaseViewHolder, itemBean: VideoCommunityBean) {
        // A tap on vCover both reports an event and toggles playback.
        holder.itemView.findViewById<View>(R.id.vCover).setOnClickListener {
            // Reports on the first completely visible item, not the bound itemBean, whose name is
            // shadowed here. The event therefore describes whatever is on screen when the tap
            // happens.
            getCurrentItem()?.let { itemBean ->
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        itemBean.videoId ?: "",
                        getSourceTypes(itemBean),
                        seventhValue = getConfigIds(itemBean)
                    )
                )
            }

            // Toggles according to the shared player's current state: pause when it is playing,
            // resume otherwise.
            if (player.isPlaying) {
                pausePlay()
            } else {
                resumePlay()
            }
        }

        // 处理子项点击事件
        holder.itemView.findViewById<View>(R.id.includeStyle1)?.setOnClickListener {
            // Each slot passes its position in sourceVideoConfigList. Style 2 maps to indices 0
            // and 1, style 3 to indices 0 to 2.
            playItemAt(itemBean, 0)
        }

        holder.itemView.findViewById<View>(R.id.includeStyle2)?.findViewById<ConstraintLayout>(R.id.clStyle21)?.setOnClickListener {
            playItemAt(itemBean, 0)
        }

        holder.itemView.findViewById<View>(R.id.includeStyle2)?.findViewById<ConstraintLayout>(R.id.clStyle22)?.setOnClickListener {
            playItemAt(itemBean, 1)
        }

        holder.itemView.findViewById<View>(R.id.includeStyle3)?.findViewById<ConstraintLayout>(R.id.clStyle31)?.setOnClickListener {
            playItemAt(itemBean, 0)
        }

        holder.itemView.findViewById<View>(R.id.includeStyle3)?.findViewById<ConstraintLayout>(R.id.clStyle32)?.setOnClickListener {
            playItemAt(itemBean, 1)
        }

        holder.itemView.findViewById<View>(R.id.includeStyle3)?.findViewById<ConstraintLayout>(R.id.clStyle33)?.setOnClickListener {
            playItemAt(itemBean, 2)
        }
    }

    /**
     * Picks a layout from the list size: 1 gives style 1, 2 gives style 2, and 3 or more gives
     * style 3. A null list leaves all three hidden.
     */
    fun bindStyleItems(holder: BaseViewHolder, itemBean: VideoCommunityBean) {
        // All blocks are hidden first, so a recycled row never keeps a block that was visible for
        // its previous item.
        holder.itemView.findViewById<View>(R.id.includeStyle1)?.visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.includeStyle2)?.visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.includeStyle3)?.visibility = View.GONE

        itemBean.sourceVideoConfigList?.let {
            when (it.size) {
                // An empty list shows no style block at all.
                0 -> {}

                1 -> {
                    holder.itemView.findViewById<View>(R.id.includeStyle1)?.visibility = View.VISIBLE
                    it[0].let { video ->
                        Glide.with(context)
                            .load(video.thumbUrl)
                            .into(holder.itemView.findViewById<ImageView>(R.id.imgCoverStyle11))

                        holder.itemView.findViewById<TextView>(R.id.tvTitle).text =
                            video.title

                        holder.itemView.findViewById<TextView>(R.id.tvSetNum).text =
                            video.setNumStr ?: ""

                        // -1 means the sourceType has no icon, and then the tag background is left
                        // untouched.
                        getTagIconRes(video.sourceType).takeIf { it != -1 }?.let {
                            holder.itemView.findViewById<TextView>(R.id.tv11).setBackgroundResource(it)
                        }
                    }
                }

                2 -> {
                    holder.itemView.findViewById<View>(R.id.includeStyle2)?.visibility = View.VISIBLE
                    it[0].let { video ->
                        Glide.with(context)
                            .load(video.thumbUrl)
                            .into(holder.itemView.findViewById<ImageView>(R.id.imgCoverStyle21))

                        holder.itemView.findViewById<TextView>(R.id.tvTitleStyle21).text =
                            video.title

                        holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle21).text =
                            video.setNumStr ?: ""

                        getTagIconRes(video.sourceType).takeIf { it != -1 }?.let {
                            holder.itemView.findViewById<TextView>(R.id.tv21).setBackgroundResource(it)
                        }
                    }

                    it[1].let { video ->
                        Glide.with(context)
                            .load(video.thumbUrl)
                            .into(holder.itemView.findViewById<ImageView>(R.id.imgCoverStyle22))

                        holder.itemView.findViewById<TextView>(R.id.tvTitleStyle22).text =
                            video.title

                        holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle22).text =
                            video.setNumStr ?: ""

                        getTagIconRes(video.sourceType).takeIf { it != -1 }?.let {
                            holder.itemView.findViewById<TextView>(R.id.tv22).setBackgroundResource(it)
                        }
                    }
                }

                else -> {
                    // With five configs, style 3 is used and only items 0, 1 and 2 are shown. The
                    // rest are not displayed.
                    holder.itemView.findViewById<View>(R.id.includeStyle3)?.visibility = View.VISIBLE
                    it[0].let { video ->
                        Glide.with(context)
                            .load(video.thumbUrl)
                            .into(holder.itemView.findViewById<ImageView>(R.id.imgCoverStyle31))

                        // Style 3 slots show the set number and tag but no title.
                        holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle31).text =
                            video.setNumStr ?: ""

                        getTagIconRes(video.sourceType).takeIf { it != -1 }?.let {
                            holder.itemView.findViewById<TextView>(R.id.tv31).setBackgroundResource(it)
                        }
                    }

                    it[1].let { video ->
                        Glide.with(context)
                            .load(video.thumbUrl)
                            .into(holder.itemView.findViewById<ImageView>(R.id.imgCoverStyle32))

                        holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle32).text =
                            video.setNumStr ?: ""

                        getTagIconRes(video.sourceType).takeIf { it != -1 }?.let {
                            holder.itemView.findViewById<TextView>(R.id.tv32).setBackgroundResource(it)
                        }
                    }

                    it[2].let { video ->
                        Glide.with(context)
                            .load(video.thumbUrl)
                            .into(holder.itemView.findViewById<ImageView>(R.id.imgCoverStyle33))

                        holder.itemView.findViewById<TextView>(R.id.tvSetNumStyle33).text =
                            video.setNumStr ?: ""

                        getTagIconRes(video.sourceType).takeIf { it != -1 }?.let {
                            holder.itemView.findViewById<TextView>(R.id.tv33).setBackgroundResource(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the tap for one source config, then opens its detail screen through
     * VideoCommunityPresenter.
     */
    private fun playItemAt(itemBean: VideoCommunityBean, index: Int) {
        itemBean.sourceVideoConfigList?.let {
            // An index past the end, for example 2 on a two-item list, does nothing: no event and
            // no navigation.
            if (index < it.size) {
                val video = it[index]
                // 统计
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        itemBean.videoId ?: "",
                        getSourceTypeLabel(video.sourceType),
                        seventhValue = video.id
                    )
                )

                // Navigation comes after tracking, so the event is recorded even if the detail
                // screen replaces this one.
                VideoCommunityPresenter.jumpDetail(context, video)
            }
        }
    }

    /**
     * Maps a sourceType to a tag icon resource in branch order. Anything unmatched returns -1,
     * which callers filter out with takeIf before setting a background.
     */
    fun getTagIconRes(sourceType: String): Int {
        return when (sourceType) {
            StringDecryptor.decrypt("") -> {
                R.mipmap.icon_video_community_tag_dynamic
            }

            StringDecryptor.decrypt("") -> {
                R.mipmap.icon_video_community_tag_static
            }

            StringDecryptor.decrypt("") -> {
                R.mipmap.icon_video_community_tag_3d
            }

            StringDecryptor.decrypt("") -> {
                R.mipmap.icon_video_community_tag_magic
            }

            StringDecryptor.decrypt("") -> {
                R.mipmap.icon_video_community_tag_grivaty
            }

            StringDecryptor.decrypt("") -> {
                R.mipmap.icon_video_community_tag_pet
            }

            StringDecryptor.decrypt("") -> {
                R.mipmap.icon_video_community_tag_tra
            }

            StringDecryptor.decrypt("") -> {
                R.mipmap.icon_video_community_tag_theme
            }

            StringDecryptor.decrypt("") -> {
                R.mipmap.icon_video_community_tag_widget
            }

            StringDecryptor.decrypt("") -> {
                R.mipmap.icon_video_community_tag_charge
            }

            StringDecryptor.decrypt("") -> {
                R.mipmap.icon_video_community_tag_decorate
            }

            StringDecryptor.decrypt("") -> {
                R.mipmap.icon_video_community_tag_text_lock
            }

            StringDecryptor.decrypt("") -> {
                R.mipmap.icon_video_community_tag_mul
            }

            else -> {
                -1
            }
        }
    }
}
