/*
 * Shows the app a quick-start widget launches and lets the user pick another. A tap opens
 * AppSelect4QuickStartDialog with localAppList, and the chosen app updates the icon and name first
 * and then reaches the listener. The view's context must be an Activity, otherwise taps do
 * nothing.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.lxj.xpopup.XPopup

/**
 * 快捷启动部件当前的应用：显示图标与名字，点按从已装应用（并入部件自带的应用）里另选一个
 */
class CurAppView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: AppSelectListener? = null
    private var localAppList: ArrayList<QuickStartAppBean>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_cur_app, this)
        setOnClickListener { showAppDialog() }
    }

    fun setListener(listener: AppSelectListener?) {
        this.listener = listener
    }

    fun setAppBean(bean: QuickStartAppBean) {
        findViewById<TextView>(R.id.tvAppName).text = bean.appName
        val ivAppIcon = findViewById<ImageView>(R.id.ivAppIcon)
        // A bitmap takes priority over resId when both are set.
        if (bean.bitmap != null) ivAppIcon.setImageBitmap(bean.bitmap) else ivAppIcon.setImageResource(bean.resId)
    }

    fun setLocalAppList(list: ArrayList<QuickStartAppBean>?) {
        localAppList = list
    }

    private fun showAppDialog() {
        val activity = context as? Activity ?: return
        val dialog = AppSelect4QuickStartDialog(activity)
        dialog.curAppList = localAppList
        dialog.listener = object : AppSelect4QuickStartDialog.ErrorCallback {
            override fun onAppChosen(position: Int, bean: CustomizeQuickBean) {
                // The pick is matched by package name in the local list first, so its stored bean
                // is reused. Otherwise a new bean is built from the dialog item, with empty
                // strings for a null package or name and the icon turned into a bitmap.
                val app = localAppList?.firstOrNull { it.appPackName == bean.appPackName }
                    ?: QuickStartAppBean(bean.appPackName ?: "", bean.appName ?: "", bitmap = bean.appIcon?.let(ImageUtils::drawable2Bitmap))
                // The view is updated before the listener is told, so a listener that reads the
                // view sees the new app.
                setAppBean(app)
                listener?.onAppSelected(app)
            }
        }
        XPopup.Builder(activity).asCustom(dialog).show()
    }

    interface AppSelectListener {
        fun onAppSelected(bean: QuickStartAppBean)
    }
}
