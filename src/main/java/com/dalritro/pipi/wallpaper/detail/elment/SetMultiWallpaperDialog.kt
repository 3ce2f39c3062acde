/*
 * A bottom popup that lets the user choose sound on or off and single or multiple mode, then
 * passes both choices to callBack when tvSet is tapped. The choices live in the voice and mode
 * fields. changeVoiceState and changeToMode each write one field and restyle its pair of options:
 * the chosen one gets the common background and button color, and the other gets the neutral
 * background and black text. onCreate applies the starting values before the listeners are
 * attached. Every option tap reports an event, and the close icon dismisses without calling
 * callBack.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.EventTracker3
import unnamed.StringDecryptor

class SetMultiWallpaperDialog(context: Context, var callBack: (voice: Boolean, mode: Int) -> Unit) :
    BaseBottomPopupView(context) {

    /**
     * changeToMode highlights single only for 1 and treats any other value as multiple, so 1 and 2
     * are the only values the shown handlers set.
     */
    var mode: Int = 1 // 1 表示单个，2表示多个
    /**
     * Sound starts selected unless isFirstUse() returns true. tvSet later stores !voice through
     * setFirstUse, the inverse of how this default is read here.
     */
    var voice: Boolean = !WallPaperModuleHelper.isFirstUse()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_set_multi_wallaper
    }

    override fun onCreate() {
        super.onCreate()
        // Running both setters here makes the highlighted options match the field defaults when
        // the popup first appears, before any tap.
        changeVoiceState(voice)
        changeToMode(mode)
        initListener()
    }

    /**
     * An event is reported on every show, not just the first.
     */
    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }


    private fun initListener() {
        // Closing here skips setFirstUse and callBack, so any choices made in the popup are
        // dropped.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        // The voice and mode options only change the fields and the styling. Nothing reaches the
        // caller until tvSet is tapped.
        findViewById<ConstraintLayout>(R.id.clVoiceYes).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            changeVoiceState(true)
        }

        findViewById<ConstraintLayout>(R.id.clVoiceNo).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            changeVoiceState(false)
        }

        // Tapping an option that is already selected still reports an event and reapplies the same
        // styling.
        findViewById<ConstraintLayout>(R.id.clSingle).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            changeToMode(1)
        }

        findViewById<ConstraintLayout>(R.id.clMulti).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            changeToMode(2)
        }

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            // The popup is dismissed first. The first-use flag is then stored, and the callback
            // receives the voice and mode that are current at the moment of the tap.
            dismiss()
            // For example, choosing sound off stores true, and choosing sound on stores false.
            WallPaperModuleHelper.setFirstUse(!voice)
            callBack.invoke(voice, mode)
        }

    }

    /**
     * The field is written before the restyle, so voice always matches the highlighted option. The
     * parameter shadows the field, which is why the field is written as this.voice.
     */
    private fun changeVoiceState(voice: Boolean) {
        this.voice = voice
        if (voice) {
            findViewById<ConstraintLayout>(R.id.clVoiceYes).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvVoiceYes).setTextColor(
                context.resources.getColor(R.color.bg_common_button)
            )

            findViewById<ConstraintLayout>(R.id.clVoiceNo).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvVoiceNo).setTextColor(
                context.resources.getColor(R.color.black)
            )

        } else {
            findViewById<ConstraintLayout>(R.id.clVoiceYes).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvVoiceYes).setTextColor(
                context.resources.getColor(R.color.black)
            )

            findViewById<ConstraintLayout>(R.id.clVoiceNo).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvVoiceNo).setTextColor(
                context.resources.getColor(R.color.bg_common_button)
            )
        }
    }

    /**
     * For number 1, single is highlighted. For any other number, such as 2 or 0, multiple is
     * highlighted while mode keeps the raw number, which is then passed to callBack unchanged.
     */
    private fun changeToMode(number: Int) {
        this.mode = number
        if (number == 1) {
            findViewById<ConstraintLayout>(R.id.clSingle).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvSingle).setTextColor(
                context.resources.getColor(R.color.bg_common_button)
            )

            findViewById<ConstraintLayout>(R.id.clMulti).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvMulti).setTextColor(
                context.resources.getColor(R.color.black)
            )

        } else {
            findViewById<ConstraintLayout>(R.id.clMulti).setBackgroundResource(R.drawable.bg_white_c12_s1_common)
            findViewById<TextView>(R.id.tvMulti).setTextColor(
                context.resources.getColor(R.color.bg_common_button)
            )

            findViewById<ConstraintLayout>(R.id.clSingle).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            findViewById<TextView>(R.id.tvSingle).setTextColor(
                context.resources.getColor(R.color.black)
            )
        }

    }
}
