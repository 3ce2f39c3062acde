/*
 * Turns a push payload JSON string into a custom-layout notification, and routes a later launch to
 * the page a payload names. showCustomNotification parses the payload and sets the text. It then
 * applies a background color or loads a background image, and then optionally loads the first list
 * image. It calls showNotification only after those asynchronous steps. showNotification posts
 * under fixed id 101 with a PendingIntent to MyLauncherActivity that carries the raw JSON and the
 * push flag. openTargetPage parses a payload string from an incoming intent to choose a
 * destination. The rotating requestCode is the only mutable state.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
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
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AppConfig
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.PageNavigator
import unnamed.PushMessageHandler
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.StringDecryptor

object PushNotificationCustomManager {
    /**
     * Channel id used only when creating the notification channel on Android O and later.
     */
    private val notificationChannelId = StringDecryptor.decrypt("")
    @JvmField
    val pushExtraKey = StringDecryptor.decrypt("")

    /**
     * Returns false when the extra is absent.
     */
    fun isPushIntent(intent: Intent): Boolean {
        return intent.getBooleanExtra(pushExtraKey, false)
    }

    /**
     * Parses the payload string extra and starts the matching page in a new task, carrying the
     * push markers and the payload's extra string.
     */
    fun openTargetPage(activity: Activity, intent: Intent) {
        val messageExtra = intent.getStringExtra(StringDecryptor.decrypt(""))
        var targetPage: PageTag? = null
        var extra = ""
        // Safe calls cover a null parse result, and any exception is printed and leaves the
        // defaults, so a bad or missing payload lands on MAIN with no extra.
        try {
            val jpushCustomBean = GsonUtils.fromJson(messageExtra, NotificationCustomBean::class.java)
            targetPage = jpushCustomBean?.getTargetPageTag()
            extra = jpushCustomBean?.extra ?:""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (targetPage == null) {
            targetPage = PageTag.MAIN
        }
        // The main page is the target and MainActivity's liveDeskActive flag is set, so the
        // existing main activities are notified before the jump.
        if (targetPage == PageTag.MAIN && MainActivity.liveDeskActive) {
            PushMessageHandler.notifyMainActivities()
        }
        val intentJump = PageNavigator.getPageIntent(activity, targetPage.id)
        intentJump.putExtra(pushExtraKey, true)
        intentJump.putExtra(StringDecryptor.decrypt(""), true)
        // Assigning flags replaces any flags PageNavigator may have set; they are not combined.
        intentJump.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The extra is forwarded only when it is non-empty.
        if(!TextUtils.isEmpty(extra))intentJump.putExtra(StringDecryptor.decrypt(""),extra)
        activity.startActivity(intentJump)
    }

    @SuppressLint("RemoteViewLayout")
    fun showCustomNotification(context: Context, messageExtra: String){
        val customBean = GsonUtils.fromJson(messageExtra, NotificationCustomBean::class.java)
        //自定义通知
        val remoteView = RemoteViews(context.packageName, R.layout.custom_push_layout_1)
        remoteView.setTextViewText(R.id.copywritingContent,customBean.copywritingContent)
        setRemoteViewBg(customBean,remoteView){
            val imageArrList = customBean.imageArrList
            if (imageArrList.size > 0){
                loadBitmapIntoRemoteViews(R.id.copywritingImage,imageArrList[0],remoteView){
                    showNotification(remoteView,messageExtra)
                }
            }else{
                showNotification(remoteView,messageExtra)
            }
        }
    }

    /**
     * Color takes precedence over image. A non-empty backgroundColor is set on the root view
     * through a decrypted setter name, and the callback runs synchronously. Otherwise a non-empty
     * backgroundImage is loaded asynchronously. With neither, the callback runs at once. A color
     * string Color.parseColor cannot parse throws, so nothing is posted.
     */
    private fun setRemoteViewBg(customBean: NotificationCustomBean,remoteView: RemoteViews,function: () -> Unit){
        //背景色设置
        if (!TextUtils.isEmpty(customBean.backgroundColor)){
            remoteView.setInt(R.id.pusRooView,StringDecryptor.decrypt(""),Color.parseColor(customBean.backgroundColor))
            function()
        }else if (!TextUtils.isEmpty(customBean.backgroundImage)){
            loadBitmapIntoRemoteViews(R.id.layoutBackground,customBean.backgroundImage,remoteView){
                function()
            }
        }else{
            function()
        }
    }

    private fun loadBitmapIntoRemoteViews(
            id: Int,
            imageUri: String?,
            remoteViews: RemoteViews,
            function: () -> Unit
    ){
        // Loads through the application context as a bitmap with corners rounded to 20dp,
        // converted to pixels, before it is set into the given view id.
        Glide.with(MainApplication.instance)
                .asBitmap()
                .load(imageUri)
                .apply(
                        RequestOptions
                                .bitmapTransform(RoundedCorners(SizeUtils.dp2px(20f)))
                )
                .into(
                        object : SimpleTarget<Bitmap>(){
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                remoteViews.setImageViewBitmap(id, resource)
                                function()
                            }

                            // Failure still invokes the callback so the notification is posted
                            // without this image.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                function()
                            }

                            // Clearing needs no action because the bitmap has already been copied
                            // into the RemoteViews.
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        }
                )
    }

    private fun showNotification(remoteView: RemoteViews,messageExtra: String){
        val appContext = AppConfig.application

        val notificationManager =
                appContext.getSystemService(StringDecryptor.decrypt("")) as NotificationManager

        // Uses the same RemoteViews for both collapsed and expanded content, with maximum
        // priority, public visibility and the vibrate default.
        val notificationBuilder = NotificationCompat.Builder(appContext)

        notificationBuilder.setSmallIcon(R.mipmap.icon)

        notificationBuilder.setAutoCancel(true)//用户触摸时，自动关闭


        notificationBuilder.priority = NotificationCompat.PRIORITY_MAX //设置该通知优先级
        notificationBuilder.setCategory(StringDecryptor.decrypt(""))//设置通知类别
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)//设置通知的可见性

        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE)
        notificationBuilder.setCategory(StringDecryptor.decrypt(""))


        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // is accepted by the platform, so repeating this call on every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val id = notificationChannelId
            notificationManager.createNotificationChannel(
                    NotificationChannel(
                            id, StringDecryptor.decrypt(""),
                            NotificationManager.IMPORTANCE_HIGH
                    )
            )
            notificationBuilder.setChannelId(id)
        }

        notificationBuilder.setContent(remoteView)
        notificationBuilder.setCustomBigContentView(remoteView)

        setLaunchIntent(notificationBuilder,messageExtra)


        // Fixed id 101 means a new push replaces one still shown instead of stacking.
        notificationManager.notify(101, notificationBuilder.build())
        // Records a tracking event after each posted notification.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                null,
                StringDecryptor.decrypt(""),
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                0L,
                null
        )
        )
    }

    /**
     * Request code for each notification's PendingIntent. Distinct codes stop FLAG_UPDATE_CURRENT
     * from overwriting the extras of an earlier pending intent.
     */
    private var requestCode = 1
    /**设置意图*/
    private fun setLaunchIntent(notificationBuilder: NotificationCompat.Builder,messageExtra: String){
        val intentForLaunch = Intent()
        intentForLaunch.putExtra(pushExtraKey,true)
        // The raw payload JSON travels to MyLauncherActivity as a string extra.
        intentForLaunch.putExtra(StringDecryptor.decrypt(""),messageExtra)
        intentForLaunch.setClass(AppConfig.application, MyLauncherActivity::class.java)
        // Resets once above 10000 and is then pre-incremented, so the codes used run from 2 to
        // 10001. For example, a value of 10001 resets to 1 and the next code used is 2.
        if (requestCode > 10000) requestCode = 1
        val appContext = AppConfig.application
        notificationBuilder.setContentIntent(
                PendingIntent.getActivity(
                        appContext,
                        ++requestCode,
                        intentForLaunch,
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
        )
    }

}
