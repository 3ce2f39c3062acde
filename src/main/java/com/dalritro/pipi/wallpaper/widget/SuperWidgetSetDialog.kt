/*
 * Shows a bottom popup whose close and two action buttons report taps to actionCallback as 0, 100
 * or 200. Only finish, of the four steps onCreate runs, does work: it attaches the click
 * listeners. Views are fetched through findCachedView, and markWallpaperSet reuses that cache to
 * restyle the wallpaper button.
 */
package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import unnamed.Lifecycle2
import unnamed.ResultCallback2
import unnamed.StringDecryptor

/**
 * 超级组件设置弹窗
 * @param actionCallback 点击回调：关闭传 0，设置壁纸传 100，设置组件传 200
 */
@SuppressLint("ViewConstructor")
class SuperWidgetSetDialog(
    context: Context,
    private val actionCallback: ResultCallback2<Int>
) :
    BaseBottomPopupView(context), Lifecycle2 {

    override fun onCreate() {
        super.onCreate()
        prepare()
        run()
        finish()
        afterRun()
    }

    override fun prepare() {}

    override fun run() {}

    override fun afterRun() {}

    override fun finish() {
        (findCachedView(R.id.ivClose) as ImageView).setOnClickListener {
            // Only close dismisses the popup; the 100 and 200 taps leave it open for the caller.
            actionCallback.call(0)
            dismiss()
        }
        (findCachedView(R.id.tvSetWallpaper) as TextView).setOnClickListener {
            actionCallback.call(100)
        }
        (findCachedView(R.id.tvSetWidget) as TextView).setOnClickListener {
            actionCallback.call(200)
        }

    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_super_widget_set
    }


    val viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view if present, otherwise looks it up and stores it only when found; a
     * missing id returns null and is never cached.
     */
    fun findCachedView(i: Int): View? {
        val v = viewCache[i]
        if (v == null) {
            findViewById<View>(i)?.let { viewCache[i] = it; return it }
        }
        return v
    }

    fun clearCache() {
        viewCache.clear()
    }

    fun markWallpaperSet(){
        findCachedView(R.id.tvSetWallpaper)?.let {
            it as TextView
            // With clicks disabled, this button stops sending further 100 callbacks.
            it.isClickable = false
            it.text = StringDecryptor.decrypt("")
            it.setBackgroundResource(R.drawable.bg_f4f5f6_c35)
            it.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
        }
    }
}
