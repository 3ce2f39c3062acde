/*
 * Edits a desktop voice widget's setting object in place: an avatar picked from images, and two
 * texts typed into custom edit fields. setAudioSetting binds the object and copies its voice name,
 * avatar and texts into the views. Each later edit writes back into that object and then calls
 * notifyChanged with a fixed label naming the edited item. Text edits made before setAudioSetting
 * change no setting but still notify the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.WidgetUtils

/**
 * 桌面语音部件的设置：显示所用语音，可换人物图片、改组件文字与消息文字；
 * 每次改动刷新预览（onUpdate），并报出改动的是哪一项（onAudioSelected）
 */
class DesktopAudioSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var updateListener: DesktopAudioListener? = null
    private var audioSetting: EditConfig.DesktopAudioSetting? = null
    private val ivAvatar: ImageView
    private val etComponentText: CustomEditText
    private val etMessageText: CustomEditText

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_desktop_audio_setting, this)
        ivAvatar = findViewById(R.id.ivAvatar)
        etComponentText = findViewById(R.id.etComponentText)
        etMessageText = findViewById(R.id.etMessageText)
        ivAvatar.setOnClickListener {
            // Only the first returned path is used; an empty result or an unbound setting ends the
            // callback without changing the view or notifying.
            WidgetUtils.pickImages(context, 1, 1f, 1f) { paths ->
                val setting = audioSetting ?: return@pickImages
                val path = paths.firstOrNull() ?: return@pickImages
                setting.avatar.picture(path)
                WidgetUtils.loadImageInto(path, ivAvatar)
                notifyChanged("人物形象")
            }
        }
        etComponentText.setOnTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                audioSetting?.componentText = text
                notifyChanged("组件文字")
            }
        })
        etMessageText.setOnTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                audioSetting?.messageText = text
                notifyChanged("消息文字")
            }
        })
    }

    fun setUpdateListener(listener: DesktopAudioListener?) {
        updateListener = listener
    }

    fun setAudioSetting(setting: EditConfig.DesktopAudioSetting) {
        audioSetting = setting
        findViewById<TextView>(R.id.tvVoice).text = setting.voice.voiceName.orEmpty()
        // The stored avatar is loaded only when itemType is 0; for any other type the image view
        // keeps what it showed before.
        if (setting.avatar.itemType == 0) WidgetUtils.loadImageInto(setting.avatar.filePath, ivAvatar)
        etComponentText.setText(setting.componentText)
        etMessageText.setText(setting.messageText)
    }

    private fun notifyChanged(item: String) {
        // onUpdate always comes before onAudioSelected, so a listener refreshing its preview has
        // done so before it learns which item changed.
        updateListener?.onUpdate()
        updateListener?.onAudioSelected(item)
    }

    interface DesktopAudioListener {
        fun onUpdate()
        fun onAudioSelected(audio: String)
    }
}
