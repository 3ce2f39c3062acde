/*
 * Shows a pet's name as a single overlay TextView through WindowManager and removes it on tap or
 * on dismiss. view tracks the one currently added, so at most one label is on screen.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

/** 宠物信息浮窗：从服务中在其他应用之上显示宠物名称，点击关闭 */
class PetDialog(private val context: Context) {

    private val winManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var view: TextView? = null

    fun showPet(petBean: PetBean) {
        // Any label already shown is removed first, so repeated calls never stack overlays.
        dismiss()
        val tv = TextView(context).apply {
            text = petBean.wallpaperName ?: ""
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.WHITE)
            setPadding(40, 24, 40, 24)
            setOnClickListener { dismiss() }
        }
        try {
            winManager.addView(tv, WindowManager.LayoutParams().apply {
                // TYPE_APPLICATION_OVERLAY is required from Android O onward; earlier versions use
                // TYPE_PHONE.
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else WindowManager.LayoutParams.TYPE_PHONE
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                format = PixelFormat.RGBA_8888
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            })
            view = tv
        } catch (e: Exception) {
            view = null
        }
    }

    fun dismiss() {
        view?.let { winManager.removeView(it) }
        view = null
    }
}
