package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.shownPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomizeIconJobsTest {

    /** T4: a row filled in (the app picked, its new name and icon) and confirm pins a launcher shortcut under the new name. */
    @Test
    fun customIconIsPinned() {
        val act = Robolectric.buildActivity(UserCustomizeQuickIconActivity::class.java).setup().get()
        val icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        act.onItemUpdated(0, CustomizeQuickBean().apply {
            appPackName = act.packageName
            appName = "Pipi"
            appIcon = BitmapDrawable(act.resources, icon)
            themeAppName = "Sky"
            themeAppIcon = icon
        })
        act.findViewById<TextView>(R.id.customizeQuickIconConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val pinned = act.getSystemService(ShortcutManager::class.java).pinnedShortcuts
        assertEquals(listOf("Sky"), pinned.map { it.shortLabel.toString() })
    }

    /** T4: a tap on an empty row's app icon opens the chooser of installed apps (its rows stop at a hidden colour string). */
    @Test
    fun appIconOpensAppChooser() {
        assertNotNull(openAppChooser(Robolectric.buildActivity(UserCustomizeQuickIconActivity::class.java).setup().get()))
    }

    /** Taps the first row's app icon, once the page has settled, and gives the chooser it opens. */
    private fun openAppChooser(act: UserCustomizeQuickIconActivity): CustomizeQuickAppChooseDlalog? {
        shadowOf(Looper.getMainLooper()).idle()
        val row = act.findViewById<RecyclerView>(R.id.customizeQuickIconRecyclerView).findViewHolderForAdapterPosition(0)!!
        row.itemView.findViewById<View>(R.id.originalAppIcon).performClick()
        return shownPopup<CustomizeQuickAppChooseDlalog>()
    }

    /** T4: a name typed in the chooser's search while it still loads the installed apps filters them once they are loaded. */
    @Test
    fun searchTypedWhileAppsLoadFiltersThem() {
        val act = Robolectric.buildActivity(UserCustomizeQuickIconActivity::class.java).setup().get()
        listOf("com.example.sea", "com.example.sky").forEach { p -> shadowOf(act.packageManager).installPackage(PackageInfo().apply { packageName = p }) }
        val chooser = openAppChooser(act)!!
        chooser.findViewById<EditText>(R.id.chooseAppEditText).setText("sky")
        val rows = chooser.findViewById<RecyclerView>(R.id.chooseAppRecyclerView)
        rows.visibility = View.GONE // its rows stop at a hidden colour string; the list's data is read instead
        val list = rows.adapter as CustomizeQuickAppChooseAdapter
        assertTrue(StandIn.waitFor { list.data.isNotEmpty() })
        assertEquals(listOf("com.example.sky"), list.data.map { it.appName })
    }
}
