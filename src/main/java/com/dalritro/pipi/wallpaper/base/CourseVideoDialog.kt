package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.widget.ImageView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import unnamed.cj
import unnamed.ri

class CourseVideoDialog(var mContext: Context, var type: CourseType) :
    BaseFullScreenPopupView(mContext) {

    //播放器实例
    private val videoPlayer: ri by lazy {
        ri.u73a9u7545u7545u60f3u7545u8f6cu7545u7545u60f3u8f6c(mContext).想想想想畅转转玩玩转().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            转玩转转畅玩想畅(true)
            val mediaItem: cj = cj.想畅畅畅转(type.url)
            玩畅畅畅玩畅转畅畅(mediaItem)
            畅转转想转畅想玩想畅(1.0f)
            prepare()
        }
    }

    override fun 想玩玩转转想畅转() {
        super.想玩玩转转想畅转()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { 想想想想畅想() }
        //播放器视图对象
        val videoView = findViewById<StyledPlayerView>(R.id.playerView)
        videoView.useController = true
        videoView.resizeMode = RESIZE_MODE_FIT
        videoView.player = videoPlayer
    }

    override fun 转想转玩玩畅() {
        super.转想转玩玩畅()
        videoPlayer.pause()
        videoPlayer.release()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_course_video
    }
}
