/*
 * Stores the editable settings of a memorial-day widget: custom text, a memorial setting with a
 * millisecond timestamp, a background, a text color and an alpha. createForCode picks defaults by
 * comparing a widget code against five WidgetType codes, and each match chooses its own background
 * image resource. The two cute-rabbit types also get a memorial setting built from
 * getSaturdayMillis. Any other code gets the plain constructor defaults. Background, text color
 * and alpha are mutable, so a config can be changed after it is created.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import unnamed.StringDecryptor

/** 纪念日配置 */
@Keep
class MemorialDayConfig (
    val text: EditConfig.CustomText = EditConfig.CustomText(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),10),
    val memorialSetting: EditConfig.MemorialDaySetting = EditConfig.MemorialDaySetting(0,1684565598000L),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromString(StringDecryptor.decrypt("")),
    var textColor: ColorBean = ColorBean.fromColor(Color.BLACK),
    var alpha: Int = 100,
) {
    companion object {
        /**
         * Codes are matched by exact string equality, in order. The two love types override only
         * the background, and the birthday type keeps the default memorial setting.
         */
        fun createForCode(code: String):MemorialDayConfig{
            return if (code == WidgetType.Memorial_Cute_Rabbit_22.code){
                MemorialDayConfig(
                    text = EditConfig.CustomText(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),10),
                    memorialSetting = EditConfig.MemorialDaySetting(3,getSaturdayMillis()),
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_memorial_day_cuterabbit_22_1)
                )
            }else if (code == WidgetType.Memorial_Cute_Rabbit_42.code){
                MemorialDayConfig(
                    text = EditConfig.CustomText(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),10),
                    memorialSetting = EditConfig.MemorialDaySetting(3,getSaturdayMillis()),
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_memorial_day_cuterabbit_42_1)
                )
            }else if (code == WidgetType.Memorial_Love_22.code){
                MemorialDayConfig(
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_memorial_love_22_1)
                )
            }else if (code == WidgetType.Memorial_Love_42.code){
                MemorialDayConfig(
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_memorial_love_42_1)
                )
            }else if (code == WidgetType.Memorial_Birthday_42.code){
                MemorialDayConfig(
                    text = EditConfig.CustomText(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),10),
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_memorial_birthday_42_1)
                )
            }else{
                MemorialDayConfig()
            }
        }

        /** 获取本周六的时间戳（如果今天是周日则取前一天的周六） */
        private fun getSaturdayMillis(): Long {
            // Starts from the current time, so the returned millis keep today's hour, minute and
            // second.
            val tempCalendar = Calendar.getInstance()
            // On a Sunday, yesterday's day number is taken. On the 1st this gives 0, which the
            // lenient default Calendar rolls back to the last day of the previous month.
            val dateDate = if (tempCalendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
                tempCalendar[Calendar.DAY_OF_MONTH] - 1
            } else {
                // The value 2 equals Calendar.MONDAY. Reading DAY_OF_MONTH next makes the Calendar
                // resolve to this week's Monday, and adding 5 reaches Saturday: for example,
                // Wednesday the 15th gives Monday the 13th, then the 18th.
                tempCalendar[Calendar.DAY_OF_WEEK] = 2
                tempCalendar[Calendar.DAY_OF_MONTH] + 5
            }
            // A sum past the month's end, such as 33, rolls over into the next month.
            tempCalendar[Calendar.DAY_OF_MONTH] = dateDate
            return tempCalendar.timeInMillis
        }
    }

}
