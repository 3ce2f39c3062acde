/*
 * Binds weather data and colour settings onto the views of two simple weather widget layouts,
 * choosing the layout branch by the widget config's code. A caller first passes the inflated root
 * to collectTextViews, which fills the shared textViews list that updateTextColor later recolours;
 * calling updateTextColor before that, or after the layout is replaced without collecting again,
 * recolours nothing or views no longer shown. updateWeather fills the location, the current
 * conditions and, for the wider layout, four daily forecast slots. setBackgroundAlpha and
 * updateBackgroundColor both work on the optional ivBg image and do nothing when the layout lacks
 * it.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDailyWeather
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher

import java.util.Calendar

import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.IconResolver
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetUtils

/**
 * XPanel简洁天气小组件视图
 */
class XPanelSimpleWeatherLogic {

    /**
     * Shared state: collectTextViews refills it and updateTextColor reads it, so it holds the
     * views of the last collected root.
     */
    private val textViews = mutableListOf<TextView>()//视图中所有的文字View


    /**
     * 收集视图中的所有TextView
     */
    fun collectTextViews(rootView: View) {
        // Clearing first keeps repeated collection from adding the same views twice.
        textViews.clear()
        // The helper walks the tree into a fresh list, which is copied into textViews only after
        // the walk finishes.
        val views = mutableListOf<TextView>()
        WidgetUtils.collectTextViews(rootView, views)
        textViews.addAll(views)
    }

    /**
     * 更新文字颜色
     */
    fun updateTextColor(colorBean: ColorBean, widgetConfig: WidgetConfig) {
        // Each collected view is coloured through TextColorHelper; the trailing lambda sets white,
        // and whether it runs is up to the helper.
        textViews.forEach { textView ->
            TextColorHelper.applyTextColor(textView, colorBean) {
                textView.setTextColor(Color.WHITE)
            }
        }
    }


    /**
     * 更新天气内容
     */
    fun updateWeather(view: View, widgetConfig: WidgetConfig, weatherResult: WeatherFetcher.WeatherResult?) {
        // A null result leaves every view as it was, so the previous weather stays on screen.
        weatherResult ?: return
        // Only these two widget codes are handled; any other code returns without touching the
        // view.
        if (widgetConfig.code == WidgetType.XPanel_Simple_Weather_22.code) {
            val tvLocation = view.findViewById<TextView>(R.id.tvLocation)
            val ivTemperature = view.findViewById<ImageView>(R.id.ivTemperature)
            val tvTemperature = view.findViewById<TextView>(com.nimble.ldbz.R.id.tvTemperature)
            val tvMaxMinTemperature = view.findViewById<TextView>(R.id.tvMaxMinTemperature)
            val tvApparentTemperature = view.findViewById<TextView>(R.id.tvApparentTemperature)
            val tvApparent = view.findViewById<TextView>(R.id.tvApparent)

            val location = weatherResult.location
            val weatherQueryDto = weatherResult.query
            // When city and district match, the city is shown once; otherwise only the district is
            // shown, e.g. city "A" and district "B" show "B".
            tvLocation.text =
                if (location.city == location.district) location.city else location.district


            // A missing current weather block yields empty strings, which are still passed to
            // IconResolver to pick an icon and a name.
            val skycon = weatherQueryDto.curWeather?.skycon ?: ""
            val skyconDes = weatherQueryDto.curWeather?.skyconDes ?: ""
            ivTemperature.setImageResource(IconResolver.getTypeIconRes(skycon))
            tvTemperature.text = IconResolver.mapCodeToName(skycon, skyconDes)
            // Missing bounds default to 0, so absent data shows "0/0" rather than a blank; min
            // comes first, e.g. 12 and 20 give "12/20".
            val min = weatherQueryDto.curWeather?.temperatureMin ?: 0
            val max = weatherQueryDto.curWeather?.temperatureMax ?: 0
            tvMaxMinTemperature.text = "$min/$max"
            // The apparent temperature also falls back to 0 and gets a degree sign, e.g. 18 gives
            // "18°".
            tvApparentTemperature.text = "${weatherQueryDto.curWeather?.apparentTemperature ?: 0}°"
            tvApparent.text = weatherQueryDto.curWeather?.comfortDes ?: ""
        } else if (widgetConfig.code == WidgetType.XPanel_Simple_Weather_42.code) {
            val tvTemperature2 = view.findViewById<TextView>(R.id.tvApparentTemperature)
            val ivTemperature2 = view.findViewById<ImageView>(R.id.ivApparent)
            val tvLocation = view.findViewById<TextView>(R.id.tvLocation)

            val location = weatherResult.location
            val weatherQueryDto = weatherResult.query
            tvLocation.text =
                if (location.city == location.district) location.city else location.district

            tvTemperature2.text = "${weatherQueryDto.curWeather?.apparentTemperature ?: 0}°"
            // The comfort level picks the icon drawn in ivApparent.
            val comfortLevel = weatherQueryDto.curWeather?.comfortLevel ?: StringDecryptor.decrypt("")
            ivTemperature2.setImageResource(IconResolver.getIconRes(comfortLevel))
            val dailyWeather = weatherQueryDto.dailyWeather ?: emptyList()
            // The four forecast slots read indexes 0 to 3, so a shorter list returns here; the
            // location and apparent temperature set above stay, but the forecast slots keep their
            // old content.
            if (dailyWeather.size < 4) {
                return
            }

            // Fills one forecast slot from dailyWeather[day] with the same icon, name and min/max
            // rules used for the current weather; tvDay is written only for day 2 and later, so
            // slots 0 and 1 keep whatever label the layout gives them.
            fun bindDailyWeather(
                dailyWeather: List<WeatherQueryDailyWeather>,
                ivTemperature: ImageView,
                tvTemperature: TextView,
                tvMaxMinTemperature: TextView,
                tvDay: TextView,
                day: Int
            ) {
                val skycon = dailyWeather[day].skycon ?: ""
                val skyconDes = dailyWeather[day].skyconDes ?: ""
                ivTemperature.setImageResource(IconResolver.getTypeIconRes(skycon))
                tvTemperature.text = IconResolver.mapCodeToName(skycon, skyconDes)
                val min = dailyWeather[day].temperatureMin ?: 0
                val max = dailyWeather[day].temperatureMax ?: 0
                tvMaxMinTemperature.text = "$min/$max"
                // 今天和明天之后的日子显示星期
                if (day >= 2) {
                    // The weekday comes from adding day to today's date and mapping the resulting
                    // DAY_OF_WEEK to a label; e.g. on a Friday, day 2 lands on Sunday.
                    tvDay.text = when (Calendar.getInstance().apply { add(Calendar.DAY_OF_WEEK, day) }
                        .get(Calendar.DAY_OF_WEEK)) {
                        Calendar.MONDAY -> StringDecryptor.decrypt("")
                        Calendar.TUESDAY -> StringDecryptor.decrypt("")
                        Calendar.WEDNESDAY -> StringDecryptor.decrypt("")
                        Calendar.THURSDAY -> StringDecryptor.decrypt("")
                        Calendar.FRIDAY -> StringDecryptor.decrypt("")
                        Calendar.SATURDAY -> StringDecryptor.decrypt("")
                        Calendar.SUNDAY -> StringDecryptor.decrypt("")
                        else -> ""
                    }

                }

            }

            val ivTemperature3 = view.findViewById<ImageView>(R.id.ivTemperature)
            val tvTemperature3 = view.findViewById<TextView>(com.nimble.ldbz.R.id.tvTemperature)
            val tvMaxMinTemperature3 = view.findViewById<TextView>(R.id.tvMaxMinTemperature)
            val tvDay3 = view.findViewById<TextView>(R.id.tvDay)

            // Slots bind in order 0 to 3, each to its own set of view ids.
            bindDailyWeather(
                dailyWeather,
                ivTemperature3,
                tvTemperature3,
                tvMaxMinTemperature3,
                tvDay3,
                0
            )

            val ivTemperature4 = view.findViewById<ImageView>(R.id.ivTemperature2)
            val tvTemperature4 = view.findViewById<TextView>(com.nimble.ldbz.R.id.tvTemperature2)
            val tvMaxMinTemperature4 = view.findViewById<TextView>(R.id.tvMaxMinTemperature2)
            val tvDay4 = view.findViewById<TextView>(R.id.tvDay2)

            bindDailyWeather(
                dailyWeather,
                ivTemperature4,
                tvTemperature4,
                tvMaxMinTemperature4,
                tvDay4,
                1
            )

            val ivTemperature5 = view.findViewById<ImageView>(R.id.ivTemperature3)
            val tvTemperature5 = view.findViewById<TextView>(R.id.tvTemperature3)
            val tvMaxMinTemperature5 = view.findViewById<TextView>(R.id.tvMaxMinTemperature3)
            val tvDay5 = view.findViewById<TextView>(R.id.tvDay3)

            bindDailyWeather(
                dailyWeather,
                ivTemperature5,
                tvTemperature5,
                tvMaxMinTemperature5,
                tvDay5,
                2
            )

            val ivTemperature6 = view.findViewById<ImageView>(R.id.ivTemperature4)
            val tvTemperature6 = view.findViewById<TextView>(R.id.tvTemperature4)
            val tvMaxMinTemperature6 = view.findViewById<TextView>(R.id.tvMaxMinTemperature4)
            val tvDay6 = view.findViewById<TextView>(R.id.tvDay4)

            bindDailyWeather(
                dailyWeather,
                ivTemperature6,
                tvTemperature6,
                tvMaxMinTemperature6,
                tvDay6,
                3
            )
        }
    }

    /**
     * 设置背景透明度
     */
    fun setBackgroundAlpha(view: View, alpha: Int) {
        // The lookup may return null, so layouts without ivBg are skipped.
        val ivBg: ImageView? = view.findViewById(com.nimble.ldbz.R.id.ivBg)
        ivBg?.let { iv ->
            BackgroundAlphaSetter.setAlpha(iv, alpha)
        }
    }

    /**
     * 更新背景色
     */
    fun updateBackgroundColor(
        view: View,
        choose: BackgroundColorChoose,
        widgetConfig: WidgetConfig
    ) {
        val context = view.context
        val ivBg: ImageView? = view.findViewById(com.nimble.ldbz.R.id.ivBg)
        // Without an ivBg there is nothing to colour, so the call ends early.
        ivBg ?: return
        // The lambda paints a fixed parsed colour on ivBg; BackgroundColorApplier decides whether
        // it is used.
        BackgroundColorApplier.apply(context, ivBg, choose) {
            ivBg.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")))
        }
    }

}
