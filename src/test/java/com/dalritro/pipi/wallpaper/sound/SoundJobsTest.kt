package com.dalritro.pipi.wallpaper.sound

import android.media.RingtoneManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.charge_theme.dialog_set.ChargeThemeSetDialog
import com.dalritro.pipi.wallpaper.findText
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.listItem
import com.dalritro.pipi.wallpaper.shownPopup
import com.dalritro.pipi.wallpaper.sound.enums.SoundType
import com.dalritro.pipi.wallpaper.sound.list.SoundBean
import com.dalritro.pipi.wallpaper.sound.list.SoundListFragment
import com.dalritro.pipi.wallpaper.sound.wp.SoundWpService
import com.dalritro.pipi.wallpaper.sound.dialog.SoundSetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import kotlinx.coroutines.runBlocking
import unnamed.SoundPrefs
import unnamed.SoundSetCallback
import unnamed.StringDecoder
import java.io.File

/** F1 sounds and F2 notification tones. SoundActivity cannot start here: BaseVBActivity looks its binding's inflate method up
 *  under a hidden name. So the tests start at its list page, shown in a plain activity. */
@RunWith(RobolectricTestRunner::class)
class SoundJobsTest {
    private lateinit var s: StandIn

    @Before
    fun setUp() { s = StandIn() }

    @After
    fun tearDown() = s.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** F1: the sound list (shown as the sound page's pager shows it) fills from the server (the list asks a hidden path);
     *  a free user's set meets the unlock choice, the rewarded ad loads none, so no ringtone is set. */
    @Test
    fun freeUserSetMeetsTheUnlockGate() {
        s.answer("", """[{"name":"Ring","des":"Soft bell","types":["ringtone"]}]""")
        val a = hostFragment(SoundListFragment.newInstance("Ring", "c1"))
        val root = a.window.decorView
        assertTrue(StandIn.waitFor { root.findText("Soft bell") != null })
        root.findText("Soft bell")!!.listItem().findViewById<View>(R.id.tv_btn_set).performClick()
        StandIn.waitFor { shownPopup<SoundSetDialog>() != null }
        shownPopup<SoundSetDialog>()!!.findViewById<View>(R.id.tvSet).performClick()
        idle()
        shownPopup<ChargeThemeSetDialog>()!!.findViewById<View>(R.id.watchAdButton).performClick()
        idle()
        assertNull(shadowOf(a).nextStartedActivity)
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(a, RingtoneManager.TYPE_RINGTONE))
    }

    /** F1: a second tap on the preview's play while the first is still preparing leaves the player to start when it is
     *  ready (the host's player acts as a device's does on a call in the wrong state), and the button shows playing then. */
    @Test
    fun secondPlayTapWhilePreparingStillPlays() {
        val url = "http://127.0.0.1/ring.mp3"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(1000, 0))
        var player: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); player = shadow }
        SoundSetDialog.showDialog(hostFragment(Fragment()), SoundBean(name = "Ring", resourceUrl = url, types = listOf("ringtone")))
        StandIn.waitFor { shownPopup<SoundSetDialog>() != null }
        val play = shownPopup<SoundSetDialog>()!!.findViewById<View>(R.id.ivPlay)
        play.performClick()
        play.performClick()
        assertNotEquals(ShadowMediaPlayer.State.ERROR, player!!.state)
        idle()
        assertTrue(play.isSelected && player!!.state == ShadowMediaPlayer.State.STARTED)
    }

    /** F1: cancelling the sound downloads leaves the setter working: a set made after it still reports its result (a
     *  failure here, as tone downloads stop at the hidden HTTP method). */
    @Test
    fun setAfterCancelledDownloadsStillReports() {
        var result: Boolean? = null
        SoundSettingHelper.cancelDownloads()
        SoundSettingHelper.setSound(RuntimeEnvironment.getApplication(), SoundType.wechat, "http://127.0.0.1/ring.mp3", null, object : SoundSetCallback {
            override fun onResult(success: Boolean, errMsg: String) { result = success }
        })
        assertTrue(StandIn.waitFor { result != null })
    }

    /** F2: the sound wallpaper keeps the picked picture and opens the live-wallpaper chooser on its service. The guide page that picks it cannot start here (BaseVBActivity, as above), so the test hands the picture over as its
     *  picker does. (Tone downloads themselves stop at a hidden HTTP method name.) */
    @Test
    fun soundWallpaperKeepsThePictureAndOpensTheChooser() {
        val a = hostFragment(Fragment())
        val pic = File(a.cacheDir, "p.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        SoundWpService.cacheImageAndSetWallpaper(a, Uri.fromFile(pic).toString())
        assertTrue(StandIn.waitFor { shadowOf(a).peekNextStartedActivity() != null })
        assertEquals(ComponentName(a, SoundWpService::class.java), shadowOf(a).nextStartedActivity.getParcelableExtra<ComponentName>(StringDecoder.decode("")))
        assertEquals(8, BitmapFactory.decodeFile(SoundWpService.getCachedImagePath()).width)
    }

    /** F1: clearing the tone cache keeps the charge tone and the uncharge tone, each under its own record, drops the
     *  rest of the sound folder and leaves the app's other files. (Setting a tone stops at the download's hidden HTTP
     *  method, so the test records the two files itself.) */
    @Test
    fun chargeAndUnchargeTonesKeepTheirOwnFiles() {
        val app = RuntimeEnvironment.getApplication()
        val dir = ChargeSoundMgr.getSoundDir(app).apply { mkdirs() }
        val charge = File(dir, "charge.mp3").apply { writeText("c") }
        val uncharge = File(dir, "uncharge.mp3").apply { writeText("u") }
        val old = File(dir, "old.mp3").apply { writeText("o") }
        val other = File(app.filesDir, "other.txt").apply { writeText("x") }
        SoundPrefs.putString(ChargeSoundMgr.KEY_CHARGE_PATH, charge.absolutePath)
        SoundPrefs.putString(ChargeSoundMgr.KEY_UNCHARGE_PATH, uncharge.absolutePath)
        runBlocking { ChargeSoundMgr.clearSoundCache(app) }
        assertTrue(charge.exists() && uncharge.exists() && other.exists())
        assertFalse(old.exists())
    }
}
