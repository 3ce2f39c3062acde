/*
 * Full-screen popup showing a permission explanation text, with a companion that tracks the
 * currently shown one through a weak reference so it can be closed from anywhere without keeping
 * the dialog in memory.
 */
package com.dalritro.pipi.wallpaper.base.dialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.lxj.xpopup.XPopup
import java.lang.ref.WeakReference

class PermissionHintDialog(
    // 上下文
    var mContext: Context,
    var info: String
) : BaseFullScreenPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_warning_dialog
    }

    companion object {

        private var instance: WeakReference<PermissionHintDialog>? = null

        /**
         *  立即销毁dialog
         *  #内部会先获取PermissionHintDialog实例，存在则销毁，再清空instance
         */
        fun dismiss() {
            // If the dialog was already collected, get() returns null and nothing is dismissed;
            // instance is cleared either way.
            instance?.get()?.dismiss()
            instance = null
        }
         fun show(context: Context, info: String) {
            // Closes any previous hint first, so at most one is tracked.
            dismiss()
            val dialog = PermissionHintDialog(context, info)
            XPopup.Builder(context).hasStatusBarShadow(false)
                .popupAnimation(PopupAnimation.NoAnimation).asCustom(dialog).show()
            instance = WeakReference(dialog)
        }
    }
}
