/*
 * Hosts the editing controls for one home-screen widget and routes each user edit to the attached
 * BaseWidgetPresenter. Construction posts the inflation of the child editors and the binding of
 * one listener per editor. attachProvider then posts hideAllViews, which shows only the editors
 * matching the presenter's EditConfig list. Each listener forwards its value to the presenter and
 * calls notifyConfigChanged, which sets the change flag and records a changed name. Two maps, both
 * keyed by the host widget code, hold the names of the offered configs and the names of the
 * changed ones. submitConfig joins both sets into one tracking event and then calls the
 * presenter's onShow.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerEditView
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import org.greenrobot.eventbus.EventBus
import unnamed.BaseWidgetPresenter
import unnamed.EffectPreviewEvent
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WidgetItem

/**
 * Acts as the WidgetItem bound to the presenter, so the presenter can push quick-start app
 * selections back through onQuickStartAppSelected.
 */
class WidgetDetailConfigLayout @kotlin.jvm.JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), WidgetItem {

    /**
     * Stays null until attachProvider runs, so every listener reaches it with a safe call and
     * silently does nothing before attachment.
     */
    var baseAppWidgetEditProvider: BaseWidgetPresenter? = null
    /**
     * Set to false by hideAllViews on every attach and set to true by notifyConfigChanged and by
     * the time-format listener; isChange exposes it.
     */
    var change = false
    /**
     * Maps a widget code to the names of the configs shown for that widget; hideAllViews fills it
     * and submitConfig reads it.
     */
    private val updateConfigNames: MutableMap<String, HashSet<String>> = mutableMapOf()
    /**
     * Maps a widget code to the names of the configs the user actually changed;
     * notifyConfigChanged fills it and submitConfig reads it.
     */
    private val updateConfigDetailName: MutableMap<String, HashSet<String>> = mutableMapOf()

    /**
     * Both steps are posted rather than run here, so the child views exist only after the view's
     * queue runs, and any findViewById before that finds nothing.
     */
    init {
        post {
            inflateLayout()
            bindListeners()
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_widget_detail_config, this)
    }

    /**
     * Most listeners do two things in order: they push the new value into the presenter and then
     * record the change. A few only refresh the presenter or only send tracking. Lookups with ?.
     * tolerate a layout that lacks that editor; the others assume the view exists.
     */
    private fun bindListeners() {
        // Theme selection
        findViewById<ThemeStyleView>(R.id.themeStyleView).setListeners(object : ThemeStyleView.ThemeListener {
            override fun onThemeChanged(theme: WidgetTheme) {}
        })

        // Color selection
        findViewById<BackgroundColorView>(R.id.backgroundColorView).setListeners(object : BackgroundColorView.ColorChooseListener {
            override fun onColorChosen(choose: BackgroundColorChoose) {
                baseAppWidgetEditProvider?.setBackgroundColor2(choose)
                notifyConfigChanged(EditConfig.BackgroundColor::class.java)
            }
        })

        // Alpha selection
        findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).setListeners(object : BackgroundAlphaView.OnAlphaChangeListener {
            // The chosen alpha mode reaches the presenter through setLayoutMode rather than a
            // dedicated alpha setter.
            override fun onAlphaChanged(mode: Int) {
                baseAppWidgetEditProvider?.setLayoutMode(mode)
                notifyConfigChanged(EditConfig.Alpha::class.java)
            }
        })

        // Text color selection
        findViewById<TextColorView>(R.id.textColorView).setListeners(object : TextColorView.ColorListener {
            override fun onColorChanged(bean: ColorBean) {
                baseAppWidgetEditProvider?.setColorBean(bean)
                notifyConfigChanged(EditConfig.TextColor::class.java)
            }
        })

        // Gender selection
        findViewById<StudentGenderView>(R.id.studentGenderView).listener = object : StudentGenderView.OnGenderChangedListener {
            // The gender arrives as an Int and is passed unchanged to the presenter's setIndex.
            override fun onGenderChanged(gender: Int) {
                baseAppWidgetEditProvider?.setIndex(gender)
                notifyConfigChanged(EditConfig.StudentGender::class.java)
            }
        }

        // Time format selection
        findViewById<ClockTimeFormatView>(R.id.timeFormatView).setListener(object : ClockTimeFormatView.TimeFormatListener {
            override fun onFormatChanged(is24Hour: Boolean) {
                // Sets the flag directly even though notifyConfigChanged below sets it again.
                change = true
                baseAppWidgetEditProvider?.setSelected(is24Hour)
                notifyConfigChanged(EditConfig.TimeFormat::class.java)
            }
        })

        // Photo selection
        findViewById<PhotoSelectView>(R.id.photoSelectView).listener = object : PhotoSelectView.PhotoSelectListener {
            // The selected photo path is handed to the presenter's setCityName as it stands.
            override fun onPhotoSelected(path: String) {
                baseAppWidgetEditProvider?.setCityName(path)
                notifyConfigChanged(EditConfig.PhotoSelect::class.java)
            }
        }

        // Receives the whole IconColumnNumBean, not just a number, and forwards it to
        // setIconColumns.
        findViewById<IconColumnView>(R.id.iconColumView).listener = object : IconColumnView.OnNumChangeListener {
            override fun onNumChanged(bean: IconColumnNumBean) {
                baseAppWidgetEditProvider?.setIconColumns(bean)
                notifyConfigChanged(EditConfig.IconColumnNum::class.java)
            }
        }

        findViewById<IconCornerView>(R.id.iconCornerView).listener = object : IconCornerView.OnCornerChangeListener {
            override fun onCornerChanged(corner: EditConfig.IconCorner) {
                baseAppWidgetEditProvider?.setIconCorner(corner)
                notifyConfigChanged(EditConfig.IconCorner::class.java)
            }
        }

        // Uses a safe call, so a layout without curAppView skips this binding instead of throwing.
        findViewById<CurAppView>(R.id.curAppView)?.setListener(object : CurAppView.AppSelectListener {
            override fun onAppSelected(bean: QuickStartAppBean) {
                baseAppWidgetEditProvider?.setQuickStartApp(bean)
                notifyConfigChanged(EditConfig.AppSelect::class.java)
            }
        })

        findViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView)?.selectedListener = object : MultiPhotoSelectView.SelectedListener {
            // A removed photo's position goes to the presenter's setAlpha2 and counts as a change.
            override fun onPhotoRemoved(position: Int) {
                baseAppWidgetEditProvider?.setAlpha2(position)
                notifyConfigChanged(EditConfig.MultiPhotoSelect::class.java)
            }
            // Only asks the presenter to resize for the new photo count and size; nothing is
            // recorded as changed, and the change flag is left alone.
            override fun onPhotoClick(photoCount: Int, photoSize: Int) {
                baseAppWidgetEditProvider?.updateSize(photoCount, photoSize)
            }
        }

        findViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView)?.listener = object : PicturePollingIntervalView.PollingIntervalListener {
            // Records the change without calling the presenter, so the interval value itself must
            // reach the presenter through PicturePollingIntervalView.
            override fun onIntervalChanged() {
                notifyConfigChanged(EditConfig.PicturePollingInterval::class.java)
            }
        }

        findViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView)?.listener = object : PictureBorderSelectView.PictureBorderListener {
            override fun onBorderChanged() {
                // Sends a tracking event whose last two properties are the unlock activity's
                // button text and the current widget code, each falling back to "" when the unlock
                // info, the weak activity reference or its value is null.
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        WidgetDetailAct.unlockInfo?.activityRef
                            ?.get()?.getButtonText() ?: "",
                        WidgetDetailAct.unlockInfo?.currentWidgetCode ?: ""
                    )
                )
                // The presenter's cache is cleared before the change is recorded, so the preview
                // is not served from a cache built for the previous border.
                baseAppWidgetEditProvider?.clearCache()
                notifyConfigChanged(EditConfig.PictureBorder::class.java)
            }
        }

        findViewById<CustomTextInputView>(R.id.customTextInputView)?.listener = object : CustomTextInputView.TextChangeListener {
            override fun onTextChanged(text: EditConfig.CustomText) {
                baseAppWidgetEditProvider?.onCleanup()
                // Passes the CustomText's own class and its title, so the title, not the generic
                // mapped description, becomes the recorded detail name.
                notifyConfigChanged(text.javaClass, text.title)
            }
        }
        findViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView)?.listener = object : SpecialEffectsSelectView.OnEffectSelectedListener {
            override fun onEffectSelected() {
                // Selecting an effect calls the presenter's onAttached before recording the
                // change.
                baseAppWidgetEditProvider?.onAttached()
                notifyConfigChanged(EditConfig.SpecialEffects::class.java)
            }
        }
        findViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList)?.listener = object : WoodenFishSoundListView.OnSoundSelectedListener {
            override fun onSoundSelected(sound: String) {
                baseAppWidgetEditProvider?.setDescription(sound)
                notifyConfigChanged(EditConfig.WoodenFishSound::class.java)
            }
        }
        findViewById<WoodenFishTappingView>(R.id.woodenFishTappingView)?.listener = object : WoodenFishTappingView.TappingListener {
            override fun onAutoChanged(isAuto: Boolean) {
                // The auto-tap choice is forwarded as a Boolean through setMirrored.
                baseAppWidgetEditProvider?.setMirrored(isAuto)
                notifyConfigChanged(EditConfig.WoodenFishTappingMethod::class.java)
            }
        }
        findViewById<MemorialDaySettingView>(R.id.memorialDaySettingView)?.listener = object :
            MemorialDaySettingView.MemoLuacDayViewOnChangedListener {
            override fun onChanged() {
                // A memorial-day edit calls the presenter's onDetach before recording the change.
                baseAppWidgetEditProvider?.onDetach()
                notifyConfigChanged(EditConfig.MemorialDaySetting::class.java)
            }
        }
        findViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView)?.setUpdateListener(object :
            DesktopAudioSettingView.DesktopAudioListener {
            // Only refreshes presenter data; no change is recorded here.
            override fun onUpdate() {
                baseAppWidgetEditProvider?.refreshData()
            }

            override fun onAudioSelected(audio: String) {
                // The selected audio name becomes the detail name, so each distinct audio choice
                // adds its own entry to the changed set.
                notifyConfigChanged(EditConfig.DesktopAudioSetting::class.java, audio)
            }
        })
        findViewById<CustomAvatarView>(R.id.customAvatarView)?.listener = object : CustomAvatarView.AvatarChangeListener {
            override fun onAvatarChanged(avatar: EditConfig.CustomAvatar) {
                // Refreshes the preview, then records the change under the DesktopAudioSetting
                // class's mapped name.
                baseAppWidgetEditProvider?.refreshPreview()
                notifyConfigChanged(EditConfig.DesktopAudioSetting::class.java)
            }
        }
        findViewById<AirConditionerEditView>(R.id.airConditionerView)?.listener = object : AirConditionerEditView.EditListener {
            override fun onEffectChanged(isOpen: Boolean) {
                // Toggling the effect shows or hides the presenter's preview and then records the
                // change.
                baseAppWidgetEditProvider?.setPreviewVisible(isOpen)
                notifyConfigChanged(EditConfig.AirConditioner::class.java)
            }

            override fun onControlOpen() {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        WidgetDetailAct.unlockInfo?.activityRef?.get()?.getButtonText() ?: "",
                        WidgetDetailAct.unlockInfo?.currentWidgetCode ?: "")
                )
                // Opens a new widget detail screen for the AirConditioner 4x2-coded widget type,
                // passing the current host code, or "" when there is no presenter or host.
                WidgetDetailAct.startWithCodes(context, WidgetType.Creativity_AirConditioner_42.code, baseAppWidgetEditProvider?.host?.code ?: "")
            }

            // Mirrors onControlOpen but adds the unlock way as an extra property, passes the
            // widget code through the named seventhValue argument and opens the 2x2-coded type.
            override fun onSettingsOpen() {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        WidgetDetailAct.unlockInfo?.unlockWay ?: "",
                        WidgetDetailAct.unlockInfo?.activityRef?.get()?.getButtonText() ?: "",
                        seventhValue = WidgetDetailAct.unlockInfo?.currentWidgetCode ?: ""
                    )
                )
                WidgetDetailAct.startWithCodes(context, WidgetType.Creativity_AirConditioner_22.code, baseAppWidgetEditProvider?.host?.code ?: "")
            }

            override fun onPreview() {
                // Previews the cold effect by posting an EffectPreviewEvent on the default
                // EventBus, so whichever subscriber is registered plays it; nothing is recorded as
                // changed.
                EventBus.getDefault().post(EffectPreviewEvent(SpecialEffects.Cold.effectName))
            }

        }
        findViewById<CustomAreaView>(R.id.customAreaView).setListener(object : CustomAreaView.CustomAreaListener {
            override fun onLocationChanged(bean: LocationBean, isFirst: Boolean) {
                // Weather is reloaded for every location update, but the change is recorded only
                // when isFirst is true.
                baseAppWidgetEditProvider?.loadWeather(bean)
                if (isFirst) {
                    notifyConfigChanged(EditConfig.CustomAreaWeather::class.java)
                }
            }
        })
    }

    /**
     * The presenter must be set before the posted hideAllViews runs, because that method reads its
     * configs and host code. Because both this post and the one from init go through the view's
     * queue, hideAllViews runs after inflation as long as this is called after construction.
     */
    fun attachProvider(provider: BaseWidgetPresenter) {
        baseAppWidgetEditProvider = provider
        provider.bindItem(this)
        post { hideAllViews() }
    }

    /**
     * Reports whether any edit was recorded since the last hideAllViews, which is not the same as
     * whether values differ from the saved ones.
     */
    fun isChange(): Boolean = change

    // Hides every editor, then shows the ones the provider's configs need and records their names.
    private fun hideAllViews() {
        // Resets the flag on each attach, so isChange reflects only edits made against the current
        // presenter.
        change = false
        // Every editor starts hidden, so an editor stays visible only if a matching config appears
        // in the presenter's list; re-attaching a different presenter does not leave earlier
        // editors showing.
        findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).visibility = View.GONE
        findViewById<BackgroundColorView>(R.id.backgroundColorView).visibility = View.GONE
        findViewById<TextColorView>(R.id.textColorView).visibility = View.GONE
        findViewById<StudentGenderView>(R.id.studentGenderView).visibility = View.GONE
        findViewById<ClockTimeFormatView>(R.id.timeFormatView).visibility = View.GONE
        findViewById<PhotoSelectView>(R.id.photoSelectView).visibility = View.GONE
        findViewById<IconColumnView>(R.id.iconColumView).visibility = View.GONE
        findViewById<IconColumnView>(R.id.iconColumView).visibility = View.GONE
        findViewById<IconCornerView>(R.id.iconCornerView).visibility = View.GONE
        findViewById<CurAppView>(R.id.curAppView).visibility = View.GONE
        findViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView).visibility = View.GONE
        findViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView).visibility = View.GONE
        findViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView).visibility = View.GONE
        findViewById<CustomTextInputView>(R.id.customTextInputView).visibility = View.GONE
        findViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView).visibility = View.GONE
        findViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList).visibility = View.GONE
        findViewById<WoodenFishTappingView>(R.id.woodenFishTappingView).visibility = View.GONE
        findViewById<MemorialDaySettingView>(R.id.memorialDaySettingView).visibility = View.GONE
        findViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView).visibility = View.GONE
        findViewById<CustomAvatarView>(R.id.customAvatarView).visibility = View.GONE
        findViewById<AirConditionerEditView>(R.id.airConditionerView).visibility = View.GONE
        findViewById<CustomAreaView>(R.id.customAreaView).visibility = View.GONE

        // With no presenter the list is empty, so every editor stays hidden.
        val configs = baseAppWidgetEditProvider?.getEditConfigs() ?: emptyList()
        // Reuses the set stored for this widget code, so offered names accumulate across repeated
        // attaches for the same widget; a new set is created only on the first attach and stored
        // back at the end.
        val changeConfigNames = updateConfigNames[baseAppWidgetEditProvider?.host?.code ?: ""] ?: hashSetOf()
        for (config in configs) {
            // Each config type reveals its own editor and pushes the config's current value into
            // it; a config type without a branch here shows nothing.
            when (config) {
                is EditConfig.Alpha -> {
                    findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).visibility = View.VISIBLE
                    findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).applyAlpha(config)
                }
                is EditConfig.BackgroundColor -> {
                    findViewById<BackgroundColorView>(R.id.backgroundColorView).visibility = View.VISIBLE
                    findViewById<BackgroundColorView>(R.id.backgroundColorView).selectColor(config)
                    // Gives the color editor the presenter's preview size so its swatch matches
                    // the widget's shape; a null size is passed through as it is.
                    findViewById<BackgroundColorView>(R.id.backgroundColorView).updateAspectRatio(baseAppWidgetEditProvider?.getPreviewSize())
                }

                is EditConfig.TextColor -> {
                    findViewById<TextColorView>(R.id.textColorView).visibility = View.VISIBLE
                    findViewById<TextColorView>(R.id.textColorView).selectTextColor(config)
                }
                is EditConfig.StudentGender -> {
                    findViewById<StudentGenderView>(R.id.studentGenderView).visibility = View.VISIBLE
                    findViewById<StudentGenderView>(R.id.studentGenderView).setGender(config)
                }

                is EditConfig.TimeFormat -> {
                    findViewById<ClockTimeFormatView>(R.id.timeFormatView).visibility = View.VISIBLE
                    findViewById<ClockTimeFormatView>(R.id.timeFormatView).setTimeFormat(config)
                }
                is EditConfig.PhotoSelect -> {
                    findViewById<PhotoSelectView>(R.id.photoSelectView).visibility = View.VISIBLE
                    findViewById<PhotoSelectView>(R.id.photoSelectView).updateAspectRatio(baseAppWidgetEditProvider?.getDefaultSize())
                }

                is EditConfig.IconColumnNum -> {
                    findViewById<IconColumnView>(R.id.iconColumView).visibility = View.VISIBLE
                    findViewById<IconColumnView>(R.id.iconColumView).applyIconColumnNum(config.iconColumnNumBean)
                }
                is EditConfig.IconCorner -> {
                    findViewById<IconCornerView>(R.id.iconCornerView).visibility = View.VISIBLE
                    findViewById<IconCornerView>(R.id.iconCornerView).applyIconCorner(config)
                }

                is EditConfig.AppSelect -> {
                    findViewById<CurAppView>(R.id.curAppView).visibility = View.VISIBLE
                    // The editor is shown even when quickBean is null, but only a non-null bean
                    // fills it with that app and the presenter's local app list.
                    config.quickBean?.let {
                        findViewById<CurAppView>(R.id.curAppView).setAppBean(it)
                        findViewById<CurAppView>(R.id.curAppView).setLocalAppList(baseAppWidgetEditProvider?.getQuickStartApps())
                    }
                }
                is EditConfig.MultiPhotoSelect -> {
                    findViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView).visibility = View.VISIBLE
                    findViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView).bindSelectConfig(config)
                    // Replaces the editor's aspect ratios with the presenter's supported sizes, or
                    // with an empty list when there is no presenter.
                    findViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView).replaceAspectRatios(
                        baseAppWidgetEditProvider?.getSupportedSizes() ?: emptyList()
                    )
                }
                is EditConfig.PicturePollingInterval -> {
                    findViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView).visibility = View.VISIBLE
                    findViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView).setPollingInterval(config)
                }
                is EditConfig.PictureBorder -> {
                    findViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView).visibility = View.VISIBLE
                    findViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView).selectBorder(config)
                }
                is EditConfig.CustomText -> {
                    findViewById<CustomTextInputView>(R.id.customTextInputView).visibility = View.VISIBLE
                    findViewById<CustomTextInputView>(R.id.customTextInputView).bindCustomText(config)
                }
                is EditConfig.SpecialEffects -> {
                    findViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView).visibility = View.VISIBLE
                    findViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView).selectEffect(config)
                }
                is EditConfig.WoodenFishSound -> {
                    findViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList).visibility = View.VISIBLE
                    findViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList).setSelectedSound(config)
                }
                is EditConfig.WoodenFishTappingMethod -> {
                    findViewById<WoodenFishTappingView>(R.id.woodenFishTappingView).visibility = View.VISIBLE
                    findViewById<WoodenFishTappingView>(R.id.woodenFishTappingView).applyMethod(config)
                }
                is EditConfig.MemorialDaySetting -> {
                    findViewById<MemorialDaySettingView>(R.id.memorialDaySettingView).visibility = View.VISIBLE
                    findViewById<MemorialDaySettingView>(R.id.memorialDaySettingView).setMemorialDaySetting(config)
                }
                is EditConfig.DesktopAudioSetting -> {
                    findViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView).visibility = View.VISIBLE
                    findViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView).setAudioSetting(config)
                }
                is EditConfig.CustomAvatar -> {
                    findViewById<CustomAvatarView>(R.id.customAvatarView).visibility = View.VISIBLE
                    findViewById<CustomAvatarView>(R.id.customAvatarView).bindAvatar(config, baseAppWidgetEditProvider?.getCustomAvatars() ?: ArrayList())
                    // The Size(4, 3) fallback is used only when there is no presenter; if the
                    // presenter returns an empty list, the check below skips setPreviewSize and
                    // the editor keeps its own preview size.
                    val supportedSizes = baseAppWidgetEditProvider?.getSupportedSizes() ?: listOf(Size(4, 3))
                    if (supportedSizes.isNotEmpty()) {
                        // Only the first supported size is used; for example, sizes [4x2, 2x2]
                        // give a 4x2 preview.
                        findViewById<CustomAvatarView>(R.id.customAvatarView).setPreviewSize(supportedSizes[0])
                    }
                }
                is EditConfig.AirConditioner -> {
                    findViewById<AirConditionerEditView>(R.id.airConditionerView).visibility = View.VISIBLE
                    findViewById<AirConditionerEditView>(R.id.airConditionerView).bindConfig(config)
                }
                is EditConfig.CustomAreaWeather -> {
                    findViewById<CustomAreaView>(R.id.customAreaView).visibility = View.VISIBLE
                    findViewById<CustomAreaView>(R.id.customAreaView).bindWeatherConfig(config)
                }
            }
            // Records a name for each offered config. For CustomText the name is its title, for
            // DesktopAudioSetting four fixed names, and for every other config the description
            // mapped to its class. Because the set is a HashSet, a name offered twice is kept
            // once.
            when (config) {
                is EditConfig.CustomText -> changeConfigNames.add(config.title)
                is EditConfig.DesktopAudioSetting -> {
                    changeConfigNames.addAll(
                        arrayOf(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                        ).asList()
                    )
                }

                else -> {
                    // Configs whose class has no entry in the description mapping add nothing, so
                    // they never show up in the offered names.
                    EditConfig.getDescMapping()[config::class.java].let {
                        if (it == null) return@let
                        changeConfigNames.add(it)
                    }
                }
            }
        }
        // Stores the set under the current widget code, or under "" when there is no presenter or
        // host, so every widget without a host shares one entry.
        updateConfigNames[baseAppWidgetEditProvider?.host?.code ?: ""] = changeConfigNames
    }

    /**
     * Called by the presenter when a quick-start app is picked; it updates only editors already
     * visible, so hidden editors never get values for configs the widget lacks.
     */
    override fun onQuickStartAppSelected(bean: QuickStartAppBean) {
        if (findViewById<CurAppView>(R.id.curAppView).visibility == View.VISIBLE) findViewById<CurAppView>(R.id.curAppView).setAppBean(bean)
        // A new app can change the default size, so the photo editor's aspect ratio is refreshed
        // from the presenter as well.
        if (findViewById<PhotoSelectView>(R.id.photoSelectView).visibility == View.VISIBLE) findViewById<PhotoSelectView>(R.id.photoSelectView).updateAspectRatio(baseAppWidgetEditProvider?.getDefaultSize())
    }

    // Records the changed detail name, or the config's own name when none is given.
    private fun <T : EditConfig> notifyConfigChanged(javaClass: Class<T>, detailName: String = "") {
        // Set before the name lookup, so an edit whose class has no mapped description still
        // counts as a change even though no name is recorded.
        change = true
        // Same per-widget-code pattern as hideAllViews: the existing set is reused, a new one is
        // created on the first change and then stored back.
        val changeConfigNames = updateConfigDetailName[baseAppWidgetEditProvider?.host?.code ?: ""] ?: hashSetOf()
        // A non-empty detail name wins; for example, a CustomText titled "Greeting" records
        // "Greeting", while a text-color pick records the description mapped to the TextColor
        // class.
        if (detailName.isNotEmpty()) changeConfigNames.add(detailName)
        else EditConfig.getDescMapping()[javaClass]?.let { changeConfigNames.add(it) }
        updateConfigDetailName[baseAppWidgetEditProvider?.host?.code ?: ""] = changeConfigNames
    }

    /**
     * Sends the summary for the current widget and then hands control back to the presenter
     * through onShow, which runs whether or not the event was sent.
     */
    fun submitConfig() {
        val widgetCode = baseAppWidgetEditProvider?.host?.code ?: ""
        // A widget code with no stored set yields an empty string rather than throwing.
        val fistText = updateConfigNames[widgetCode]?.joinToString(StringDecryptor.decrypt("")) ?: ""
        val secondText = updateConfigDetailName[widgetCode]?.joinToString(StringDecryptor.decrypt("")) ?: ""
        // The event needs both sets non-empty; for example, offered {A, B} with changed {B} is
        // tracked, while an untouched widget has no changed set, so nothing is sent.
        if (fistText.isNotEmpty() && secondText.isNotEmpty()) EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                fistText,
                secondText,
                WidgetDetailAct.unlockInfo?.activityRef?.get()?.getButtonText() ?: ""
            , seventhValue = WidgetDetailAct.unlockInfo?.currentWidgetCode ?: "")
        )
        // Runs even when there is no presenter-less tracking to do, but the safe call makes it a
        // no-op when no presenter is attached.
        baseAppWidgetEditProvider?.onShow()
    }
}
