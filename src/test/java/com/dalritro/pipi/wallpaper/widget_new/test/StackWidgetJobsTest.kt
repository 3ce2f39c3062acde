/*
 * Checks under Robolectric that a StackWidgetProvider widget placed through the shadow
 * AppWidgetManager shows a stack_view, and that GirdWidgetService, given that widget's id in its
 * intent, hands back a factory with ten items whose item at index 3 shows "3!".
 */
package com.dalritro.pipi.wallpaper.widget_new.test

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** W13: the stack widget, once placed, shows its stack; its RemoteViews service hands the stack's items. */
@RunWith(RobolectricTestRunner::class)
class StackWidgetJobsTest {
    @Test
    fun placedStackWidgetIsFilledByItsService() {
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // createWidget gives the new widget an id, runs the provider's update for it and keeps the
        // resulting view, which getViewFor then returns.
        val id = widgets.createWidget(StackWidgetProvider::class.java, R.layout.test_widget_layout)
        assertNotNull(widgets.getViewFor(id).findViewById(R.id.stack_view))
        val intent = Intent(app, GirdWidgetService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val items = Robolectric.buildService(GirdWidgetService::class.java, intent).create().get().onGetViewFactory(intent)
        // onCreate comes first, as a widget host would call it, before count or getViewAt are
        // read.
        items.onCreate()
        assertEquals(10, items.count)
        // getViewAt gives RemoteViews, so apply inflates them under a throwaway FrameLayout to
        // reach the TextView's text.
        val row = items.getViewAt(3).apply(app, FrameLayout(app))
        assertEquals("3!", row.findViewById<TextView>(R.id.widget_item).text.toString())
    }
}
