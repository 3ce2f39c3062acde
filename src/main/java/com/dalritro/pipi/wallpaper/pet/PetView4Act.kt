/*
 * Provides a draggable pet view for an activity layout that follows the finger within screen
 * limits. It implements PetViewHost so PetAnimHelper can read its bounds and position and build
 * Lottie paths from the current PetBean. A press pauses the helper's animator, a drag moves the
 * view by clamped finger deltas, and a release restarts the animation. The parent's size is
 * captured once, after layout.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.PetAnimHelper
import unnamed.PetManager
import unnamed.PetViewHost

class PetView4Act @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), PetViewHost {

    var petAnimHelper: PetAnimHelper = PetAnimHelper(this)
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private var pet: PetBean? = null
    var lottieAnimationView: LottieAnimationView

    var parentWidth: Int = 0
    var parentHeight: Int = 0

    var recordDownTime = 0L
    private var lastRawX: Float = 0f
    private var lastRawY: Float = 0f

    init {
        setBackgroundColor(Color.TRANSPARENT)
        LayoutInflater.from(context).inflate(R.layout.layout_pet_view_window, this)
        lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottiePet)
        // The read is posted so the parent is attached and measured first, and until then the
        // border getters return 0.
        post {
            val parentView = parent as ViewGroup
            parentWidth = parentView.measuredWidth
            parentHeight = parentView.measuredHeight
        }
    }

    /**
     * The view is looked up again on every call instead of reusing the lottieAnimationView field.
     */
    override fun getLottieView(): LottieAnimationView = findViewById(R.id.lottiePet)

    override fun getBorderHeight(): Int = parentHeight
    override fun getBorderWidth(): Int = parentWidth
    override fun getCurX(): Int = x.toInt()
    override fun getCurY(): Int = y.toInt()
    override fun getPetWidth(): Int = measuredWidth
    override fun getPetHeight(): Int = measuredHeight

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Any running animation is cancelled so it does not move the view during the drag.
                petAnimHelper.getAnimator()?.cancel()
                recordDownTime = System.currentTimeMillis()
                lastRawX = event.rawX
                lastRawY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val rawX = event.rawX
                val rawY = event.rawY
                // Deltas come from raw screen coordinates, so the view's own movement does not
                // distort them.
                val offsetX = rawX - lastRawX
                val offsetY = rawY - lastRawY
                lastRawX = rawX
                lastRawY = rawY

                val pX = (x.toInt()) + offsetX.toInt()
                val pY = (y.toInt()) + offsetY.toInt()

                // The view stays fully on screen horizontally. With a screen width of 1080 and a
                // measuredWidth of 200, x is limited to 0..880, so x 870 plus a 30 px delta gives
                // 900, which is cut to 880.
                val newPX = when {
                    pX < 0 -> 0
                    pX > ScreenUtils.getScreenWidth() - measuredWidth -> ScreenUtils.getScreenWidth() - measuredWidth
                    else -> pX
                }.toFloat()
                // The vertical limits are PetManager's top offset and the screen height minus both
                // bottom offsets.
                val newPY = when {
                    pY < PetManager.dimens.topOffset() -> PetManager.dimens.topOffset()
                    pY > ScreenUtils.getScreenHeight() - PetManager.dimens.bottomOffset() - PetManager.dimens.extraBottomOffset() -> ScreenUtils.getScreenHeight() - PetManager.dimens.bottomOffset() - PetManager.dimens.extraBottomOffset()
                    else -> pY
                }.toFloat()

                x = newPX
                y = newPY
            }
            MotionEvent.ACTION_UP -> {
                petAnimHelper.play()
            }
        }
        // Consuming ACTION_DOWN is what keeps the later MOVE and UP events coming to this view.
        return true
    }

    override fun buildLottieText(lottie: PetAnimLottie): String {
        // The path joins the pet's directory with the animation's file name, and an empty string
        // comes back when no pet is set.
        val path = pet?.let { PetManager.getPetDir(it) + PetManager.getAnimName(lottie) }
        return path ?: ""
    }

    fun setPet(pet: PetBean) {
        this.pet = pet
        petAnimHelper.play()
    }

    override fun setPosition(pX: Int, pY: Int) {
        x = pX.toFloat()
        y = pY.toFloat()
    }

    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // The non-local return skips getOrPut's insert, so a missing id is not cached and is
            // looked up again next time.
            findViewById(id) ?: return null
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
