/*
 * Shows a bottom sheet listing desktop audio items and keeps each row in step with playback and
 * download progress arriving over EventBus. setAudioList wraps every DesktopAudioBean in a
 * DesktopAudioState, and HotAudioAdapter binds those states to rows. Events are handled only
 * between onShow, which registers the dialog, and onDismiss, which unregisters it. Tapping a row's
 * apply button locks the adapter and passes the bean to the callback's onRetry. Callers reopen
 * clicks with clearAdapterItems, or with resetAdapter, which also dismisses.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.DesktopAudioPlayView
import kotlinx.android.synthetic.main.dialog_widget_desktop_hot_audio.view.*
import kotlinx.android.synthetic.main.item_widget_desktop_hot_audio.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AudioDownloadEvent
import unnamed.AudioPlayStateEvent
import unnamed.DesktopAudioState
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.StringDecryptor

@SuppressLint("ViewConstructor")
class DesktopHotAudioDialog(
    context: Context,
    private val playViewCallback: DesktopAudioPlayView.ErrorCallback,
) : BaseBottomPopupView(context) {

    private val adapter = HotAudioAdapter()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AudioPlayStateEvent) {
        // The first state whose voiceId matches is updated; events for ids not in the list are
        // dropped here.
        val l = adapter.data
            .firstOrNull { it.bean.voiceId == event.voiceId }
            ?: return
        // 3 marks the item as playing, 4 as stopped
        when (event.state) {
            3 -> {
                l.setPlaying(true)
            }

            4 -> {
                l.setPlaying(false)
            }
        }
        // Any state that matches a listed voiceId triggers a full redraw, including states other
        // than 3 and 4, which change nothing.
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent2(event: AudioDownloadEvent) {
        val l = adapter.data
            .firstOrNull { it.bean.voiceId == event.voiceId }
            ?: return
        // A finished download clears the downloading flag and returns early, leaving progress at
        // its last value.
        if (event.finished) {
            l.setDownloading(false)
            return
        }
        // For example, progress 40 gives downloading true and progress 40, while progress 100
        // gives downloading false and progress 100.
        l.setDownloading(event.progress < 100)
        l.setProgress(event.progress)
        adapter.notifyDataSetChanged()
    }

    override fun onCreate() {
        super.onCreate()
        this.rvList.layoutManager = LinearLayoutManager(context)
        this.rvList.adapter = this.adapter
    }

    override fun onShow() {
        super.onShow()
        // The button text and widget code come from the launcher's unlock info, and each falls
        // back to an empty string when any link in the chain, including the weak activity
        // reference, is null.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef
                    ?.get()
                    ?.getButtonText()
                    ?: "",
                WidgetDetailAct.LAUNCHER.unlockInfo?.currentWidgetCode ?: "",
            )
        )
        EventBus.getDefault().register(this)
    }

    /**
     * Clicks are re-enabled before the dialog closes, so a later showing starts unlocked.
     */
    fun resetAdapter() {
        adapter.unlock()
        dismiss()
    }

    fun clearAdapterItems() {
        adapter.unlock()
    }

    fun setAudioList(list: ArrayList<DesktopAudioBean>) {
        // Each call replaces every row with fresh states, so play and download flags start again
        // from DesktopAudioState's own values.
        adapter.setList(ArrayList(list.map(::DesktopAudioState)))
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_widget_desktop_hot_audio

    override fun onDismiss() {
        super.onDismiss()
        EventBus.getDefault().unregister(this)
    }

    inner class HotAudioAdapter :
        BaseQuickAdapter<DesktopAudioState, BaseViewHolder>(R.layout.item_widget_desktop_hot_audio) {

        // Set after an apply click so further clicks are ignored until unlocked
        private var busy = false

        /**
         * Runs on every bind, including after each notifyDataSetChanged, so the click listener and
         * play view are set up again with the row's current state.
         */
        override fun convert(holder: BaseViewHolder, l: DesktopAudioState) {
            holder.itemView.tvTitle.text = l.bean.voiceName ?: ""
            holder.itemView.tvSubTitle.text = l.bean.voiceDesc ?: ""
            Glide.with(context).load(l.bean.iconUrl ?: "")
                .into(holder.itemView.ivCover)
            holder.itemView.desktopAudioPlayView.callback = playViewCallback
            holder.itemView.tvApply.setOnClickListener {
                // One flag serves all rows, so a single apply click blocks every row until unlock
                // is called.
                if (busy) return@setOnClickListener
                lock()
                playViewCallback.onRetry(l.bean)
            }
            holder.itemView.desktopAudioPlayView.bindAudioItem(l)
        }

        fun lock() {
            busy = true
        }

        fun unlock() {
            busy = false
        }

    }
}
