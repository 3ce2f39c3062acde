package com.dalritro.pipi.wallpaper.gravity

import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.preview.GLSurfaceView4D
import com.dalritro.pipi.wallpaper.hostFragment
import com.pipi.wallpaper.networkv2.NetConfigHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** F8: the gravity list (as the interact tab shows it) and its preview page. */
@RunWith(RobolectricTestRunner::class)
class GravityJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    /** The grid fills from the server; tapping the second row opens the preview page with the whole list at that row, and
     *  the page shows that wallpaper's picture over its 4D view. It stops there: the first commit holds no way to set a
     *  gravity wallpaper. */
    @Test
    fun gravityListOpensThePreviewAtTheTappedRow() {
        File(s.folder, "b.png").outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val host = System.getProperty(NetConfigHelper.HOST_KEY)
        s.answer("requestGravityList", """{"":[{"id":21,"wallpaperName":"山","previewImage":"${host}a.png"},{"id":22,"wallpaperName":"海","depth":3,"previewImage":"${host}b.png"}]}""")
        val f = GravityWallpaperFragment()
        hostFragment(f)
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recyclerView4D)
        assertTrue(StandIn.waitFor { rv.findViewHolderForAdapterPosition(1) != null })

        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val preview = Robolectric.buildActivity(GravityPreviewActivity::class.java, intent).setup().get()
        assertEquals(1, preview.beanList!!.position)
        assertEquals(listOf(21, 22), preview.beanList!!.listData.take(2).map { it.id }) // load-more may have added the same page again
        assertEquals(3, preview.beanList!!.listData[1].depth)
        val pages = preview.findViewById<ViewPager2>(R.id.gravityPreviewPager).getChildAt(0) as RecyclerView
        val page = { pages.findViewHolderForAdapterPosition(1)?.itemView }
        assertTrue(StandIn.waitFor { page()?.findViewById<ImageView>(R.id.gravityPreviewImageView)?.drawable != null }) // only b.png is served
        assertTrue(page()!!.findViewById<FrameLayout>(R.id.gravityPreviewView).getChildAt(0) is GLSurfaceView4D)
    }
}
