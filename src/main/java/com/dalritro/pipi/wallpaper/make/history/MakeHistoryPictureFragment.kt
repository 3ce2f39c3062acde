/*
 * The same paged history list as the video fragment, but it requests the picture category.
 */
package com.dalritro.pipi.wallpaper.make.history

/**
 * 制作历史：我制作的图片壁纸
 */
class MakeHistoryPictureFragment : MakeHistoryVideoFragment() {
    override val category = "picture"
}
