/*
 * Centered loading popup that inflates dialog_loading and, only when non-empty text was passed,
 * writes it into tvProgress; otherwise the layout's own label stays.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R

class LoadingDialog(
        var activity: Activity,
        private val textStr: String = ""
): BaseCenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_loading

    override fun onCreate() {
        super.onCreate()
        if (!TextUtils.isEmpty(textStr))
            findViewById<TextView>(R.id.tvProgress).text = textStr
    }

}
