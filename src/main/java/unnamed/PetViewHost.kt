/*
 * Gives the pet animation its Lottie view, movement bounds, current position and size, builds
 * animation text from a PetAnimLottie, and receives each new position.
 */
package unnamed

import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie

/** 宠物显示的宿主：给 [PetAnimHelper] 提供动画视图、活动边界、当前位置，并接受移动 */
interface PetViewHost {
    fun getLottieView(): LottieAnimationView
    fun getBorderHeight(): Int
    fun getBorderWidth(): Int
    fun getCurX(): Int
    fun getCurY(): Int
    fun getPetWidth(): Int
    fun getPetHeight(): Int
    fun buildLottieText(lottie: PetAnimLottie): String
    fun setPosition(pX: Int, pY: Int)
}
