package com.dalritro.pipi.wallpaper.sound.list

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * 描述 音频实体
 */
@Keep
@Serializable
data class SoundBean(
    @SerializedName("des")
    val des: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("resourceUrl")
    val resourceUrl: String = "",
    @SerializedName("thumbUrl")
    val thumbUrl: String = "",
    @SerializedName("types")
    val types: List<String> = listOf()
)
