/*
 * Lets the user build a set of video wallpapers, preview them one at a time, choose sound and an
 * auto-switch interval, and save the set through MulticlassWallpaperSetHelper. The list is built
 * in initBeforeLayout, either from a JSON list in the intent or from the saved set plus one
 * incoming bean, and always ends with a placeholder item that opens the recommend dialog.
 * initTitle hands that list to the adapter. Scroll stops and item removals go through
 * schedulePlay, which debounces into the main-thread handler, which then moves the single muted
 * ExoPlayer onto the chosen item's TextureView. EventBus events append more wallpapers before the
 * placeholder, and the shared companion counter pendingPosition tracks how many real wallpapers
 * are chosen.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GalleryLayoutManager
import com.dalritro.pipi.wallpaper.base.custom.HorizontalDecoration
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.core.AutoMode
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakeSure4UseMulticlassWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.elment.RecommendWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.view.MulticlassAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.pet.PetDetailAct
import kotlinx.android.synthetic.main.activity_multiclass_wallpaper.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.ArrayList
import unnamed.ActionCallback
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AppStateManager
import unnamed.CourseDialogs
import unnamed.DetailItem
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.LoginEvent3
import unnamed.PageTagHelper
import unnamed.PositionEvent
import unnamed.ResultCallback2
import unnamed.SlotState
import unnamed.StringDecryptor
import unnamed.WallPaperData
import unnamed.MultiWallpaperBean

class MulticlassWallpaperAct : BaseActivity() {

    /**
     * 自动切换模式适配器
     */
    var autoModeAdapter = AutoModeListAdapter()

    /**
     * 是否要提示用户保存多动态壁纸设置
     */
    private var dirty = false

    /**
     * 壁纸列表适配器
     */
    var multiclassAdapter = MulticlassAdapter()

    /**
     * 播放器
     */
    val exoPlayer: ExoPlayer by lazy {
        // One player is shared by every list item. switchVideoItem detaches it from the old
        // TextureView and attaches it to the new one, so only one preview plays at a time.
        ExoPlayer.Builder(this@MulticlassWallpaperAct)
            .build()
            .apply {
                // Previews loop and are always muted, whatever the voice checkbox says.
                repeatMode = Player.REPEAT_MODE_ONE
                volume = 0f
            }
    }

    /**
     * 当前播放视频的下标
     */
    var currentIndex = 0

    /**
     * 当前的Item
     */
    private var currentItem: DetailItem? = null

    /**
     * handler
     */
    var handler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // A null obj makes the cast throw. The empty catch then drops the message without
                // switching video.
                try {
                    // 播放视频
                    val item = msg.obj as DetailItem
                    currentIndex = msg.arg1
                    //
                    switchVideoItem(item)
                } catch (ex: Exception) {
                }
            }
        }

    /**
     * 显示的壁纸数据集合
     */
    var wallpaperList = arrayListOf<WallPaperBean>()

    override fun initViews() {
        // Runs after the list was filled in initBeforeLayout and handed to the adapter in
        // initTitle, so wallpaperList.size here includes the trailing placeholder.
        super.initViews()
        // 初始化壁纸列表页面
        rcvList.layoutManager = GalleryLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rcvList.addItemDecoration(HorizontalDecoration())
        // Snaps each fling to one page, so a scroll ends with a single item fully in view for the
        // idle listener below.
        PagerSnapHelper().attachToRecyclerView(rcvList)
        rcvList.adapter = multiclassAdapter
        // 初始化自动切换页面
        rcvMultiModeList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rcvMultiModeList.adapter = autoModeAdapter
        // Order matters: position 0 is DOUBLE_CLICK, which is the adapter's default
        // selectedPosition.
        autoModeAdapter.setNewData(
            mutableListOf(
                AutoMode.DOUBLE_CLICK,
                AutoMode.ONE_HOUR,
                AutoMode.SIX_HOUR,
                AutoMode.TEN_HOUR
            )
        )
        // 是否播放声音
        cbVoice.setCheck(!WallPaperModuleHelper.isFirstUse())
        // The stored first-use flag is the inverse of the voice checkbox; onSetMulticlassClick
        // writes it back inverted the same way.
        cbAutoMode.setCheck(MulticlassWallpaperSetHelper.isAutoSetEnabled())
        // 选择模式列表是否可见
        setMultiModeListVisible(cbAutoMode.isChecked)
        // 滑到右边
        val pos = wallpaperList.size - 2
        // Scrolls to the last real wallpaper, just before the placeholder. For example, size 3
        // (saved, incoming, placeholder) gives position 1; a list with only the placeholder gives
        // -1, clamped to 0.
        rcvList.smoothScrollToPosition(if (pos >= 0) pos else 0)

    }

    override fun bindBackClick() {
        super.bindBackClick()
        tvCourse.setOnClickListener {
            //行为数据收集
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            CourseDialogs.showWidget(this)
        }
        //
        imgCol.setOnClickListener {
            // 行为数据收集
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            openListPage(MulticlassWallpaperListAct.PostType.COL)
        }
        // 下载贴子
        imgDown.setOnClickListener {
            //行为数据收集
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            openListPage(MulticlassWallpaperListAct.PostType.DOWNLOAD)
        }
        // 历史贴子
        imgHistory.setOnClickListener {
            //行为数据收集
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            openListPage(MulticlassWallpaperListAct.PostType.HISTORY)
        }
        multiclassAdapter.apply {
            setOnItemClickListener { adapter, view, position ->
                showRecommendDialogIfOccupied(adapter as MulticlassAdapter, view, position)

            }
            // Runs when an item's close control is tapped with that item's index.
            setOnCloseCallback(object : ResultCallback2<Int> {
                override fun call(index: Int) {
                    // pendingPosition is kept equal to the count of real wallpapers, so it is
                    // decremented with each removal.
                    multiclassAdapter.removeAt(index)
                    pendingPosition--
                    handler.postDelayed({
                        //
                        schedulePlay(index)
                    }, 500)
                }
            })
        }
        //
        tvSet.setOnClickListener {
            // 行为数据收集
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            confirmSet()
        }
        // 返回
        imgBack.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            onBackPressed()
        }
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only a settled list starts playback, so flinging past items does not load each
            // video.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (rcvList == null) return
                    val manager = rcvList.layoutManager as LinearLayoutManager
                    // -1 comes back when no item is fully visible; schedulePlay rejects it with
                    // its bounds check.
                    val position = manager.findLastCompletelyVisibleItemPosition()
                    // 播放选中的视频
                    schedulePlay(position)
                }
            }
        })
        //
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // The cover image stays over the TextureView until the first frame is ready, so no
                // black frame shows while loading.
                if (playbackState == Player.STATE_READY) {
                    Tag.logTag(StringDecryptor.decrypt(""))
                    // 隐藏封面
                    currentItem?.holder?.itemView?.findViewById<ImageView?>(R.id.imgCover)?.visibility =
                        View.GONE
                }
            }

            // Fires once the video dimensions are known, and re-fits the current item's
            // TextureView with the center-crop matrix.
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                currentItem?.holder?.itemView?.findViewById<TextureView?>(R.id.playerView)
                    ?.let { textureView ->
                        applyVideoMatrix(
                            textureView,
                            textureView.measuredWidth.toFloat(),
                            textureView.measuredHeight.toFloat(),
                            videoSize.width.toFloat(),
                            videoSize.height.toFloat()
                        )
                    }
            }

            override fun onPlayerError(error: PlaybackException) {
                Tag.logTag(StringDecryptor.decrypt("") + error.errorCodeName)
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                Tag.logTag(StringDecryptor.decrypt(""))
            }
        })
        // Picks one interval; notifyDataSetChanged rebinds every row so only the new
        // selectedPosition is highlighted.
        autoModeAdapter.setOnItemClickListener { adapter, view, position ->
            dirty = true
            autoModeAdapter.apply {
                selectedPosition = position
                notifyDataSetChanged()
            }
        }
        cbVoice.setOnClickListener {
            dirty = true
            // The new state is computed from the current one and applied explicitly with setCheck
            // below. It is only persisted when the set is saved.
            val checked = !cbVoice.isChecked
            // 行为数据收集
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(if (checked) "" else "")
                )
            )
            cbVoice.setCheck(checked)
        }
        cbAutoMode.setOnClickListener {
            dirty = true
            var desc = ""
            try {
                // The catch leaves desc empty if selectedPosition is out of range for the mode
                // list.
                desc = autoModeAdapter.data[autoModeAdapter.selectedPosition].des
            } catch (ex: Exception) {
            }
            val checked = !cbAutoMode.isChecked
            // 行为数据收集
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(if (checked) "" else ""),
                    desc
                )
            )
            cbAutoMode.setCheck(checked)
            // The interval list is shown only while auto-switch is on.
            setMultiModeListVisible(cbAutoMode.isChecked)
        }
    }

    override fun initTitle() {
        super.initTitle()
        // Binds the list filled in initBeforeLayout, which must already have run for the adapter
        // to receive the wallpapers and placeholder.
        multiclassAdapter.setNewData(wallpaperList)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_multiclass_wallpaper
    }

    override fun onStart() {
        super.onStart()
        //行为数据收集
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // Registers early so onMessageEvent can receive wallpapers added from other screens while
        // this one is alive. onDestroy unregisters.
        EventBus.getDefault().register(this)
        val pageTag = this.pageTag
        // Community launches (launchWithList defaults to this tag) carry a whole list; every other
        // tag uses the saved set plus one bean.
        if (pageTag == PageTag.VIDEO_COMMUNITY) {
            loadListFromIntent()
        } else {
            loadSingleWallpaper()
        }
    }

    private fun loadListFromIntent() {
        wallpaperList.clear()
        val intentJsonStr = intent.getStringExtra(listExtraKey)
        var listWallpaper: ArrayList<WallPaperBean>? = null
        // Malformed or missing JSON leaves listWallpaper null, and the screen opens with only the
        // placeholder.
        try {
            listWallpaper = GsonUtils.fromJson<ArrayList<WallPaperBean>>(
                intentJsonStr,
                GsonUtils.getListType(WallPaperBean::class.java)
            )
        } catch (ex: Exception) {

        }
        // The list was just cleared, so this resets the count to 0, before the intent wallpapers
        // are added.
        pendingPosition = wallpaperList.size
        // 传进来的数据
        listWallpaper?.let {
            wallpaperList.addAll(it)
        }
        // 占位数据
        wallpaperList.add(WallPaperBean().also {
            it.isOccupy = true
        })
    }

    private fun loadSingleWallpaper() {
        wallpaperList.clear()
        // Starts from the user's saved set, so the incoming wallpaper is shown after the existing
        // ones.
        val multiWallpaper = MulticlassWallpaperSetHelper.getSavedWallpaperSet()
        multiWallpaper?.wallpapers?.let {
            wallpaperList.addAll(it)
        }
        // 从页面显示的壁纸
        val intentJsonStr = intent.getStringExtra(beanExtraKey)
        var bean: WallPaperBean? = null
        try {
            bean = GsonUtils.fromJson(intentJsonStr, WallPaperBean::class.java)
        } catch (ex: Exception) {

        }
        // Counts only the saved wallpapers, taken before the incoming bean is appended. With 3
        // saved items it becomes 3, and the list then holds 3 saved, the bean and the placeholder.
        pendingPosition = wallpaperList.size
        bean?.let { wallpaperList.add(it) }
        // 占位数据
        wallpaperList.add(WallPaperBean().also {
            it.isOccupy = true
        })
    }

    /**
     * 显示推荐的壁纸
     */
    private fun showRecommendDialogIfOccupied(
        multiclassAdapter: MulticlassAdapter,
        view: View,
        position: Int
    ) {
        // Only the placeholder reacts to taps; real wallpapers ignore item clicks here.
        if (multiclassAdapter.data[position].isOccupy) {
            // 显示推荐壁纸
            // 行为数据收集
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            XPopup.Builder(this@MulticlassWallpaperAct)
                .dismissOnBackPressed(true)
                .asCustom(RecommendWallpaperDialog(this@MulticlassWallpaperAct))
                .show()
        }
    }

    /**
     * 确定设置壁纸
     */
    private fun confirmSet() {
        // 当前壁纸列表
        val wallpaperList = getNonOccupiedWallpapers()
        // 至少要2个动态壁纸在一起
        if (wallpaperList.size < 2) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
            return
        }
        //
        val action = action@{
            onSetMulticlassClick()
        }
        runAfterAdGate(action)
    }

    /**
     * 无需广告时直接执行，否则先弹窗并展示广告后再执行
     */
    private fun runAfterAdGate(action: () -> Unit) {
        // shouldShowAd returns true when no ad is needed, so in that case the save runs at once
        // with no dialog.
        if (shouldShowAd()) {
            action()
            return
        }
        WallPaperModuleHelper.showSupportAuthorDialog(
            this,
            EventHelper().apply {
                bean = PetDetailAct.currentPet
                actionType = FunctionScene.SET_MULTICLASS_WALLPAPER.code
                fromPage = StringDecryptor.decrypt("")
            },
            object : ActionCallback {
                override fun onAction() {
                    // The action runs on reward, close or dismiss. On failure only the progress
                    // indicator is dismissed and nothing is saved.
                    val beforeDialogId = AdTag.AD_44027
                    AppStateManager.showProgress(StringDecryptor.decrypt(""), 1)
                    AdSlot2.Builder(beforeDialogId)
                        .withSkipLimit()
                        .withContainer(SlotState())
                        .withListener(object : AdListener() {
                            override fun onAdRewarded(v: AdSlot2) {
                                action()
                            }

                            override fun onAdClosed(v: AdSlot2) {
                                action()
                            }

                            override fun onAdFailed(v: AdSlot2) {
                                AppStateManager.dismissProgress()
                            }

                            override fun onAdDismissed(v: AdSlot2) {
                                AppStateManager.dismissProgress()
                                action()
                            }
                        })
                        .build()
                        .loadAd(this@MulticlassWallpaperAct)
                }
            })
    }

    /**
     * 无需展示广告时返回true
     */
    private fun shouldShowAd(): Boolean {
        // True when ads cannot be shown at all, or during the first day, and either case skips the
        // ad gate.
        return !AdManager.canShowAd() || AppStateManager.isFirstDay()
    }

    /**
     * 保存并应用多动态壁纸设置
     */
    private fun onSetMulticlassClick() {
        // Checked again because this can run after the dialog and ad, when the adapter data may
        // have changed.
        val wallpaperList = getNonOccupiedWallpapers()
        if (wallpaperList.size < 2) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
            return
        }
        // Preferences are written before the set is applied, so the wallpaper service reads the
        // new sound and auto-switch values.
        WallPaperModuleHelper.setFirstUse(!cbVoice.isChecked)
        MulticlassWallpaperSetHelper.setAutoSetEnabled(cbAutoMode.isChecked)
        if (cbAutoMode.isChecked) {
            // The interval is saved only when auto-switch is on; otherwise the previously stored
            // mode is left unchanged.
            MulticlassWallpaperSetHelper.setAutoMode(autoModeAdapter.getSelectedMode())
        }
        Tag.logTag(StringDecryptor.decrypt(""))
        val wallpaperSet = MultiWallpaperBean().apply {
            this.currentIndex = this@MulticlassWallpaperAct.currentIndex
            wallpapers = wallpaperList
        }
        MulticlassWallpaperSetHelper.setMulticlassWallpaper(this, wallpaperSet)
    }

    /**
     * 播放选中的视频
     */
    private fun schedulePlay(position: Int) {
        // holderMap size is the bound, so positions whose view holder is not recorded are ignored.
        if (position < 0 || position >= multiclassAdapter.holderMap.size) return
        val item = multiclassAdapter.holderMap[position]
        Tag.logTag(
            StringDecryptor.decrypt("") + position + StringDecryptor.decrypt("") + item?.bean?.wallpaperName
        )
        //播放
        handler.removeCallbacksAndMessages(null)
        handler.sendMessageDelayed(
            handler.obtainMessage(
                4096,
                position,
                0,
                item
            ), 500
        )
    }

    /**
     * 非占位的壁纸
     */
    private fun getNonOccupiedWallpapers(): ArrayList<WallPaperBean> {
        val result = arrayListOf<WallPaperBean>()
        // Reads the adapter's live data, which includes items added by onMessageEvent and removed
        // by close, rather than wallpaperList.
        for (item in multiclassAdapter.data) {
            if (!item.isOccupy) {
                result.add(item)
            }
        }
        // 当前壁纸列表
        return result
    }

    /**
     * 切换当前播放的视频
     */
    private fun switchVideoItem(newItem: DetailItem) {
        // Stops the old item first so its frames do not keep rendering while the surface is
        // swapped.
        if (exoPlayer.isPlaying) {
            exoPlayer.pause()
        }
        // 切换播放
        currentItem?.let {
            // Detaches the player from the old view and restores its cover, so the old item shows
            // its still image again.
            exoPlayer.clearVideoTextureView(it.holder.itemView.findViewById(R.id.playerView))
            it.holder.itemView.findViewById<ImageView>(R.id.imgCover).visibility = View.VISIBLE
        }
        currentItem = newItem
        exoPlayer.setVideoTextureView(newItem.holder.itemView.findViewById(R.id.playerView))
        val bean = newItem.bean
        // If no source resolves, the new view is attached but nothing is prepared or played.
        resolveWallpaperUri(bean)?.let {
            exoPlayer.setMediaItem(MediaItem.fromUri(it))
            exoPlayer.prepare()
            exoPlayer.play()
        }
        currentItem = newItem
    }

    /**
     * 设置视频的缩放矩阵
     */
    private fun applyVideoMatrix(
        textureView: TextureView,
        containerWidth: Float,
        containerHeight: Float,
        videoWidth: Float,
        videoHeight: Float
    ) {
        // Center-crop: the video is scaled by the larger of the two ratios to fill the view,
        // centered, with overflow cut off. For a 1080x1920 view and a 1920x1080 video, xSpace is
        // 0.5625 and ySpace is about 1.778, so the height fills and x shifts by (1080 -
        // 1920*1.778)/2 ≈ -1167.
        try {
            val matrix = Matrix()
            // Step 1 计算屏幕和视频的宽高比
            val xSpace = containerWidth / videoWidth
            val ySpace = containerHeight / videoHeight
            // Step 2 缩放到视频原始尺寸
            matrix.postScale(videoWidth / containerWidth, videoHeight / containerHeight)
            // Step3 限制屏幕
            if (xSpace < ySpace) {
                // preScale applies before the stretch correction, so the final displayed width is
                // videoWidth*ySpace and the height is exactly containerHeight.
                matrix.preScale(ySpace, ySpace)
                matrix.postTranslate((containerWidth - videoWidth * ySpace) / 2, 0f)
            } else {
                matrix.preScale(xSpace, xSpace)
                matrix.postTranslate(0f, (containerHeight - videoHeight * xSpace) / 2)
            }
            textureView.setTransform(matrix)
            // The catch swallows failures, for example from unusable sizes, leaving the previous
            // transform in place.
            textureView.postInvalidate()
        } catch (ex: Exception) {
        }
    }

    /**
     * 自动切换模式列表是否可见
     */
    private fun setMultiModeListVisible(visible: Boolean) {
        rcvMultiModeList.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 自动模式适配器
     */
    class AutoModeListAdapter :
        BaseQuickAdapter<AutoMode, BaseViewHolder>(R.layout.item_auto_change_mode_for_multi_wallpaper) {
        /**
         * Defaults to the first mode, so a fresh screen highlights DOUBLE_CLICK.
         */
        var selectedPosition = 0 // 选中的下标

        override fun convert(helper: BaseViewHolder, item: AutoMode) {
            val itemView = helper.itemView.findViewById<TextView>(R.id.tvDes)
            itemView.text = item.des
            //
            if (helper.layoutPosition == selectedPosition) {
                itemView.setBackgroundResource(R.drawable.bg_common_button_c24)
                itemView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            } else {
                itemView.setBackgroundResource(R.drawable.bg_f6f7f9_c24)
                itemView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            }
        }

        fun getSelectedMode(): AutoMode {
            // Throws if selectedPosition is outside the mode list; onSetMulticlassClick calls it
            // only when auto-switch is checked.
            return data[selectedPosition]
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Shows success only for request code 50005 and only if the video wallpaper actually
        // became active.
        if (requestCode == 50005) {
            if (WallPaperModuleHelper.isVideoWallpaperActive(this)) {
                showSetSuccessDialog()
            }
        }
    }

    /**
     * 显示设置成功的对话框
     */
    private fun showSetSuccessDialog() {
        // Clearing the flag lets back leave without the save prompt after a successful set.
        dirty = false
        // 设置成功
        WallPaperModuleHelper.handleSetSuccess(
            this,
            SetSuccessScene.MULTICLASS_WALLPAPER,
            null,
            pageTag
        )
    }

    override fun onBackPressed() {
        if (dirty) {
            // closeCallBack leaves without saving. useCallback goes through confirmSet, ad gate
            // included, and does not close the screen by itself.
            MakeSure4UseMulticlassWallpaperDialog.show(
                activity = this,
                closeCallBack = {
                    // 本来就是关闭
                    super.onBackPressed()
                },
                useCallback = {
                    confirmSet()
                },
            )
        } else {
            //
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released in this order, so no event, player callback or delayed play message reaches the
        // destroyed screen.
        EventBus.getDefault()
            .unregister(this)
        exoPlayer.release()
        handler.removeCallbacksAndMessages(null)
        // The shared callback runs once, then is reset to a no-op so a later destroy does not run
        // it again.
        destroyCallback.invoke()
        destroyCallback = {}
    }

    /**
     * 处理广播的msg事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(video: WallPaperData) {
        runOnUiThread {
            try {
                dirty = true
                Tag.logTag(StringDecryptor.decrypt("") + video)
                // 追加新视频
                val wallPaperBeans = video.wallPaperList
                // 前后最多10个视频位
                if (wallPaperBeans.size + multiclassAdapter.data.size - 1 > 10) return@runOnUiThread
                val pos: Int = multiclassAdapter.data.size - 1
                // Inserting at the placeholder's index keeps the placeholder last; pos is where
                // the first new item lands.
                multiclassAdapter.data.addAll(multiclassAdapter.data.size - 1, wallPaperBeans)
                // Updates the shared count to the new real total, which canAddWallpapers checks
                // before more are added.
                pendingPosition = multiclassAdapter.data.size - 1
                multiclassAdapter.notifyDataSetChanged()
                rcvList.smoothScrollToPosition(pos)
                // 播放选中的视频
                EventBus.getDefault().post(PositionEvent(pendingPosition))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * 打开列表页面
     */
    private fun openListPage(type: MulticlassWallpaperListAct.PostType) {
        // size - 1 is the placeholder's index, which equals the real wallpaper count. It is
        // clamped to 0 for empty data.
        val size = multiclassAdapter.data.size
        var index = size - 1
        if (index < 0) {
            index = 0
        }
        //
        val intent = Intent(this, MulticlassWallpaperListAct::class.java)
        intent.putExtra(MulticlassWallpaperListAct.typeExtraName, type.code)
        intent.putExtra(StringDecryptor.decrypt(""), index)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent3) {
        // A completed login shows the success dialog, which also clears the unsaved-changes flag.
        if (event.isLoggedIn) {
            showSetSuccessDialog()
        }
    }

    /**
     * 获取壁纸的视频地址
     */
    private fun resolveWallpaperUri(bean: WallPaperBean): Uri? {
        // Sources are tried in order: cached file, downloaded file, videoUrl, then downloadUrl.
        // The first hit wins, so local copies are played before any network address.
        var uri: Uri? = null
        val cache = WallPaperModuleHelper.getWallpaperCachePath(this, bean)
        val cacheFile = File(cache)
        if (cacheFile.exists()) {
            uri = Uri.fromFile(cacheFile)
        }
        if (uri == null) {
            val path = WallPaperModuleHelper.getWallpaperFilePath(this, bean)
            val file = File(path)
            if (file.exists()) {
                uri = Uri.fromFile(file)
            }
        }
        if (uri == null) {
            uri = bean.videoUrl.let {
                if (!TextUtils.isEmpty(it)) {
                    Uri.parse(it)
                } else {
                    Uri.parse(bean.downloadUrl)
                }
            }
        }
        return uri
    }

    companion object {

        /**
         * 当前已选择的壁纸数量
         */
        var pendingPosition = 0

        /**
         * 销毁回调
         */
        var destroyCallback: () -> Unit = {

        }

        /**
         * 单个壁纸的intent参数名
         */
        private var beanExtraKey = StringDecryptor.decrypt("")

        /**
         * 壁纸列表的intent参数名
         */
        private var listExtraKey = StringDecryptor.decrypt("")

        fun getBeanExtraName() = beanExtraKey

        fun setBeanExtraName(ex: String) {
            beanExtraKey = ex
        }

        fun getListExtraName() = listExtraKey

        fun setListExtraName(listExtra: String) {
            listExtraKey = listExtra
        }

        /**
         * 是否还能追加指定数量的壁纸
         */
        fun canAddWallpapers(size: Int): Boolean {
            // pendingPosition is the current real count; with 8 chosen, adding 3 gives 11 and is
            // refused with a toast.
            if (pendingPosition + size > 10) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
                return false
            }
            return true
        }

        /**
         * 跳转到页面
         */
        fun launchWithBean(
            fromAct: Context,
            bean: WallPaperBean?,
            pageTag: PageTag = PageTag.UNKNOWN
        ) {
            // A full saved set (10 or more) drops the bean but still opens the screen, which then
            // shows the saved set and placeholder only.
            var bean22 = bean
            // 用户的多动态壁纸设置
            val savedSet = MulticlassWallpaperSetHelper.getSavedWallpaperSet()
            val wallPaperBeans = savedSet?.wallpapers ?: arrayListOf()
            // 当前个数
            if (wallPaperBeans.size >= 10) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
                bean22 = null
            }
            //
            val intent = Intent(fromAct, MulticlassWallpaperAct::class.java)
            PageTagHelper.putPageTag(intent, pageTag)
            bean22?.let {
                intent.putExtra(getBeanExtraName(), GsonUtils.toJson(it))
            }
            fromAct.startActivity(intent)
        }

        fun launchWithList(
            fromAct: Context,
            list: ArrayList<WallPaperBean>,
            pageTag: PageTag = PageTag.VIDEO_COMMUNITY
        ) {
            val intent = Intent(fromAct, MulticlassWallpaperAct::class.java)
            PageTagHelper.putPageTag(intent, pageTag)
            // The whole list travels as one JSON string, which loadListFromIntent parses back.
            intent.putExtra(getListExtraName(), GsonUtils.toJson(list))
            fromAct.startActivity(intent)
        }
    }
}
