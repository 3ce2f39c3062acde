/*
 * Shows a screen where the user turns on three options for the charge feature, numbered 0 for
 * drawing over other apps, 1 for lock-screen display and 2 for pop-ups. Type 0 is requested
 * through the system overlay prompt, and its result arrives in a callback. Types 1 and 2 open the
 * app's settings page and store the pending type in requestType. When the screen returns, onStart
 * shows CheckPermissionDialog so the user can confirm. Each confirmed type goes through
 * showGrantedState, which swaps the button for a tick and saves the flag in ChargeManager's
 * config. onDestroy notifies ChargeManager.listener when all three are on.
 */
package com.dalritro.pipi.wallpaper.charge

import android.os.Build
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.detail.elment.CheckPermissionDialog
import kotlinx.android.synthetic.main.activity_permission_for_charge.*
import unnamed.ActivityAdLifecycle
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.StringDecryptor

class PermissionForChargeActivity : BaseActivity() {

    // Permission type to confirm once the user returns from settings; -1 when none is pending
    var requestType = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_permission_for_charge
    }


    override fun initBeforeLayout() {
        super.initBeforeLayout()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
            )
        )
    }

    /**
     * Below Android M, drawing over other apps needs no runtime grant, so type 0 is shown as done.
     * Types 1 and 2 come only from the saved flags, because nothing here can query them. Each call
     * below reloads and re-saves the config.
     */
    override fun initViews() {
        super.initViews()
        val chargeConfig = ChargeManager.loadConfig()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()) {
            showGrantedState(0)
        }
        if (chargeConfig.isLockShowEnabled) {
            showGrantedState(1)
        }
        if (chargeConfig.isPopEnabled) {
            showGrantedState(2)
        }

    }

    override fun bindBackClick() {
        super.bindBackClick()
        // Each handler takes the activity and the clicked view, though only onFloatPermissionClick
        // uses the activity, calling showGrantedState on it from the permission callback.
        val activity = this
        imgBack.setOnClickListener { onBackClick(activity, it) }
        tvOpenFloatPermission.setOnClickListener { onFloatPermissionClick(activity, it) }
        tvOpenLockShow.setOnClickListener { onLockShowClick(activity, it) }
        tvOpenPop.setOnClickListener { onPopClick(activity, it) }
    }


    private fun onFloatPermissionClick(context: PermissionForChargeActivity, view: View) {
        // Clears any pending type so the onStart that runs after the overlay prompt shows no
        // confirm dialog, since this type reports through the callback instead. Below M the click
        // does nothing else.
        requestType = -1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityAdLifecycle.markAdShowing()
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                        )
                    )
                    context.showGrantedState(0)
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                }
            })
        }


    }

    private fun onLockShowClick(context: PermissionForChargeActivity, view: View) {
        // Lock-screen display cannot be checked here, so the type is kept for onStart to ask the
        // user once they return from settings.
        requestType = 1
        ActivityAdLifecycle.markAdShowing()
        PermissionUtils.launchAppDetailsSettings()
    }

    private fun onBackClick(context: PermissionForChargeActivity, view: View) {
        finish()
    }

    private fun onPopClick(context: PermissionForChargeActivity, view: View) {
        requestType = 2
        ActivityAdLifecycle.markAdShowing()
        PermissionUtils.launchAppDetailsSettings()
    }


    /**
     * The listener is told only on M or later, and only when the overlay grant and both saved
     * flags are all true. It is cleared in every case, so whoever opens this screen again must set
     * it again.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val config = ChargeManager.loadConfig()
            if (PermissionUtils.isGrantedDrawOverlays() && config.isPopEnabled && config.isLockShowEnabled) {
                ChargeManager.listener?.onChanged()
            }
        }
        ChargeManager.listener = null

    }

    override fun onStart() {
        super.onStart()
        // The first onStart after creation finds -1 and returns, so the dialog appears only after
        // a settings visit started by onLockShowClick or onPopClick.
        if (requestType == -1) {
            return
        }
        XPopup.Builder(this).asCustom(CheckPermissionDialog(this, requestType).withCallBack(object : CheckPermissionDialog.ChoiceCallBack {
            override fun onChoice(type: Int, result: Int) {
                // Only result 1 marks the type as granted. Any other result leaves its button
                // visible so the user can try again.
                if (result == 1) {

                    when (type) {
                        1 -> {
                            EventTracker3.trackEvent(
                                StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(
                                        ""
                                    )
                                )
                            )
                        }
                        2 -> {

                            EventTracker3.trackEvent(
                                StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(
                                        ""
                                    )
                                )
                            )

                        }
                    }
                    showGrantedState(type)
                }
            }

        })).show()
        // Reset right after the dialog is shown rather than when the user answers, so a later
        // onStart never stacks a second dialog.
        requestType = -1

    }

    /**
     * Type 0 saves no flag, because the overlay grant is read from the system each time. Types 1
     * and 2 persist true. The config is saved for every type, including unknown ones.
     */
    fun showGrantedState(type: Int) {
        val config = ChargeManager.loadConfig()
        when (type) {
            0 -> {
                tvOpenFloatPermission.visibility = View.GONE
                imgOpenFloatOk.visibility = View.VISIBLE

            }
            1 -> {
                tvOpenLockShow.visibility = View.GONE
                imgOpenLockOk.visibility = View.VISIBLE
                config.isLockShowEnabled = true
            }
            2 -> {
                tvOpenPop.visibility = View.GONE
                imgOpenPopOk.visibility = View.VISIBLE
                config.isPopEnabled = true
            }
        }
        ChargeManager.saveConfig(config)

    }
}
