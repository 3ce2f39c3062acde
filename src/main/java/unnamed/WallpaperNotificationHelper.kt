/*
 * Keeps one ongoing custom notification that shows four wallpaper previews, a sound toggle and a
 * background set from a color or an image. Building the helper creates the builder and views and
 * arms a 30-minute exact alarm. Callers then hand a list to setWallpapers and call
 * refreshPreviews, which rebuilds the views and pulls the next four images round-robin through
 * Glide. Every tap, and the alarm, is a broadcast to OperateNotificationBroadcast told apart by a
 * PendingIntentEnum id extra. Changes appear only once showNotification posts the builder, either
 * directly or from a forced image load.
 */
package unnamed

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.RomUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.notification.operate.OperateNotificationBroadcast
import com.dalritro.pipi.wallpaper.notification.operate.PendingIntentEnum

class WallpaperNotificationHelper(val context: Context) {

    /**
     * Created once in initNotification and reused. Each setupRemoteViews call points its content
     * at the newest views.
     */
    private var builder: NotificationCompat.Builder? = null
    /**
     * Replaced on every setupRemoteViews call. Glide callbacks and updateSoundIcon write to
     * whichever instance is current when they run.
     */
    private var remoteViews: RemoteViews? = null
    private val channelId = StringDecoder.decode("")
    /**
     * A private copy: setWallpapers clears it and copies the elements in, so later changes to the
     * caller's list do not reach it.
     */
    private val wallpapers = arrayListOf<ImageSource2>()
    /**
     * A non-empty color wins over the URL in setupRemoteViews. Both start empty, so neither is
     * applied during construction.
     */
    private var backgroundUrl = ""
    private var backgroundColor = ""

    /**
     * 设置预览壁纸图片
     */
    fun setWallpapers(list: ArrayList<ImageSource2>, backUrl_: String, backColor: String) {
        this.backgroundUrl = backUrl_
        this.backgroundColor = backColor
        wallpapers.clear()
        wallpapers.addAll(list)
        // Restarting at 0 makes the next refresh show the first four entries of the new list.
        previewIndex = 0
    }

    fun isWallpapersEmpty() = wallpapers.isEmpty()

    /**
     * Properties and init blocks run in declaration order. This block sits below the fields it
     * reads through setupRemoteViews. previewIndex, declared further down, is set to 0 after this
     * runs, which is harmless because nothing here reads it.
     */
    init {
        initNotification()
    }

    /**
     *  刷新显示壁纸预览图
     *  @param isForce 是否必须显示这个通知
     */
    fun refreshPreviews(isForce: Boolean = false) {
        // An empty list leaves the current views and notification untouched.
        if (wallpapers.isEmpty()) {
            return
        }
        Tag.print(StringDecoder.decode(""))
        setupRemoteViews()
        // Each call advances previewIndex, so the four slots take consecutive entries with
        // wraparound. With isForce false, the bitmaps only appear on the next showNotification.
        loadPreviewImage(R.id.wallpapersPreview1, nextWallpaper()?.imgUrl ?: "", isForce)
        loadPreviewImage(R.id.wallpapersPreview2, nextWallpaper()?.imgUrl ?: "", isForce)
        loadPreviewImage(R.id.wallpapersPreview3, nextWallpaper()?.imgUrl ?: "", isForce)
        loadPreviewImage(R.id.wallpapersPreview4, nextWallpaper()?.imgUrl ?: "", isForce)
    }

    /**
     * 重新设置定时启动alarm
     */
    fun scheduleAlarm() {
        //30分钟后触发定时切换预览
        val triggerAtTime = System.currentTimeMillis() + 30 * 60 * 1000
        val alarmManager =
            AppConfig.application.getSystemService(StringDecoder.decode("")) as AlarmManager
        val pendingIntent = createTimeSwitchIntent()
        // Cancelling the same request-code-99 PendingIntent first means at most one switch alarm
        // is pending, 30*60*1000 = 1,800,000 ms from now.
        alarmManager.cancel(pendingIntent)
        // API 23+ uses the idle-allowed call so it can fire during Doze. 19–22 uses setExact
        // because plain set may be batched from 19 onward.
        when {
            Build.VERSION.SDK_INT >= 23 -> alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerAtTime,
                pendingIntent
            )
            Build.VERSION.SDK_INT >= 19 -> alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                triggerAtTime,
                pendingIntent
            )
            else -> alarmManager[AlarmManager.RTC_WAKEUP, triggerAtTime] =
                pendingIntent
        }
    }

    /**
     * 更新声音开启状态
     */
    fun updateSoundIcon(isOpen: Boolean, isShowNotification: Boolean = false) {
        if (isOpen) {
            remoteViews?.setImageViewResource(
                R.id.wallpaperSoundIcon,
                R.mipmap.edt_
            )
        } else {
            remoteViews?.setImageViewResource(
                R.id.wallpaperSoundIcon,
                R.mipmap.ed5j
            )
        }
        // Rebuilt on each call so the extra carries the current state. With request code 100 and
        // FLAG_UPDATE_CURRENT, the existing PendingIntent's extras are overwritten.
        remoteViews?.setOnClickPendingIntent(R.id.wallpaperSound, createSoundIntent(isOpen))
        if (isShowNotification) {
            showNotification()
        }
    }

    fun showNotification() {
        val notificationManager =
            context.getSystemService(StringDecoder.decode("")) as NotificationManager
        // Channels exist only from API 26. Re-creating the same channel id on each call does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationChannel = NotificationChannel(
                channelId, StringDecoder.decode(""), NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(notificationChannel)
            builder?.setChannelId(channelId)
        }
        // The fixed id 201 means each call replaces the same notification rather than adding one.
        notificationManager.notify(
            201, builder?.build()
        )
        Tag.print(StringDecoder.decode(""))
    }


    /**
     * 创建相关按钮点击事件
     */
    private fun createContentIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecoder.decode("")
        intent.putExtra(StringDecoder.decode(""), PendingIntentEnum.LayoutBackground.id)
        intent.setClass(AppConfig.application, OperateNotificationBroadcast::class.java)
        // Extras alone do not distinguish PendingIntents, so the distinct request codes 98–101
        // keep the four actions from collapsing into one.
        return PendingIntent.getBroadcast(
            AppConfig.application,
            98,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }


    private fun createTimeSwitchIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecoder.decode("")
        intent.putExtra(StringDecoder.decode(""), PendingIntentEnum.TimeSwitchPreview.id)
        intent.setClass(AppConfig.application, OperateNotificationBroadcast::class.java)
        return PendingIntent.getBroadcast(
            AppConfig.application,
            99,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }


    /**
     * 设置声音开关
     */
    private fun createSoundIntent(isOpen: Boolean): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecoder.decode("")
        intent.putExtra(StringDecoder.decode(""), PendingIntentEnum.Sound.id)
        // Sends the state the icon showed when the views were built.
        intent.putExtra(StringDecoder.decode(""), isOpen)
        intent.setClass(AppConfig.application, OperateNotificationBroadcast::class.java)
        return PendingIntent.getBroadcast(
            AppConfig.application,
            100,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * 创建预览图点击启动事件
     */
    private fun createSwitchPreviewIntent(): PendingIntent {
        val intent = Intent()
        intent.action = context.packageName + StringDecoder.decode("")
        intent.putExtra(StringDecoder.decode(""), PendingIntentEnum.SwitchPreview.id)
        intent.setClass(AppConfig.application, OperateNotificationBroadcast::class.java)
        return PendingIntent.getBroadcast(
            AppConfig.application,
            101,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * 初始化通知栏
     */
    private fun initNotification() {
        remoteViews = RemoteViews(
            context.packageName,
            R.layout.layout_operate_notification
        )
        // Ongoing and not auto-cancelled, so the notification stays after taps and user dismissal.
        builder = NotificationCompat.Builder(context).apply {
            setSmallIcon(R.mipmap.zwmb)
            setAutoCancel(false)
            priority = NotificationCompat.PRIORITY_MAX
            setCategory(StringDecoder.decode(""))

            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            setCategory(StringDecoder.decode(""))
            setOngoing(true)
            setContentIntent(createContentIntent())
        }
        // Must run after the builder exists, since it calls setContent on it. It replaces the
        // views created just above.
        setupRemoteViews()
        scheduleAlarm()
        Tag.print(StringDecoder.decode(""))
    }

    /**
     * 设置/更新 RemoteViews
     */
    private fun setupRemoteViews() {
        // A fresh RemoteViews drops every earlier action (bitmaps, icons, clicks). That is why the
        // sound icon, switch click and background are reapplied below.
        remoteViews = RemoteViews(
            context.packageName,
            R.layout.layout_operate_notification
        )
        builder?.setContent(remoteViews)
        if (RomUtils.isVivo()) {
            // On vivo ROMs the same views also serve as the expanded layout.
            builder?.setCustomBigContentView(remoteViews)
        }
        updateSoundIcon(!WallPaperModuleHelper.isFirstUse())
        remoteViews?.setOnClickPendingIntent(R.id.switchPreview, createSwitchPreviewIntent())
        if (!TextUtils.isEmpty(backgroundColor)) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            remoteViews?.setInt(
                R.id.layoutBackground,
                StringDecoder.decode(""),
                Color.parseColor(backgroundColor)
            )
        } else if (!TextUtils.isEmpty(backgroundUrl)) {
            // Loaded without isForce, so the background appears with the next post.
            loadPreviewImage(R.id.layoutBackground, backgroundUrl)
        }
    }

    private var previewIndex = 0

    /**
     * 下一张壁纸
     */
    private fun nextWallpaper(): ImageSource2? {
        if (isWallpapersEmpty()) {
            return null
        }
        // Example with 3 wallpapers starting at 0: a refresh yields 0, 1, 2, then resets and
        // yields 0, leaving previewIndex at 1. The next refresh yields 1, 2, 0, 1.
        return if (previewIndex >= wallpapers.size) {
            previewIndex = 0
            wallpapers[previewIndex++]
        } else {
            wallpapers[previewIndex++]
        }
    }

    /**
     * 加载预览壁纸图片
     */
    private fun loadPreviewImage(viewId: Int, url: String, isForce: Boolean = false) {
        Tag.print(StringDecoder.decode(""))
        // Asynchronous: the callback can arrive after a later setupRemoteViews, and then it
        // applies to the newer views.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {
                // Nothing to release, because the bitmap is handed to RemoteViews rather than held
                // here.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    Tag.print(StringDecoder.decode(""))
                    remoteViews?.setImageViewBitmap(viewId, resource)
                    // With isForce, each of the four loads posts the notification as its bitmap
                    // lands, in whatever order they finish.
                    if (isForce) {
                        showNotification()
                    }
                }
            })
    }

}
