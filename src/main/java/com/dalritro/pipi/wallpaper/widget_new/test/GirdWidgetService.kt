/*
 * Gives the collection widget a DinosaurRemoteViewsFactory built from the application context and
 * the binding intent.
 */
package com.dalritro.pipi.wallpaper.widget_new.test

import android.content.Intent
import android.widget.RemoteViewsService
import unnamed.DinosaurRemoteViewsFactory

class GirdWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        val applicationContext = this.applicationContext
        return unnamed.DinosaurRemoteViewsFactory(applicationContext, intent)
    }
}
