/*
 * A full-area overlay that holds one AirpodsView, slides it in when shown and slides it out before
 * reporting dismissal. Name, style and battery calls pass straight through to the inner view. A
 * tap on the overlay background starts the animated dismiss, while taps on the inner view are kept
 * off that path. OnDismissListener is told once the exit slide ends, or at once when dismissing
 * immediately.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.blankj.utilcode.util.ClickUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize
import unnamed.StringDecryptor

class AirpodsPopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Resolved on first use. init inflates the layout before touching this, because otherwise the
     * lookup would find nothing.
     */
    private val airpodsView by lazy { findViewById<AirpodsView>(R.id.airpodsView) }

    /**
     * This view does not detach itself on dismiss, so this callback is the only signal it gives.
     */
    var onDismissListener: OnDismissListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_airpods_pop, this)
        airpodsView.setOnClickListener(::onAirpodsClick)
        setOnClickListener(::onRootClick)
    }

    fun setAirpodsViewClickListener(l: OnClickListener) {
        // Installs a debounced listener on the inner view in place of the click consumer set in
        // init, so taps on it still never reach onRootClick.
        ClickUtils.applySingleDebouncing(airpodsView, l)
    }

    fun setName(code: String) {
        airpodsView.setName(code)
    }

    fun setStyle(code: String) {
        airpodsView.setStyle(code)
    }

    fun setBattery(battery: Int, isCharge: Boolean) {
        airpodsView.setBattery(battery, isCharge)
    }

    private fun onRootClick(v: View) {
        dismiss()
    }

    // Consumes clicks on the airpods view so they don't reach the root's dismiss handler
    private fun onAirpodsClick(v: View) {

    }

    fun show() {
        animateIn()
    }

    /**
     * With the default false, the exit slide plays before the listener is told.
     */
    fun dismiss(immediate: Boolean = false) {
        dismissInternal(immediate)
    }

    private fun dismissInternal(immediate: Boolean) {
        if (immediate) {
            onDismissListener?.onDismiss()
        } else {
            // Slides the inner view from 0 to the pipi_dp_360 size along the property named by the
            // decrypted string, over 300 ms after a 10 ms delay.
            ObjectAnimator.ofFloat(airpodsView, StringDecryptor.decrypt(""), 0f, context.resDimenPixelSize(R.dimen.pipi_dp_360).toFloat()).also {
                it.duration = 300
                it.startDelay = 10
                it.interpolator = AccelerateDecelerateInterpolator()
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                    // Android also calls onAnimationEnd after a cancel, so the listener fires
                    // whether the slide finishes or is cancelled.
                    override fun onAnimationEnd(animation: Animator?) {
                        onDismissListener?.onDismiss()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
            }.start()
        }

    }

    private fun animateIn() {
        // Starts at twice the pipi_dp_360 size and eases to 0. For example, if the size resolves
        // to 720 px, the view travels from 1440 to 0.
        ObjectAnimator.ofFloat(
            airpodsView,
            StringDecryptor.decrypt(""),
            context.resDimenPixelSize(R.dimen.pipi_dp_360).toFloat() * 2,
            0f
        ).also {
            it.duration = 300
            it.startDelay = 10
            it.interpolator = AccelerateDecelerateInterpolator()
        }.start()
    }

    public interface OnDismissListener {
        public fun onDismiss()
    }
}
