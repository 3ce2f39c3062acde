/*
 * A centered confirmation popup for applying a multiclass wallpaper, normally opened through show.
 * Show turns off back-press and outside-touch dismissal, so only its three buttons close it. The
 * close icon and the cancel button run the close callback, and apply runs the use callback. Each
 * button then dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import com.lxj.xpopup.XPopup

/**
 * 确认使用多类壁纸的对话框
 * @param activity Activity上下文
 */
class MakeSure4UseMulticlassWallpaperDialog(
    var activity: Activity,
    var closeCallBack : Function0<Unit>,
    var useCallback : Function0<Unit>
) : BaseCenterPopupView(activity) {

    /**
     * 配置对话框最大宽度，确保不占满屏幕
     * @return 对话框最大宽度（像素）
     */
    override fun getMaxWidth(): Int {
        // Screen width minus 48 dp, which is 24 dp per side. On a 1080 px screen at density 3 this
        // gives 1080 - 144 = 936 px.
        val screenWidth = ScreenUtils.getScreenWidth()
        val marginPx = ConvertUtils.dp2px(48f)
        val availableWidth = screenWidth - marginPx
        return availableWidth
    }

    /**
     * 返回对话框布局资源ID
     * @return 布局资源ID
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_make_sure_use_multiclass_wallpaper

    /**
     * 初始化视图和事件监听器
     */
    override fun onCreate() {
        super.onCreate()
        //关闭图标
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // The callback runs before dismiss, so it executes while the popup is still on screen.
            closeCallBack.invoke()
            dismiss()
        }
        //取消按钮
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            closeCallBack.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tvApply).setOnClickListener {
            useCallback.invoke()
            dismiss()
        }
    }

    companion object {
        /**
         * 显示确认使用多类壁纸的对话框
         * @param activity Activity上下文
         */
        fun show(activity: Activity , closeCallBack : Function0<Unit> , useCallback : Function0<Unit>) {
            // Both dismiss flags are off because a back press or outside tap would close the popup
            // without running either callback.
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    MakeSure4UseMulticlassWallpaperDialog(activity, closeCallBack , useCallback)
                ).show()
        }
    }

}
