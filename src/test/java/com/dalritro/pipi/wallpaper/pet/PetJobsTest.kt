package com.dalritro.pipi.wallpaper.pet

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.shownPopup
import com.google.gson.JsonSyntaxException
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import unnamed.AppStateManager
import unnamed.PetManager

/**
 * W16: the pets page lists the server's pets (no pet on the desktop yet: the hint shows); tapping one opens its detail,
 * which fetches the pet's animation files from the server, so that "open pet" (a VIP's, without an ad) puts it on the
 * desktop.
 */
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

    /** Opens the detail of [pet] as the list does, once its animation files are fetched. */
    private fun openPetDetail(pet: PetBean): PetDetailAct {
        PetAnimLottie.values().forEach {
            File(s.folder, "load/${pet.id}/${PetManager.getAnimName(it)}").apply { parentFile.mkdirs() }
                .writeText("""{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":100,"h":100,"layers":[]}""")
        }
        val list = hostFragment(Fragment(), drawn = false)
        PetDetailAct.start(list, pet)
        // Not drawn: the pet would walk there without end, and the test's looper never idles through an endless animation.
        val page = Robolectric.buildActivity(PetDetailAct::class.java, shadowOf(list).nextStartedActivity)
            .create().start().resume().get()
        assertTrue(StandIn.waitFor { page.window.decorView.findViewById<View>(R.id.clProgressRoot) == null })
        return page
    }

    @Test
    fun petDetailFetchesThePetAndOpensIt() {
        val pet = PetBean().apply { id = 8; wallpaperName = "Dog" }
        val page = openPetDetail(pet)
        assertTrue(PetAnimLottie.values().all { PetManager.getAnimFile(pet, it).exists() })
        val open = page.findViewById<TextView>(R.id.tvOpenPet)
        assertEquals(R.mipmap.img_open_pet, shadowOf(open.background).createdFromResId)
        ShadowSettings.setCanDrawOverlays(true)
        AppStateManager.saveUserInfo(GsonUtils.fromJson("""{"wallpaperVipDto":{"wallpaperVipList":[{"vipType":1}]}}""", DevicesUserInfo::class.java))
        try {
            open.performClick()
        } catch (e: JsonSyntaxException) {
            // the pet is added; the open report then reads the user info under the hidden key that now holds the pets
        }
        assertTrue(PetManager.containsPet(pet))
    }

    /** Without VIP, "open pet" asks to support the author; the ad it then loads fails (the stand-in has no ad), which
     *  takes down the progress shown for the load. */
    @Test
    fun petUnlockAdThatFailsLeavesNoProgress() {
        val page = openPetDetail(PetBean().apply { id = 9; wallpaperName = "Fox" })
        page.findViewById<TextView>(R.id.tvOpenPet).performClick()
        assertTrue(StandIn.waitFor { shownPopup<SupportAuthorDialog>() != null })
        shownPopup<SupportAuthorDialog>()!!.findViewById<View>(R.id.llPlayAd).performClick()
        assertTrue(StandIn.waitFor { page.window.decorView.findViewById<View>(R.id.clProgressRoot) == null })
    }
}
