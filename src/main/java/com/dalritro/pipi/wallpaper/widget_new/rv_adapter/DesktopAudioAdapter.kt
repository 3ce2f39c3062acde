/*
 * Shows a tappable audio widget and plays its configured voice file when tapped. render draws the
 * preview as a bitmap and attaches a click broadcast, addressed to AppWidget22Provider, that
 * carries this widget's id. handleIntent receives that broadcast, checks the action and the id,
 * and starts playback. The audioStarted flag ignores further taps until the player reports
 * STATE_ENDED. onStop releases the player.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DesktopAudioViewLogic
import unnamed.AudioPlayer
import unnamed.AvatarEnumResolver
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetOptions
import unnamed.WidgetPresenter
import unnamed.WidgetUtils

class DesktopAudioAdapter(widgetId: Int, y: WidgetConfig) : WidgetPresenter(widgetId, y, false) {
    private val viewLogic = DesktopAudioViewLogic()
    /**
     * The player is created on first access, in either handleIntent or onStop.
     */
    private val audioPlayer: AudioPlayer by lazy { AudioPlayer() }
    /**
     * Set right after playback starts and cleared by the player listener when playback ends, so
     * taps during playback do nothing.
     */
    private var audioStarted: Boolean = false
    override fun render(context: Context, manager: AppWidgetManager, x: WidgetOptions, y: WidgetConfig) {
        val inflater = LayoutInflater.from(context)
        // A code equal to Creativity_DesktopAudio_42 selects the _42 layouts and any other code
        // selects the _22 ones; the same test chooses the remote layout below.
        val layoutResId = if (widgetConfig.code == WidgetType.Creativity_DesktopAudio_42.code) {
            R.layout.view_widget_desktop_audio_42_1
        } else {
            R.layout.view_widget_desktop_audio_22_1
        }
        val previewView = inflater.inflate(layoutResId, null)
        val currentConfig = (widgetConfig.parseConfig(DesktopAudioConfig::class.java)
                ?: DesktopAudioConfig.parse(widgetConfig.code))
        // Code-derived defaults are passed alongside the current config so updateBackground has a
        // fallback.
        val updatedConfig = DesktopAudioConfig.parse(widgetConfig.code)
        viewLogic.updateAvatar(previewView, currentConfig)
        viewLogic.updateBackground(previewView, context, currentConfig, updatedConfig)
        viewLogic.updateTextColor(previewView, context, currentConfig)
        viewLogic.updateBackgroundAlpha(previewView, context, currentConfig)
        val rvLayout = if (widgetConfig.code == WidgetType.Creativity_DesktopAudio_42.code) {
            R.layout.layout_widget_custom_remote_temple_42
        } else {
            R.layout.layout_widget_custom_remote_temple_22
        }
        val rv = createRemoteViews(context, rvLayout)
        val bitmap = WidgetUtils.createRoundedViewBitmap(previewView, widgetConfig)
        rv.setImageViewBitmap(com.nimble.ldbz.R.id.bg, bitmap)
        // Offsetting by the widget id gives each widget its own PendingIntent; for example, widget
        // 7 uses 1007. With FLAG_UPDATE_CURRENT, a shared code would overwrite another widget's id
        // extra.
        val requestCode = appWidgetId + 1000
        val clickIntent = Intent(context, AppWidget22Provider::class.java).apply {
            // handleIntent reads the id back under this same key.
            putExtra(StringDecryptor.decrypt(""), appWidgetId)
            action = audioAction
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            clickIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        rv.setOnClickPendingIntent(com.nimble.ldbz.R.id.rootView, pendingIntent)
        manager.updateAppWidget(appWidgetId, rv)
    }

    override fun handleIntent(context: Context, intent: Intent) {
        if (intent.action == audioAction) {
            if (audioStarted) return
            // A missing extra reads as -1. The id comparison keeps a tap on one widget from
            // playing audio for another widget handled by this presenter.
            val widgetId = intent.getIntExtra(StringDecryptor.decrypt(""), -1)
            if (widgetId != appWidgetId) return
            val currentConfig = (widgetConfig.parseConfig(DesktopAudioConfig::class.java)
                    ?: DesktopAudioConfig.parse(widgetConfig.code))
            val audioPath = currentConfig.desktopAudio.voice.localVoicePath
            // An empty path skips playback and leaves audioStarted false, so a later tap is
            // checked again.
            if (audioPath.isNotEmpty()) {
                val player = audioPlayer
                player.play(context, audioPath, object : Player.Listener {
                    // Allows the audio to be started again once playback has ended
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        if (playbackState == Player.STATE_ENDED) {
                            audioStarted = false
                        }
                    }
                })
                AvatarEnumResolver.playAudio(context, currentConfig.desktopAudio)
                // The flag is set only after play has been called, which blocks repeated taps
                // until STATE_ENDED clears it.
                audioStarted = true
            }
        }
    }

    /**
     * Releases the player when this presenter stops.
     */
    override fun onStop() {
        audioPlayer.release()
    }

    companion object {
        /**
         * Exposes the action as a static field for Java callers.
         */
        @JvmField
        val audioAction: String = StringDecryptor.decrypt("")
    }
}
