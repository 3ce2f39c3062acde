/*
 * Shows a bottom popup listing a widget's sub-widgets and tracks events when it opens and on close
 * and guide taps. onCreate calls prepare, run, finish and afterRun in that order. prepare logs the
 * opening event, run fills the vertical RecyclerView and underlines the guide text, and finish
 * attaches the listeners. Views come through findCachedView, which memoizes findViewById results
 * in viewCache.
 */
package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.CourseDialogs
import unnamed.EventTracker3
import unnamed.Lifecycle2
import unnamed.StringDecryptor

/**
 * 超级组件设置弹窗，展示组件下的子组件列表
 * @param widgetInfoBean 要设置的组件
 */
@SuppressLint("ViewConstructor")
class SuperWidgetSetWidgetDialog(
    context: Context,
    val widgetInfoBean: WidgetInfoBean,
) :
    BaseBottomPopupView(context), Lifecycle2 {

    /**
     * Created with widgetInfoBean at construction, but its rows are only supplied later in run
     * through setNewInstance.
     */
    val adapter = WidgetListAdapter(widgetInfo = widgetInfoBean)


    override fun onCreate() {
        super.onCreate()
        prepare()
        run()
        finish()
        afterRun()
    }

    override fun afterRun() {}

    override fun prepare() {
        // A null subWidgets gives an empty string, and a sub-widget without widgetCode adds an
        // empty entry, so the joined value keeps one slot per sub-widget.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                widgetInfoBean.subWidgets?.joinToString(StringDecryptor.decrypt("")) { it.widgetCode ?: "" } ?: "",
                widgetInfoBean.widgetCode ?: ""
            )
        )
    }

    override fun finish() {
        (findCachedView(R.id.ivClose) as ImageView).setOnClickListener {
            //埋点
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    widgetInfoBean.widgetCode ?: ""
                )
            )
            // The close event is tracked before dismissing.
            dismiss()
        }//关闭
        (findCachedView(R.id.tvGuide) as TextView).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    widgetInfoBean.widgetCode ?: ""
                )
            )
            // Opens the guide without dismissing this popup.
            CourseDialogs.showAssorted(context)
        }//设置引导
    }


    override fun run() {
        (findCachedView(R.id.rvWidget) as RecyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        (findCachedView(R.id.rvWidget) as RecyclerView).adapter = adapter
        // Each sub-widget is mapped with toWidgetBean; a null subWidgets hands the adapter a new
        // empty list instead.
        adapter.setNewInstance(
            widgetInfoBean.subWidgets?.map {
                it.toWidgetBean()
            }?.toMutableList() ?: ArrayList())

        SpanUtils.with(findCachedView(R.id.tvGuide) as TextView)
            .append(StringDecryptor.decrypt(""))
            .setUnderline()
            .create()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_super_widget_set_widget
    }


    val viewCache = mutableMapOf<Int, View>()

    /**
     * Same memoizing lookup as in the other dialog: a found view is stored, and an absent id
     * returns null uncached.
     */
    fun findCachedView(i: Int): View? {
        val v = viewCache[i]
        if (v == null) {
            findViewById<View>(i)?.let { viewCache[i] = it; return it }
        }
        return v
    }

    /**
     * After clearing, the next findCachedView call looks each id up again.
     */
    fun clearCache() {
        viewCache.clear()
    }

}
