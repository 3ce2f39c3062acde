/*
 * Shows a centred login popup that needs an agreement checkbox ticked before a sign-in request
 * starts. onCreate wires the clicks: the switch row flips the checkbox, and the login view either
 * starts sign-in at once or, if unticked, opens ConfirmAgreementDialog, whose callback starts it.
 * startLogin passes a SignInCallback to AppBootstrap.requestRewardAd. A result with code 0 is
 * cached in AppStateManager, posted as a LoginEvent and sent to loginSuccessCallBack and
 * commonCallBack; any other code shows its path as a toast and reports failure.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.yao.guang.base.beans.UserInfo
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityAdLifecycle
import unnamed.SignInCallback
import unnamed.AppBootstrap
import unnamed.AppStateManager
import unnamed.AuthParams
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.LoginEvent
import unnamed.ReportHelper
import unnamed.ResultCallback2
import unnamed.StatsCallback
import unnamed.StringDecryptor

class LoginDialog(context: Context, var commonCallBack: StatsCallback? = null) :
    BaseCenterPopupView(context) {

    var mContext: Context = context
    /**
     * Stays null unless set, directly or through withLoginSuccessCallBack; while null, a
     * successful result just skips this call.
     */
    var loginSuccessCallBack: ErrorCallback? = null

    override fun onCreate() {
        super.onCreate()
        // Records a tracking event each time the popup is created, before any click handler is
        // wired.
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""),  StringDecryptor.decrypt(""), "", StringDecryptor.decrypt("")))
        findViewById<RelativeLayout>(R.id.rlSwitch).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            ))
            // Flips the checkbox's current state, so a tap anywhere on the row acts like a tap on
            // the box.
            findViewById<CheckBox>(R.id.cbAgree).isChecked = !findViewById<CheckBox>(R.id.cbAgree).isChecked
        }
        findViewById<View>(R.id.vLogin).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            ))
            if (findViewById<CheckBox>(R.id.cbAgree).isChecked){
                startLogin()
                // startLogin runs before dismiss so the request is issued first; its callback
                // still uses this dialog's fields after the popup closes.
                dismiss()
            }else{
                EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    "",      StringDecryptor.decrypt("")
                ))
                XPopup.Builder(mContext)
                    .asCustom(ConfirmAgreementDialog(mContext, object: ResultCallback2<Int>{
                        // The Int argument is ignored; any call from the confirmation dialog
                        // counts as consent and starts sign-in.
                        override fun call(i: Int) {
                            startLogin()
                            dismiss()
                        }
                    }))
                    .show()
            }
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        } 
        findViewById<TextView>(R.id.tvAgreement).setOnClickListener {
            ReportHelper.reportWithFallback(mContext)
        }
        findViewById<TextView>(R.id.tvAgreement2).setOnClickListener {
            ReportHelper.reportWithAltId(mContext)
        }
    }

    private fun startLogin() {
        ActivityAdLifecycle.markAdShowing()
        AppBootstrap.requestRewardAd(mContext, object : SignInCallback {
            override fun onUserInfo(info: UserInfo?) {
                Tag.log(StringDecryptor.decrypt("") + info?.toString())

            }

            override fun onResult(w: AuthParams?) {
                // A null result does nothing at all: neither onSuccess nor onFailed reaches
                // commonCallBack.
                w?.let {
                    // Only code 0 counts as success; for example, code 1 goes to the else branch.
                    if (it.code == 0) {
                        Tag.log(StringDecryptor.decrypt("") + w)
                        // Keeps the successful result in shared app state for code outside this
                        // popup.
                        AppStateManager.cachedWallpaperInfo = w
                        Toast.makeText(mContext, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT)
                            .show()
                        EventBus.getDefault().post(LoginEvent(w, true))
                        loginSuccessCallBack?.onLoginSuccess()
                        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("")
                        ))
                        // Success is reported with a null payload, so listeners get no result data
                        // here.
                        commonCallBack?.onSuccess(null)
                    } else {
                        // The result's path field is shown as the failure message.
                        ToastUtils.showShort(it.path)
                        commonCallBack?.onFailed()
                    }
                }
            }
        })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_login
    }

    override fun getMaxWidth(): Int {
        // Screen width minus 48dp; e.g. a 1080px screen at density 3 gives 1080 − 144 = 936px.
        // getPopupWidth uses the same value.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    /**
     * Returns this so the setter can be chained while building the popup.
     */
    fun withLoginSuccessCallBack(callBack: ErrorCallback): LoginDialog {
        this.loginSuccessCallBack = callBack
        return this
    }

    fun interface ErrorCallback {
        fun onLoginSuccess()
    }

}
