/*
 * Walks the user through resetting a text lock in stages kept in step: the lock view starts in
 * text-input mode, and the next button opens a forgot-password dialog. Once the dialog confirms,
 * the view switches to line drawing, where a first drawing moves to step 2 and a matching second
 * drawing shows a toast and leaves the screen. Each stage change goes through updateStep, which
 * records step and reports an analytics event carrying that stage's hint text.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.lock.dialog.PwdForgetDialog
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import kotlinx.android.synthetic.main.activity_text_lock_reset.*
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.StringDecryptor

class TextLockResetAct : BaseActivity() {

    /**
     * Current stage from 0 to 2. updateStep sets it, and getHintText turns it into the hint
     * reported with events.
     */
    var step: Int = 0

    companion object Launcher {
        /**
         * Starts this screen through an explicit intent that carries no extras.
         */
        fun start(context: Context) {
            Intent(context, TextLockResetAct::class.java).apply {
            }.run {
                context.startActivity(this)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_text_lock_reset
    }

    /**
     * Maps steps 0, 1 and 2 to their own decrypted hint strings. Any other step gives an empty
     * hint.
     */
    private fun getHintText(): String {
        return when (step) {
            0 -> {
                StringDecryptor.decrypt("")
            }
            1 -> {
                StringDecryptor.decrypt("")
            }
            2 -> {
                StringDecryptor.decrypt("")
            }
            else -> ""
        }
    }

    /**
     * 更新步骤
     *
     * @param step 步骤
     */
    private fun updateStep(step: Int) {
        // Must be assigned before tracking, because getHintText reads this field. For example,
        // updateStep(2) reports the step 2 hint, not the hint of the previous stage.
        this.step = step
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                getHintText()
            )
        )
    }

    /**
     * Runs callBack only when the dialog reports the value 1. Any other result leaves the screen
     * at its current stage.
     */
    private fun popPwdForgetDialog(callBack: () -> Unit) {
        XPopup.Builder(this)
            .asCustom(PwdForgetDialog(this) {
                if (it == 1) {
                    callBack()
                }
            })
            .show()
    }

    override fun onStart() {
        super.onStart()
        // Reports the current stage again each time the activity becomes visible, including when
        // it returns from the background.
        updateStep(step)
    }

    override fun initViews() {
        super.initViews()
        textLockView.setMode(LockViewMode.INPUT_TEXT)
    }

    override fun bindBackClick() {
        super.bindBackClick()
        imgClose.setOnClickListener {
            onBackPressed()
        }

        // After the dialog confirms, this enters step 1, switches the view to line drawing and
        // replaces the hint.
        tvNextSet.setOnClickListener {
            popPwdForgetDialog {
                updateStep(1)
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                    )
                )
                textLockView.setMode(LockViewMode.DRAW_LINE)
                tvHintInfo.text = StringDecryptor.decrypt("")
                // Stops further taps from reopening the dialog once drawing has begun.
                tvNextSet.isClickable = false
            }
        }
        // The lock view reports drawing progress here, which moves the screen from step 1 to 2 and
        // then closes it.
        textLockView.setLockViewStateChangeListener { state ->
            when (state) {
                LockViewState.FINISH_DRAW_LINE_FOR_FIRST -> {
                    // The first drawing is finished, so the view now waits for the confirming
                    // second drawing.
                    updateStep(2)
                }
                LockViewState.FINISH_DRAW_LINE_FOR_SECOND -> {
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                        )
                    )
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                    // Leaves the screen once the second drawing matches the first.
                    onBackPressed()
                }
                LockViewState.CLICK_TEXT_CELL -> {
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                        )
                    )
                }
                // The second drawing did not match. The screen stays at step 2 and changes the
                // hint text and its color.
                LockViewState.ERROR_DRAW_LINE_FOR_SECOND -> {
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                        )
                    )
                    tvHintInfo.text = StringDecryptor.decrypt("")
                    tvHintInfo.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                }
                else -> {
                }
            }
        }
    }
}
