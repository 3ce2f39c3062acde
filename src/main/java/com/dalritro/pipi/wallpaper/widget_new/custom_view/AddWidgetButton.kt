/*
 * A composite button that inflates its own layout, applies optional styled attributes for text,
 * icon, icon visibility and text colour, and switches between a clickable button row and a Lottie
 * loading animation. showButton and showLoading change isEnabled together with which child is
 * shown, and construction always ends in the button state. An id-to-view map caches findViewById
 * results.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.airbnb.lottie.LottieAnimationView

class AddWidgetButton  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
): FrameLayout(context, attrs) {

    /**
     * These lazy lookups run on first access, and init first touches them only after inflation, so
     * they resolve against the inflated children.
     */
    private val llButton by lazy { findViewById<LinearLayout>(com.dalritro.pipi.wallpaper.R.id.llButton) }
    private val ivIcon by lazy { findViewById<ImageView>(com.nimble.ldbz.R.id.ivIcon) }
    private val tvText by lazy { findViewById<TextView>(com.nimble.ldbz.R.id.tvText) }
    private val laLoading by lazy { findViewById<LottieAnimationView>(com.dalritro.pipi.wallpaper.R.id.laLoading) }

    init {
        LayoutInflater.from(context)
            .inflate(com.dalritro.pipi.wallpaper.R.layout.layout_widget_add_button, this)
        //获取自定义属性值
        val mTypedArray =
            attrs?.let {
                context.obtainStyledAttributes(it,
                    com.dalritro.pipi.wallpaper.R.styleable.AddWidgetButton)
            }

        // When the view is built without attrs nothing is read and the layout's own defaults stay.
        if (mTypedArray != null) {
            val text = mTypedArray.getString(3) ?: ""
            val iconId = mTypedArray.getResourceId(1,
                com.dalritro.pipi.wallpaper.R.mipmap.icon_play_widget_detail)
            // The int goes straight into visibility, so the default 0 means View.VISIBLE.
            val iconVisible = mTypedArray.getInt(2, 0)
            // -0x1 is 0xFFFFFFFF, opaque white.
            val textColor = mTypedArray.getColor(0, -0x1)

            ivIcon.visibility = iconVisible
            tvText.setTextColor(textColor)
            setText(text)
            setIcon(iconId)

            mTypedArray.recycle()
        }

        showButton()
    }

    fun setIcon(@DrawableRes resId: Int) {
        ivIcon.setImageResource(resId)
    }

    fun setIconVisible(visible: Int) {
        ivIcon.visibility = visible
    }

    fun setText(text: String) {
        tvText.text = text
    }

    fun showButton() {
        this.isEnabled = true
        llButton.visibility = View.VISIBLE
        laLoading.visibility = View.GONE
    }

    fun showLoading() {
        this.isEnabled = false
        llButton.visibility = View.GONE
        laLoading.visibility = View.VISIBLE
    }

    var viewCache = mutableMapOf<Int, View>()

    /** 清除缓存 */
    fun clearViewCache() {
        viewCache.clear()
    }

    /** 优先从缓存中获取View， 如果缓存没有就从View中找，并进行缓存 */
    fun findCachedViewById(id: Int): View? {
        // The return inside the lambda exits the whole function, so a missing id returns null
        // without being stored and is searched again next time; found views stay cached until
        // clearViewCache.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }


}
