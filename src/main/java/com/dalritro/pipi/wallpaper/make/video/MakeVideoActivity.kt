/*
 * Previews a picked video in a looping, muted-controls ExoPlayer and saves it as a video
 * wallpaper. initTitle prepares the player; reaching STATE_READY binds it to playerView, and
 * onStart/onStop resume and pause it. startUpload copies the video into the app's external files
 * directory, then saveWallpaper asks WallPaperModuleHelper to set it with request code 500.
 * onActivityResult checks that code and shows the success dialog once the video wallpaper is
 * active.
 */
package com.dalritro.pipi.wallpaper.make.video

import android.content.Intent
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import java.io.File
import java.io.IOException
import kotlinx.android.synthetic.main.activity_make_video.*
import com.blankj.utilcode.util.FileUtils
import com.lxj.xpopup.XPopup
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import unnamed.StringDecryptor

open class MakeVideoActivity : MakeBaseActivity() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 500 is the request code passed to setUserMakeWallpaper in saveWallpaper. The dialog
        // appears only if the video wallpaper service is active afterwards.
        if (requestCode == 500
            && WallPaperModuleHelper.isVideoWallpaperActive(this)
        ) {//壁纸设置成功判断
            Log.e(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
            XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .asCustom(
                    MakeWallpaperSetUpDialog(
                        this,
                        SetUpDialogType.success,
                        null,
                        getWallpaperId()
                    )
                )
                .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here and cannot be used again, so this must remain the last use
        // in the lifecycle.
        exoPlayer.stop()
        exoPlayer.release()
    }

    override fun onStart() {
        super.onStart()
        exoPlayer.play()
    }

    override fun onStop() {
        super.onStop()
        exoPlayer.pause()
    }

    override fun getEventName(): String {
        return StringDecryptor.decrypt("")
    }

    fun getSuccessMessage(): String {
        return StringDecryptor.decrypt("")
    }

    fun getFailureMessage(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getSizeLimit(): Long {
        // 50 × 1024 × 1024 = 52,428,800 bytes.
        return (50 * 1024 * 1024).toLong() //50M
    }

    @Throws(IOException::class)
    override fun startUpload() {
        // The destination is a subfolder of the app-specific external files directory, named by
        // buildFileName.
        val path =
            getExternalFilesDir(StringDecryptor.decrypt(""))?.absolutePath +
                    File.separator +
                    buildFileName()
        // Only a successful copy continues to saveWallpaper; a failed copy reports through
        // onUploadFailure.
        if (FileUtils.copy(parameters?.path, path)) {
            Tag.log(StringDecryptor.decrypt("") + path)
            saveWallpaper();
        } else {
            onUploadFailure()
        }
    }

    /**
     * Open so a subclass can render into a different StyledPlayerView than makeVideoPlayer.
     */
    open val playerView: StyledPlayerView
        get() = makeVideoPlayer

    /**
     * Concatenates the media id, three fixed segments and the extension that MimeTypeMap maps from
     * the media's MIME type. saveWallpaper passes this same name to the helper, so it must match
     * the copied file's name.
     */
    fun buildFileName(): String {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(parameters?.mimeType)
        return StringBuffer(parameters?.id)
            .append(StringDecryptor.decrypt(""))
            .append(StringDecryptor.decrypt(""))
            .append(StringDecryptor.decrypt(""))
            .append(extension)
            .toString()
    }

    override fun getMakeTaskId(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getWallpaperId(): String {
        return StringDecryptor.decrypt("")
    }

    override fun getBasePath(): String = StringDecryptor.decrypt("")

    override fun getEndpoint(): String = StringDecryptor.decrypt("")

    override fun initTitle() {
        // REPEAT_MODE_ONE loops the single item endlessly as a preview.
        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                Toast.makeText(
                    applicationContext,
                    StringDecryptor.decrypt(""),
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_IDLE -> {

                    }
                    Player.STATE_BUFFERING -> {

                    }
                    // The view is bound only when isReadyToPlay() is true, but play() is called in
                    // either case.
                    Player.STATE_READY -> {
                        if (isReadyToPlay()) {
                            playerView.apply {
                                useController = false//不显示交互按钮
                                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM//视频裁剪模式
                                player = exoPlayer//播放器绑定到视图控件
                            }
                        }
                        exoPlayer.play()
                    }
                    Player.STATE_ENDED -> {
                    }
                }
            }

        })
        // parameters.path must be non-null here; the !! throws otherwise.
        exoPlayer.setMediaItem(MediaItem.fromUri(parameters?.path!!))
        exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        // prepare() starts loading; the listener above reacts once the state becomes READY.
        exoPlayer.prepare()
    }

    open fun saveWallpaper() {
        val instance = WallPaperModuleHelper
        // If the video wallpaper is already active, success is shown at once. setUserMakeWallpaper
        // is still called below in every case.
        if (instance.isVideoWallpaperActive(this)) {//视频壁纸是否激活
            XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .asCustom(
                    MakeWallpaperSetUpDialog(
                        this,
                        SetUpDialogType.success,
                        null,
                        getWallpaperId()
                    )
                )
                .show()
        }
        instance.setUserMakeWallpaper(
            this, buildFileName(),
            500
        )

    }


    /**
     * Defaults to true, so the player binds to the view on its first READY. Subclasses can change
     * this through setMediaReady or isReadyToPlay.
     */
    private var mediaReady = true

    open fun isReadyToPlay(): Boolean {
        return mediaReady
    }

    open fun setMediaReady(mediaReady: Boolean) {
        this.mediaReady = mediaReady
    }


    /**
     * Built on first access, by whichever of initTitle, onStart or the other callbacks touches it
     * first. The same instance is used until onDestroy releases it.
     */
    val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_video
    }

    /**
     * Video wallpapers report type 0; the picture activity reports 1.
     */
    override fun getWallpaperType(): Int {
        return 0
    }
}
