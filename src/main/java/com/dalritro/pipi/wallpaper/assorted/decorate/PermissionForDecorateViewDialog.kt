/*
 * Bottom popup that walks the user through the two grants AssortedDecorate.canDecorate requires:
 * drawing overlays and the accessibility check. It hands control back through listener. Each row's
 * button sends the user to the matching system screen. The ON_START handler repaints both rows
 * from the live permission state. Every dismissal, whether from the close icon or from a row
 * tapped when both grants are already in place, runs onDismiss. onDismiss invokes listener only if
 * canDecorate is true at that moment, so closing with a permission still missing never invokes it.
 */
package com.dalritro.pipi.wallpaper.assorted.decorate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.decorate.Course4DecorateAct

import unnamed.ActivityAdLifecycle
import unnamed.DecorateManager
import unnamed.StringDecryptor

/*
 * Dialog：权限申请
 */
class PermissionForDecorateViewDialog(
    activity: Activity,
    val listener: Function0<Unit>
)
    : BaseBottomPopupView(activity)
{
    /**
     * Activity the dialog was built with, used for starting screens and checking permissions.
     * updateAccessibleState reads the view's own context instead.
     */
    var mContext: Activity = activity

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_for_decorate_view
    }

    override fun onCreate() {
        // Only the clicks are wired here, and the rows' colours, icons and texts are set only by
        // the ON_START handler.
        bindClicks()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(source: LifecycleOwner) {
        updateAccessibleState()
        updateFloatState()
        // handle permission changed
    }

    override fun onDismiss() {
        // For example, if the user grants overlay but not accessibility and then taps close, the
        // dialog dismisses without calling listener.
        super.onDismiss()
        if (AssortedDecorate.canDecorate(mContext)) {
            listener.invoke()
        }
    }

    /**
     * 点击事件
     */
    private fun bindClicks() {
        // Each lambda passes this dialog as the handler's first argument, and the handlers act
        // through that parameter.
        findViewById<TextView>(R.id.tvFloat).setOnClickListener { v: View -> onFloatClick(this, v) }
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener { v: View -> onAccessibleClick(this, v) }
        findViewById<TextView>(R.id.tvCourse).setOnClickListener { v: View -> onCourseClick(this, v) }
        findViewById<ImageView>(R.id.close).setOnClickListener { v: View -> onCloseClick(this, v) }
    }

    /**
     * 点击教程按钮跳转教程界面
     */
    private fun onCourseClick(activity: PermissionForDecorateViewDialog, v: View) {
        // The dialog stays open while the tutorial screen is shown.
        activity.mContext.startActivity(Intent(activity.mContext, Course4DecorateAct::class.java))
    }

    private fun onCloseClick(activity: PermissionForDecorateViewDialog, v: View) {
        activity.dismiss()
    }

    /**
     * 点击无障碍授权
     */
    private fun onAccessibleClick(activity: PermissionForDecorateViewDialog, v: View) {
        // When accessibility is off, the handler calls markAdShowing and then opens system
        // settings. When it is already on, the handler dismisses only if the overlay check also
        // passes, so the tap leads to listener through onDismiss.
        if (!DecorateManager.isAccessibilityEnabled(activity.mContext)) {
            ActivityAdLifecycle.markAdShowing()
            DecorateManager.openSystemSettings(activity.mContext)
        } else if (AssortedDecorate.canDecorate(activity.mContext)) {
            activity.dismiss()
        }
    }

    /**
     * 点击浮窗授权
     * api23以下无需授权
     */
    private fun onFloatClick(activity: PermissionForDecorateViewDialog, v: View) {
        // Same pattern as the accessibility row: request the grant when it is missing, otherwise
        // dismiss only if both checks pass.
        if (!activity.isOverlayGranted()) {
            ActivityAdLifecycle.markAdShowing()
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                // Nothing is done on grant, because the row is repainted on ON_START and the
                // decision to call listener is made on dismissal.
                override fun onGranted() {
                }

                override fun onDenied() {
                    // A denial only shows a toast, and the row keeps its ungranted look and
                    // clickable button.
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                }
            })
        } else if (AssortedDecorate.canDecorate(activity.mContext)) {
            activity.dismiss()
        }
    }

    /**
     * 判断浮窗权限是否已打开
     */
    private fun isOverlayGranted(): Boolean {
        // Duplicates the private check in AssortedDecorate. If one copy changes without the other,
        // this row could show granted while canDecorate still returns false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionUtils.isGrantedDrawOverlays()
    }

    /**
     * 更新“无障碍授权”
     *
     * @return 是否已授权
     */
    private fun updateAccessibleState(): Boolean {
            val enabled = DecorateManager.isAccessibilityEnabled(context)
        // Granted: white card, dark icon, a grant image as the button background with its text
        // cleared, and the button made unclickable. Not granted: coloured card, regular icon, a
        // spanned hint, and a clickable white button.
        if (enabled) {
            findViewById<ConstraintLayout>(R.id.clAccessible).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_permission_decorate_accessible_black)
            findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findViewById<TextView>(R.id.tv22).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvAccessible).text = ""
            // With isClickable false, touches no longer reach onAccessibleClick for a row that is
            // already granted.
            findViewById<TextView>(R.id.tvAccessible).isClickable = false
        } else {
            findViewById<ConstraintLayout>(R.id.clAccessible).setBackgroundResource(R.drawable.bg_5687ff_c16)
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_permission_decorate_accessible)
            findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            // SpanUtils builds one text from three parts: a prefix, the app name, and a suffix.
            // setForegroundColor colours only the part appended just before it, here the app name.
            val tv22 = SpanUtils.with(findViewById<TextView>(R.id.tv22))
                .append(StringDecryptor.decrypt(""))
                .append("" + resources.getString(R.string.app_name) + "")
                .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                .append(StringDecryptor.decrypt(""))
                .create()
            findViewById<TextView>(R.id.tv22).text = tv22
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<TextView>(R.id.tvAccessible).text = StringDecryptor.decrypt("")
            // Clicks are re-enabled so the user can tap again if the grant is revoked and the row
            // repaints as ungranted.
            findViewById<TextView>(R.id.tvAccessible).isClickable = true
        }
        return enabled
    }

    /**
     * 更新“显示悬浮窗”
     *
     * @return 是否已授权
     */
    private fun updateFloatState(): Boolean {

            val allowed = isOverlayGranted()

        // Mirrors updateAccessibleState step for step, with the overlay check and the clFloat,
        // img31, tv31, tv32 and tvFloat views in place of the accessibility ones.
        if (allowed) {
            findViewById<ConstraintLayout>(R.id.clFloat).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<ImageView>(R.id.img31).setImageResource(R.mipmap.ic_permission_decorate_float_black)
            findViewById<TextView>(R.id.tv31).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findViewById<TextView>(R.id.tv32).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findViewById<TextView>(R.id.tv32).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvFloat).text = ""
            findViewById<TextView>(R.id.tvFloat).isClickable = false
        } else {
            findViewById<ConstraintLayout>(R.id.clFloat).setBackgroundResource(R.drawable.bg_5687ff_c16)
            findViewById<ImageView>(R.id.img31).setImageResource(R.mipmap.ic_permission_decorate_float)
            findViewById<TextView>(R.id.tv31).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            findViewById<TextView>(R.id.tv32).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            // As with tv22, only the app name gets the highlight colour, and the prefix and suffix
            // keep the text view's colour set just above.
            val tv32 = SpanUtils.with(findViewById<TextView>(R.id.tv32))
                .append(StringDecryptor.decrypt(""))
                .append(resources.getString(R.string.app_name))
                .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                .append(StringDecryptor.decrypt(""))
                .create()
            findViewById<TextView>(R.id.tv32).text = tv32
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c16)
            // On an ungranted row the button shows its label, while a granted row clears the text
            // and shows the grant image.
            findViewById<TextView>(R.id.tvFloat).text = StringDecryptor.decrypt("")
            findViewById<TextView>(R.id.tvFloat).isClickable = true
        }
        return allowed
    }
}
