/*
 * Drives the editable preview of the student calendar widget, keeping its gender index and text
 * color in a StudentCalendarConfig taken from the host or from defaults. Drawing is left to
 * CalendarStudentViewLogic: onInitialize has it collect text views, draw the background for the
 * current config and fill the texts, then applies the stored text color. setIndex stores the
 * gender and redraws the background, and getWidgetCode serializes the edited config.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.StudentCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarStudentViewLogic
import unnamed.BaseWidgetPresenter
import unnamed.WidgetConfig

class CalendarStudentEditProvider(widgetConfig: WidgetConfig) : BaseWidgetPresenter(widgetConfig) {
    /**
     * A default instance that is never edited; its textColor is passed to viewLogic alongside the
     * chosen one.
     */
    private var config = StudentCalendarConfig.createDefault()

    private val configLazy =
        lazy {
            host.parseConfig(StudentCalendarConfig::class.java) ?: StudentCalendarConfig.createDefault()
        }

    private fun getConfig(): StudentCalendarConfig = configLazy.value

    private val viewLogic = CalendarStudentViewLogic()

    override fun getWidgetCode(): String = GsonUtils.toJson(getConfig())

    override fun setIndex(index: Int) {
        super.setIndex(index)
        // setBackground reads the whole config, so the gender must be stored before the redraw.
        getConfig().gender = index
        val context = requireRootView().context
        viewLogic.setBackground(context, requireRootView(), getConfig(), host)
    }

    override fun getEditConfigs(): List<EditConfig> =
        listOf(
            EditConfig.StudentGender(getConfig().gender),
            EditConfig.TextColor(getConfig().textColor),
        )

    /**
     * The code argument is unused; the 42 code picks the 42 preview, every other code the 22
     * preview.
     */
    override fun getResIdForCode(code: String): Int =
        if (host.code == WidgetType.Calender_Student_42.code) {
            R.layout.layout_widget_student_calendar_42_preview
        } else {
            R.layout.layout_widget_student_calendar_22_preview
        }

    /**
     * Left empty, and getEditConfigs offers no background color for this widget.
     */
    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
    }

    override fun setColorBean(bean: ColorBean) {
        getConfig().textColor = bean
        viewLogic.updateTextColor(requireRootView(), bean, config.textColor)
    }

    override fun onInitialize(context: Context) {
        viewLogic.collectTextViews(requireRootView())
        viewLogic.setBackground(context, requireRootView(), getConfig(), host)
        viewLogic.updateTexts(requireRootView(), host)
        // Runs last, after the text views were collected, so the color reaches them.
        setColorBean(getConfig().textColor)
    }
}
