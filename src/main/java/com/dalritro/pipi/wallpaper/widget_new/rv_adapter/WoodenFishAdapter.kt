/*
 * Drives a wooden-fish home-screen widget by building RemoteViews from the widget's parsed
 * WoodenFishConfig, falling back to the type's defaults, and pushing them through
 * AppWidgetManager. render stores the context and calls refreshWidget, which draws the base layout
 * and starts or stops the ticker depending on autoClick. Taps arrive as ACTION_TAP broadcasts
 * through handleIntent. handleTap plays the configured sound and, in manual mode, re-adds the
 * one-shot tap and text layouts and counts taps so that every tenth tap plays an effect. In auto
 * mode the ticker's onTick redraws those layouts instead. The context stays null until render
 * runs, and onStop stops the ticker and releases the player.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RemoteViews
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AvatarEnumResolver
import unnamed.BackgroundColorApplier
import unnamed.DeviceStatusEvent
import unnamed.RefreshTimer
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetOptions
import unnamed.WidgetPresenter
import unnamed.WidgetUtils
import unnamed.WoodenFishSoundPlayer

/**
 * Presenter for one widget id; every redraw is keyed by widgetConfig.code, which selects the
 * layouts.
 */
class WoodenFishAdapter(appWidgetId: Int, widgetConfig: WidgetConfig) : WidgetPresenter(appWidgetId, widgetConfig) {
    /**
     * Set only in render; handleTap, refreshWidget and onTick return early while it is null.
     */
    private var context: Context? = null

    companion object {
        /** 点击小组件时发送给 [AppWidget22Provider] 的广播 action */
        @JvmField
        val ACTION_TAP: String = StringDecryptor.decrypt("")
    }

    /**
     * Manual taps seen by this instance; it goes back to 0 on the tenth tap and lives only in
     * memory.
     */
    private var tapCount = 0

    /**
     * Each tick is forwarded to onTick; refreshWidget starts or stops it, and onStop stops it.
     */
    private val ticker = RefreshTimer(object : RefreshTimer.Listener {
        override fun onTick() {
            this@WoodenFishAdapter.onTick()
        }
    })

    /**
     * Created lazily on first use and released in onStop.
     */
    private val woodenFishPlayer: WoodenFishSoundPlayer by lazy {
        WoodenFishSoundPlayer()
    }

    private fun stopTicker() {
        ticker.stop()
    }

    private fun startTicker() {
        ticker.start()
    }

    /**
     * Rebuilds the base views, then empties both containers before adding one fresh tap layout and
     * one text layout, so each container never holds stacked copies. Codes 2_22, 2_42 and 42 get
     * their own tap layout; any other code uses the 22 one.
     */
    private fun refreshViews(context: Context, config: WoodenFishConfig, defaultConfig: WoodenFishConfig) {
        AvatarEnumResolver.reset()

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val remoteViews = getBaseRemotes(context, config, defaultConfig)

        remoteViews.removeAllViews(R.id.flWoodenFishContainer)
        remoteViews.removeAllViews(R.id.flWoodenFishTextContainer)

        val wType = widgetConfig.code
        val lid = when (wType) {
            WidgetType.Creativity_WoodenFish2_22.code -> R.layout.layout_widget_wooden_fish2_22_kick_once
            WidgetType.Creativity_WoodenFish2_42.code -> R.layout.layout_widget_wooden_fish2_42_kick_once
            WidgetType.Creativity_WoodenFish_42.code -> R.layout.layout_widget_wooden_fish_42_kick_once
            else -> R.layout.layout_widget_wooden_fish_22_kick_once
        }
        val remoteViewsOrigin = createRemoteViews(
            context,
            lid
        )
        remoteViews.addView(R.id.flWoodenFishContainer, remoteViewsOrigin)

        // The 42 and 2_42 codes use the 42 text layout; every other code uses the 22 one.
        val textRemoteViews = createRemoteViews(
            context,
            if (widgetConfig.code != WidgetType.Creativity_WoodenFish_42.code &&
                widgetConfig.code != WidgetType.Creativity_WoodenFish2_42.code
            ) {
                R.layout.layout_widget_wooden_fish_22_text_once
            } else {
                R.layout.layout_widget_wooden_fish_42_text_once
            }
        )
        textRemoteViews.setTextViewText(R.id.tvWoodenFishText, config.clickText.text)
        // A disabled text colour falls back to the type default's colour.
        textRemoteViews.setTextColor(
            R.id.tvWoodenFishText,
            if (config.textColor.disable) {
                defaultConfig.textColor
            } else {
                config.textColor
            }.color
        )

        remoteViews.addView(R.id.flWoodenFishTextContainer, textRemoteViews)

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    private fun handleTap() {
        val context = this.context ?: return
        // An unparsable config falls back to the defaults, so config and defaultConfig are then
        // equal.
        val config = widgetConfig.parseConfig(WoodenFishConfig::class.java)
            ?: WoodenFishConfig.defaultFor(widgetConfig.code)
        val defaultConfig = WoodenFishConfig.defaultFor(widgetConfig.code)

        //立刻触发音效
        playSound(context, config.sound.soundName)

        // Auto mode gets the sound only; its redraws come from the ticker.
        if (config.autoClick.auto) {
            return
        }

        //立刻刷新界面
        refreshViews(context, config, defaultConfig)

        //累计点击次数
        tapCount++

        if (tapCount == 10) {
            tapCount = 0

            //表示没有特效
            if (config.specialEffects.effectName.isEmpty()) {
                return
            }

            //每点击 10 次播放一次特效
            AvatarEnumResolver.play(context, config.specialEffects.effectName)
        }
    }

    private fun playSound(context: Context, soundName: String) {
        var woodenFishSound: WoodenFishSound? = null
        // Linear match on soundName; an unknown name leaves woodenFishSound null, so nothing plays
        // and nothing fails.
        for (sound in WoodenFishSound.values()) {
            if (sound.soundName == soundName) {
                woodenFishSound = sound
                break
            }
        }
        woodenFishSound?.let {
            woodenFishPlayer.play(context, it)
        }
    }

    /**
     * Draws only the base views; the one-shot layouts are added later by taps or ticks. It
     * re-reads the config on each call, so a change to autoClick takes effect on the next render
     * or matching event.
     */
    private fun refreshWidget() {
        val context = this.context ?: return
        val config = widgetConfig.parseConfig(WoodenFishConfig::class.java)
            ?: WoodenFishConfig.defaultFor(widgetConfig.code)
        val defaultConfig = WoodenFishConfig.defaultFor(widgetConfig.code)

        val defaultRemoteViews = getBaseRemotes(context, config, defaultConfig)

        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, defaultRemoteViews)

        if (config.autoClick.auto) {
            startTicker()
        } else {
            stopTicker()
        }
    }

    private fun onTick() {
        val context = this.context ?: return
        val config = widgetConfig.parseConfig(WoodenFishConfig::class.java)
            ?: WoodenFishConfig.defaultFor(widgetConfig.code)
        val defaultConfig = WoodenFishConfig.defaultFor(widgetConfig.code)

        // Re-checked because the config may have switched to manual since the ticker started.
        if (!config.autoClick.auto) {
            return
        }

        refreshViews(context, config, defaultConfig)
    }

    /**
     * Assembles the shared base: the layout chosen by type, a background bitmap, today's click
     * text, an enlarge button and, in manual mode only, the root tap broadcast.
     */
    private fun getBaseRemotes(context: Context, config: WoodenFishConfig, defaultConfig: WoodenFishConfig): RemoteViews {
        val wType = widgetConfig.code
        val layoutId = when (wType) {
            WidgetType.Creativity_WoodenFish2_22.code -> R.layout.layout_widget_wooden_fish2_22_1
            WidgetType.Creativity_WoodenFish2_42.code -> R.layout.layout_widget_wooden_fish2_42_1
            WidgetType.Creativity_WoodenFish_42.code -> R.layout.layout_widget_wooden_fish_42_1
            else -> R.layout.layout_widget_wooden_fish_22_1
        }
        val defaultRemoteViews = createRemoteViews(
            context,
            layoutId
        )

        // Only the WoodenFish_42 code inflates the 42 background; WoodenFish2_42 uses the 22 one.
        val view = LayoutInflater.from(context).inflate(
            if (widgetConfig.code == WidgetType.Creativity_WoodenFish_42.code) {
                R.layout.layout_widget_custom_remote_temple_42
            } else {
                R.layout.layout_widget_custom_remote_temple_22
            }, null
        )

        // The trailing lambda paints the default config's colour, parsed with Color.parseColor;
        // BackgroundColorApplier decides when it runs.
        BackgroundColorApplier.apply(context, view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.bg), config.backgroundColor) {
            view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.bg).setBackgroundColor(Color.parseColor(defaultConfig.backgroundColor.color))
        }

        // The ordinary view is rendered as a bitmap, with size[0] and size[1] passed as the target
        // size, because RemoteViews cannot hold it directly.
        val size = WidgetUtils.getWidgetSizeFor(context, widgetConfig)
        // 将背景视图按小组件尺寸绘制成位图
        defaultRemoteViews.setImageViewBitmap(
            com.nimble.ldbz.R.id.ivBg,
            WidgetUtils.renderRoundedViewBitmap(
                view,
                size[0],
                size[1]
            )
        )

        // A prefix followed by the current todayClickCount().
        defaultRemoteViews.setTextViewText(R.id.tvTodayClick, StringDecryptor.decrypt("") + AvatarEnumResolver.todayClickCount() + "")

        defaultRemoteViews.setTextColor(
            R.id.tvTodayClick,
            if (config.textColor.disable) {
                defaultConfig.textColor
            } else {
                config.textColor
            }.color
        )

        // Request codes are offset by +2000 here and +1000 for the tap broadcast, so widget 5 gets
        // 2005 and 1005. With FLAG_UPDATE_CURRENT, a shared code would make one PendingIntent
        // overwrite the other.
        defaultRemoteViews.setOnClickPendingIntent(
            R.id.ivEnlarge,
            PendingIntent.getActivity(
                context,
                appWidgetId + 2000,
                WoodenFishTappingAct.createIntent(
                    context,
                    widgetConfig.code,
                    config.sound.soundName,
                    config.clickText.text
                ),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )

        // In auto mode no root click handler is set, so taps on the body send no broadcast.
        if (!config.autoClick.auto) {
            val intent = Intent(context, AppWidget22Provider::class.java)
            // The widget id travels as an extra on the broadcast.
            intent.putExtra(StringDecryptor.decrypt(""), appWidgetId)
            intent.action = ACTION_TAP
            defaultRemoteViews.setOnClickPendingIntent(
                com.nimble.ldbz.R.id.rootView,
                PendingIntent.getBroadcast(context, appWidgetId + 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }

        return defaultRemoteViews
    }

    /**
     * Delivered on the main thread; refreshWidget runs once per matching tag, so a duplicated tag
     * refreshes twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        for (tag in event.changes) {
            if (tag == StringDecryptor.decrypt("")) {
                refreshWidget()
            }
        }
    }

    override fun onStop() {
        stopTicker()
        woodenFishPlayer.release()
    }

    /**
     * Only the context is taken from the arguments; the redraw reads the constructor's
     * widgetConfig.
     */
    override fun render(context: Context, appWidgetManager: AppWidgetManager, options: WidgetOptions, widgetConfig: WidgetConfig) {
        this.context = context
        refreshWidget()
    }

    override fun handleIntent(context: Context, intent: Intent) {
        // Any other action is ignored.
        if (intent.action == ACTION_TAP) {
            handleTap()
        }
    }
}
