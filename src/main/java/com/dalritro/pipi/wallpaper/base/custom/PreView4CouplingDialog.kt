/*
 * Shows a full-screen, looping video preview of one wallpaper behind a LockView, and keeps the
 * preview silent until that lock view reports it was dismissed. While the dialog is up, the
 * outside video controller is paused. It is paused on show and again on ON_RESUME, and playback
 * resumes on dismiss. The ExoPlayer is created lazily on first use, normally from setupPlayerView
 * once the player view is posted, and is released in onDestroy. The lifecycle handlers then play
 * or pause it according to the lock flag, and the set-coupling button hands the result back
 * through the dismiss callback.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.EventTracker3
import unnamed.ResultCallback2
import unnamed.StringDecryptor
import unnamed.WallPaperVideoController
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer

class PreView4CouplingDialog(mContext: Context, bean: WallPaperBean, controller: WallPaperVideoController) : BaseFullScreenPopupView(mContext) {

   var mContext: Context = mContext
   /**
    * Receives the value 1 when the set-coupling area is tapped, after dismiss() has already been
    * called.
    */
   private var dismissCallback: ResultCallback2<Int>? = null
   var wallPaperBean = bean
   var mediaPlayerHelper = controller

   // While locked, the preview does not start playing on ON_START
   var lock = true

   companion object {
      // Whether a coupling preview is currently shown
      var isShowing = false
   }

   /**
    * Returns this so the setter can be chained right after construction.
    */
   fun setDismissCallback(callback: ResultCallback2<Int>?): PreView4CouplingDialog {
      this.dismissCallback = callback
      return this
   }

   /**
    * Runs once, on the first read of exoPlayer; later reads reuse the same prepared player.
    */
   private val exoPlayerLazy = lazy<ExoPlayer> {
      val exoPlayer = ExoPlayer.Builder(context).build()
      // REPEAT_MODE_ONE loops the single media item endlessly.
      exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
      val localFilePath = WallPaperModuleHelper.getWallpaperCachePath(this.mContext, wallPaperBean)
      val file = File(localFilePath)
      val uri: Uri
      // Source priority: a cached file plays locally; otherwise a non-empty videoUrl; otherwise
      // downloadUrl. For example, with no cache file and a null videoUrl, TextUtils.isEmpty is
      // true, so downloadUrl is used.
      if (file.exists()) {
         uri = Uri.fromFile(file)
      } else {
         val videoUrl = wallPaperBean!!.videoUrl
         if (!TextUtils.isEmpty(videoUrl)) {
            uri = Uri.parse(videoUrl)
         } else {
            uri = Uri.parse(wallPaperBean!!.downloadUrl)
         }
      }
      val mediaItem = MediaItem.fromUri(uri)
      exoPlayer.setMediaItem(mediaItem)
      exoPlayer.prepare()
      // Preparing buffers the media, while pausing keeps it from starting until the lock view is
      // dismissed.
      exoPlayer.pause()
      exoPlayer
   }

   private val exoPlayer: ExoPlayer
      get() = exoPlayerLazy.value

   override fun getImplLayoutId(): Int {
      return R.layout.dialog_layout_preview_for_cp
   }

   override fun onShow() {
      super.onShow()
      // Stops the outside video so two videos do not play at once; onDismiss resumes it.
      mediaPlayerHelper.pause()
      isShowing = true;
      EventTracker3.trackEvent(StringDecryptor.decrypt(""),
         EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
   }

   override fun onDismiss() {
      super.onDismiss()
      mediaPlayerHelper.play()
      isShowing = false;
   }

   override fun onCreate() {
      super.onCreate()

      val playerView = findViewById<StyledPlayerView>(R.id.playerView)
      // Posting defers the setup until the view is attached and queued, and that setup is also
      // what first creates the player.
      playerView?.post {
         setupPlayerView()
      }

      findViewById<LockView>(R.id.lockView).setWallPaperBean(wallPaperBean)
      findViewById<LockView>(R.id.lockView).setDismissListener(object : ResultCallback2<Int> {
         override fun call(obj: Int) {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""),
               EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
            // Clearing the lock lets later ON_START events resume playback as well.
            lock = false
            exoPlayer.play()
         }
      })

      findViewById<ImageView>(R.id.imgClose).setOnClickListener {
         EventTracker3.trackEvent(StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
            dismiss();
      }

      findViewById<ConstraintLayout>(R.id.clSetCp).setOnClickListener {
         EventTracker3.trackEvent(StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
         dismiss()
         // The dialog is dismissed first, so the callback runs after onDismiss has resumed the
         // outside controller.
         dismissCallback?.call(1)
      }
   }

   private fun setupPlayerView() {
      val playerView = findViewById<StyledPlayerView>(R.id.playerView)
      playerView?.let {
         // Detaching first ensures the view drops any previously set player before the new one is
         // attached.
         it.player = null
         // ZOOM fills the view by cropping while keeping the video's aspect ratio.
         it.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
         it.useController = false
         it.player = exoPlayer
      }
   }

   override fun onDestroy() {
      super.onDestroy()
      exoPlayer.stop()
      exoPlayer.release()
      findViewById<StyledPlayerView>(R.id.playerView).player = null
   }

   @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
   fun onPauseEvent() {

   }

   @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
   fun onResumeEvent() {
      // Pauses the outside controller again on each resume, so it stays silent behind the preview.
      mediaPlayerHelper.pause()
   }

   @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
   fun onStartEvent() {
      if (!lock) {
         exoPlayer.play()
      }
   }

   @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
   fun onStopEvent() {
      // Pauses regardless of the lock; ON_START only restarts playback once unlocked.
      exoPlayer.pause()
   }
}
