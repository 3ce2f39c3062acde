/*
 * Models each kind of setting a widget editor can offer as one subclass of a sealed type, and each
 * subclass holds only the current value of that setting. Several fields are var, so a value can be
 * changed in place. The companion object builds a single map from a setting's class to a
 * description string made by StringDecryptor.decrypt, and getDescMapping returns that map.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureBorderBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import java.util.ArrayList
import unnamed.StringDecryptor

/**
 * Sealed, so every subclass is one of the nested classes below and a when over EditConfig can
 * cover each case; as data classes they compare by field values, and for var fields that means the
 * values at the moment of the call.
 */
sealed class EditConfig {

    /**
     * Named companion, so Java code reaches it as EditConfig.DescMappingAccessor.
     */
    companion object DescMappingAccessor {
        /**
         * Keys are Class objects, so a lookup needs the exact runtime class, e.g.
         * config.javaClass; classes without a key here, such as CustomText, DesktopAudioSetting,
         * AirConditioner or CustomAvatar, get null from Map.get.
         */
        private val descMapping: Map<Class<out Any>, String> = mapOf(
            EditConfig.TextColor::class.java to StringDecryptor.decrypt(""),
            EditConfig.BackgroundColor::class.java to StringDecryptor.decrypt(""),
            EditConfig.Alpha::class.java to StringDecryptor.decrypt(""),
            EditConfig.StudentGender::class.java to StringDecryptor.decrypt(""),
            EditConfig.TimeFormat::class.java to StringDecryptor.decrypt(""),
            EditConfig.AppSelect::class.java to StringDecryptor.decrypt(""),
            EditConfig.PhotoSelect::class.java to StringDecryptor.decrypt(""),
            EditConfig.IconColumnNum::class.java to StringDecryptor.decrypt(""),
            EditConfig.IconCorner::class.java to StringDecryptor.decrypt(""),
            EditConfig.MultiPhotoSelect::class.java to StringDecryptor.decrypt(""),
            EditConfig.PicturePollingInterval::class.java to StringDecryptor.decrypt(""),
            EditConfig.PictureBorder::class.java to StringDecryptor.decrypt(""),
            EditConfig.SpecialEffects::class.java to StringDecryptor.decrypt(""),
            EditConfig.WoodenFishSound::class.java to StringDecryptor.decrypt(""),
            EditConfig.WoodenFishTappingMethod::class.java to StringDecryptor.decrypt(""),
            EditConfig.MemorialDaySetting::class.java to StringDecryptor.decrypt(""),
            CustomAvatarBean::class.java to StringDecryptor.decrypt(""),
            EditConfig.CustomAreaWeather::class.java to StringDecryptor.decrypt(""),
        )
        /**
         * Returns the map built once when the companion is initialized, the same instance on every
         * call.
         */
        fun getDescMapping(): Map<Class<out Any>, String> = descMapping
    }

    /**
     * 改变上面的文字颜色
     * */
    @Keep
    data class TextColor(val textColor: ColorBean) : EditConfig()

    /**
     * 底层背景
     * */
    @Keep
    data class BackgroundColor(val backgroundColor: BackgroundColorChoose) : EditConfig()

    /**
     * 透明度选择
     * */
    @Keep
    data class Alpha(var alpha: Int) : EditConfig()

    /**
     * 学生设置
     * */
    @Keep
    data class StudentGender(val gender: Int) : EditConfig()

    /**
     * 时间格式切换
     * */
    @Keep
    data class TimeFormat(val is24HourFormat: Boolean) : EditConfig()

    /**
     * 应用选择
     * */
    @Keep
    data class AppSelect(var quickBean: QuickStartAppBean?) : EditConfig()

    /**
     * 图片选择
     * */
    @Keep
    data class PhotoSelect(val fileUrl: String = "") : EditConfig()

    /**
     * 图标显示列数
     * */
    @Keep
    data class IconColumnNum(var iconColumnNumBean: IconColumnNumBean) : EditConfig()

    /**
     * Carries its own bounds, default corner 7 within 0 to 20; the class itself never clamps
     * corner into min..max.
     */
    @Keep
    data class IconCorner(
        var corner: Int = 7,
        var min: Int = 0,
        var max: Int = 20
    ) : EditConfig()

    /**
     * 多图选择
     * */
    @Keep
    data class MultiPhotoSelect(val photos: ArrayList<MultiPhotoListBean> = ArrayList()) :
        EditConfig()

    /**
     * Stored as a Long with no unit fixed by this class.
     */
    @Keep
    data class PicturePollingInterval(var interval: Long) : EditConfig()

    @Keep
    data class PictureBorder(var borderBean: PictureBorderBean) : EditConfig()

    /**
     * Pairs a display name with an Android resource id.
     */
    @Keep
    data class SpecialEffects(var effectName: String, var resId: Int) : EditConfig()

    /**
     * maximum travels with the text, but the constructor does not check text length against it.
     */
    @Keep
    data class CustomText(val title: String, var text: String, val maximum: Int) : EditConfig()

    @Keep
    data class WoodenFishSound(var soundName: String) : EditConfig()

    @Keep
    data class WoodenFishTappingMethod(var auto: Boolean) : EditConfig()

    /**
     * cycleTime and time are kept exactly as given, with no validation.
     */
    @Keep
    data class MemorialDaySetting(var cycleTime: Int, var time: Long) : EditConfig()

    /**
     * Groups voice, avatar and the two display strings so they are edited as one setting.
     */
    @Keep
    data class DesktopAudioSetting(
        var voice: DesktopAudioBean,
        var avatar: DesktopAudioAvatarBean,
        var componentText: String, var messageText: String
    ) : EditConfig()

    @Keep
    data class CustomAvatar(val title: String, val customAvatarBean: CustomAvatarBean) : EditConfig()

    /**
     * control is val and effect is var, so only effect can be changed on an existing instance.
     */
    @Keep
    data class AirConditioner(val control: Boolean, var effect: Boolean) : EditConfig()

    /**
     * dailyNum defaults to 1 when only a location is passed.
     */
    @Keep
    data class CustomAreaWeather(var locationBean: LocationBean, val dailyNum: Int = 1) : EditConfig()

}
