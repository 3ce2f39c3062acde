/*
 * Serves as the base for home-screen widget renderers. Each instance owns one RemoteViews, which
 * subclass hooks fill, and pushes it to AppWidgetManager under the bean's appWidgetId. The
 * RemoteViews is created lazily through buildRemoteViews. bindData and bindContent then write into
 * that same object, and updateWidget sends it. Glide loads images asynchronously, and every
 * accepted bitmap triggers another push. The class also builds tap PendingIntents to MyWidgetAct
 * and renders views offscreen into bitmaps.
 */
package com.dalritro.pipi.wallpaper.widget.rv

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.MyWidgetAct
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.StringDecryptor.decrypt

abstract class BaseRemoteViews(context: Context, widgetBean: WidgetBean) {
    private var context: Context
    private var widgetBean: WidgetBean

    /**
     * The lazy delegate defers the abstract buildRemoteViews until first use, so the subclass's
     * own fields are initialized before it runs. The result is cached: setContext and
     * setWidgetBean do not rebuild it, and every later bind mutates this single instance.
     */
    @get:JvmName("lazyRemoteViews")
    private val remoteViews: RemoteViews by lazy {
        buildRemoteViews()
    }

    /**
     * These units live in the companion, so they are process-wide. A setter call changes the value
     * that every subclass instance reads. The defaults count seconds, so a day is 86400 of them.
     */
    companion object {
        private var unitSecond: Int = 1
        private var unitMinute: Int = 60
        private var unitHour: Int = 3600
        private var unitDay: Int = 86400
        fun setUnitDay(unitDay: Int) {
            BaseRemoteViews.unitDay = unitDay
        }

        fun getUnitMinute(): Int {
            return unitMinute
        }

        fun setUnitMinute(unitMinute: Int) {
            BaseRemoteViews.unitMinute = unitMinute
        }

        fun setUnitSecond(unitSecond: Int) {
            BaseRemoteViews.unitSecond = unitSecond
        }

        fun setUnitHour(unitHour: Int) {
            BaseRemoteViews.unitHour = unitHour
        }

        fun getUnitDay(): Int {
            return unitDay
        }

        fun getUnitHour(): Int {
            return unitHour
        }

        fun getUnitSecond(): Int {
            return unitSecond
        }
    }

    init {
        this.context = context
        this.widgetBean = widgetBean
    }

    /**
     * buildRemoteViews creates the object once. bindData and bindContent are expected to write
     * into getRemoteViews() before updateWidget pushes it.
     */
    abstract fun buildRemoteViews(): RemoteViews
    abstract fun bindData()
    abstract fun bindContent()

    abstract fun getWidgetWidth(): Int
    abstract fun getWidgetHeight(): Int

    abstract fun getUpdateInterval(): Int
    open fun shouldRefreshOnUpdate(): Boolean {
        return false
    }


    fun setWidgetBean(widgetBean: WidgetBean) {
        this.widgetBean = widgetBean
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun getContext(): Context {
        return context!!
    }

    /**
     * This path skips bindData, so only content is rebound before the push. refreshAll runs the
     * full sequence.
     */
    fun updateViews() {
        bindContent()
        updateWidget()
    }

    /**
     * The load is asynchronous and this method returns at once. A null url does nothing. An
     * oversized bitmap is dropped, so the view keeps its previous image. Exceptions are swallowed
     * here.
     */
    fun loadBitmapIntoView(url: String?, viewId: Int, factor: Int = 1) {
        if (url == null) return
        try {
            Glide.with(MainApplication.getCurrentInstance())
                .asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        bitmap: Bitmap, transition: Transition<in Bitmap>?
                    ) {
                        if (isBitmapWithinLimit(bitmap, factor)) {
                            getRemoteViews().setImageViewBitmap(viewId, bitmap)
                            // RemoteViews changes reach the home screen only when pushed, so each
                            // loaded image triggers another full update.
                            updateWidget()
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } catch (e: Exception) { }
    }

    /**
     * A null or empty hex string leaves the color unchanged. A string that Color.parseColor
     * rejects throws, the catch absorbs it, and the old color remains. "#FF0000" sets red.
     */
    fun setTextColor2(viewId: Int, hex: String?) {
        try {
            if (!TextUtils.isEmpty(hex)) {
                getRemoteViews().setTextColor(viewId, Color.parseColor(hex))
            }
        } catch (e: Exception) { }
    }

    fun refreshAll() {
        this.bindData()
        this.bindContent()
        this.updateWidget()
    }

    /**
     * The fallback runs when the url is null, when Glide reports failure, when the bitmap exceeds
     * the size limit, or when starting the request throws. Otherwise the image is set and pushed.
     */
    fun loadImageWithFallback(
        url: String?, viewId: Int, factor: Int = 1, fallback: () -> Unit
    ) {
        try {
            url?.let {
                Glide.with(MainApplication.getCurrentInstance())
                    .asBitmap().load(url).into(object : SimpleTarget<Bitmap> () {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            fallback.invoke()
                        }

                        override fun onResourceReady(
                            bitmap: Bitmap, transition: Transition<in Bitmap>?
                        ) {
                            if (isBitmapWithinLimit(bitmap, factor)) {
                                getRemoteViews().setImageViewBitmap(viewId, bitmap)
                                updateWidget()
                            } else {
                                fallback.invoke()
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } ?: fallback.invoke()
        } catch (e: Exception) {
            fallback.invoke()
        }
    }

    fun getRemoteViews(): RemoteViews {
        return remoteViews!!
    }

    /**
     * The request code is appWidgetId + 1000, so widgets get distinct PendingIntents. Position and
     * level are only extras, though, and extras do not distinguish PendingIntents. With
     * FLAG_UPDATE_CURRENT, the last call for a given widget therefore overwrites the extras of
     * earlier ones.
     */
    fun createPendingIntent(position: Int, level: Int): PendingIntent {
        val intent = Intent(context, MyWidgetAct::class.java).apply {
            putExtra(
                decrypt(""), widgetBean!!.appWidgetId
            )
            putExtra(
                decrypt(""), position
            )
            putExtra(
                decrypt(""), level
            )
            // NEW_TASK is needed because the activity is launched from a widget context, not from
            // an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        return PendingIntent.getActivity(
            getContext(), widgetBean!!.appWidgetId + 1000, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun getWidgetBean(): WidgetBean {
        return widgetBean
    }

    /**
     * The log happens first. The call then sends the whole current RemoteViews to the manager for
     * this widget id.
     */
    fun updateWidget() {
        Tag.logTag(decrypt("") + widgetBean!!.appWidgetId)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(widgetBean!!.appWidgetId, getRemoteViews())
    }

    // Accepts the bitmap only if it is smaller than 1.5 full-screen ARGB_8888 buffers divided by factor
    private fun isBitmapWithinLimit(
        bitmap: Bitmap, factor: Int
    ): Boolean {
        // Example: a 1080×2400 screen gives a buffer size of 1080·2400·4·1.5 = 15,552,000 bytes.
        // With factor 2 the limit is 7,776,000, so a 1000×1000 ARGB bitmap (4,000,000 bytes)
        // passes.
        val widthPx = ScreenUtils.getScreenWidth()
        val heightPx = ScreenUtils.getScreenHeight()
        val bytesPerPixel = 4

        val screenBufferSize = widthPx * heightPx * bytesPerPixel * 1.5
        val maxAllowedSize =
            (screenBufferSize / factor)

        // The comparison is strict, so a bitmap exactly at the limit is rejected.
        val result = bitmap.allocationByteCount < maxAllowedSize
        com.dalritro.pipi.wallpaper.base.constants.Tag.logTag(
            decrypt("") + screenBufferSize + decrypt(
                ""
            ) + bitmap.allocationByteCount + decrypt("") + maxAllowedSize + decrypt("") + result
        )
        return result
    }

    /**
     * The view is measured at exactly width×height and laid out at the origin, then drawn into a
     * new ARGB_8888 bitmap. A 300×300 render takes 360,000 bytes. Non-positive dimensions make
     * createBitmap throw.
     */
    fun renderToBitmap(view: View, width: Int, height: Int): Bitmap {
        // 强制测量与布局
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // 创建位图
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

}
