/*
 * Each constant bundles a pet's ids and resources; only Null is declared, with every value blank.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

/**
 * 灵动岛宠物：petId 为本地标识，widgetCode 为组件编码，其余为图标与动画资源
 */
enum class IslandPetEnum(
    val petId: String,
    val widgetCode: String,
    val petIconId: Int,
    val lottieFileName: String,
    val lottieImageAssets: String
) {
    Null("", "", 0, "", "")
}
