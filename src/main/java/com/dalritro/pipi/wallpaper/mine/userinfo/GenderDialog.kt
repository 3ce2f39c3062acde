/*
 * Bottom popup where tapping the boy or girl image reports that gender immediately, with no
 * separate confirm step. On creation it writes a boolean preference, logs an event and pre-marks
 * the image matching the passed-in gender. Each tap logs an event, swaps the two images, stores a
 * numeric code and sends it through ReportSender, with the dialog as callback. Success hides the
 * progress indicator and gives the listener a string chosen by the code. Failure sets code 3 and
 * gives null. onDismiss logs an event and shows a toast chosen by the final code.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import org.json.JSONObject
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.GenderListener
import unnamed.HttpCallbacks
import unnamed.ReportSender
import unnamed.StringDecryptor

class GenderDialog(
    context: Context,
    var gender: Int = 0,
    val listener: GenderListener? = null
) : BaseBottomPopupView(context), HttpCallbacks.DefaultResponseCallback {
    /**
     * Gender code: 0 means no tap, 1 the boy image, 2 the girl image, and 3 is set after a failed
     * report. onDismiss and onSuccess branch on it.
     */
    private var selectedGender = 0
    var mContext: Context = context

    override fun onCreate() {
        super.onCreate()
        // Writes false under a preference key each time the dialog is created.
        SPUtils.getInstance().put(StringDecryptor.decrypt(""), false)
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "", StringDecryptor.decrypt(""))
        )
        // Only 1 and 2 change the initial images; any other value leaves the layout's defaults.
        when (gender) {
            1 -> {
                findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_checked)
            }
            2 -> {
                findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_checked)
            }
        }

        findViewById<ImageView>(R.id.boysImge).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            )
            findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_unselected)
            findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_checked)
            // Set before submitGender because both the request body and the later success callback
            // read this field.
            selectedGender = 1
            submitGender()
        }
        findViewById<ImageView>(R.id.girlImge).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            )
            findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_unselected)
            findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_checked)
            selectedGender = 2
            submitGender()
        }
        // Close sends no request and leaves selectedGender unchanged, so the toast in onDismiss
        // reflects the last tap, or falls to the else branch when no image was tapped.
        findViewById<ImageView>(R.id.close).setOnClickListener {
            Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
                .show()
            listener?.onSelected(null as String?)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gender
    }

    /**
     * Reads selectedGender at call time, so callers must set the code first.
     */
    fun submitGender() {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecryptor.decrypt(""), selectedGender)
        ReportSender().sendGender(jsonObject, this)
    }


    override fun onDismiss() {
        super.onDismiss()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        )
        // Close, success and failure all dismiss, so each dismissal shows exactly one of these
        // four toasts. For example, a failed report sets 3 first, which selects the third branch.
        when (selectedGender) {
            1 -> {
                Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
                    .show()
            }
            2 -> {
                Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
                    .show()
            }
            3 -> {
                Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
                    .show()
            }
            else -> {
                Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onSuccess(result: JSONObject?) {
        // Hides a progress indicator started elsewhere, before the result is passed on.
        AppStateManager.dismissProgress()
        // Code 1 maps to one listener string, and every other code, including 2, maps to the
        // other.
        when (selectedGender) {
            1 -> {
                listener?.onSelected(StringDecryptor.decrypt(""))
            }
            else -> {
                listener?.onSelected(StringDecryptor.decrypt(""))
            }
        }
        dismiss()
    }

    override fun onFailure(result: JSONObject?) {
        // Overwrites the tapped code so that onDismiss picks the branch for 3 instead of the one
        // for the tapped gender.
        selectedGender = 3
        listener?.onSelected(null as String?)
        dismiss()
    }
}
