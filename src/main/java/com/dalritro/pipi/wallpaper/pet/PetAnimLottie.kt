/*
 * The four directions a pet animation can face.
 */
package com.dalritro.pipi.wallpaper.pet

/**
 * 宠物动画方向
 */
enum class PetAnimLottie {
    LEFT_ANIM,
    RIGHT_ANIM,
    UP_ANIM,
    DOWN_ANIM
}
