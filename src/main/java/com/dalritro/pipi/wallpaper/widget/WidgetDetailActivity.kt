/*
 * Shows a preview of one of nine home-screen widget styles, chosen by an integer type in the
 * launching intent, and can ask the launcher to pin that widget. initBeforeLayout and onNewIntent
 * read the type and title extras, and initViews logs an event, sets the title, picks the preview
 * image and builds the styled help text. A receiver registered in initBeforeLayout and
 * unregistered in onDestroy listens for the broadcast that the pin request's PendingIntent sends
 * once the widget is added. Both the system back press and the title bar open MainActivity and
 * finish this screen.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.EventTracker3
import unnamed.StringDecryptor

class WidgetDetailActivity : BaseActivity() {
    companion object {
        /**
         * Extra key for the widget type, read as an Int defaulting to 0; WidgetFragment writes it
         * when opening this screen.
         */
        @JvmField
        val EXTRA_WIDGET_TYPE = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_TITLE = StringDecryptor.decrypt("")
        /**
         * The same action is used in the receiver's filter and in the pin callback intent, so the
         * broadcast only arrives while both stay equal.
         */
        private val ACTION_WIDGET_PINNED = StringDecryptor.decrypt("")
    }
    /**
     * Values 1 to 9 select a preview image and a provider; 0, from a missing extra, shows no image
     * and pins AppWidget1.
     */
    var widgetType = 0
    var widgetTitle = ""
    private val receiver = AppWidgetBroadcastReceiver()

    override fun getLayoutId(): Int {
        return R.layout.activity_widget_detail
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // A missing extra yields 0, which matches no case in updateWidgetImage.
        widgetType = intent.getIntExtra(EXTRA_WIDGET_TYPE, 0)
        widgetTitle = intent.getStringExtra(EXTRA_TITLE) ?: StringDecryptor.decrypt("")

        // Register broadcast receiver
        val filter = IntentFilter().apply {
            addAction(ACTION_WIDGET_PINNED)
        }
        // Registered before the layout so the pin callback is caught while this screen lives;
        // onDestroy must unregister this same instance.
        registerReceiver(receiver, filter)
    }

    /**
     * Replaces the default pop so back always opens MainActivity.
     */
    override fun onBackPressed() {
        goToMain()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent resets the type to 0 and the title to the fallback; initViews then
        // rebuilds the title, image and text for the new values.
        widgetType = intent?.getIntExtra(EXTRA_WIDGET_TYPE, 0) ?: 0
        widgetTitle = intent?.getStringExtra(EXTRA_TITLE) ?: StringDecryptor.decrypt("")
        initViews()
    }

    override fun initViews() {
        super.initViews()

        // Runs on every initViews call, so each onNewIntent logs the event again with the current
        // title.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), widgetTitle)
        )

        findViewById<TextView>(R.id.tvTitle).text = widgetTitle
        updateWidgetImage()
        setupSpanText()
    }

    private fun updateWidgetImage() {
        // There is no else branch, so an unknown type keeps whatever image the layout or an
        // earlier call set; for example type 5 shows x2_two_2.
        when (widgetType) {
            1 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_sim)
            2 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x4_simple)
            3 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_tech)
            4 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x4_tech)
            5 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_two_2)
            6 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x4_two_1)
            7 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_clock_1)
            8 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_calander)
            9 -> findViewById<ImageView>(R.id.imgWidget).setImageResource(R.mipmap.x2_scan)
        }
    }

    private fun setupSpanText() {
        val tv2Text = findViewById<TextView>(R.id.tv2)
        val tv4Text = findViewById<TextView>(R.id.tv4)

        // SpanUtils applies setForegroundColor to the segment appended just before it, so only the
        // second of the three pieces is coloured.
        SpanUtils.with(tv2Text)
            .append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(""))
            .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
            .append(StringDecryptor.decrypt("")).create()

        // Here the colour lands on the app name segment only.
        SpanUtils.with(tv4Text)
            .append(StringDecryptor.decrypt(""))
            .append(resources.getString(R.string.app_name))
            .setForegroundColor(Color.parseColor(StringDecryptor.decrypt(""))).create()
    }

    override fun bindBackClick() {
        super.bindBackClick()
        findViewById<LinearLayout>(R.id.llBackTitle).setOnClickListener { goToMain() }
        findViewById<TextView>(R.id.tvSetWidget).setOnClickListener { onWidgetSetHook() }
    }

    /**
     * Starts MainActivity with default flags, then closes this screen.
     */
    private fun goToMain() {
        startActivity(
            Intent(this, MainActivity::class.java)
        )
        finish()
    }

    private fun onWidgetSetHook() {
    }

    private fun addWidgetToHome() {
        // Pinning needs Android 8.0 (API 26); older versions go to the instructions screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            openWidgetCourse()
            return
        }

        // Only the two RomUtils vendor checks and the ROM name comparison lead to an in-app pin
        // request; every other ROM opens the instructions screen.
        if (RomUtils.isHuawei() || RomUtils.isOppo() || StringDecryptor.decrypt("") == RomUtils.getRomInfo().name) {
            requestPinWidget()
        } else {
            openWidgetCourse()
        }
    }

    private fun requestPinWidget() {
        // Guard repeated here because requestPinAppWidget and isRequestPinAppWidgetSupported need
        // API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val appWidgetManager = getSystemService(AppWidgetManager::class.java)
        // Uses the same 1 to 9 numbering as updateWidgetImage, with AppWidget1 as the default.
        val myProvider = when (widgetType) {
            1 -> AppWidget1::class.java
            2 -> AppWidget2::class.java
            3 -> AppWidget3::class.java
            4 -> AppWidget4::class.java
            5 -> AppWidget5::class.java
            6 -> AppWidget6::class.java
            7 -> AppWidget7::class.java
            8 -> AppWidget8::class.java
            9 -> AppWidget9::class.java
            else -> AppWidget1::class.java
        }
        val myProviderComponent = ComponentName(this, myProvider)

        val successCallback: PendingIntent?
        if (appWidgetManager.isRequestPinAppWidgetSupported) {
            val intent = Intent().apply {
                action = ACTION_WIDGET_PINNED
                putExtra(StringDecryptor.decrypt(""), widgetTitle)
            }
            // Fixed request code 20001 with FLAG_UPDATE_CURRENT means repeated requests share one
            // PendingIntent whose title extra is replaced by the latest one.
            successCallback = PendingIntent.getBroadcast(
                this,
                20001,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            successCallback = null
        }

        // When the launcher does not support pin requests the callback is null and no request is
        // made.
        successCallback?.let {
            appWidgetManager.requestPinAppWidget(myProviderComponent, null, it)
        }
    }

    private fun openWidgetCourse() {
        startActivity(
            Intent(this, WidgetCourseAct::class.java)
        )
    }

    /**
     * A nested class, not inner, so it holds no reference to the activity; it shows a toast and
     * logs an event with the title carried by the callback intent.
     */
    class AppWidgetBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
            
            // Falls back to an empty title when the extra is absent.
            val t = intent.getStringExtra(StringDecryptor.decrypt("")) ?: ""

            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), t)
            )
        }
    }
}
