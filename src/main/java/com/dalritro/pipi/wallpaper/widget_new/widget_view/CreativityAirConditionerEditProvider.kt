/*
 * Drives an editable preview for two air-conditioner widget variants, choosing behaviour by
 * host.code: the 42 code shows an AirConditionerView, and any other code shows a layout holding an
 * AirConditionerControlView with tappable buttons. Background and alpha edits are written into a
 * lazily parsed config, which getWidgetCode serializes to JSON. The power, mode, temperature,
 * speed and sweep values live only in widgetState. Each button tap asks
 * AirConditionerWidgetManager for the next state, stores it and rebinds the control view, but
 * those listeners exist only after onInitialize has run.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerControlView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerView
import com.dalritro.pipi.wallpaper.widget_new.utils.AirConditionerWidgetManager
import unnamed.BaseWidgetPresenter
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetConfig

class CreativityAirConditionerEditProvider(
    host: WidgetConfig
) : BaseWidgetPresenter(host) {

    /**
     * Parsed once on first access. The 42 code reads an AirConditionerConfig and every other code
     * a CreativityConfig. When parsing yields null, a default is built from the code instead. The
     * later casts to AirConditionerConfig show that the declared type is a shared supertype, so
     * effect is reachable only through a cast.
     */
    private val config by lazy {
        when (host.code) {
            WidgetType.Creativity_AirConditioner_42.code -> host.parseConfig(
                AirConditionerConfig::class.java
            ) ?: AirConditionerConfig.create(host.code)
            else -> host.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.fromCode(host.code)
        }
    }

    /**
     * Starts from the default state and is replaced, never mutated, by each click handler. It is
     * not part of the JSON from getWidgetCode.
     */
    private var widgetState = AirConditionerWidgetState()

    override fun onInitialize(context: Context) {
        when {
            // The safe cast means a root of any other view type gets no binding at all.
            // addColdSweepLayout is called only in this branch.
            host.code == WidgetType.Creativity_AirConditioner_42.code -> {
                (requireRootView() as? AirConditionerView)?.apply {
                    bindState(widgetState)
                    updateBackground(config.backgroundColor)
                    setBackgroundAlpha(config.alpha)
                    addColdSweepLayout()
                }
            }
            // Codes other than these two fall through the when, so no state is bound and no
            // listeners are attached.
            host.code == WidgetType.Creativity_AirConditioner_22.code -> {
                val controlView = requireRootView().findViewById<AirConditionerControlView>(
                    R.id.controlView
                )
                val rootView = requireRootView().findViewById<FrameLayout>(com.nimble.ldbz.R.id.rootView)
                controlView.bindState(widgetState)
                controlView.updateBackground(config.backgroundColor)
                controlView.setBackgroundAlpha(config.alpha)
                // Each button lookup uses a safe call, so a layout without that ImageView just
                // skips its listener and leaves the others working.
                rootView.findViewById<ImageView>(R.id.ivState)?.setOnClickListener {
                    onStateClick(controlView, it)
                }
                rootView.findViewById<ImageView>(com.nimble.ldbz.R.id.ivMode)?.setOnClickListener {
                    onModeClick(controlView, it)
                }
                rootView.findViewById<ImageView>(R.id.ivAdd)?.setOnClickListener {
                    onAddClick(controlView, it)
                }
                rootView.findViewById<ImageView>(R.id.ivReduce)?.setOnClickListener {
                    onReduceClick(controlView, it)
                }
                rootView.findViewById<ImageView>(R.id.ivSpeed)?.setOnClickListener {
                    onSpeedClick(controlView, it)
                }
                rootView.findViewById<ImageView>(R.id.ivSweep)?.setOnClickListener {
                    onSweepClick(controlView, it)
                }
            }
        }
    }

    /**
     * The first AirConditioner flag is false for the 42 code and true otherwise. The 42 code also
     * passes effect, falling back to false when the cast fails. The background and alpha entries
     * are identical in both branches.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return when (host.code) {
            WidgetType.Creativity_AirConditioner_42.code -> {
                listOf(
                    EditConfig.AirConditioner(false, (config as? AirConditionerConfig)?.effect ?: false),
                    EditConfig.BackgroundColor(config.backgroundColor),
                    EditConfig.Alpha(config.alpha)
                )
            }
            else -> {
                listOf(
                    EditConfig.AirConditioner(true, false),
                    EditConfig.BackgroundColor(config.backgroundColor),
                    EditConfig.Alpha(config.alpha)
                )
            }
        }
    }

    /**
     * Only config is serialized, so the colour, alpha and effect set by the methods below are what
     * this returns, and widgetState is dropped.
     */
    override fun getWidgetCode(): String {
        return GsonUtils.toJson(config)
    }

    override fun setLayoutMode(alpha: Int) {
        super.setLayoutMode(alpha)
        // Store the value before updating the view so that getWidgetCode reflects it even if the
        // view update throws.
        config.alpha = alpha
        // When the 42 code has a root that is not an AirConditionerView, it falls to the else
        // branch and looks up R.id.controlView instead.
        if (host.code == WidgetType.Creativity_AirConditioner_42.code && requireRootView() is AirConditionerView) {
            (requireRootView() as AirConditionerView).setBackgroundAlpha(alpha)
        } else {
            requireRootView().findViewById<AirConditionerControlView>(R.id.controlView).setBackgroundAlpha(alpha)
        }
    }

    override fun setPreviewVisible(isPreview: Boolean) {
        super.setPreviewVisible(isPreview)
        // effect mirrors the preview flag. It is later read back by getEditConfigs and onShow.
        if (host.code == WidgetType.Creativity_AirConditioner_42.code) {
            (config as? AirConditionerConfig)?.effect = isPreview
        }
    }

    override fun onShow() {
        super.onShow()
        if (host.code == WidgetType.Creativity_AirConditioner_42.code) {
            // A config that is not an AirConditionerConfig ends the method without tracking
            // anything.
            val airConditioner = config as? AirConditionerConfig ?: return
            val light = StringDecryptor.decrypt(if (airConditioner.effect) "" else "")
            val eventName = StringDecryptor.decrypt("")
            val category = StringDecryptor.decrypt("")
            val page = StringDecryptor.decrypt("")
            val action = StringDecryptor.decrypt("")
            // Missing unlock info, a cleared activity reference or a null button text all become
            // empty strings rather than nulls in the event properties.
            val unlockType = WidgetDetailAct.LAUNCHER.unlockInfo?.unlockWay.orEmpty()
            val path = WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef?.get()?.getButtonText().orEmpty()
            EventTracker3.trackEvent(
                eventName,
                EventTracker3.buildProperties(
                    category,
                    page,
                    action,
                    light,
                    unlockType,
                    path,
                    seventhValue = host.code
                )
            )
        }
    }

    /**
     * Only the 42 code maps to its own layout. Every other string, including unknown ones, gets
     * the control layout.
     */
    override fun getResIdForCode(code: String): Int {
        return when (code) {
            WidgetType.Creativity_AirConditioner_42.code -> {
                R.layout.view_widget_creativity_air_conditioner_preview
            }
            else -> {
                R.layout.view_widget_creativity_air_conditioner_control_preview
            }
        }
    }

    override fun setBackgroundColor2(color: BackgroundColorChoose) {
        super.setBackgroundColor2(color)
        config.backgroundColor = color
        // Follows the same branch rule as setLayoutMode, after the colour is stored on config.
        if (host.code == WidgetType.Creativity_AirConditioner_42.code && requireRootView() is AirConditionerView) {
            (requireRootView() as AirConditionerView).updateBackground(color)
        } else {
            requireRootView().findViewById<AirConditionerControlView>(R.id.controlView).updateBackground(color)
        }
    }

    private fun onStateClick(controlView: AirConditionerControlView, clickedView: View) {
        val manager = AirConditionerWidgetManager.instance
        // The toggle result is used directly, with no null check, so every power tap replaces the
        // state.
        widgetState = manager.computeTogglePowerState(widgetState)
        controlView.bindState(widgetState)
    }

    private fun onModeClick(controlView: AirConditionerControlView, clickedView: View) {
        val manager = AirConditionerWidgetManager.instance
        // A null from the manager means there is no next mode, so both the state and the view stay
        // as they are. The add, reduce, speed and sweep handlers follow the same pattern.
        val nextState = manager.computeNextMode(widgetState) ?: return
        widgetState = nextState
        controlView.bindState(widgetState)
    }

    private fun onAddClick(controlView: AirConditionerControlView, clickedView: View) {
        val manager = AirConditionerWidgetManager.instance
        val nextState = manager.computeIncreasedTemperature(widgetState) ?: return
        widgetState = nextState
        controlView.bindState(widgetState)
    }

    private fun onReduceClick(controlView: AirConditionerControlView, clickedView: View) {
        val manager = AirConditionerWidgetManager.instance
        val nextState = manager.computeDecreasedTemperature(widgetState) ?: return
        widgetState = nextState
        controlView.bindState(widgetState)
    }

    private fun onSpeedClick(controlView: AirConditionerControlView, clickedView: View) {
        val manager = AirConditionerWidgetManager.instance
        val nextState = manager.computeNextWindSpeed(widgetState) ?: return
        widgetState = nextState
        controlView.bindState(widgetState)
    }

    private fun onSweepClick(controlView: AirConditionerControlView, clickedView: View) {
        val manager = AirConditionerWidgetManager.instance
        val nextState = manager.computeNextWindDirection(widgetState) ?: return
        widgetState = nextState
        controlView.bindState(widgetState)
    }
    
}
