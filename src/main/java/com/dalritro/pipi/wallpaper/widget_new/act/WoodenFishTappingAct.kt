/*
 * A full-screen screen where the user taps a wooden fish. A launch helper builds an Intent
 * carrying a source id, widget code and sound name, and initBeforeLayout reads those extras into
 * fields and records an open event. Each tap on the fish plays the chosen sound, restarts a scale
 * animation, spawns a short-lived ripple view and a rising text label, then increments a counter.
 * onDestroy reports that counter in a second event. The fields sourceId, widgetCode, sound, text
 * and tapCount are the state shared by parsing, tapping and the final report.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.expand.resDimenPixelSize
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound

import kotlinx.android.synthetic.main.activity_woodenfish_tapping.*

import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WoodenFishSoundPlayer

class WoodenFishTappingAct : BaseActivity() {

    /**
     * Every key and source id here is resolved once, when the companion is first initialised, and
     * is then shared by all instances.
     */
    companion object LAUNCHER {
        @JvmField
        val STAT_SOURCE_A: String = StringDecryptor.decrypt("")
        /**
         * STAT_SOURCE_A and STAT_SOURCE_B are compared against sourceId to choose the source label
         * sent with both tracking events.
         */
        @JvmField
        val STAT_SOURCE_B: String = StringDecryptor.decrypt("")

        @JvmField
        val EXTRA_SOURCE_ID: String = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_WIDGET_CODE: String = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_TEXT: String = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_SOUND_NAME: String = StringDecryptor.decrypt("")

        /**
         * This launches from the given context as is, without adding FLAG_ACTIVITY_NEW_TASK,
         * unlike createIntent below.
         */
        fun start(context: Context, sourceId: String, widgetCode: String, soundName: String) {
            val intent = Intent(context, WoodenFishTappingAct::class.java).apply {
                putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                putExtra(StringDecryptor.decrypt(""), sourceId)
                putExtra(StringDecryptor.decrypt(""), widgetCode)
                putExtra(StringDecryptor.decrypt(""), soundName)
            }
            context.startActivity(intent)
        }

        /**
         * This builds the same extras as start but only returns the Intent. The block's last call,
         * addFlags, returns that same Intent, which is why with yields it.
         */
        fun createIntent(
            context: Context,
            sourceId: String,
            widgetCode: String,
            soundName: String
        ): Intent =
            with(Intent(context, WoodenFishTappingAct::class.java)) {
                putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                putExtra(StringDecryptor.decrypt(""), sourceId)
                putExtra(StringDecryptor.decrypt(""), widgetCode)
                putExtra(StringDecryptor.decrypt(""), soundName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }

    /**
     * tapCount lives only in this instance and is never saved, so a recreated instance starts
     * again from zero.
     */
    private var tapCount = 0
    private val soundPlayer =
        WoodenFishSoundPlayer()

    private var sourceId = StringDecryptor.decrypt("")
    private var widgetCode = ""
    /**
     * Crisp is the default until parseIntent replaces it.
     */
    private var sound =
        WoodenFishSound.Crisp
    private var text = StringDecryptor.decrypt("")

    /**
     * parseIntent must run first, because sourceId and widgetCode feed the open event sent below.
     */
    override fun initBeforeLayout() {
        parseIntent(intent)

        // 埋点
        val sourceName =
            when (sourceId) {
                STAT_SOURCE_A -> StringDecryptor.decrypt("")
                STAT_SOURCE_B -> StringDecryptor.decrypt("")
                else -> ""
            }
        // Only the two known source ids map to labels; any other id, including a missing one,
        // sends an empty label.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                sourceName,
                widgetCode
            )
        )
    }

    override fun getLayoutId(): Int =
        R.layout.activity_woodenfish_tapping

    /**
     * Each tap runs these steps in a fixed order: sound, scale, ripple, floating text, then the
     * counter increment.
     */
    override fun initViews() {
        super.initViews()

        // 关闭
        ivClose.setOnClickListener {
            finish()
        }
        // 木鱼
        flWoodenFish.setOnClickListener {
            // 播放声音
            soundPlayer.play(this, sound)
            // 缩放
            val animation =
                AnimationUtils.loadAnimation(this, R.anim.widget_creativity_wooden_fish_scale)
            // startAnimation replaces any scale animation still running, so rapid taps restart it
            // rather than queue it.
            flWoodenFish.startAnimation(animation)
            // 水波纹
            playWaves()
            // 飘字
            showFloatingText()
            // 计数加一
            tapCount++
        }
    }

    /**
     * 解析传递参数
     */
    private fun parseIntent(intent: Intent) {
        // A missing extra becomes an empty string rather than null.
        sourceId = intent.getStringExtra(EXTRA_SOURCE_ID) ?: ""
        widgetCode = intent.getStringExtra(EXTRA_WIDGET_CODE) ?: ""
        // 木鱼声音
        val soundName = intent.getStringExtra(EXTRA_SOUND_NAME) ?: ""
        // The first enum entry whose soundName equals the extra wins. An unknown or empty name
        // falls back to Crisp, so sound is never null.
        sound =
            WoodenFishSound.values().firstOrNull { it.soundName == soundName }
                ?: WoodenFishSound.Crisp

        // 敲打后显示的文字
        text = intent.getStringExtra(EXTRA_TEXT) ?: ""

        // This must come after widgetCode is assigned, because the background choice reads it.
        updateBackground()
    }

    /**
     * 更新背景图
     */
    private fun updateBackground() {
        val code = widgetCode
        // Only the two WoodenFish2 codes get the second colour and image; every other code,
        // including an empty one, gets the default pair.
        if (code == WidgetType.Creativity_WoodenFish2_22.code || code == WidgetType.Creativity_WoodenFish2_42.code) {
            container.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")))
            ivWoodenFish.setImageResource(R.mipmap.img_widget_wooden_fish2_22_1)
        } else {
            container.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")))
            ivWoodenFish.setImageResource(R.mipmap.img_widget_wooden_fish_22_1)
        }
    }

    /**
     * 飘字
     */
    private fun showFloatingText() {
        // A new label is created on every tap, so quick taps leave several labels animating at the
        // same time.
        val textView =
            AppCompatTextView(this)
                .apply {
                    val params =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                            .apply {
                                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                    layoutParams = params
                    this.text = this@WoodenFishTappingAct.text
                    setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
                }
        flWoodenFishText.addView(textView)

        // The end value is minus the container's height, read at tap time. For example, a
        // container 400 px tall gives an end value of -400.
        val yAnim: ObjectAnimator =
            ObjectAnimator.ofFloat(
                textView,
                StringDecryptor.decrypt(""),
                0f,
                -flWoodenFishText.height * 1f)
        val alphaAnim: ObjectAnimator =
            ObjectAnimator.ofFloat(
                textView,
                StringDecryptor.decrypt(""),
                1f,
                0f)
        // The 150 ms delay plus 300 ms duration keeps each label alive for about 450 ms. Removing
        // it in onAnimationEnd stops finished labels from piling up in the container.
        with(AnimatorSet()) {
            duration = 300
            startDelay = 150
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(yAnim, alphaAnim)
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        // onAnimationEnd also runs after a cancel, so a cancelled set still
                        // removes its label.
                        flWoodenFishText.removeView(textView)
                    }

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationRepeat(animation: Animator?) {}
                })
            start()
        }
    }

    /**
     * A fresh square view is added for each tap, and three animators run on it together for 300 ms
     * with no delay. Two go from 0 to 1 and one from 1 to 0, and the view is removed when the set
     * ends.
     */
    private fun playWaves() {
        val waves =
            View(this)
                .apply {
                    setBackgroundResource(R.drawable.bg_woodenfish_tapping_waves)
                    // Width and height both come from this one dimension resource, so the ripple
                    // is always square.
                    val waveSize = this@WoodenFishTappingAct.resDimenPixelSize(R.dimen.pipi_dp_460)
                    val params =
                        FrameLayout.LayoutParams(waveSize, waveSize)
                            .apply {
                                gravity = Gravity.CENTER
                            }
                    layoutParams = params
                }
        // The ripple views stack in flWavesContainer while their animations overlap, and each one
        // removes only itself.
        flWavesContainer.addView(waves)

        val anim1: ObjectAnimator =
            ObjectAnimator.ofFloat(
                waves,
                StringDecryptor.decrypt(""),
                0f,
                1f)
        val anim2: ObjectAnimator =
            ObjectAnimator.ofFloat(
                waves,
                StringDecryptor.decrypt(""),
                0f,
                1f)
        val anim3: ObjectAnimator =
            ObjectAnimator.ofFloat(
                waves,
                StringDecryptor.decrypt(""),
                1f,
                0f)
        with(AnimatorSet()) {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(anim1, anim2, anim3)
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        flWavesContainer.removeView(waves)
                    }

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationRepeat(animation: Animator?) {}
                })
            start()
        }
    }

    /**
     * This sends the final tap count with the same source mapping as the open event. It runs
     * before super.onDestroy, while the fields still hold this instance's values.
     */
    override fun onDestroy() {
        val sourceName =
            when (sourceId) {
                STAT_SOURCE_A -> StringDecryptor.decrypt("")
                STAT_SOURCE_B -> StringDecryptor.decrypt("")
                else -> ""
            }
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                tapCount.toString(),
                sourceName,
                widgetCode
            )
        )
        super.onDestroy()
    }
}
