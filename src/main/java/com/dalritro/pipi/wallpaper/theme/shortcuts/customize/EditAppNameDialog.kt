/*
 * A centered popup for renaming an entry: it shows the current name in a text field and, on
 * confirm, checks the text and passes it back through AppNameCallback along with the list position
 * it was opened for. Cancel and close both just dismiss it without calling back.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_edit_app_name.view.*
import unnamed.EventTracker3
import unnamed.StringDecryptor

class EditAppNameDialog(
    val activity: Activity,
    val layoutPosition: Int,
    val appName: String,
    val callback: AppNameCallback
) : BaseCenterPopupView(activity) {

    override fun onCreate() {
        super.onCreate()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        editAppNameEditText.setText(appName)
        // Puts the cursor after the prefilled name so typing extends it rather than inserting at
        // the start.
        editAppNameEditText.setSelection(editAppNameEditText.text.toString().length)
        editAppNameCancel.setOnClickListener { dismiss() }
        editAppNameClose.setOnClickListener { dismiss() }
        editAppNameSure.setOnClickListener {
            saveAppName()
        }
    }

    private fun saveAppName() {
        val content = editAppNameEditText.text.toString()
        if (!TextUtils.isEmpty(content)) {
            // Names of 10 or more characters are rejected with a toast and the dialog stays open;
            // for example, 9 characters pass and 10 fail.
            if (content.length >= 10) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
                return
            }
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            // layoutPosition is returned unchanged so the caller can update the item this dialog
            // was opened for.
            callback?.onAppNameChanged(layoutPosition, content)
            dismiss()
        } else {
            // Empty input shows a toast and leaves the dialog open.
            ToastUtils.showShort(StringDecryptor.decrypt(""))
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_edit_app_name
    }

    /**
     * 应用名称修改后的回调
     */
    interface AppNameCallback {
        /**
         * From saveAppName, name is non-empty and shorter than 10 characters.
         */
        fun onAppNameChanged(
            layoutPosition: Int,
            name: String
        )
    }
}
