/*
 * Shows a centered popup with two buttons. The left one only dismisses. The right one builds an
 * Intent carrying this app's package name, starts it from the dialog's context, and then
 * dismisses.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.StringDecryptor
import unnamed.ResultCallback2

class RequestPermissionDialog constructor(var myContext: Context) : BaseCenterPopupView(myContext) {

    override fun getImplLayoutId(): Int = R.layout.layout_dialog_request_permission

    override fun onCreate() {
        super.onCreate()
        contentView.findViewById<TextView>(R.id.tvLeft).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvRight).setOnClickListener {
            var intent = Intent()
            // Needed because myContext may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Together the two branches cover every SDK level, since FROYO is the level just below
            // GINGERBREAD. Newer systems get an action and a URI built from the package name;
            // older ones get an explicit class with the package passed as an extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(StringDecryptor.decrypt(""))
                intent.setData(Uri.fromParts(StringDecryptor.decrypt(""), myContext.packageName, null))
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(StringDecryptor.decrypt(""))
                intent.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                intent.putExtra(StringDecryptor.decrypt(""), myContext.packageName)
            }
            myContext.startActivity(intent)
            dismiss()
        }
    }

    var dialogCallBack: ResultCallback2<String>? = null

    /**
     * Stores the callback and returns this, so the call can be chained onto construction.
     */
    fun withDialogCallBack(callBack: ResultCallback2<String>?): RequestPermissionDialog{
        this.dialogCallBack = callBack
        return this
    }
}
