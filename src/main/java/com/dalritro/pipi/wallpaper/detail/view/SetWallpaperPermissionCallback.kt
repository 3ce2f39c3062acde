/*
 * Handles the result of a permission request: on grant it passes the bean to
 * adapter.setChargeWallpaper, and on denial it only shows a short decrypted toast and sets
 * nothing.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.StringDecryptor

/**
 * 权限回调：授权后设置壁纸，拒绝时提示
 */
internal class SetWallpaperPermissionCallback(
    private val adapter: BaseDetailAdapter,
    private val bean: WallPaperBean
) : PermissionUtils.SimpleCallback {

    override fun onGranted() {
        adapter.setChargeWallpaper(bean)
    }

    override fun onDenied() {
        ToastUtils.showShort(StringDecryptor.decrypt(""))
    }
}
