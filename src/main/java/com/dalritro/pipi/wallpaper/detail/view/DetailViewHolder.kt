/*
 * Caches the detail layout's views with one findViewById each at construction, so binding code can
 * reach the player, action buttons, labels and image directly. It also carries per-holder playback
 * state: mediaPlayer stays null until something assigns it, and initialized starts as true.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.nimble.ldbz.R

class DetailViewHolder(view: View) : BaseViewHolder(view) {
    val playerView: StyledPlayerView = view.findViewById(R.id.surfaceView)
    val setWallpaperView: View = view.findViewById(R.id.tvSetWallpaper)
    val downloadView: View = view.findViewById(R.id.ivDownload)
    val likeView: View = view.findViewById(R.id.ivLike)
    val collectView: View = view.findViewById(R.id.ivCollect)
    val likeCountView: TextView = view.findViewById(R.id.tv_like_count)
    val collectLabel: TextView = view.findViewById(R.id.tvCollect)
    val authorView: TextView = view.findViewById(R.id.tv_author)
    val descView: TextView = view.findViewById(R.id.tvDesc)
    val detailImageView: ImageView = view.findViewById(R.id.ivDetail)
    var mediaPlayer: MediaPlayer? = null
    var initialized = true
}
