/*
 * Full-screen popup that guides the user to set a charging animation. onCreate makes a tap
 * anywhere on the content dismiss it, and a tap on ivCharge confirm it. closeState starts at 0,
 * and only the ivCharge handler sets it to 1 before dismissing, which lets onDismiss tell a
 * confirm apart from any other close. onShow reports a tracking event. onDismiss reports another
 * one only for a non-confirm close, and then always passes closeState to the callback's
 * onStateChanged.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.EventTracker3
import unnamed.StringDecryptor

/**
 * 引导设置充电动画弹窗
 */
class GuideSetChargeAnimDialog : BaseFullScreenPopupView {
    // 1 表示已点击设置按钮
    var closeState = 0
    /**
     * Filled lazily by findCachedView and emptied only by clearCache.
     */
    @JvmField
    val viewCache = mutableMapOf<Int, View>()
    lateinit var mContext: Context

    // 回调
    var callback: ChargeAnimCallback? = null

    /**
     * onConfirm runs when ivCharge is tapped, before the dismissal starts. onStateChanged runs
     * from onDismiss with closeState, which is 1 after a confirm.
     */
    interface ChargeAnimCallback {
        fun onConfirm()
        fun onStateChanged(state: Int)
    }

    /**
     * 二次构造函数
     * @param context 上下文
     * @param callback 回调接口
     */
    constructor(context: Context, callback: ChargeAnimCallback? = null) : super(context) {
        this.mContext = context
        this.callback = callback
    }

    /**
     * 布局初始化方法，设置点击监听
     */
    override fun onCreate() {
        super.onCreate()
        // 关闭引导
        contentView.setOnClickListener { view -> handleCloseClick(view) }
        // The listener sits on the child view, so a tap on the image goes to handleChargeClick and
        // not to the content's close listener.
        contentView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener { view -> handleChargeClick(view) }
    }

    /**
     * 弹窗显示时调用
     */
    override fun onShow() {
        super.onShow()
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
        // 未点击设置按钮时上报埋点
        if (closeState != 1) {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
        }
        // This runs on every dismissal, so a confirming caller receives onConfirm first and then
        // onStateChanged(1).
        callback?.onStateChanged(closeState)
    }

    /**
     * 获取实现类布局id
     * @return 布局id
     */
    override fun getImplLayoutId(): Int {
        return R.layout.guide_set_charge_anim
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
        // The view is looked up once and then served from the cache. An id that is not found
        // returns null without being cached, so later calls try the lookup again.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    /**
     * 关闭点击回调
     * @param v 视图
     */
    private fun handleCloseClick(v: View) {
        dismiss()
    }

    private fun handleChargeClick(v: View) {
        // 上报埋点
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )

        // This must be set before dismiss(), because onDismiss reads it to skip the close event
        // and report state 1.
        closeState = 1
        callback?.onConfirm()
        dismiss()
    }
}
