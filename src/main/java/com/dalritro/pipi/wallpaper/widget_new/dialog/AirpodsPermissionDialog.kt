package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.ActivityAdLifecycle
import unnamed.AutoStartSettings
import unnamed.CourseDialogs
import unnamed.EventTracker3
import unnamed.ResultCallback2
import unnamed.StringDecryptor

@SuppressLint("ViewConstructor")
class AirpodsPermissionDialog(
    context: Context,
    private val titleText: String = "",
    private val messageText: String = "",
    private val hintText: String = "",
    private val resultCallback: ResultCallback2<Int>
) : BaseBottomPopupView(context) {

    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            refreshBluetoothStatus()
            refreshWindowStatus()
        }
    }

    private fun isBelowAndroid12() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S

    private fun hasOverlayPermission() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()

    private fun applyStatusStyle(granted: Boolean, textView: TextView) {
        if (granted) {
            textView.text = StringDecryptor.decrypt("")
            textView.background = null
            textView.setTextColor(Color.WHITE)
        } else {
            textView.text = StringDecryptor.decrypt("")
            textView.setBackgroundResource(R.drawable.bg_white_c14)
            textView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
        }
    }

    private fun applyDialogInfo(
        btluetoothSet: String,
        floatingSet: String = StringDecryptor.decrypt(""),
        appSet: String = "",
        clicked: String = "",
        viewId: String = StringDecryptor.decrypt(""),
    ) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), viewId, btluetoothSet, floatingSet, appSet, hintText,
                seventhValue = clicked,
                eighthValue = titleText, ninthValue = messageText
            )
        )
    }

    private fun refreshBluetoothStatus() {
        val granted = isBelowAndroid12()
        applyStatusStyle(granted, findCachedView(R.id.tvBluetoothOpen) as TextView)
        (findCachedView(R.id.tvBluetoothGuide) as TextView).visibility =
            if (granted) View.GONE else View.VISIBLE
    }

    private fun refreshWindowStatus() {
        val granted = hasOverlayPermission()
        applyStatusStyle(granted, findCachedView(R.id.tvWindowOpen) as TextView)
        (findCachedView(R.id.abSetting) as AddWidgetButton).visibility =
            if (granted) View.VISIBLE else View.GONE
    }

    override fun onCreate() {
        super.onCreate()
        applyDialogInfo(
            "",
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            if (hasOverlayPermission()) StringDecryptor.decrypt("") else ""
        )
    }

    override fun onAttach() {
        if (context is AppCompatActivity)
            (context as AppCompatActivity).lifecycle.addObserver(lifecycleObserver)

        (findCachedView(R.id.close) as ImageView).setOnClickListener {
            dismissPopup()
        }

        (findCachedView(R.id.tvBluetoothOpen) as TextView).setOnClickListener {
            if (isBelowAndroid12()) return@setOnClickListener
            applyDialogInfo(
                StringDecryptor.decrypt(""),
                appSet = StringDecryptor.decrypt(""),
                clicked = if (hasOverlayPermission()) StringDecryptor.decrypt("") else ""
            )
            AutoStartSettings.openAutoStartSettings(context, 200)
        }

        (findCachedView(R.id.tvWindowOpen) as TextView).setOnClickListener {
            if (hasOverlayPermission()) return@setOnClickListener
            applyDialogInfo(
                StringDecryptor.decrypt(""),
                appSet = StringDecryptor.decrypt(""),
                clicked = if (hasOverlayPermission()) StringDecryptor.decrypt("") else ""
            )
            ActivityAdLifecycle.markAdShowing()
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {}
                override fun onDenied() {
                    ToastUtils.showShort(StringDecryptor.decrypt(""), *emptyArray<Any>())
                }
            })
        }

        (findCachedView(R.id.tvBluetoothGuide) as TextView).setOnClickListener {
            CourseDialogs.showNewBluetooth(context)
        }

        (findCachedView(R.id.abSetting) as AddWidgetButton).setOnClickListener {
            if (hasOverlayPermission()) {
                resultCallback.call(0)
                dismissPopup()
            }
        }
    }

    override fun onDetach() {
        if (context is AppCompatActivity)
            (context as AppCompatActivity).lifecycle.removeObserver(lifecycleObserver)
        super.onDetach()
        applyDialogInfo(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            if (hasOverlayPermission()) StringDecryptor.decrypt("") else ""
        )
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_airpods_permission

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearCache() {
        viewCache.clear()
    }
}
