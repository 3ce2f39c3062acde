/*
 * A slider row for picking a background transparency from the SeekBar's progress, with a label
 * showing it as a percentage. User drags update the label and are passed to the single registered
 * listener. applyAlpha sets progress from outside and raises isOutCall, so the next progress
 * callback updates only the label. Releasing the thumb records a tracking event with the final
 * progress and unlock details from WidgetDetailAct.LAUNCHER.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 背景透明度调节按钮
 */
class BackgroundAlphaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(
    context, attrs
) {

    fun interface OnAlphaChangeListener {

        fun onAlphaChanged(alpha: Int)
    }

    /**
     * Views found by id, so repeated lookups skip findViewById until clearCache empties the map.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflateLayout()
        initSeekBarListener()
    }

    private fun initSeekBarListener() {
        // The !! throws if the inflated layout has no view with this id.
        findCachedView<SeekBar>(R.id.progress)!!
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar?, progress: Int, fromUser: Boolean
                ) {
                    // The label is updated before the flag check, so programmatic changes from
                    // applyAlpha still show their percentage.
                    findCachedView<TextView>(R.id.progressDisplay)!!.text = "$progress%"
                    // The flag is one-shot: it swallows exactly one callback and is then reset.
                    if (isOutCall) {
                        isOutCall = false
                        return
                    }
                    listener?.onAlphaChanged(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // The progress falls back to 0 when the callback's SeekBar is null.
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            intValue = seekBar?.progress ?: 0,
                            seventhValue = WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef?.get()?.getButtonText().orEmpty(),
                            eighthValue = WidgetDetailAct.LAUNCHER.unlockInfo?.currentWidgetCode.orEmpty()
                        )
                    )

                }

            })

    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setListeners(
        listener: OnAlphaChangeListener
    ) {
        this.listener = listener
    }

    private fun inflateLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_customization_background_transparent, this)
    }

    fun getLayoutHeight() = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_50)

    fun setOutCall(b: Boolean) {
        isOutCall = b
    }

    fun isOutCall(): Boolean {
        return isOutCall
    }

    private var isOutCall = false

    private var listener: OnAlphaChangeListener? = null

    /**
     * 设置外部改变的透明度
     */
    fun applyAlpha(alpha: EditConfig.Alpha) {
        // SeekBar calls onProgressChanged synchronously inside the progress setter, so the flag
        // must be raised before the assignment.
        isOutCall = true
        findCachedView<SeekBar>(R.id.progress)!!.progress = alpha.alpha
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(@IdRes id: Int): T? {

        return viewCache.getOrPut(id) {
            // The non-local return exits with null without caching, so a missing id is looked up
            // again on the next call.
            findViewById<T>(id) ?: return null
        } as T
    }

    fun clearCache() {
        viewCache.clear()
    }

}
