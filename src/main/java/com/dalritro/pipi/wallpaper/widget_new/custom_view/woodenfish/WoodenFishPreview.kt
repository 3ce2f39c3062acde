/*
 * A ConstraintLayout preview of a wooden-fish tapping widget: the subclass's layoutRes is inflated
 * in init, and the child views are then looked up lazily. Each tap runs scale animations on the
 * fish and text frames and raises an in-memory count shown in tvTodayClick. A tap comes either
 * from a click on ivBg, which also plays the current sound, or from a RefreshTimer tick in auto
 * mode, which is silent. applyConfig pushes colours, count, auto mode and sound from a config,
 * with hintConfig colours handed to the colour helpers as callbacks. Inside a FragmentActivity, a
 * lifecycle observer restarts, stops and finally releases the timer and player.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import unnamed.BackgroundColorApplier
import unnamed.RefreshTimer
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WoodenFishSoundPlayer

/**
 * 木鱼预览控件
 */
abstract class WoodenFishPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1,
) : ConstraintLayout(context, attrs, defStyle) {

    private val woodenFishPlayer by lazy { WoodenFishSoundPlayer() }

    /**
     * These lazy lookups are only valid after the inflate in init has run.
     */
    private val tvWoodenFishText by lazy { findViewById<TextView>(R.id.tvWoodenFishText) }
    private val ivEnlarge by lazy { findViewById<ImageView>(R.id.ivEnlarge) }
    private val tvTodayClick by lazy { findViewById<TextView>(R.id.tvTodayClick) }
    private val ivBg by lazy { findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg) }
    private val flWoodenFish by lazy { findViewById<FrameLayout>(com.nimble.ldbz.R.id.flWoodenFish) }
    private val flWoodenFishText by lazy { findViewById<FrameLayout>(com.nimble.ldbz.R.id.flWoodenFishText) }

    private var autoClick = false
    /**
     * The count starts at zero for each view instance and is kept only in memory here.
     */
    private var tapCount = 0
    private var text = StringDecryptor.decrypt("")
    /**
     * This is the sound used by manual taps and passed to the tapping screen when ivEnlarge is
     * clicked.
     */
    private var currentSound = WoodenFishSound.Crisp

    // 自动敲击时由定时器回调
    private val autoClicker = RefreshTimer(object : RefreshTimer.Listener {
        override fun onTick() {
            onAutoClick()
        }
    })

    init {
        // layoutRes is read while the base constructor runs, so a subclass override must not
        // depend on its own fields, which are not yet initialised.
        LayoutInflater.from(context).inflate(layoutRes, this)
        ivEnlarge.setOnClickListener {
            // 获取当前的widgetCode
            val currentUnlock: WidgetDetailAct.UnlockInfo? = WidgetDetailAct.unlockInfo
            WoodenFishTappingAct.LAUNCHER.start(
                context,
                currentUnlock?.currentWidgetCode ?: "",
                currentSound.soundName,
                text
            )
        }
        // With any other context, nothing here stops the timer or releases the player.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(owner: LifecycleOwner) {
                    // The autoClick flag decides whether to resume, so a preview in manual mode
                    // stays idle after ON_RESUME.
                    if (autoClick) {
                        startAutoClick()
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop(owner: LifecycleOwner) {
                    if (autoClick) {
                        stopAutoClick()
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    // Destroy stops the timer whatever the flag is, then releases the player.
                    stopAutoClick()
                    woodenFishPlayer.release()
                }
            })
        }
    }

    abstract val layoutRes: Int

    private fun tap() {
        animateText()
        animateFish()
        tapCount++;
        updateTapCount()
    }

    private fun onAutoClick() {
        tap()
    }

    /**
     * On the manual path the sound is played first and then the visual tap and count update
     * follow.
     */
    private fun playSound() {
        woodenFishPlayer.play(context, currentSound)
        tap()
    }

    private fun animateFish() {
        val anim = AnimationUtils.loadAnimation(
            context,
            R.anim.widget_creativity_wooden_fish_scale
        )
        flWoodenFish.startAnimation(anim)
    }

    private fun animateText() {
        val anim = AnimationUtils.loadAnimation(
            context,
            R.anim.widget_creativity_wooden_fish_text
        )
        flWoodenFishText.startAnimation(anim)
    }

    private fun updateTapCount() {
        // The text is the decrypted prefix followed by the count, e.g. after three taps it is the
        // prefix plus "3".
        tvTodayClick .setText(StringDecryptor.decrypt("")+
            tapCount
        .toString())
    }

    private fun stopAutoClick() {
        autoClicker.stop()
    }

    private fun startAutoClick() {
        // Stopping first means a repeated start, such as onResume after setAutoClick(true), never
        // relies on start being called on a timer that is already running.
        stopAutoClick()
        autoClicker.start()
    }

    fun setText(text: String) {
        this.text = text
        tvWoodenFishText.setText(text)
    }

    fun setAutoClick(autoClick: Boolean) {
        // Auto mode removes the ivBg click so manual taps cannot mix with timer taps, and manual
        // mode sets it back.
        if (autoClick) {
            startAutoClick()
            ivBg.setOnClickListener(null)
        } else {
            stopAutoClick()
            ivBg.setOnClickListener { playSound() }
        }
        // The flag is stored last, and the lifecycle callbacks read it to decide on resume and
        // stop.
        this.autoClick = autoClick
    }

    fun selectSound(soundName: String, needPlay: Boolean = true) {
        val sound = WoodenFishSound.values().firstOrNull { it.soundName == soundName }
        // Unknown names are ignored, and choosing the current sound again does nothing, even with
        // needPlay set to true.
        if (sound != null && sound != currentSound) {
            if (needPlay) {
                woodenFishPlayer.play(context, sound)
            }
            currentSound = sound
        }
    }

    fun setTextColors(
        textColor: ColorBean,
        hintTextColor: ColorBean,
    ) {
        TextColorHelper.applyTextColor(tvWoodenFishText, textColor, {
            tvWoodenFishText.setTextColor(hintTextColor.color)
        })
        TextColorHelper.applyTextColor(tvTodayClick, textColor, {
            tvTodayClick.setTextColor(hintTextColor.color)
        })
    }


    fun setBackgroundColors(
        backgroundColor: BackgroundColorChoose,
        backgroundHintTextColor: BackgroundColorChoose,
    ) {
        // The hint colour string goes through Color.parseColor, which throws
        // IllegalArgumentException if the string cannot be parsed.
        BackgroundColorApplier.apply(
            context, ivBg, backgroundColor, {
                ivBg.setBackgroundColor(Color.parseColor(backgroundHintTextColor.color))
            })
    }

    fun applyConfig(
        config: WoodenFishConfig,
        hintConfig: WoodenFishConfig,
    ) {
        setTextColors(config.textColor, hintConfig.textColor)
        setBackgroundColors(config.backgroundColor, hintConfig.backgroundColor)
        // This refreshes the label with the count already held and does not reset it.
        updateTapCount()
        setAutoClick(config.autoClick.auto)
        // needPlay is false so that applying a config does not make a sound.
        selectSound(config.sound.soundName, false)
    }

}
