/*
 * Shows a centered confirmation popup after something has been set: a wallpaper, a charge
 * animation or a text lock, chosen by sceneType. onCreate first sends a scene-specific impression
 * event, plus a server report for the general scenes. It then sets up the voice switch row, wires
 * the confirm, close, voice and multiclass buttons, and loads a flow ad into flAd. The only shared
 * state is closeState. dismiss() reads it to decide whether to call the CloseCallback itself or
 * leave that to the multiclass page that received it. The multiclass path must set closeState
 * before it dismisses.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import kotlinx.android.synthetic.main.layout_dialog_setting_callback.view.*
import unnamed.SlotState
import unnamed.AdSlot2
import unnamed.AppStateManager
import unnamed.ChargeVoiceEvent
import unnamed.EventTracker3
import unnamed.ExecCardSource
import unnamed.PageTagHelper
import unnamed.ReportParams
import unnamed.ReportSender
import unnamed.ReportType
import unnamed.StringDecryptor
import unnamed.Token
import unnamed.WallpaperEvent
import org.greenrobot.eventbus.EventBus

/**
 * sceneType drives every branch in this class. bean supplies execId for reports, which is empty
 * when bean is null, and it must be a WallPaperBean for the multiclass button to do anything.
 * activity is used for page tags, ad loading and launching the next page.
 */
class SettingSuccessfulDialog(
    var activity: Activity,
    var sceneType: SetSuccessScene,
    var callback: CloseCallback? = null,
    var bean: ExecCardSource? = null
) :
    BaseCenterPopupView(activity) {

    // 1 once the dialog hands off to the multiclass page, which then fires the callback itself
    var closeState = 0

    /**
     * Declared as a fun interface so callers can pass a lambda. It is called from dismiss() or, on
     * the multiclass path, through MulticlassWallpaperAct.destroyCallback, depending on
     * closeState.
     */
    fun interface CloseCallback {
        fun close()
    }

    /**
     * The popup is dismissed through super first, and the callback runs afterwards. When
     * closeState is 1, the callback has already been stored in
     * MulticlassWallpaperAct.destroyCallback, so it is not called here.
     */
    override fun dismiss() {
        super.dismiss()
        if (closeState == 0) {
            callback?.close()
        }
    }

    /**
     * Works in two phases. Analytics reporting runs outside the try. View binding, listeners and
     * ad loading run inside a try whose catch discards any Exception. So a failure partway, for
     * example a missing view, leaves the rest of that setup undone without crashing the popup.
     */
    override fun onCreate() {
        super.onCreate()
        // The impression payload differs by scene. CHARGE_ANIM carries execId. TEXT_LOCK carries
        // execId and the activity's page tag. MULTICLASS_WALLPAPER carries no bean data. Every
        // other scene takes the else branch, which alone also builds and sends a ReportParams.
        when (sceneType) {
            SetSuccessScene.CHARGE_ANIM -> {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        bean?.execId ?: "",
                        StringDecryptor.decrypt("")
                    )
                )
            }

            SetSuccessScene.TEXT_LOCK -> {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        bean?.execId ?: "",
                        PageTagHelper.getPageTag(activity).info
                    )
                )
            }

            SetSuccessScene.MULTICLASS_WALLPAPER -> {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")
                    )
                )
            }

            else -> {
                // Adds the current detail category name, which becomes an empty string when there
                // is none, along with sex, scene info and page tag.
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        DetailPresenter.currentCategory()?.name ?: "",
                        bean?.execId ?: "",
                        AppStateManager.getSex(),
                        sceneType.info,
                        PageTagHelper.getPageTag(activity).info
                    )
                )
                // The report type is picked from the numeric sceneType.code, not the enum
                // constant. For example, code 7 gives touchType and code 8 gives wallpaper3dType.
                // Any code not listed, say 5, falls to otherType.
                val tongzhiExecBean = ReportParams(
                    id = bean?.execId ?: "",
                    type = when (sceneType.code) {
                        0 ->
                            ReportType.dynamicType()

                        1 ->
                            ReportType.staticType()

                        3 ->
                            ReportType.textLockType()

                        7 ->
                            ReportType.touchType()

                        8 ->
                            ReportType.wallpaper3dType()

                        else ->
                            ReportType.otherType()

                    },
                    token = Token.createVariantE()
                )
                // Each scene takes its category from a different static holder. DYNAMIC and STATIC
                // use DetailPresenter's numeric id as text, MAGIC uses MagicPreviewActicity's code
                // and GRAVITY uses LandingPreviewActivity's code. Any other scene, or a missing
                // category, gives null, which orEmpty turns into an empty string.
                tongzhiExecBean.categoryId =
                    when (sceneType) {
                        SetSuccessScene.DYNAMIC_WALLPAPER, SetSuccessScene.STATIC_WALLPAPER ->
                            DetailPresenter.currentCategory()?.let { it.id.toString() }
                        SetSuccessScene.MAGIC_WALLPAPER ->
                            MagicPreviewActicity.currentCategory()?.code
                        SetSuccessScene.GRAVITY_WALLPAPER ->
                            LandingPreviewActivity.category?.code
                        else ->
                            null
                    }.orEmpty()
                // Both values are stored as their toString() forms because ReportParams holds them
                // as strings.
                tongzhiExecBean.firstDayFlag = AppStateManager.getFirstDayFlag().toString()
                tongzhiExecBean.sex = AppStateManager.getSex().toString()
                ReportSender.send(tongzhiExecBean)
            }
        }
        try {
            // The voice switch row is shown for CHARGE_ANIM, TEXT_LOCK, STATIC_WALLPAPER and
            // DYNAMIC_WALLPAPER and hidden for every other scene. Each shown scene seeds the
            // highlighted side from its own source.
            when (sceneType) {
                SetSuccessScene.CHARGE_ANIM -> {
                    llSetCallVoiceSwitch.visibility = View.VISIBLE
                    contentView.tvVoiceHint.text = StringDecryptor.decrypt("")
                    // The switch starts on "open" exactly when ChargeManager reports voice
                    // enabled.
                    updateVoiceSwitch(ChargeManager.isVoiceEnabled())

                    contentView.tvHint.visibility = View.VISIBLE
                    // Each append is followed by its own setForegroundColor, which colours only
                    // that segment. The result is a three-segment hint with three separately
                    // parsed colours.
                    SpanUtils.with(contentView.tvHint)
                        .append(StringDecryptor.decrypt(""))
                        .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                        .append(StringDecryptor.decrypt(""))
                        .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                        .append(StringDecryptor.decrypt(""))
                        .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                        .create()
                }

                SetSuccessScene.TEXT_LOCK, SetSuccessScene.STATIC_WALLPAPER -> {
                    llSetCallVoiceSwitch.visibility = View.VISIBLE
                    contentView.tvVoiceHint.text = StringDecryptor.decrypt("")
                    // STATIC_WALLPAPER shares TextLockManager's guide flag with TEXT_LOCK for its
                    // initial state. The voice listeners below have no STATIC_WALLPAPER branch, so
                    // taps in that scene only repaint the switch.
                    updateVoiceSwitch(TextLockManager.isGuideShown())
                }

                SetSuccessScene.DYNAMIC_WALLPAPER -> {
                    llSetCallVoiceSwitch.visibility = View.VISIBLE
                    contentView.tvVoiceHint.text = StringDecryptor.decrypt("")
                    // The flag is inverted. The switch shows "open" once first use is false, which
                    // matches flOpenVoice calling setFirstUse(false) and flCloseVoice calling
                    // setFirstUse(true).
                    updateVoiceSwitch(!WallPaperModuleHelper.isFirstUse())
                    // The multiclass entry is made visible only here. Its click handler below also
                    // acts only for DYNAMIC_WALLPAPER.
                    clMulti.visibility = View.VISIBLE
                }

                else -> {
                    llSetCallVoiceSwitch.visibility = View.GONE
                }
            }

            // Sends a scene-specific click event and then dismisses. Through dismiss(), this fires
            // the callback because closeState is still 0 on this path.
            contentView.tvSetCallSure.setOnClickListener {
                when (sceneType) {
                    SetSuccessScene.CHARGE_ANIM -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                    }

                    SetSuccessScene.TEXT_LOCK -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                    }

                    SetSuccessScene.MULTICLASS_WALLPAPER -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                    }

                    else -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                sceneType.info
                            )
                        )
                    }
                }
                dismiss()
            }
            // Repaints the switch first, then stores the choice and notifies listeners for the
            // scene. CHARGE_ANIM posts a ChargeVoiceEvent(true) and DYNAMIC posts a
            // WallpaperEvent. TEXT_LOCK only marks the guide as shown.
            contentView.flOpenVoice.setOnClickListener {
                updateVoiceSwitch(true)
                when (sceneType) {
                    SetSuccessScene.CHARGE_ANIM -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                        // The setting is stored before the event is posted, so the event follows
                        // the stored change.
                        ChargeManager.enableVoice()
                        EventBus.getDefault().post(ChargeVoiceEvent(true))
                    }

                    SetSuccessScene.DYNAMIC_WALLPAPER -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                        // Setting first use to false makes this switch start on "open" the next
                        // time this scene's popup is created, because of the negation at the
                        // DYNAMIC setup.
                        WallPaperModuleHelper.setFirstUse(false)
                        EventBus.getDefault().post(WallpaperEvent())
                    }
                    SetSuccessScene.TEXT_LOCK -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                        TextLockManager.markGuideShown()
                    }
                    else -> { }
                }
            }

            // Mirrors flOpenVoice for CHARGE_ANIM and DYNAMIC only, and sends no analytics event.
            // TEXT_LOCK has no branch here, so the guide flag set by the open side is not cleared
            // by tapping close.
            contentView.flCloseVoice.setOnClickListener {
                updateVoiceSwitch(false)
                when (sceneType) {
                    SetSuccessScene.CHARGE_ANIM -> {
                        ChargeManager.disableVoice()
                        EventBus.getDefault().post(ChargeVoiceEvent(false))
                    }

                    SetSuccessScene.DYNAMIC_WALLPAPER -> {
                        WallPaperModuleHelper.setFirstUse(true)
                        EventBus.getDefault().post(WallpaperEvent())
                    }

                    else -> {
                    }
                }
            }

            // Same flow as the confirm button, with its own event per scene, then dismiss() with
            // the callback still owned by this popup.
            contentView.imgSettingClose.setOnClickListener {
                when (sceneType) {
                    SetSuccessScene.CHARGE_ANIM -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                    }

                    SetSuccessScene.TEXT_LOCK -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                    }

                    SetSuccessScene.MULTICLASS_WALLPAPER -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                    }

                    else -> {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                sceneType.info
                            )
                        )
                    }
                }
                dismiss()
            }

            // Does nothing unless bean is a WallPaperBean and the scene is DYNAMIC_WALLPAPER. The
            // explicit cast on launch is needed because bean is a mutable var, which prevents a
            // smart cast.
            findViewById<TextView>(R.id.tvSetMulticlass).setOnClickListener {
                if (bean is WallPaperBean) {
                    if (sceneType == SetSuccessScene.DYNAMIC_WALLPAPER) {
                        EventTracker3.trackEvent(
                            StringDecryptor.decrypt(""),
                            EventTracker3.buildProperties(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("")
                            )
                        )
                        // This must come before dismiss(). With closeState at 1, dismiss() skips
                        // the callback, and the callback is instead placed in
                        // MulticlassWallpaperAct.destroyCallback, so the caller is not told the
                        // popup closed while the next page is opening.
                        closeState = 1
                        dismiss()
                        MulticlassWallpaperAct.destroyCallback = {
                            callback?.close()
                        }
                        MulticlassWallpaperAct.launchWithBean(
                            activity,
                            bean as WallPaperBean,
                        )
                    }
                }
            }

            // The ad code depends on the scene. TEXT_LOCK and MULTICLASS_WALLPAPER use fixed AdTag
            // codes, DYNAMIC, WALLPAPER_3D and CHARGE_ANIM share one decrypted code, and every
            // other scene uses another.
            val adCode: String = when (sceneType) {
                SetSuccessScene.DYNAMIC_WALLPAPER,
                SetSuccessScene.WALLPAPER_3D,
                SetSuccessScene.CHARGE_ANIM -> {

                    StringDecryptor.decrypt("")
                }

                SetSuccessScene.TEXT_LOCK -> {

                    AdTag.AD_33032.adCode
                }

                SetSuccessScene.MULTICLASS_WALLPAPER -> {

                    AdTag.AD_33034.adCode
                }

                else -> {

                    StringDecryptor.decrypt("")

                }
            }

            // Builds a FLOW-type ad slot that renders into this popup's flAd container and starts
            // loading with the host activity. It is inside the try, so a load failure here is also
            // discarded.
            AdSlot2.Builder(adCode, StringDecryptor.decrypt(""), AdType.FLOW)
                .withSkipLimit()
                .withContainer(SlotState().apply {
                container = contentView.findViewById(R.id.flAd)

            })
                .build()
                .loadAd(activity)
        } catch (e: Exception) {
        }
    }

    /**
     * Only repaints the two-option switch and stores nothing. The "22" views and flOpenVoice form
     * the open side, and the "21" views and flCloseVoice form the close side. The chosen side gets
     * the bg_common_button text colour, the green icon and the 28d4cf background, while the other
     * side gets black text, the plain icon and the f4f5f6 background.
     */
    private fun updateVoiceSwitch(isOpen: Boolean) {
        if (isOpen) {
            findViewById<TextView>(R.id.tv21).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
            findViewById<TextView>(R.id.tv22).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.bg_common_button
                )
            )
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close)
            findViewById<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open_green)
            contentView.findViewById<FrameLayout>(R.id.flOpenVoice)
                .setBackgroundResource(R.drawable.bg_white_c12_s1_28d4cf)
            contentView.findViewById<FrameLayout>(R.id.flCloseVoice)
                .setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
        } else {
            findViewById<TextView>(R.id.tv21).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.bg_common_button
                )
            )
            findViewById<TextView>(R.id.tv22).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close_green)
            findViewById<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open)
            contentView.findViewById<FrameLayout>(R.id.flOpenVoice)
                .setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            contentView.findViewById<FrameLayout>(R.id.flCloseVoice)
                .setBackgroundResource(R.drawable.bg_white_c12_s1_28d4cf)
        }
    }

    /**
     * BaseCenterPopupView inflates this layout as contentView, and the synthetic view accessors
     * used in onCreate resolve against it.
     */
    override
    fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_setting_callback
    }


}
