/*
 * Full-screen popup that plays the video for the given CourseType on a loop. The player is built
 * lazily when onCreate attaches it to the view, starts as soon as it is prepared, and is paused
 * and released on dismiss.
 */
package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer

class CourseVideoDialog(var mContext: Context, var type: CourseType) :
    BaseFullScreenPopupView(mContext) {

    //播放器实例
    private val videoPlayer: ExoPlayer by lazy {
        // Building also prepares the item, so the first access in onCreate already starts loading
        // type.url with autoplay on.
        ExoPlayer.Builder(mContext).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            setPlayWhenReady(true)
            val mediaItem: MediaItem = MediaItem.fromUri(type.url)
            setMediaItem(mediaItem)
            setVolume(1.0f)
            prepare()
        }
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { dismiss() }
        //播放器视图对象
        val videoView = findViewById<StyledPlayerView>(R.id.playerView)
        videoView.useController = true
        // RESIZE_MODE_FIT keeps the whole frame visible and letterboxes it when the aspect ratios
        // differ.
        videoView.resizeMode = RESIZE_MODE_FIT
        videoView.player = videoPlayer
    }

    override fun onDismiss() {
        super.onDismiss()
        // The lazy value keeps holding the released player, so this popup instance cannot play
        // again after being dismissed.
        videoPlayer.pause()
        videoPlayer.release()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }
}
