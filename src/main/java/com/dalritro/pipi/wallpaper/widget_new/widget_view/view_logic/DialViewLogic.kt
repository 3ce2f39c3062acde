/*
 * Fills the dial-style widget layouts with data and styling. Each method takes an inflated view
 * tree and a WidgetConfig, then branches on config.code, so it only touches the layouts named in a
 * branch. updateDialContent writes date, lunar, step and registry-derived readouts.
 * updateBackground, updateBackgroundAlpha and updateTextColor apply ClockCustomConfig styling, and
 * updateTemperature renders an optional weather result. The class holds no state: views are looked
 * up by id on every call, and Calendar is read fresh, so each call shows the moment it runs.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleSectorProgressBar
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import java.util.Calendar
import java.util.TimeZone
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.LunarUtils
import unnamed.StepCounter
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetUtils
import unnamed.IconResolver

// 添加文本颜色更新
class DialViewLogic {

    /**
     * Simple dial shows weekday and day of month; the two XPanel codes fill numeric readouts;
     * every other code falls into else and is treated as the sector-progress layout holding
     * pbBattery and pbStorage, so a new dial type without its own branch must provide those ids.
     */
    fun updateDialContent(remoteViews: View, context: Context, config: WidgetConfig) {
        when (config.code) {
            WidgetType.Clock_Dial_Simple.code -> {
                val calendar = Calendar.getInstance()
                // DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), so the else branch's empty
                // label is reached only by a value outside that range.
                val weekDay = calendar.get(Calendar.DAY_OF_WEEK)

                // 设置星期
                val weekText = when (weekDay) {
                    Calendar.SUNDAY -> StringDecryptor.decrypt("")
                    Calendar.MONDAY -> StringDecryptor.decrypt("")
                    Calendar.TUESDAY -> StringDecryptor.decrypt("")
                    Calendar.WEDNESDAY -> StringDecryptor.decrypt("")
                    Calendar.THURSDAY -> StringDecryptor.decrypt("")
                    Calendar.FRIDAY -> StringDecryptor.decrypt("")
                    Calendar.SATURDAY -> StringDecryptor.decrypt("")
                    else -> ""
                }
                remoteViews.findViewById<TextView>(R.id.tvWeekDay).text = weekText

                // 设置日期
                val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                // Printed unpadded: the 5th shows "5", not "05".
                remoteViews.findViewById<TextView>(R.id.tvDay).text = dayOfMonth.toString()
            }

            WidgetType.XPanel_Dial_Vintage.code -> {
                val tvLunar = remoteViews.findViewById<TextView>(R.id.tvLunar)
                // Some ids come from the com.nimble.ldbz R class and others from this app's R; all
                // of them must exist in the inflated layout, or findViewById yields null and the
                // assignment below throws.
                val tvBattery = remoteViews.findViewById<TextView>(com.nimble.ldbz.R.id.tvBattery)
                val tvStorage = remoteViews.findViewById<TextView>(R.id.tvStorage)
                val tvStep = remoteViews.findViewById<TextView>(R.id.tvStep)
                val registry = NewAppWidgetManager.getWidgetRegistry()

                // The label is registry.pageIndex plus a percent sign, e.g. 80 gives "80%".
                tvBattery.text = "${registry.pageIndex}%"
                tvStorage.text = "${registry.internalStorage.usedPercentInt}%"

                val calendar = Calendar.getInstance()
                // The zone is set before any field is read, so YEAR, MONTH and DAY_OF_MONTH come
                // from that zone rather than the device default; TimeZone.getTimeZone returns GMT
                // for an id it does not recognise.
                calendar.timeZone = TimeZone.getTimeZone(StringDecryptor.decrypt(""))

                // Calendar.MONTH is zero-based, hence the +1: March reads 2 and is passed as 3.
                // Element [2] of the returned array is what gets handed to getLunarDayName below.
                val lunarDate = LunarUtils.solarToLunar(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                tvLunar.text = StringDecryptor.decrypt("") + LunarUtils.getLunarDayName(lunarDate[2])
                //步数
                // 获取步数并更新 tvStep
                val steps = StepCounter.getSteps()
                // Step count is shown bare, with no unit or percent sign.
                tvStep.text = "$steps"
            }

            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                val tvBattery = remoteViews.findViewById<TextView>(com.nimble.ldbz.R.id.tvBattery)
                val tvStorage = remoteViews.findViewById<TextView>(R.id.tvStorage)
                val tvStep = remoteViews.findViewById<TextView>(R.id.tvStep)
                val tvBrightness = remoteViews.findViewById<TextView>(R.id.tvBrightness)
                val pbMemory = remoteViews.findViewById<CircularProgressBar>(R.id.pbMemory)
                val tvMemory = remoteViews.findViewById<TextView>(R.id.tvMemory)
                val registry = NewAppWidgetManager.getWidgetRegistry()

                tvBattery.text = "${registry.pageIndex}%"
                tvStorage.text = "${registry.internalStorage.usedPercentInt}%"
                tvStep.text = "${StepCounter.getSteps()}"
                // tvBrightness shows registry.pageSize with a percent sign.
                tvBrightness.text = "${registry.pageSize}%"
                // The bar receives usedPercent itself while the label beside it shows
                // usedPercentInt.
                pbMemory.progress = registry.externalStorage.usedPercent
                tvMemory.text = "${registry.externalStorage.usedPercentInt}%"
            }

            else -> {
                val pbBattery = remoteViews.findViewById<SimpleSectorProgressBar>(com.nimble.ldbz.R.id.pbBattery)
                val tvBattery = remoteViews.findViewById<TextView>(com.nimble.ldbz.R.id.tvBattery)
                val pbStorage = remoteViews.findViewById<SimpleSectorProgressBar>(R.id.pbStorage)
                val tvStorage = remoteViews.findViewById<TextView>(R.id.tvStorage)
                val registry = NewAppWidgetManager.getWidgetRegistry()

                val batteryLevel = registry.pageIndex
                // The sector bar and the label below use the same pageIndex value, so arc and
                // number stay in step.
                pbBattery.setProgress(batteryLevel.toFloat())
                // Builds a two-part span on tvBattery: the number at size 10 and a decrypted
                // suffix at size 8, the true flag marking sizes as sp; create() writes the result
                // into the view.
                SpanUtils.with(tvBattery)
                    .append("$batteryLevel")
                    .setFontSize(10, true)
                    .append(StringDecryptor.decrypt(""))
                    .setFontSize(8, true)
                    .create()

                // Converted once so bar and label share one value; if usedPercent carries a
                // fraction, toInt() truncates it for the label, e.g. 67.9 shows "67".
                val storagePercent = registry.internalStorage.usedPercent.toFloat()
                pbStorage.setProgress(storagePercent)
                SpanUtils.with(tvStorage)
                    .append("${storagePercent.toInt()}")
                    .setFontSize(10, true)
                    .append(StringDecryptor.decrypt(""))
                    .setFontSize(8, true)
                    .create()
            }
        }
    }

    /**
     * Only the three dial codes are handled: ivBg and the configured background colour go to
     * BackgroundColorApplier with a lambda that sets an image resource; when that lambda runs is
     * up to the applier. Other codes are left untouched.
     */
    fun updateBackground(
        remoteViews: View,
        context: Context,
        config: WidgetConfig,
        widgetConf: ClockCustomConfig
    ) {
        when (config.code) {
            WidgetType.Clock_Dial_Simple.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                //支持静态颜色 【】
                val clockIv = remoteViews.findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg)
                //获取默认背景图
                BackgroundColorApplier
                    .apply(
                        context,
                        clockIv,
                        widgetConf.backgroundColor
                    ) {
                        // config.code is already one of the three dial codes here, so the else
                        // covers exactly Vintage and Broken Screen, which get the transparent
                        // colour resource.
                        if (config.code == WidgetType.Clock_Dial_Simple.code)
                            clockIv.setImageResource(R.mipmap.img_widget_dial_simple_22_1)
                        else
                            clockIv.setImageResource(R.color.transparent)

                    }
            }

            else -> {}
        }
    }

    /**
     * Both XPanel dials get current temperature and weather icon. A null result or any null link
     * in query, curWeather or the field yields "0°" and the icon for an empty skycon key, so the
     * views are overwritten even when no data arrived.
     */
    fun updateTemperature(
        remoteViews: View,
        context: Context,
        config: WidgetConfig,
        widgetConf: ClockCustomConfig,
        dxcResult: WeatherFetcher.WeatherResult?
    ) {
        when (config.code) {
            WidgetType.XPanel_Dial_Broken_Screen.code,
            WidgetType.XPanel_Dial_Vintage.code -> {
                val tvTemperature = remoteViews.findViewById<TextView>(com.nimble.ldbz.R.id.tvTemperature)
                tvTemperature.text =
                    "${dxcResult?.query?.curWeather?.temperature ?: 0}°"

                val temperatureSkycon = remoteViews.findViewById<ImageView>(R.id.ivTemperature)
                temperatureSkycon.setImageResource(
                    IconResolver.getTypeIconRes(dxcResult?.query?.curWeather?.skycon ?: "")
                )
            }

            else -> {}
        }

    }

    /**
     * Applies widgetConf.alpha to the same ivBg view that updateBackground fills, for the same
     * three dial codes; other codes are ignored.
     */
    fun updateBackgroundAlpha(
        remoteViews: View,
        context: Context,
        config: WidgetConfig,
        widgetConf: ClockCustomConfig
    ) {
        when (config.code) {
            WidgetType.Clock_Dial_Simple.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code -> {
                val clockIv = remoteViews.findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg)
                BackgroundAlphaSetter
                    .setAlpha(
                        clockIv,
                        widgetConf.alpha
                    )
            }

            else -> {}
        }
    }

    /**
     * Only the simple dial is recoloured: every TextView under the root is collected, then each is
     * passed to TextColorHelper with the configured colour and a lambda that assigns per-id
     * colours.
     */
    fun updateTextColor(
        remoteViews: View,
        context: Context,
        config: WidgetConfig,
        widgetConf: ClockCustomConfig
    ) {
        when (config.code) {
            WidgetType.Clock_Dial_Simple.code -> {
                //支持静态颜色 【】

                //找到里面的文本
                val viewTextList = mutableListOf<TextView>()
                WidgetUtils.collectTextViews(
                    remoteViews, viewTextList
                )
                // Always true, since the outer branch has already matched Clock_Dial_Simple.
                if (config.code == WidgetType.Clock_Dial_Simple.code) {
                    viewTextList.forEach {
                        // Captures the current TextView so the lambda can read its id and recolour
                        // it.
                        val viewc = it
                        TextColorHelper.applyTextColor(
                            it,
                            widgetConf.textColor
                        ) {
                            // Hour numerals 12, 3, 6 and 9 get one decrypted colour and the date
                            // and weekday views another; any other text view gets nothing from the
                            // lambda. Color.parseColor throws IllegalArgumentException if the
                            // decrypted string is not a colour it can parse.
                            when (viewc.id) {
                                // 按照时钟顺序排列
                                R.id.tv12,       // 12点字体
                                com.nimble.ldbz.R.id.tv3,        // 3点字体
                                R.id.tv6,        // 6点字体
                                R.id.tv9 -> {    // 9点字体
                                    viewc.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                                }

                                // 按照日期界面布局顺序排列
                                R.id.tvDay,      // 日期
                                R.id.tvWeekDay -> { // 星期
                                    viewc.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                                }

                                else -> {

                                }
                            }
                        }
                    }
                }

            }

            else -> {}
        }
    }

}
