package com.dalritro.pipi.wallpaper

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test helper: shows [fragment] in a plain activity of the app (as a main tab is shown), returns that activity.
 *  [drawn] = false: the activity is resumed but its window never laid out, so no list row is bound. */
fun hostFragment(fragment: Fragment, drawn: Boolean = true): AppCompatActivity {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
        name = AppCompatActivity::class.java.name
        packageName = app.packageName
        applicationInfo = app.applicationInfo
    })
    val host = Robolectric.buildActivity(AppCompatActivity::class.java)
    return (if (drawn) host.setup() else host.create().start().postCreate(null).resume()).get().also {
        it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }
}

/** The TextView under this view that shows [text], or null. */
fun View.findText(text: String): TextView? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}

/** The list row (child of a RecyclerView) that holds this view. */
fun View.listItem(): View = if (parent is RecyclerView) this else (parent as View).listItem()

/** The showing popup of type [T] (the XPopup stand-in shows each popup in a Dialog), or null. */
inline fun <reified T : View> shownPopup(): T? = ShadowDialog.getShownDialogs().filter { it.isShowing }
    .mapNotNull { it.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? T }.lastOrNull()
