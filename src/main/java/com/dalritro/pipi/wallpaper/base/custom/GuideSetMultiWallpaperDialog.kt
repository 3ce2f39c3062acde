/*
 * Full-screen popup that guides the user to a multi-wallpaper setting and is opened through the
 * companion's show with a callback. When it appears, it calls markShown to store a flag in SPUtils
 * preferences and reports a tracking event. A tap anywhere on the content only dismisses it. A tap
 * on ivSetMultiWallpaper runs the callback and then dismisses. On dismissal it passes no state
 * back to the caller.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 引导设置多选壁纸弹窗
 */
class GuideSetMultiWallpaperDialog : BaseFullScreenPopupView {
    /**
     * Filled lazily by findCachedView and emptied only by clearCache.
     */
    @JvmField
    val viewCache = mutableMapOf<Int, View>()
    lateinit var mContext: Context

    // 回调
    var setWallpaperCallback: Function0<Unit>

    /**
     * 二次构造函数
     * @param callback 回调函数
     */
    constructor(context: Context, callback: Function0<Unit>) : super(context) {
        this.mContext = context
        this.setWallpaperCallback = callback
    }

    /**
     * 布局初始化方法，设置点击监听
     */
    override fun onCreate() {
        super.onCreate()
        // 关闭引导
        contentView.setOnClickListener { view -> handleCloseClick(view) }
        contentView.findViewById<ImageView>(R.id.ivSetMultiWallpaper).setOnClickListener { view -> handleSetClick(view) }
    }

    /**
     * 弹窗显示时调用
     */
    override fun onShow() {
        super.onShow()
        // 弹出即记录已展示
        markShown()
        // 上报埋点
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    /**
     * 弹窗消失时调用
     */
    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * 获取实现类布局id
     * @return 布局id
     */
    override fun getImplLayoutId(): Int {
        return R.layout.guide_set_multi_wallpaper
    }

    /**
     * 清除view缓存
     */
    fun clearCache() {
        viewCache.clear()
    }

    /**
     * 获取缓存中的view
     * @param id 视图id
     * @return 缓存中的view
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // An id that is not found returns null and is not cached, so a later call repeats the
            // lookup.
            view = findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    /**
     * 关闭引导
     * @param v 视图
     */
    private fun handleCloseClick(v: View) {
        dismiss()
    }

    /**
     * 设置引导点击事件
     * 
     * @param v 视图
     */
    private fun handleSetClick(v: View) {
        // The callback runs before the dismissal starts.
        setWallpaperCallback.invoke()
        dismiss()
    }

    companion object {
        private val TAG = StringDecryptor.decrypt("")

        /**
         * 检查是否已显示过弹窗
         * @return 是否已显示
         */
        fun isShown(): Boolean {
            // This reads a boolean preference and returns false when nothing has been stored for
            // it.
            return SPUtils.getInstance().getBoolean(StringDecryptor.decrypt(""), false)
        }

        /**
         * 显示引导弹窗
         * 
         * @param context 上下文
         * @param callback 回调函数
         */
        fun show(context: Context, callback: Function0<Unit>) {
            // A new dialog is built on every call, and isShown is not checked here, so a one-time
            // guide depends on the caller testing isShown first.
            XPopup.Builder(context).asCustom(
                GuideSetMultiWallpaperDialog(context, callback)
            ).show()
        }

        /**
         * 标记弹窗已显示（保存到本地）
         */
        fun markShown() {
            // This stores true in the default SPUtils preferences and is public, so the flag can
            // be set without showing the dialog.
            SPUtils.getInstance().put(StringDecryptor.decrypt(""), true)
        }
    }
}
