/*
 * A community video: its id, its video and thumbnail URLs, and the materials used in it.
 */
package com.dalritro.pipi.wallpaper.video_community

import androidx.annotation.Keep

/**
 * 视频社区的视频
 */
@Keep
class VideoCommunityBean {
	var videoId: String? = ""
	var videoUrl: String? = ""
	var thumbUrl: String? = ""
	var sourceVideoConfigList: ArrayList<VideoConfigBean>? = null //视频里用到的素材
	var startTime = 0L //开始播放的时间，用于统计播放时长
}
