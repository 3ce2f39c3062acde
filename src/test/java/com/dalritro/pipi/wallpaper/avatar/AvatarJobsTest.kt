package com.dalritro.pipi.wallpaper.avatar

import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadDialog
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.hostFragment
import com.pipi.wallpaper.networkv2.NetConfigHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import unnamed.TabSelectionState

/** F12: the avatar page, its category lists and an avatar downloaded. */
@RunWith(RobolectricTestRunner::class)
class AvatarJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    private inline fun <reified T : View> popup(): T? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? T }.lastOrNull()

    /** A category's list keeps the avatars of the server's list; a tapped free avatar opens the download dialog, whose
     *  button downloads it and hands it to the gallery. The copy and the success dialog stop there: the gallery entry's
     *  columns are hidden strings (`put(StringDecryptor.decrypt(""), ...)`), which the media store refuses. The list is hosted as
     *  AvatarFragment builds it per category; AvatarFragment stops at its tabs, coloured by a hidden string. */
    @Test
    fun freeAvatarIsDownloaded() {
        File(s.folder, "a.png").outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        s.answer("requestBaseBeans", """{"":[{"":7,"id":71,"previewImage":"${System.getProperty(NetConfigHelper.HOST_KEY)}a.png"},{"":0,"id":5}]}""")
        val f = AvatarListFragment().also { it.category = CategoryBean().apply { name = "男生"; code = "boy" }; it.presenter = TabSelectionState() }
        hostFragment(f)
        val list = f.requireView().findViewById<RecyclerView>(R.id.rvAvatar)
        assertTrue(StandIn.waitFor { list.findViewHolderForAdapterPosition(0) != null })
        assertEquals(listOf(71), (list.adapter as AvatarListAdapter).data.map { it.id }) // the wallpaper is left out

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(StandIn.waitFor { popup<AvatarDownloadDialog>() != null })
        popup<AvatarDownloadDialog>()!!.findViewById<View>(R.id.btnDownload).performClick()
        val saved = File(f.requireActivity().cacheDir, "71.jpg")
        val gallery = shadowOf(f.requireActivity().contentResolver).insertStatements
        // FileDownloader hands its messages to the main thread at an interval: the looper's clock must pass
        assertTrue(StandIn.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); gallery.isNotEmpty() })
        assertTrue(saved.length() > 0)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.single().uri)
    }
}
