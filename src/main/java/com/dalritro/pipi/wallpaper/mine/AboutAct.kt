/*
 * Shows the About screen: title, version and app name, plus rows that open the disclaimer page,
 * user agreement and privacy policy. The disclaimer URL is joined from fixed parts and a suffix
 * from AppStateManager before WebNavigator opens it, while the other two rows go through
 * ReportHelper. In debug builds, logo taps are counted, and a main-looper handler clears the count
 * once taps stop.
 */
package com.dalritro.pipi.wallpaper.mine

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import unnamed.AppConfig
import unnamed.AppStateManager
import unnamed.ReportHelper
import unnamed.StringDecryptor
import unnamed.WebNavigator

class AboutAct : BaseActivity() {


    companion object {
        private fun onDisclaimerClick(act: AboutAct, v: View?) {
            val urlPart = StringDecryptor.decrypt("")
            val flavorStr = AppStateManager.buildSuffixLabel()
            // The AppStateManager suffix sits between fixed parts, so each build variant gets its
            // own disclaimer address.
            val url = StringDecryptor.decrypt("") + flavorStr + StringDecryptor.decrypt("") + urlPart + StringDecryptor.decrypt("")
            WebNavigator.openUrl(act, url)

        }

        private fun onUserAgreementClick(act: AboutAct, v: View?) {
            ReportHelper.reportWithFallback(act)
        }

        private fun onPolicyClick(act: AboutAct, v: View?) {
            ReportHelper.reportWithAltId(act)
        }

        private fun onLogoClick(act: AboutAct, v: View?) {
            // Taps are counted only in debug builds and only while the device id text is hidden.
            if (!AppConfig.isDebug()) return
            if (act.findViewById<TextView>(R.id.tvDevicesId).visibility == View.VISIBLE) return
            // Each tap cancels any pending reset, adds one and schedules a new reset 500 ms later.
            // For example, three taps 200 ms apart leave the count at 3, and a 500 ms pause sets
            // it back to 0.
            act.handler.removeCallbacksAndMessages(null)
            act.clickCount++
            act.handler.sendEmptyMessageDelayed(4096, 500L)
        }
    }

    /**
     * Logo tap count, written by onLogoClick and set back to zero by handler.
     */
    var clickCount = 0
    // Resets the logo tap counter once taps stop for a while
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            clickCount = 0
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvTitle).text = StringDecryptor.decrypt("")
        findViewById<TextView>(R.id.tvAboutVersion).text =
            StringDecryptor.decrypt("") + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }

    override fun bindBackClick() {
        super.bindBackClick()
        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener { v: View? ->
            onDisclaimerClick(
                this,
                v
            )
        }
        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener { v ->
            onUserAgreementClick(this, v)
        }
        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener { v: View? ->
            onPolicyClick(
                this,
                v
            )
        }
        findViewById<ImageView>(R.id.imgAboutLogo).setOnClickListener { v: View? ->
            onLogoClick(
                this,
                v
            )
        }
    }
}
