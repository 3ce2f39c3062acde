/*
 * Guides the user through two setup steps, choosing a sound wallpaper and granting
 * notification-listener access, and shows each step's state on its own button. On every resume the
 * activity re-reads both states from the system and recolors the buttons. Once both steps hold, it
 * swaps in the success image and hides the step views. The click handlers in the companion set a
 * waiting flag before leaving for the picker or system settings, so the next status pass can log
 * one event when that step turns on. areSoundsReady lets other code run the same two checks
 * without opening this screen.
 */
package com.dalritro.pipi.wallpaper.sound

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.databinding.ActivitySoundSetGuideBinding
import com.dalritro.pipi.wallpaper.sound.wp.SoundWpService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.RomUtils
import unnamed.EventTracker3
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.basic.PictureSelector
import unnamed.StringDecoder
import com.blankj.utilcode.util.ToastUtils

class SoundSetGuideActivity : BaseVBActivity<ActivitySoundSetGuideBinding, ViewModel>() {

    /**
     * Built once in initViews before the lifecycle observer is added, so it is already set when
     * the first ON_RESUME reaches the update methods; both buttons share it.
     */
    lateinit var pendingBackground: Drawable
    lateinit var doneBackground: Drawable

    /**
     * Set true by a click handler and cleared only once the matching check passes, so returning
     * from settings without granting keeps it armed for a later resume.
     */
    var waitingForWallpaper = false
    var waitingForNotification = false

    override fun initViews(savedInstanceState: Bundle?) {
        // 埋点
        logEvent("", StringDecoder.decode(""))

        binding.skipButton.setOnClickListener { v -> handleSkipClick(this, v) }

        binding.resetButton.setOnClickListener { v -> resetSounds(v) }

        // done 背景：纯色，圆角 100
        doneBackground = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor(StringDecoder.decode("")))
            .setCornersRadius(100.0f)
            .build()

        // pending 背景：纯色，圆角 100
        pendingBackground = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor(StringDecoder.decode("")))
            .setCornersRadius(100.0f)
            .build()

        // ON_RESUME fires on first display and on each return from the picker or settings, so the
        // status reflects changes made outside the app.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                updateStatus()
                scheduleVivoCheck()
            }
        })
    }

    private fun updateStatus() {
        val notifGranted = NotificationSoundMgr.isNotificationListenerEnabled(this)
        val wpActive = isOwnWallpaper(this)

        // 壁纸设置：从设置回来且状态变为成功
        if (waitingForWallpaper && wpActive) {
            waitingForWallpaper = false
            logEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }

        // 通知权限：从设置回来且状态变为成功
        if (waitingForNotification && notifGranted) {
            waitingForNotification = false
            logEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        }

        // With both steps done the step views are hidden, but the two button updates below still
        // run.
        if (notifGranted && wpActive) {
            binding.statusImage.setImageResource(R.mipmap.img_activity_sound_set_guide_success)
            binding.wallpaperStepView.visibility = View.GONE
            binding.notificationStepView.visibility = View.GONE
        }
        updateNotificationStatus(notifGranted)
        updateWallpaperStatus(wpActive)
    }

    /**
     * A pending button gets a listener that starts the wallpaper flow; a done button returns
     * early, so no new listener is attached.
     */
    private fun updateWallpaperStatus(success: Boolean) {
        with(binding.wallpaperButton) {
            background = if (success) doneBackground else pendingBackground
            setText(StringDecoder.decode(if (success) "" else ""))
        }
        if (success) return
        binding.wallpaperButton.setOnClickListener { v -> handleWallpaperClick(this, v) }
    }

    private fun updateNotificationStatus(success: Boolean) {
        with(binding.notificationButton) {
            background = if (success) doneBackground else pendingBackground
            setText(StringDecoder.decode(if (success) "" else ""))
        }
        if (success) return
        binding.notificationButton.setOnClickListener { v -> handleNotificationClick(this, v) }
    }

    /**
     * vivo 设备：延迟 1.5 秒后再检查一次
     */
    private fun scheduleVivoCheck() {
        // Only on vivo ROMs, a second updateStatus runs 1.5 s after resume; the coroutine belongs
        // to lifecycleScope, so it is dropped if the activity is destroyed first.
        if (!RomUtils.isVivo()) return
        lifecycleScope.launch {
            delay(1500)
            updateStatus()
        }
    }

    /**
     * Every event goes through one tracker call whose first two property values are fixed; eventId
     * and status fill the remaining two.
     */
    fun logEvent(eventId: String, status: String) {
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventId,
                status
            )
        )
    }

    /**
     * Opens the audio picker, limited to exactly one file and with no camera entry; the chosen
     * file's path goes to SoundWpService, which caches it and sets the wallpaper.
     */
    private fun pickWallpaperSound() {
        PictureSelector
            .create(this)
            .openGallery(SelectMimeType.ofAudio())
            .setMaxSelectNum(1)
            .isDisplayCamera(false)
            .isPreviewImage(true)
            .setSelectMaxFileSize(20480L)
            .setMinSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Only the first item is used; a null or empty result, like onCancel, leaves
                // waitingForWallpaper set.
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result.isNullOrEmpty()) return
                    val localMedia = result.first()
                    // 依次取可用的文件路径
                    val imagePath = localMedia.compressPath
                        ?: localMedia.realPath
                        ?: localMedia.path
                    // When the fallback chain yields no usable path, a toast is shown and the
                    // wallpaper is not set.
                    if (imagePath.isNullOrEmpty()) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        return
                    }
                    SoundWpService.cacheImageAndSetWallpaper(this@SoundSetGuideActivity, imagePath)
                }

                override fun onCancel() {
                }
            })
    }

    companion object {
        private fun handleSkipClick(activity: SoundSetGuideActivity, view: View) {
            activity.logEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            activity.finish()
        }

        /**
         * Clears the stored sounds in both managers; the step states on screen are not re-read
         * here.
         */
        private fun resetSounds(view: View) {
            ChargeSoundMgr.clearAllSounds()
            NotificationSoundMgr.clearAllSounds()
            ToastUtils.showShort(StringDecoder.decode(""))
        }

        /**
         * The flag must be set before leaving for settings, because updateStatus on the following
         * resume needs it to log the grant.
         */
        private fun handleNotificationClick(activity: SoundSetGuideActivity, view: View) {
            activity.logEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            activity.waitingForNotification = true
            NotificationSoundMgr.openSoundSettings(activity)
        }

        private fun handleWallpaperClick(activity: SoundSetGuideActivity, view: View) {
            activity.logEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            activity.waitingForWallpaper = true
            activity.pickWallpaperSound()
        }

        /**
         * WallpaperManager reports no wallpaper info when no live wallpaper is running, which
         * makes the comparison false; the result is true only when the live wallpaper comes from
         * this app's package.
         */
        private fun isOwnWallpaper(context: Context): Boolean {
            return WallpaperManager.getInstance(context)?.wallpaperInfo?.packageName == context.packageName
        }

        fun launch(context: Context) {
            context.startActivity(Intent(context, SoundSetGuideActivity::class.java))
        }

        /**
         * Runs the same two checks as updateStatus, without touching any UI, for callers outside
         * this screen.
         */
        fun areSoundsReady(context: Context): Boolean {
            val notifGranted = NotificationSoundMgr.isNotificationListenerEnabled(context)
            val wpActive = isOwnWallpaper(context)
            return notifGranted && wpActive
        }
    }
}
