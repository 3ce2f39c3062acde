/*
 * Wraps one audio bean with a play flag, a download flag and a progress value, which start as
 * false, false and 0. Each getter returns what its setter last stored.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean

/**
 * 热门语音列表项：语音与它的播放、下载状态
 */
class DesktopAudioState(val bean: DesktopAudioBean) {

    private var playing = false

    private var downloading = false

    private var progress = 0

    fun isPlaying(): Boolean = playing

    fun setPlaying(playing: Boolean) {
        this.playing = playing
    }

    fun isDownloading(): Boolean = downloading

    fun setDownloading(downloading: Boolean) {
        this.downloading = downloading
    }

    fun downloadProgress(): Int = progress

    fun setProgress(progress: Int) {
        this.progress = progress
    }
}
