/*
 * Plays a looping video preview of a wallpaper and applies it as a decoration when the user taps
 * set. The start helper puts the bean and a preview flag into the intent, and initBeforeLayout
 * reads them back before initViews builds the player. Tapping set requires at least one of the two
 * checkboxes and may go through a pay check or a rewarded ad before applyDecorate runs.
 * applyDecorate copies the checkbox and alpha state into DecorateManager, makes sure overlay and
 * accessibility access are in place, then saves the wallpaper file, downloading it first if it is
 * missing, and finishes after handleSetSuccess. The player plays on start, pauses on stop and is
 * released on destroy.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.ActionCallback
import unnamed.AdListener
import unnamed.AdRewardListener
import unnamed.AdSlot2
import unnamed.AppStateManager
import unnamed.DecorateManager
import unnamed.DownloadCallback
import unnamed.EventTracker3
import unnamed.PageTagHelper
import unnamed.ResultCallback2
import unnamed.SlotState
import unnamed.StringDecryptor
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer

/**
 * 装饰详情页面
 */
class DecorateDetailActivity : BaseActivity() {

    /**
     * Stays null when the extra is missing or is not a WallPaperBean; every use goes through a
     * null check, so without it nothing plays and nothing is applied.
     */
    private var wallPaper: WallPaperBean? = null
    /**
     * When true, onSetClicked skips the pay check and ad and applies directly.
     */
    private var isPreview: Boolean = false //是否进入预览模式

    /**
     * Built inside the block posted by setupPlayerView, so onStart can find it still null;
     * setPlayWhenReady(true) then starts playback once it exists.
     */
    private var player: ExoPlayer? = null
    /**
     * Percent reported by the drag bar, starting at 100; copied into DecorateManager.progress only
     * when applyDecorate runs.
     */
    var alphaProgress: Int = 100

    /**
     * Called on both download success and failure, so the overlay never stays visible or keeps old
     * text for the next download.
     */
    private fun hideDownloadProgress() {
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress)
            .text = ""
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint)
            .text = ""
    }

    /**
     * The rewarded ad is loaded only after the support-author dialog fires its callback; the
     * decoration is then applied after a reward, a close, or a load failure.
     */
    private fun showRewardAdAndSet() {
        val eventHelper = EventHelper()
        eventHelper.bean = wallPaper
        eventHelper.actionType = 5
        eventHelper.fromPage = StringDecryptor.decode("")
        WallPaperModuleHelper.showSupportAuthorDialog(this, eventHelper, object :
            ActionCallback {
            override fun onAction() {
                // This progress indicator stays up until the ad is shown or fails to load.
                AppStateManager.showProgress(StringDecryptor.decode(""), 1)
                val slot = AdSlot2.Builder(StringDecryptor.decode(""), StringDecryptor.decode(""), AdType.MOTIVATIONAL)
                    .withSkipLimit()
                    .withContainer(SlotState().apply {
                        setContainer(findViewById<FrameLayout>(R.id.flDetailDecorateAd))
                    })
                    .withListener(object : AdListener() {
                        // Both onAdRewarded and onAdClosed can fire for one viewing; this flag
                        // lets the first of them apply the decoration and makes the second a
                        // no-op.
                        private var done = false
                        override fun onAdRewarded(slot: AdSlot2) {
                            EventTracker3.trackEvent(
                                StringDecryptor.decode(""),
                                EventTracker3.buildProperties(
                                    StringDecryptor.decode(""), StringDecryptor.decode(""),
                                    StringDecryptor.decode(""), StringDecryptor.decode(""),
                                    StringDecryptor.decode("")
                                )
                            )
                            if (!done) { done = true; applyDecorate() }
                        }

                        override fun onAdClosed(slot: AdSlot2) {
                            if (!done) { done = true; applyDecorate() }
                        }

                        override fun onAdShown(slot: AdSlot2) {
                            AppStateManager.dismissProgress()
                        }

                        // A failed load still applies the decoration, so the user is not left
                        // without a result.
                        override fun onAdFailed(slot: AdSlot2) {
                            AppStateManager.dismissProgress()
                            applyDecorate()
                        }

                        override fun onAdLoaded(slot: AdSlot2) {
                            super.onAdLoaded(slot)
                            EventTracker3.trackEvent(
                                StringDecryptor.decode(""),
                                EventTracker3.buildProperties(
                                    StringDecryptor.decode(""), StringDecryptor.decode(""),
                                    StringDecryptor.decode(""),
                                    StringDecryptor.decode("")
                                )
                            )
                        }
                    })
                    .build()
                slot.loadAd(this@DecorateDetailActivity)
            }
        })
    }

    /**
     * Posting defers player creation to a later main-thread message, after the view hierarchy from
     * onCreate is in place.
     */
    private fun setupPlayerView() {
        findViewById<TextureView>(R.id.playerView)?.post {
            player = ExoPlayer.Builder(this@DecorateDetailActivity)
                .build()
            // REPEAT_MODE_ONE loops the single media item endlessly.
            player?.repeatMode = Player.REPEAT_MODE_ONE
            player?.setPlayWhenReady(true)
            player?.prepare()
            player?.setVideoTextureView(findViewById<TextureView>(R.id.playerView))

            wallPaper?.let {
                val filePath = WallPaperModuleHelper.getWallpaperCachePath(this, it)
                val file = File(filePath)
                //读取缓存
                //优先读取本地
                val uri = if (file.exists()) {
                    Uri.fromFile(file)
                } else {
                    //本地不存在时播放远程视频
                    if (!TextUtils.isEmpty(it.videoUrl)) {
                        Uri.parse(it.videoUrl)
                    } else {
                        Uri.parse(it.downloadUrl)
                    }
                }
                val mediaItem = MediaItem.fromUri(uri)
                player?.setMediaItem(mediaItem)

            }
        }
    }

    private fun onSetClicked() {
        // A second tap on the set view within 1000 ms of the last accepted one is ignored.
        if (!DebouncingUtils.isValid(findViewById<TextView>(R.id.tvSet), 1000)) return
        EventTracker3.trackEvent(
            StringDecryptor.decode(""),
            EventTracker3.buildProperties(
                StringDecryptor.decode(""), StringDecryptor.decode(""),
                StringDecryptor.decode(""), StringDecryptor.decode("")
            )
        )
        // At least one checkbox must be ticked; otherwise only a toast is shown.
        if (findViewById<CheckBox>(R.id.cbWxChoose).isChecked || findViewById<CheckBox>(R.id.cbQqChoose).isChecked) {
            //判断当前会员状态
            if (canShowAd() && !isPreview) {
                val eventHelper = EventHelper()
                // This changes the shared bean's beanType in place before it is handed to the pay
                // check.
                eventHelper.bean = wallPaper?.apply {
                    beanType = BeanType.WALLPAPER_DYNAMIC
                }
                eventHelper.actionType = 5
                eventHelper.beanType = StringDecryptor.decode("")
                eventHelper.fromPage = StringDecryptor.decode("")
                WallPaperModuleHelper.checkPayAccess(this, eventHelper, object :
                    AdRewardListener<Int, Int> {
                    // Failing the pay check leads to the support dialog and rewarded ad; passing
                    // it applies directly.
                    override fun onFailure(result: Int) {
                        showRewardAdAndSet()
                    }

                    override fun onSuccess(result: Int) {
                        applyDecorate()
                    }
                })
            } else {
                applyDecorate()
            }

        } else {
            ToastUtils.showShort(StringDecryptor.decode(""))
        }
    }

    /**
     * The checkboxes are read at the moment this runs, which after an ad can be later than the tap
     * itself.
     */
    private fun applyDecorate() {
        DecorateManager.setDecorateOn(findViewById<CheckBox>(R.id.cbWxChoose).isChecked)
        DecorateManager.setWallPaperOn(findViewById<CheckBox>(R.id.cbQqChoose).isChecked)
        DecorateManager.progress = alphaProgress
        // Below API M the first condition is false, so the permission request always runs there.
        // setDecorateView is called directly only when both overlay and accessibility access are
        // already granted. A callback result of 1 continues; any other value shows a toast.
        wallPaper?.let { wp ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionUtils.isGrantedDrawOverlays()
                && DecorateManager.isAccessibilityEnabled(this)
            ) {
                setDecorateView(wp)
            } else {
                DecorateManager.requestPermission(this, object : ResultCallback2<Int> {
                    override fun call(result: Int) {
                        if (result == 1) {
                            setDecorateView(wp)
                        } else {
                            ToastUtils.showShort(StringDecryptor.decode(""))
                        }
                    }
                })
            }
        }
    }

    /**
     * If the wallpaper file is already present, it is saved and the activity finishes from
     * handleSetSuccess's completion. Otherwise it is downloaded, and the download success repeats
     * these same save and finish steps.
     */
    private fun setDecorateView(wp: WallPaperBean) {
        val filePath = WallPaperModuleHelper.getWallpaperFilePath(this, wp)
        if (File(filePath).exists()) {
            DecorateManager.saveWallPaper(this, wp)
            WallPaperModuleHelper.handleSetSuccess(
                this,
                SetSuccessScene.DECORATE_WALLPAPER,
                wp,
                pageTag
            ) {
                finish()
            }
        } else {
            downloadVideo(wp)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        player?.release()
    }

    /**
     * Example: current 50 and total 200 give 0.25, formatted to two decimals as "0.25", times 100
     * is 25, shown as "25%". Any exception leaves the returned string empty, so the label goes
     * blank.
     */
    private fun formatProgress(current: Int, total: Int): String {
        var strProgress = ""
        try {
            val percent = (current.toFloat() / total.toFloat()).toFloat()
            strProgress = "${(NumberUtils.format(percent, 2).toFloat() * 100).toInt()}%"
        } catch (e: Exception) {
        }
        return strProgress
    }

    /**
     * Type 0 and type 1 choose the two hint texts, and any other type clears the hint. The percent
     * text stays empty until the first onProgress call.
     */
    private fun updateDownloadHint(type: Int = 0) {
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress)
            .text = ""
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint)
            .text = when (type) {
            0 -> StringDecryptor.decode("")
            1 -> StringDecryptor.decode("")
            else -> ""
        }
    }

    private fun downloadVideo(wp: WallPaperBean) {
        // The overlay is shown before the download starts, so it is already visible for the first
        // progress callback.
        updateDownloadHint(0)
        DownloadHelper.download(this, wp, object : DownloadCallback<WallPaperBean> {
            override fun onProgress(current: Int, total: Int) {
                val progress = formatProgress(current, total)
                findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
                    .findViewById<TextView>(R.id.tvDownloadProgress)
                    .text = progress
            }

            override fun onSuccess(result: WallPaperBean) {
                // The overlay is hidden before the isDestroyed check, so it is cleared even when
                // nothing else runs.
                hideDownloadProgress()
                // Skips saving and finishing once the activity is destroyed. If the file is still
                // missing after a success, nothing further happens.
                if (!isDestroyed) {
                    val filePath = WallPaperModuleHelper.getWallpaperFilePath(this@DecorateDetailActivity, wp)
                    if (File(filePath).exists()) {
                        DecorateManager.saveWallPaper(this@DecorateDetailActivity, wp)
                        WallPaperModuleHelper.handleSetSuccess(
                            this@DecorateDetailActivity,
                            SetSuccessScene.DECORATE_WALLPAPER,
                            wp,
                            pageTag
                        ) {
                            finish()
                        }
                    }
                }

            }

            override fun onFailed() {
                hideDownloadProgress()
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_decorate_detail

    /**
     * Besides the back button, this also wires the drag bar, the set button, the switch icon and
     * the radio group.
     */
    override fun bindBackClick() {
        findViewById<LinearLayout>(R.id.llBackTitle)?.setOnClickListener {

            EventTracker3.trackEvent(
                StringDecryptor.decode(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decode(""), StringDecryptor.decode(""),
                    StringDecryptor.decode(""), StringDecryptor.decode("")
                )
            )

            finish()
        }

        findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object :
            DragProgressBar.ProgressListener {
            // alphaProgress is updated right away, so applyDecorate uses the latest value.
            // runOnUiThread runs the view changes immediately on the main thread and posts them
            // from any other thread. Example: progress 50 gives alpha 0.1 + 0.4 × 0.5 = 0.3; 0
            // gives 0.1 and 100 gives 0.5.
            override fun onProgressChanged(progress: Int) {
                this@DecorateDetailActivity.alphaProgress = progress
                val decratePro = "$progress%"
                runOnUiThread {
                    findViewById<TextView>(R.id.tvAlphaNum).text = decratePro
                    findViewById<TextureView>(R.id.playerView).alpha =
                        0.1f + 0.4f * (progress.toFloat() / 100F)
                }
            }
        })

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            onSetClicked()
        }

        findViewById<ImageView>(R.id.imgSwitchDetail).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decode(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decode(""), StringDecryptor.decode(""),
                    StringDecryptor.decode(""), StringDecryptor.decode("")
                )
            )
            // Opens AppSwitchActivity; this screen stays underneath.
            startActivity(Intent(this, AppSwitchActivity::class.java))
        }

        // The radio buttons only swap the preview image; applyDecorate reads the checkboxes, not
        // this group.
        findViewById<RadioGroup>(R.id.rgDecorate).setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.rbWx -> {
                    findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_wx)
                }
                R.id.rbQq -> {
                    findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_qq)
                }
            }
        }

    }

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvTitle).text = StringDecryptor.decode("")
        // Runs after super.initViews, so the base setup finishes before the player is scheduled.
        setupPlayerView()
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // The keys used here must match those written in start; a missing flag reads as false.
        isPreview = intent.getBooleanExtra(StringDecryptor.decode(""), false)
        try {
            // A missing extra or a failed cast is caught, leaving wallPaper null.
            wallPaper = intent.getSerializableExtra(StringDecryptor.decode("")) as WallPaperBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        // play runs on every start, which resumes the preview after onStop has paused it.
        player?.play()
        EventTracker3.trackEvent(
            StringDecryptor.decode(""),
            EventTracker3.buildProperties(
                StringDecryptor.decode(""),
                StringDecryptor.decode(""),
                StringDecryptor.decode("")
            )
        )
    }

    override fun onStop() {
        super.onStop()
        player?.pause()
    }

    companion object {
        /**
         * isPreview defaults to false and pageTag to UNKNOWN; the page tag is attached to the
         * intent through PageTagHelper.
         */
        fun start(
            context: Context,
            wp: WallPaperBean,
            isPreview: Boolean = false,
            pageTag: PageTag = PageTag.UNKNOWN
        ) {
            val intent =
                Intent(context, DecorateDetailActivity::class.java)
            intent.putExtra(StringDecryptor.decode(""), isPreview)
            intent.putExtra(StringDecryptor.decode(""), wp)
            PageTagHelper.putPageTag(intent, pageTag)
            context.startActivity(intent)
        }
    }

    private fun canShowAd(): Boolean {
        // True only when AdManager allows ads and the user has none of the three VIP levels, and
        // either the channel matches 288 or isSwitchEnabled returns false.
        return AdManager.canShowAd() && !AppStateManager.hasBasicVip() && !AppStateManager.hasStandardVip() && !AppStateManager.hasPremiumVip() && (AppStateManager.matchesChannel(288) || !WallPaperModuleHelper.isSwitchEnabled())
    }
}
