/*
 * Full-screen guide popup for the charging-animation setting with an animated finger image. It
 * closes on a background tap, on a tap on the charge icon (which first calls callback.onClose), or
 * by itself 3000 ms after creation if still shown.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView

/**
 * @Description: 引导充电动画 弹窗
 */
class GuideSetChargeAnim4VideoCommunityDialog constructor(
    context: Context,
    var callback: ActionListener? = null
) : BaseFullScreenPopupView(context) {

    var mContext: Context = context

    override fun getImplLayoutId(): Int {
        return R.layout.guide_set_charge_anim_for_video_community
    }

    interface ActionListener {
        fun onClose()
        fun onSelected(selectIndex: Int)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgChargeGuideFinger)?.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.charge_detail_guide)
        // The animation is started on the finger image, which was made visible just above.
        findViewById<ImageView>(R.id.imgChargeGuideFinger).startAnimation(animation)
        contentView.setOnClickListener(::onDismissClick)
        contentView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener(::onChargeIconClick)
        // The delayed task is posted on the finger view, so it runs on that view's thread about 3
        // s after onCreate.
        findViewById<ImageView>(R.id.imgChargeGuideFinger)?.postDelayed({
            autoDismiss()
        }, 3000)
    }

    private fun autoDismiss() {
        // The popup may already be closed by a tap when the timer fires; then nothing is done.
        if (!isShow()) {
            return
        }
        dismiss()
    }

    private fun onChargeIconClick(v: View?) {
        // Only the charge icon notifies the listener; a background tap or the timed close
        // dismisses without calling it.
        callback?.onClose()
        dismiss()
    }

    private fun onDismissClick(v: View?) {
        dismiss()
    }
}
