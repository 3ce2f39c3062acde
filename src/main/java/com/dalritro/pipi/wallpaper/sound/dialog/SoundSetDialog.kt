/*
 * Shows a bottom popup for one SoundBean, where the user previews its audio and picks which system
 * sound slots to apply it to. A lazily created MediaPlayer plays the preview; the isPlaying and
 * isPrepared flags track its state, and the play button's selected state mirrors isPlaying. The
 * type list edits a shared selectedTypes set that always keeps at least one entry. The set button
 * applies the sounds at once for ad-free users or after a reward. Otherwise it first goes through
 * an unlock dialog, then a rewarded ad or VIP purchase, and finally calls applySelectedSounds,
 * which gathers the async results into one toast.
 */
package com.dalritro.pipi.wallpaper.sound.dialog

import android.app.Activity
import android.media.MediaPlayer
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.charge_theme.dialog_set.ChargeThemeSetDialog
import com.dalritro.pipi.wallpaper.charge_theme.dialog_set.SetType
import com.dalritro.pipi.wallpaper.databinding.DialogSoundSetBinding
import com.dalritro.pipi.wallpaper.databinding.LayoutItemSoundSetTypeBinding
import com.dalritro.pipi.wallpaper.sound.SoundSetGuideActivity
import com.dalritro.pipi.wallpaper.sound.SoundSettingHelper
import com.dalritro.pipi.wallpaper.sound.enums.SoundType
import com.dalritro.pipi.wallpaper.sound.list.SoundBean
import com.dalritro.pipi.wallpaper.detail.elment.NewOpenVipDialog
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.loadRoundedImage
import com.lxj.xpopup.XPopup
import unnamed.intDpToPxInt
import unnamed.SoundSetCallback
import unnamed.StringDecoder

/**
 * 声音设置dialog
 * 1.封面和播放按钮(播放声音)
 * 2.名称、描述
 * 3.类型
 * 4. 设置按钮
 */
class SoundSetDialog(
    private val activity: FragmentActivity,
    private val soundBean: SoundBean
) : BaseBottomPopupView(activity) {
    private lateinit var binding: DialogSoundSetBinding

    // 使用系统的 MediaPlayer
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set only by the prepare, play, pause and completion paths. togglePlay reads it to choose
     * between pausing and playing.
     */
    private var isPlaying = false
    /**
     * Becomes true only in onPreparedPlay, once the async prepare finishes. Until then a second
     * play click on an existing player does nothing.
     */
    private var isPrepared = false

    // 用集合存储用户选择的类型
    private val selectedTypes = mutableSetOf<SoundType>()
    /**
     * Set by onAdRewarded. Later set clicks in the same dialog then skip the unlock dialog and
     * apply directly.
     */
    private var isRewarded = false

    // 类型列表（构造函数中转换字符串为枚举，并默认选中第一个）
    private val typeList: List<SoundType> = soundBean.types.mapNotNull { typeString ->
        SoundType.fromValue(typeString)
    }

    companion object {

        /**
         * Each call builds a fresh dialog instance, so player state and the reward flag start
         * clean every time it opens.
         */
        fun showDialog(activity: FragmentActivity, soundBean: SoundBean) {
            val popupBuilder = XPopup.Builder(activity)
                .asCustom(SoundSetDialog(activity, soundBean))
            popupBuilder.show()
        }
    }

    /**
     * Runs after typeList is initialized, because property initializers run in declaration order.
     * If the bean has no recognized types, the set stays empty and applySelectedSounds later only
     * shows a toast.
     */
    init {
        // 默认选中第一个类型
        if (typeList.isNotEmpty()) {
            selectedTypes.add(typeList.first())
        }
    }

    /**
     * A null soundSetType is sent as an empty string, so the property list always has the same
     * number of entries.
     */
    fun logEvent(buttonType: String, clickType: String, soundSetType: String? = null){
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                buttonType,
                clickType,
                soundBean.name,
                soundSetType ?: ""
            )
        )
    }
    /**
     * Starts one SoundSettingHelper.setSound call per selected type and reports once, after the
     * last callback arrives.
     */
    private fun applySelectedSounds() {
        if (selectedTypes.isEmpty()) {
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }

        // The counters are shared by every callback. The result appears only when successCount +
        // errorCount reaches totalCount, so a callback that never fires means no toast.
        var successCount = 0
        var errorCount = 0
        val successList = mutableListOf<String>()
        // Captured before the loop. For example, with 3 types, 2 successes and 1 failure, the
        // third callback calls showResult(2, 1, [that type's name]).
        val totalCount = selectedTypes.size
        selectedTypes.forEach { type ->
            SoundSettingHelper.setSound(
                binding.root.context,
                type,
                soundBean.resourceUrl,
                soundBean.name,
                object : SoundSetCallback {
                    override fun onResult(success: Boolean, errMsg: String) {
                        if (success) {
                            successCount++
                        } else {
                            // On failure, the type's typeName is added to successList, which
                            // showResult receives as errorList.
                            errorCount++
                            successList.add(type.typeName)
                        }
                        if (successCount + errorCount == totalCount) {
                            showResult(successCount, errorCount, successList)
                        }
                    }
                }
            )
        }
    }

    /**
     * 播放 是动态加载的准备的
     */
    private fun playPreview() {
        logEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        // The first click creates and prepares the player. Later clicks restart it only after
        // preparation has completed.
        mediaPlayer.let {
            if(it == null){
                val currentMediaPlayer = MediaPlayer().apply {
                    setDataSource(soundBean.resourceUrl)
                    setOnPreparedListener {
                        onPreparedPlay(this , it)
                    }
                    setOnCompletionListener{
                        onPlaybackComplete(it)
                    }
                    // Preparation runs asynchronously. Playback begins in the prepared listener,
                    // not here.
                    prepareAsync()
                }
                mediaPlayer = currentMediaPlayer
            }else if (isPrepared) {
                it?.start()
                isPlaying = true
                updatePlayButton()
            }
        }

    }
    private fun onPreparedPlay(
        mediaPlayer: MediaPlayer,
        mp: MediaPlayer
    ) {
        // Marks the player as ready so later clicks can call start() directly instead of preparing
        // again.
        isPrepared = true
        mediaPlayer.start()
        isPlaying = true
        updatePlayButton()
    }
    private fun onPlaybackComplete(mp: MediaPlayer) {
        isPlaying = false
        updatePlayButton()
        // Rewinding and pausing keeps the player prepared, so the next play click starts from the
        // beginning without another prepare.
        mediaPlayer?.seekTo(0)
        mediaPlayer?.pause()
    }
    /**
     * 暂停播放
     */
    private fun pausePreview() {
        logEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        mediaPlayer?.let {
            // The pause is guarded because pause() on a player that is not playing (for example,
            // still preparing) is not a valid state transition. The flag is reset either way.
            if (it.isPlaying) it.pause()
        }
        isPlaying = false
        updatePlayButton()
    }

    /**
     * 释放资源，在弹窗关闭时调用
     */
    private fun releasePlayer() {
        // Resetting the flags to null and false leaves playPreview free to build a new player if
        // it is called again.
        mediaPlayer?.release()
        mediaPlayer = null
        isPlaying = false
        isPrepared = false
    }

    /**
     * 切换播放/暂停
     */
    private fun togglePlay() {
        if (isPlaying) {
            pausePreview()
        } else {
            playPreview()
        }
    }

    /**
     * 更新播放按钮状态（选中表示播放中）
     */
    private fun updatePlayButton() {
        // The selected state stands for "playing", which the layout is expected to render as a
        // pause icon.
        binding.ivPlay.isSelected = isPlaying
    }

    /**
     * 将类型枚举映射到对应图标资源
     */
    private fun getTypeIcon(type: SoundType): Int {
        // The when has no else branch, so it must list every SoundType constant to compile. Adding
        // a type requires adding its icon here.
        return when (type) {
            SoundType.charging -> R.mipmap.ic_sound_type_charging
            SoundType.chargeDisconnect -> R.mipmap.ic_sound_type_charge_disconnect
            SoundType.wechat -> R.mipmap.ic_sound_type_wechat
            SoundType.qq -> R.mipmap.ic_sound_type_qq
            SoundType.ringtone-> R.mipmap.ic_sound_type_ringtone
            SoundType.alarm -> R.mipmap.ic_sound_type_alarm
        }
    }

    /**
     * 点击类型项时，切换类型的选择状态（允许多选，但至少选中一个）
     */
    private fun initTypeList() {
        // The list shows each SoundType in typeList. Its bound state is read from selectedTypes,
        // so changing the set and then notifying the item keeps the UI consistent.
        binding.rvType.linear()
            .divider {
                setDivider(8.intDpToPxInt(activity))  // 设置分隔线
                orientation = DividerOrientation.VERTICAL
            }
            .setup {
                addType<SoundType>(R.layout.layout_item_sound_set_type)
                onBind {
                    val type = getModel<SoundType>()
                    val itemBinding = LayoutItemSoundSetTypeBinding.bind(itemView)
                    itemBinding.tvTypeName.text = type.typeName
                    itemBinding.ivTypeIcon.setImageResource(getTypeIcon(type))
                    itemBinding.llType.isSelected = selectedTypes.contains(type)
                }
                onClick(R.id.ll_type) {
                    val type = getModel<SoundType>()
                    if (selectedTypes.contains(type)) {
                        // Removing a type is refused while it is the only selected one. For
                        // example, with {alarm} selected, tapping alarm shows a toast and keeps
                        // it.
                        if(selectedTypes.size>1){
                            selectedTypes.remove(type)
                        }else{
                            //不许为0
                            ToastUtils.showShort(StringDecoder.decode(""))
                        }
                    } else {
                        selectedTypes.add(type)
                    }
                    // Only the tapped row is rebound, because a click changes the selection of
                    // that type alone.
                    notifyItemChanged(adapterPosition)
                    refreshViews()
                }
            }.models = typeList

    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_sound_set
    }

    override fun onCreate() {
        super.onCreate()
        logEvent("", StringDecoder.decode(""))
        // The binding is created here, after the layout is inflated. Every method that touches the
        // binding depends on onCreate having run first.
        binding = DialogSoundSetBinding.bind(findViewById(R.id.csl_sound_set_root))

        val soundName = soundBean.name
        val soundNameDes = soundBean.des
        val resId = soundBean.thumbUrl

        //封面加载处理
        resId.trim().also {
            binding.ivCover.loadRoundedImage(it, 10.intDpToPxInt(activity))
        }


        binding.tvSet.setOnClickListener(::onSetClick)
        binding.tvName.text = soundName
        binding.tvDes.text = soundNameDes

        initTypeList()
        refreshViews()

        binding.ivPlay.setOnClickListener(::onPlayClick)

    }

    private fun onPlayClick(v: View) {
        // 切换播放/暂停
        togglePlay()
    }

    private fun onSetClick(v: View) {
        handleSetClick()
    }
    /**
     * 处理所有类型的设置逻辑，包括类型的判断，Toast显示，以及支付和广告逻辑
     */
    private fun handleSetClick() {
        // The selected type names are joined for the click event, in the set's iteration order.
        val selectedTypesText = selectedTypes.joinToString(separator = StringDecoder.decode("")) { it.typeName }
        logEvent(StringDecoder.decode(""), StringDecoder.decode(""), selectedTypesText)
        // The unlock dialog is shown only for users who are not ad-free and have not earned a
        // reward in this dialog. Otherwise the sounds are applied immediately.
        if (!AppStateManager.isAdFree() && !isRewarded) {
            reportEvent("", StringDecoder.decode(""))
            ChargeThemeSetDialog.show(activity, true) {
                when (it) {
                    SetType.cancel -> {
                        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                    }

                    // The sounds are applied only later, from onAdRewarded. Closing the ad without
                    // a reward applies nothing.
                    SetType.watchAd -> {
                        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                        showRewardAd(activity)
                    }

                    SetType.vipUnlock -> {
                        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                        showVipDialog(activity, EventHelper()) { type ->
                            // 用户操作后的回调
                            if (type == 1) {
                                applySelectedSounds()
                            }
                        }
                    }

                }
            }
        } else {
            applySelectedSounds()
        }
    }

    /**
     * The VIP popup cannot be dismissed by touching outside it, so the user must act through its
     * own controls, which report back through the listener.
     */
    private fun showVipDialog(activity: Activity, eventHelper: EventHelper, function: (Int) -> Unit) {
        val dialogBuilder =
            XPopup.Builder(activity).dismissOnTouchOutside(false)

        val dialogView = NewOpenVipDialog.Builder(activity)
        dialogView.setEventHelper(eventHelper)
        dialogView.setListener { function.invoke(it) }
        val dialog = dialogBuilder.asCustom(dialogView.build())
        dialog.show()
    }


    // 上报点击事件的方法
    private fun reportEvent(type: String, action: String, flags: String? = null) {
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                type,
                action,
                soundBean.name
            )
        )
    }
    private fun refreshViews() {

    }
    /**
     * A progress indicator stays up until the ad either loads or fails, and both callbacks dismiss
     * it.
     */
    private fun showRewardAd(act: Activity) {
        val adWrapper = AppStateManager
        adWrapper.showProgress(
            StringDecoder.decode(""),
            1
        )
        val rewardAd = AdSlot2.Builder(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            AdType.MOTIVATIONAL
        ).withAutoShow()
        rewardAd.withListener(object : AdListener() {
            override fun onAdRewarded(worker: AdSlot2) {
                // The flag is set before applying, so the reward also covers any further set
                // clicks while this dialog stays open.
                isRewarded = true
                EventTracker3.trackEvent(
                    StringDecoder.decode(""),
                    EventTracker3.buildProperties(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        soundBean.name
                    )
                )
                applySelectedSounds()
            }
            override fun onAdLoaded(worker: AdSlot2) {
                adWrapper.dismissProgress()
            }
            override fun onAdFailed(worker: AdSlot2) {
                adWrapper.dismissProgress()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
            override fun onAdShown(worker: AdSlot2) {
                EventTracker3.trackEvent(
                    StringDecoder.decode(""),
                    EventTracker3.buildProperties(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        "",
                        StringDecoder.decode(""),
                        soundBean.name
                    )
                )
            }
        }).build().loadAd(act)
    }

    private fun showResult(successCount: Int, errorCount: Int, errorList: List<String>) {
        // The branches are checked in order: all succeeded, then all failed, then a mix. For
        // example, (2, 0) shows the count toast, (1, 0) shows the single-success toast, (0, 2)
        // shows the failure toast, and (1, 1) shows both counts.
        when {
            errorCount == 0 -> {
                reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                if (successCount > 1) {
                    ToastUtils.showShort(StringDecoder.decode("") + successCount + StringDecoder.decode(""))
                } else {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }

            successCount == 0 -> ToastUtils.showShort(StringDecoder.decode(""))

            else -> {
                reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                val strBuilder = StringBuilder().apply {
                    append(StringDecoder.decode(""))
                    append(successCount)
                    append(StringDecoder.decode(""))
                    append(errorCount)
                    append(StringDecoder.decode(""))
                }
                ToastUtils.showShort(strBuilder.toString())
            }
        }

        // 权限开启提醒
        if (!SoundSetGuideActivity.areSoundsReady(
                context
            )
        ) {
            SoundSetGuideActivity.launch(context)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Releasing the player when the dialog closes stops any preview still playing and frees
        // the MediaPlayer.
        releasePlayer()
    }
}
