/*
 * Sets a wallpaper through DecorateManager once the overlay permission and the accessibility check
 * both pass, and otherwise shows the permission dialog first. decorate is the entry point. When
 * permissions are missing, the dialog's callback runs doDecorate later, and doDecorate always ends
 * by showing the success popup. canDecorate is shared with the dialog, which uses it to decide
 * when to dismiss and whether to call back.
 */
package com.dalritro.pipi.wallpaper.assorted.decorate

import android.app.Activity
import android.content.Context
import android.os.Build

import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.assorted.AssortedSettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.DecorateManager
import com.lxj.xpopup.XPopup
import unnamed.StringDecryptor

class AssortedDecorate(val context: Activity) {

    fun decorate(bean: WallPaperBean?) {
        // A null bean is ignored silently, and no dialog is shown.
        if (bean == null) return
        if (canDecorate(context.applicationContext)) {
            doDecorate(bean)
        } else {
            // The callback is invoked only from the dialog's onDismiss, and only when canDecorate
            // passes at that moment, so doDecorate never runs with a permission missing.
            val alert = PermissionForDecorateViewDialog(context, object : Function0<Unit> {
                override fun invoke(): Unit {
                    doDecorate(bean)
                    return Unit
                }
            })
            XPopup.Builder(context).asCustom(alert).show()
        }
    }

    /**
     * 设置壁纸
     */
    private fun doDecorate(bean: WallPaperBean) {
        // The flags and progress are set on DecorateManager before saveWallPaper is called.
        DecorateManager.also {
            it.setDecorateOn(true)
            it.setWallPaperOn(true)
            it.progress = 100
            it.saveWallPaper(context,bean)
        }
        showSuccessDialog()
    }

    /**
     * 提示壁纸设置成功
     */
    private fun showSuccessDialog() {
        val dialog = XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .asCustom(AssortedSettingSuccessfulDialog(context, StringDecryptor.decrypt("")))
        dialog.show()
    }

    companion object {
        fun canDecorate(context: Context): Boolean {
            return isOverlayGranted() && DecorateManager.isAccessibilityEnabled(context)
        }

        /**
         * Below API 23 (M), drawing overlays needs no runtime grant, so the check short-circuits
         * to true.
         */
        private fun isOverlayGranted() = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionUtils.isGrantedDrawOverlays())
    }
}
