/*
 * Plays wallpaper videos page by page, giving each item a cache file named from its URL hash, and
 * after a first frame renders downloads the next preloadCount items that have no cache file yet.
 */
package com.dalritro.pipi.wallpaper.assorted.adapter

import android.content.Context
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.base.play_list.BasePlayListAdapter
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import java.io.File
import unnamed.PlayItem

/**
 * 随机壁纸的视频预览翻页列表；开播后把后面 [preloadCount] 条视频先缓存到本地
 */
class VideoPreviewAdapter(private val mContext: Context) :
    BasePlayListAdapter<AssortedWallpaperBean>(R.layout.item_assorted_video_preview) {

    /**
     * The default of 0 turns preloading off.
     */
    var preloadCount = 0

    private fun cachePath(bean: AssortedWallpaperBean) =
        File(mContext.cacheDir, "assorted_" + bean.videoUrl.hashCode()).path

    override fun createPlayHolder(holder: BaseViewHolder, itemBean: AssortedWallpaperBean): PlayItem {
        return PlayItem(holder, itemBean.videoUrl, cachePath(itemBean))
    }

    override fun onPlayStarted() {
        // E.g. first fully visible item 3 and preloadCount 2 preload items 4 and 5; with no item
        // fully visible the position is -1, so preloading starts at 0.
        val start = getFirstVisiblePosition() + 1
        for (bean in playList.drop(start).take(preloadCount)) {
            if (!File(cachePath(bean)).exists()) DownloadHelper.download(bean.videoUrl, cachePath(bean), null)
        }
    }
}
