/*
 * Drives the editable preview of the worker calendar widget, where text color is the only setting,
 * kept in a WorkerCalendarConfig taken from the host or from defaults. onInitialize has
 * CalendarWorkerViewLogic refresh its text views, then draws either the background and title or
 * the week view depending on the host code, and finally applies the stored color. getWidgetCode
 * serializes the edited config.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WorkerCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarWorkerViewLogic
import unnamed.BaseWidgetPresenter
import unnamed.WidgetConfig

class CalendarWorkerEditProvider(widgetConfig: WidgetConfig) : BaseWidgetPresenter(widgetConfig) {
    /**
     * A default instance that is never edited; its textColor is passed to updateTextColor next to
     * the chosen color.
     */
    private var config = WorkerCalendarConfig.createDefault()

    private val configLazy =
        lazy {
            host.parseConfig(WorkerCalendarConfig::class.java) ?: WorkerCalendarConfig.createDefault()
        }

    private fun getConfig(): WorkerCalendarConfig = configLazy.value

    private val viewLogic = CalendarWorkerViewLogic()

    override fun getWidgetCode(): String = GsonUtils.toJson(getConfig())

    override fun getEditConfigs(): List<EditConfig> =
        listOf(
            EditConfig.TextColor(getConfig().textColor),
        )

    /**
     * The code argument is unused; only the 42 code gets the full 42 view, every other code the 22
     * preview.
     */
    override fun getResIdForCode(code: String): Int =
        if (host.code == WidgetType.Calendar_Worker_42.code) {
            R.layout.view_widget_worker_calendar_42
        } else {
            R.layout.layout_widget_worker_calendar_22_preview
        }

    /**
     * Left empty, and getEditConfigs offers only text color.
     */
    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
    }

    override fun setColorBean(bean: ColorBean) {
        getConfig().textColor = bean
        viewLogic.updateTextColor(requireRootView(), host, getConfig().textColor, config.textColor)
    }

    override fun onInitialize(context: Context) {
        viewLogic.refreshTextViews(requireRootView())
        // A code matching neither 22 nor 42 gets neither drawing step, only the text color below.
        if (host.code == WidgetType.Calendar_Worker_22.code) {
            viewLogic.updateBackgroundAndTitle(context, requireRootView())
        } else if (host.code == WidgetType.Calendar_Worker_42.code) {
            viewLogic.updateWeekView(context, requireRootView())
        }
        // Runs last so the refreshed text views receive the color.
        setColorBean(getConfig().textColor)
    }
}
