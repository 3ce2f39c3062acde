/*
 * Floating desktop pet. show inflates the pet layout, loads the left-facing Lottie animation from
 * a local file and adds the layout as a draggable overlay, and hide removes it. rootView tracks
 * the added view, so a second show returns without adding another, and hide does nothing when no
 * pet is shown. params is a single instance, so drags change its x and y in place before each
 * layout update.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.dalritro.pipi.wallpaper.R
import unnamed.PetManager

/** 桌面宠物悬浮窗：在其他应用之上播放宠物动画（[PetManager.getAnimFile]），可拖动 */
class PetView4Float(private val context: Context, val petBean: PetBean) {

    private val winManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var rootView: View? = null

    /**
     * Starts at the top-left corner, offset by the PetManager margin on both axes.
     */
    private val params = WindowManager.LayoutParams().apply {
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        format = PixelFormat.RGBA_8888
        width = PetManager.dimens.widthDp
        height = PetManager.dimens.heightDp
        // With START and TOP gravity, x and y are offsets from the top-left, so drag deltas can be
        // added to them directly.
        gravity = Gravity.START or Gravity.TOP
        x = PetManager.dimens.marginDp
        y = PetManager.dimens.marginDp
    }

    /** 显示宠物并播放动画 */
    fun show(): PetView4Float {
        if (rootView != null) return this
        try {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_pet_view_window, null)
            val file = PetManager.getAnimFile(petBean, PetAnimLottie.LEFT_ANIM)
            view.findViewById<LottieAnimationView>(R.id.lottiePet).apply {
                // If the file is missing, loading is skipped but the view is still added.
                if (file.exists()) setAnimationFromJson(file.readText(), file.absolutePath)
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
            var lastX = 0f
            var lastY = 0f
            view.setOnTouchListener { v, event ->
                when (event.action) {
                    android.view.MotionEvent.ACTION_DOWN -> { lastX = event.rawX; lastY = event.rawY }
                    android.view.MotionEvent.ACTION_MOVE -> {
                        // Moves by the raw screen delta since the last event: a finger going from
                        // 100 to 130 shifts x by 30.
                        params.x += (event.rawX - lastX).toInt()
                        params.y += (event.rawY - lastY).toInt()
                        lastX = event.rawX
                        lastY = event.rawY
                        winManager.updateViewLayout(v, params)
                    }
                }
                // Every event is consumed so the whole drag gesture is delivered.
                true
            }
            winManager.addView(view, params)
            rootView = view
        } catch (e: Exception) {
            // On failure nothing is tracked, so a later show tries again.
            rootView = null
        }
        return this
    }

    /** 移除宠物悬浮窗 */
    fun hide() {
        val view = rootView ?: return
        winManager.removeView(view)
        rootView = null
    }
}
