/*
 * A settings screen that ties its switches to state held in WallPaperModuleHelper, ChargeManager
 * and DecorateManager. bindBackClick wires every listener, onResume reloads each switch and the
 * slider from those holders once the layout has been posted, and onPause writes the slider value
 * back. The three SelectTextView switches turn on at once, but turning one off first shows a
 * HintDialog and only takes effect when that dialog reports 1. The wallpaper-voice switch is
 * stored inverted, as the first-use flag of WallPaperModuleHelper.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.app.WallpaperManager
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.base.custom.HintDialog
import com.dalritro.pipi.wallpaper.base.custom.SelectTextView
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.DecorateManager
import unnamed.StringDecryptor

class AppSwitchActivity : BaseActivity() {
    /**
     * Slider value as a whole percent, 0 to 100 as shown by the label. It starts at 50 and is
     * replaced from DecorateManager.progress in onResume.
     */
    private var progress = 50
    override fun initBeforeLayout() {
        super.initBeforeLayout()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_app_switch
    }

    /**
     * All listeners on the screen are registered here, not just the back button.
     */
    override fun bindBackClick() {
        super.bindBackClick()
        // 返回
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        // 壁纸声音开关
        findViewById<CheckBox>(R.id.cbWallpaperVoice)
            .setOnCheckedChangeListener { _, isChecked ->
                updateWallVoice(isChecked)
            }
        // 充电语音提示
        findViewById<CheckBox>(R.id.cbChargeVoice)
            .setOnCheckedChangeListener { _, isChecked ->
                updateChargeVoice(isChecked)
            }
        // 充电提示效果
        findViewById<SelectTextView>(R.id.cbCharge).setOnClickListener {
            // The state is read before it changes, so a checked switch means the user is asking to
            // turn it off.
            if (findViewById<SelectTextView>(R.id.cbCharge).isChecked) {
                // Type 0 selects the dialog variant for this switch. The result is cast to Number,
                // so a null or non-numeric result throws.
                val dialog = HintDialog(this, 0, object : ResultCallback2<Any?> {
                    override fun call(o: Any?) {
                        handleResult((o as Number).toInt())
                    }

                    private fun handleResult(res: Int) {
                        // Only a result of 1 confirms; any other value leaves the switch and the
                        // charge effect on.
                        if (res == 1) {
                            findViewById<SelectTextView>(R.id.cbCharge).setCheck(false)
                            ChargeManager.disableCharge()
                        }
                    }
                })
                XPopup.Builder(this@AppSwitchActivity).asCustom(dialog).show()
            } else {
                // Turning on needs no confirmation and updates the view and ChargeManager
                // together.
                findViewById<SelectTextView>(R.id.cbCharge).setCheck(true)
                ChargeManager.enableCharge()
            }
        }
        // 一键还原
        findViewById<View>(R.id.btWallpaper).setOnClickListener {
            // Confirming with the right button calls WallpaperManager.clear(), which resets the
            // wallpaper to the system default and needs the wallpaper permission; the left button
            // just closes the dialog.
            XPopup.Builder(this)
                .asCustom(
                    GeneralDialog(this@AppSwitchActivity)
                        .setTitle(StringDecryptor.decrypt(""))
                        .setContent(
                            StringDecryptor.decrypt("")
                        )
                        .setCallback(object : GeneralDialog.OnDialogClickListener() {
                            override fun rightClick() {
                                WallpaperManager.getInstance(this@AppSwitchActivity)
                                    .clear()
                                ToastUtils.showShort(StringDecryptor.decrypt(""))
                            }

                            override fun leftClick() {}
                        })
                )
                .show()
        }
        // 微信装修
        findViewById<SelectTextView>(R.id.cbWx).setOnClickListener {
            if (findViewById<SelectTextView>(R.id.cbWx).isChecked) {
                // Same confirm-to-disable flow as the charge switch, using dialog type 1 and
                // DecorateManager.setDecorateOn.
                val dialog = HintDialog(this, 1, object : ResultCallback2<Any?> {
                    override fun call(o: Any?) {
                        handleResult((o as Number).toInt())
                    }

                    private fun handleResult(res: Int) {
                        if (res == 1) {
                            findViewById<SelectTextView>(R.id.cbWx).setCheck(false)
                            DecorateManager.setDecorateOn(false)
                        }
                    }
                })
                XPopup.Builder(this@AppSwitchActivity).asCustom(dialog).show()
            } else {
                findViewById<SelectTextView>(R.id.cbWx).setCheck(true)
                DecorateManager.setDecorateOn(true)
            }
        }
        // qq壁纸
        findViewById<SelectTextView>(R.id.cbQq).setOnClickListener {
            if (findViewById<SelectTextView>(R.id.cbQq).isChecked) {
                // Same flow with dialog type 2, driving DecorateManager.setWallPaperOn.
                val dialog = HintDialog(this, 2, object : ResultCallback2<Any?> {
                    override fun call(o: Any?) {
                        handleResult((o as Number).toInt())
                    }

                    private fun handleResult(res: Int) {
                        if (res == 1) {
                            findViewById<SelectTextView>(R.id.cbQq).setCheck(false)
                            DecorateManager.setWallPaperOn(false)
                        }
                    }
                })
                XPopup.Builder(this@AppSwitchActivity).asCustom(dialog).show()
            } else {
                // This branch runs only when the switch is unchecked, so negating it sets it to
                // true, as the other switches do.
                findViewById<SelectTextView>(R.id.cbQq)
                    .setCheck(!findViewById<SelectTextView>(R.id.cbQq).isChecked)
                DecorateManager.setWallPaperOn(true)
            }
        }
        // 透明度
        findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object :
            DragProgressBar.ProgressListener {
            // Only stores the value and updates the label, for example 42 becomes "42%"; saving
            // happens in onPause. runOnUiThread keeps the TextView write on the main thread
            // whichever thread the bar reports from.
            override fun onProgressChanged(progress: Int) {
                this@AppSwitchActivity.progress = progress
                val num = "${progress}%"
                runOnUiThread {
                    findViewById<TextView>(R.id.tvAlphaNum).text = num
                }
            }
        })
    }

    /**
     * Changes the label and background to match the switch. A checked switch stores
     * setFirstUse(false), so the saved flag is the inverse of what is shown.
     */
    private fun updateWallVoice(isChecked: Boolean) {
        if (isChecked) {
            findViewById<TextView>(R.id.tvWallVoiceInfo).text =
                StringDecryptor.decrypt("")
            findViewById<View>(R.id.vBg1).setBackgroundResource(R.drawable.bg_e9fafa_circle)
            WallPaperModuleHelper.setFirstUse(false)
        } else {
            findViewById<TextView>(R.id.tvWallVoiceInfo).text =
                StringDecryptor.decrypt("")
            findViewById<View>(R.id.vBg1).setBackgroundResource(R.drawable.bg_f6f7f9_circle)
            WallPaperModuleHelper.setFirstUse(true)
        }
    }

    /**
     * Same pattern for charge voice, but the ChargeManager flag matches the switch directly.
     */
    private fun updateChargeVoice(isChecked: Boolean) {
        if (isChecked) {
            findViewById<TextView>(R.id.tvChargeVoice).text =
                StringDecryptor.decrypt("")
            findViewById<View>(R.id.vBg2).setBackgroundResource(R.drawable.bg_e9fafa_circle)
            ChargeManager.enableVoice()

        } else {
            findViewById<TextView>(R.id.tvChargeVoice).text =
                StringDecryptor.decrypt("")
            findViewById<View>(R.id.vBg2).setBackgroundResource(R.drawable.bg_f6f7f9_circle)
            ChargeManager.disableVoice()
        }
    }

    override fun onPause() {
        super.onPause()
        // Saving on pause lets onResume of a later visit restore the same slider position.
        DecorateManager.progress = progress
    }

    override fun onResume() {
        super.onResume()
        // Posting to the root view delays the restore until the views are attached and laid out.
        findViewById<ConstraintLayout>(R.id.clRoot).post {
            val cb1 = !WallPaperModuleHelper.isFirstUse()
            // setChecked fires the change listener only when the state actually changes, so
            // updateWallVoice is also called directly to refresh the label when it does not.
            findViewById<CheckBox>(R.id.cbWallpaperVoice).setChecked(cb1)
            updateWallVoice(cb1)
            val cb2 = ChargeManager.isVoiceEnabled()
            findViewById<CheckBox>(R.id.cbChargeVoice).setChecked(cb2)
            updateChargeVoice(cb2)
            // setCheck is used here only to show the stored state; ChargeManager is not called
            // again.
            findViewById<SelectTextView>(R.id.cbCharge).setCheck(ChargeManager.isChargeEnabled())
            findViewById<SelectTextView>(R.id.cbWx).setCheck(DecorateManager.isDecorateOn())
            findViewById<SelectTextView>(R.id.cbQq).setCheck(DecorateManager.isWallPaperOn())
            progress = DecorateManager.progress
            // The bar takes a fraction, so a stored 50 becomes 0.5f; dividing by a float keeps
            // values below 100 from truncating to 0.
            findViewById<DragProgressBar>(R.id.dragProgress).progress = progress.toFloat() / 100
        }
    }
}
