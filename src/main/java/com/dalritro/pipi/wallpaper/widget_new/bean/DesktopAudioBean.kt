package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
class DesktopAudioBean  (
    val voiceId:String? = "",//**	语音ID
    val voiceName:String? = "",//**	语音名称
    val voiceDesc:String? = "",//**	语音描述
    val voiceUrl:String? = "",//**	语音url
    val iconUrl:String? = "",//**	语音图标url
    val timeout:String? = "",//**	语音播放时长
    var localVoicePath:String = "", //本地语音文件地址
    var localIconPath:String = "", //本地图标文件地址
    val localVoice:Boolean = false //本地语音
)
