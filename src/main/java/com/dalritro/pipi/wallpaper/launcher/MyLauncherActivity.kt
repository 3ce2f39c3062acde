/*
 * Runs the launch screen: it animates the progress bar, then shows the dialog from
 * AppBootstrap.showAdDialog and branches on the result code. Acceptance tracks an event, bumps the
 * launch count and starts the presenter's init. A status of 2 opens the guest-mode wallpaper list
 * and closes this screen. A boolean extra under LaunchKey makes the back key do nothing.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseOldActivity
import com.dalritro.pipi.wallpaper.guest.GuestModeWallpaperListAct
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AppBootstrap
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.NoticeListener
import unnamed.StringDecryptor

class MyLauncherActivity : BaseOldActivity() {

    /**
     * Built on first use, which happens in startLaunch, so the presenter is not created if the
     * guest-mode path is taken.
     */
    private val launcherPresenter: LauncherPresenter by lazy { LauncherPresenter(this) }
    /**
     * Read from the launching intent; an absent extra counts as false.
     */
    private val isAirpodsBluetooth by lazy { intent.getBooleanExtra(LaunchKey, false) }

    override fun onBackPressed() {
        // While the flag is true, the press is swallowed; otherwise it falls through to the
        // default handling.
        if (isAirpodsBluetooth) { /*如果是airpods连接，则忽略返回键*/
        } else {
            super.onBackPressed()
        }
    }

    override fun initViews() {
        super.initViews()
        findViewById<LaunchProgressBar>(R.id.progressLaunch).startAnimation()
    }

    // Reports 200 on success and 500 when the launch state is 2.
    private fun requestLaunch(callback: (Int) -> Unit) {
        AppBootstrap.showAdDialog(this, object : NoticeListener {
            override fun onAccepted() {
                callback(200)
            }

            // Any state other than 2 calls back with nothing, so the screen stays as it is.
            override fun onStatus(state: Int) {
                if (state == 2) {
                    callback(500)
                }
            }

        })
    }

    fun startLaunch() {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        // The count is incremented before the presenter's init starts.
        AppStateManager.incrementLaunchCount()
        launcherPresenter.startInit()
    }

    override fun initData() {
        // Codes other than 200 and 500 are ignored.
        requestLaunch {
            if (it == 200) {
                startLaunch()
            } else if (it == 500) {
                openGuestModeList()
            }
        }
    }

    override fun isBackEnabled() = false
    override fun getLayoutId() = R.layout.activity_launcher

    private fun openGuestModeList() {
        startActivity(Intent(this, GuestModeWallpaperListAct::class.java))
        // Finishing here keeps the launcher out of the back stack behind the guest list.
        finish()
    }

    companion object {
        @JvmField
        val LaunchKey: String = StringDecryptor.decrypt("")
        @JvmField
        val LaunchTag: String = StringDecryptor.decrypt("")
    }
}
