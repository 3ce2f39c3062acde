package com.dalritro.pipi.wallpaper.pet

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** W16: the pets page lists the server's pets (no pet on the desktop yet: the hint shows); tapping one opens its detail. */
@RunWith(RobolectricTestRunner::class)
class PetJobsTest {
    private lateinit var s: StandIn

    @Before
    fun start() { s = StandIn() }

    @After
    fun stop() = s.stop()

    @Test
    fun petListOpensThePetDetail() {
        s.answer("post", """{"":[{"id":7,"wallpaperName":"Cat"}]}""")
        val list = Robolectric.buildActivity(PetAct::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.petList)
        assertTrue(StandIn.waitFor { rows.findViewHolderForAdapterPosition(0) != null })
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Cat", row.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.clNoPetHint).visibility)
        row.performClick()
        assertEquals(PetDetailAct::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        assertEquals(7, PetDetailAct.currentPet!!.id)
    }
}
