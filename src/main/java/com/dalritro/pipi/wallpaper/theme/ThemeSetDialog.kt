/*
 * Shows a bottom popup offering to apply a theme as wallpaper, icons or widget. The caller learns
 * the outcome through customCallBack. Tapping the wallpaper option reports 100, and every
 * dismissal reports 0. onCreate wires the buttons. Each tap and each showing logs a tracking event
 * that carries themeBean.id. Button views can be looked up through a per-dialog cache, which
 * onDestroy empties.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.Lifecycle2
import unnamed.ResultCallback2
import unnamed.StringDecryptor

class ThemeSetDialog(
    var mContext: AppCompatActivity, var themeBean: ThemeBean,
    var customCallBack: ResultCallback2<Int>
) : BaseBottomPopupView(mContext), Lifecycle2 {

    override fun prepare() {}
    override fun run() {}
    override fun afterRun() {}

    /**
     * Despite its name, this step attaches every click listener. onCreate calls it after the
     * layout is in place, so findViewById here can reach the inflated views.
     */
    override fun finish() {

        findViewById<ImageView>(R.id.close).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),

                    themeBean.id.toString()
                )
            )
            // Dismissing leads to onDismiss, so closing this way also sends 0 to the callback.
            dismiss()
        }

        findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    themeBean.id.toString()
                )
            )

            // The popup stays open here, so the caller may see 100 and later 0 when the dialog is
            // dismissed.
            customCallBack.call(100)
        }

        findViewById<TextView>(R.id.tvSetIcon).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    themeBean.id.toString()
                )
            )

            // This opens a second popup over this one without dismissing it, using the
            // two-argument ThemeSetIconAndWidgetDialog constructor.
            XPopup.Builder(mContext)
                .dismissOnBackPressed(true)
                .asCustom(
                    ThemeSetIconAndWidgetDialog(
                        mContext as AppCompatActivity, themeBean
                    )
                )
                .show()
        }

        findViewById<TextView>(R.id.tvSetWidget).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    themeBean.id.toString()
                )
            )

            // This differs from the icon button only by the extra argument 1 passed to
            // ThemeSetIconAndWidgetDialog.
            XPopup.Builder(mContext)
                .dismissOnBackPressed(true)
                .asCustom(
                    ThemeSetIconAndWidgetDialog(
                        mContext as AppCompatActivity, themeBean, 1
                    )
                )
                .show()
        }
    }

    /**
     * The hooks run in a fixed order: prepare, run, finish, afterRun. Only finish does any work,
     * so listeners exist only once onCreate has run.
     */
    override fun onCreate() {
        super.onCreate()
        prepare()
        run()
        finish()
        afterRun()
    }

    /**
     * This logs one event each time the popup appears, with three property strings plus the theme
     * id.
     */
    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                themeBean.id.toString()
            )
        )
    }

    /**
     * Only true changes anything. The button becomes non-clickable and takes new text, background
     * and colour, and false leaves it as it is.
     */
    fun updateWallpaperButton(setEnable: Boolean) {
        if (setEnable) {
            findCachedView<TextView>(R.id.tvSetWallpaper)?.apply {
                isClickable = false
                text = StringDecryptor.decrypt("")
                setBackgroundResource(R.drawable.bg_f4f5f6_c35)
                setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // This runs on every dismissal, whether from the close button, back press or the library.
        customCallBack.call(0)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_theme_set


    override fun onDestroy() {
        // Dropping the cached references avoids holding views after the popup is destroyed.
        viewCache.clear()
    }



    // Cache of views already looked up by id

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * The non-local return inside getOrPut skips caching when an id is not found, so misses are
     * looked up again. A type mismatch yields null through as? instead of throwing.
     */
    private inline fun <reified T : View> findCachedView(@IdRes id: Int): T? {
        // 先尝试从缓存中取
        val view = viewCache.getOrPut(id) {
            // 缓存中没有，执行实际查找（调用原始findViewById）
            findViewById(id) ?: return null  // 找不到返回null
        }
        // 类型转换（确保类型安全）
        return view as? T
    }
}
