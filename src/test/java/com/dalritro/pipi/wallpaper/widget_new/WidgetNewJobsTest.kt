package com.dalritro.pipi.wallpaper.widget_new

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.StandIn
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.findText
import com.dalritro.pipi.wallpaper.hostFragment
import com.dalritro.pipi.wallpaper.listItem
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct
import com.dalritro.pipi.wallpaper.widget_new.act.MyAppWidgetAct
import com.dalritro.pipi.wallpaper.widget_new.act.SuperWidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
import com.dalritro.pipi.wallpaper.widget_new.fragment.MyWidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.DesktopAudioAdapter
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.WidgetConfig
import unnamed.WidgetViewFactory
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.TimeZone
import kotlin.math.abs

/** W1 widgets tab, W2 photos' storage permission, W3 my widgets, W4 size widgets, W5 super widget, W6 AirPods, W8 weather (W2 editor, W7 wooden fish: hidden colours, see report). */
@RunWith(RobolectricTestRunner::class)
class WidgetNewJobsTest {
    private lateinit var s: StandIn
    private lateinit var db: AppWidgetDatabase
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        s = StandIn()
        // the app names its database file with a hidden string (""), which Room refuses: the same database class is kept in memory
        db = Room.inMemoryDatabaseBuilder(app, AppWidgetDatabase::class.java).allowMainThreadQueries().build()
        val lazy = AppWidgetDatabase::class.java.getDeclaredField("INSTANCE\$delegate").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, db)
        // the app's start stores a Boolean under the hidden key "" that AppStateManager.getUserInfo reads as a String: dropped for the VIP checks
        SPUtils.getInstance().remove("")
    }

    @After
    fun stop() = s.stop()

    /** W2 photos (the editor itself stops on hidden colours): the storage request, refused once before, offers the settings
     *  page; back from it the request is checked again and the answer reaches the caller. The permission names are hidden
     *  strings (""), which no manifest holds, so no grant is found here: the settings page is offered again, and its cancel
     *  reaches onDenied. */
    @Test
    fun storageRequestIsCheckedAgainAfterTheSettingsPage() {
        SPUtils.getInstance().put(PermissionHelper.rwRequestCountKey, 1)
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        var denied = false
        PermissionHelper.requestPermission4RW(page.get(), object : PermissionHelper.PermissionCallback {
            override fun onGranted() {}
            override fun onDenied() { denied = true }
        })
        val asked = ShadowDialog.getLatestDialog()
        asked.findViewById<View>(R.id.tvSet).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PermissionHelper.RequestCodes.rwRequestCode, shadowOf(page.get()).nextStartedActivityForResult.requestCode)
        page.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val askedAgain = ShadowDialog.getLatestDialog()
        assertNotSame(asked, askedAgain)
        assertFalse(denied)
        askedAgain.findViewById<View>(R.id.tvCancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(denied)
    }

    private fun saved(code: String, name: String, category: String) =
        db.configDao().findById(db.configDao().insert(WidgetConfig(code = code, name = name, category = category)).toInt())!!

    @Test
    fun widgetsTabShowsCategoriesAndOpensTheEditor() {
        s.answer("post", """{"":{"widgetCategoryList":[{"categoryCode":"c1","categoryName":"时钟","checkStatus":1},{"categoryCode":"c2","categoryName":"照片"}],
            "widgetInfoList":[{"categoryCode":"c1","widgetList":[{"widgetCode":"clock_simple_22","widgetName":"简约时钟","wide":2,"height":2,"vipStatus":2}]},
            {"categoryCode":"c2","widgetList":[{"widgetCode":"picture_wall_22","widgetName":"照片墙","wide":2,"height":2}]}]}}""")
        val f = WidgetFragment()
        val host = hostFragment(f)
        val tabs = f.requireView().findViewById<TabLayout>(R.id.tbCategory)
        assertTrue(StandIn.waitFor { tabs.tabCount == 2 })
        assertEquals(listOf("时钟", "照片"), (0 until 2).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString() })
        fun clocks() = f.childFragmentManager.fragments.filterIsInstance<WidgetCategoryFragment>().firstOrNull { it.categoryCode == "c1" }?.view
        assertTrue(StandIn.waitFor { clocks()?.findText("简约时钟") != null })
        clocks()!!.findText("简约时钟")!!.listItem().performClick()
        assertEquals(WidgetDetailAct::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    /** W1: the widgets tab, left (the main screen closed or turned) before its categories come, takes the late answer quietly. */
    @Test
    fun widgetsTabLeftBeforeItsCategoriesCome() {
        s.answer("post", """{"":{"widgetCategoryList":[{"categoryCode":"c1","categoryName":"时钟"}],
            "widgetInfoList":[{"categoryCode":"c1","widgetList":[{"widgetCode":"clock_simple_22","widgetName":"简约时钟","wide":2,"height":2}]}]}}""")
        val f = WidgetFragment()
        val host = hostFragment(f, drawn = false)
        val pages = WidgetFragment::class.java.getDeclaredField("pagerAdapter\$delegate").apply { isAccessible = true }.get(f) as Lazy<*>
        host.supportFragmentManager.beginTransaction().remove(f).commitNow()
        assertTrue(StandIn.waitFor { (pages.value as RecyclerView.Adapter<*>).itemCount == 1 })
    }

    @Test
    fun myWidgetsListsTheSavedWidgetAndOpensItInTheEditor() {
        val cfg = saved("creativity_fan1_22", "我的风扇", "super_small_h")
        val act = Robolectric.buildActivity(MyAppWidgetAct::class.java).setup().get()
        assertTrue(StandIn.waitFor { act.window.decorView.findText("我的风扇")?.isShown == true })
        act.window.decorView.findText("我的风扇")!!.listItem().performClick()
        val next = shadowOf(act).nextStartedActivity
        assertEquals(WidgetDetailAct::class.java.name, next.component!!.className)
        assertEquals(cfg.id, next.getIntExtra("", -1))
    }

    /** W3: my widgets, left (back at once) before its saved widgets are read, takes the late list quietly. */
    @Test
    fun myWidgetsLeftBeforeTheirListIsRead() = assertLeftPageTakesItsLateList(MyWidgetFragment())

    /** W1: a widget category page, left before the server's widget list comes, takes the late list quietly. */
    @Test
    fun widgetCategoryLeftBeforeItsListComes() {
        s.answer("post", """{"":{"widgetInfoList":[{"categoryCode":"","widgetList":[{"widgetCode":"clock_simple_22","widgetName":"简约时钟","wide":2,"height":2}]}]}}""")
        assertLeftPageTakesItsLateList(WidgetCategoryFragment().apply { liteMode = true })
    }

    /** Hosts the page, leaves it before its one-widget list comes, and waits for the list to fill its adapter without a crash. */
    private fun assertLeftPageTakesItsLateList(f: Fragment) {
        val a = hostFragment(f, drawn = false)
        val list = f.requireView().findViewById<RecyclerView>(R.id.rvWidget).adapter as BaseQuickAdapter<*, *>
        a.supportFragmentManager.beginTransaction().remove(f).commitNow()
        assertTrue(StandIn.waitFor { list.data.size == 1 })
    }

    @Test
    fun pinnedSizeWidgetIsRecordedAndOpensThePickerWhenTapped() {
        val cfg = saved("creativity_fan1_22", "我的风扇", "small")
        val awm = AppWidgetManager.getInstance(app)
        shadowOf(awm).setRequestPinAppWidgetSupported(true)
        // "add to desktop": the launcher binds a widget id for the provider and calls back the app's PinAppWidgetReceiver
        assertTrue(NewAppWidgetManager.requestPinWidget(app, cfg))
        shadowOf(Looper.getMainLooper()).idle()
        val provider = ComponentName(app, AppWidget22Provider::class.java)
        val id = awm.getAppWidgetIds(provider).single()
        assertTrue(db.widgetDao().queryAllWidgets().any { it.myWidgetId == cfg.id })
        // then it sends the provider (alone) its update broadcast
        AppWidget22Provider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        // its first drawing is the size default, which opens the picker when tapped
        shadowOf(awm).getViewFor(id).findViewById<View>(com.nimble.ldbz.R.id.rootView).performClick()
        assertEquals(AppWidgetSelectAct::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** W4: a tap on a placed desktop-audio widget plays its recorded voice; removing the widget releases that player. */
    @Test
    fun removedDesktopAudioWidgetReleasesItsPlayer() {
        val voice = DesktopAudioConfig().apply { desktopAudio.voice.localVoicePath = File(app.cacheDir, "voice.m4a").path }
        val cfg = db.configDao().findById(db.configDao().insert(WidgetConfig(code = "creativity_desktopaudio_22", name = "语音", config = GsonUtils.toJson(voice))).toInt())!!
        val id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AppWidget22Provider::class.java, R.layout.new_widget_default_2_2)
        NewAppWidgetManager.addWidgetRecord(cfg.id, id)
        fun players() = Thread.getAllStackTraces().keys.count { it.name == "ExoPlayer:Playback" }
        val before = players()
        val tap = Intent(DesktopAudioAdapter.audioAction).putExtra("", id)
        assertTrue(StandIn.waitFor { AppWidget22Provider().onReceive(app, tap); players() == before + 1 })
        AppWidget22Provider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        assertTrue(StandIn.waitFor { players() == before })
    }

    private fun applySuperWidget(vipStatus: Int): SuperWidgetDetailAct {
        s.answer("request", """{"":{"widgetInfoList":[{"widgetCode":"super_robot_46","widgetName":"机器人","widgetBackgroundUrl":"","vipStatus":$vipStatus}]}}""")
        val from = hostFragment(Fragment())
        SuperWidgetDetailAct.launchWithType(from, "super_robot_46")
        val act = Robolectric.buildActivity(SuperWidgetDetailAct::class.java, shadowOf(from).nextStartedActivity).setup().get()
        assertTrue(StandIn.waitFor { act.findViewById<View>(R.id.loadingView).visibility == View.GONE })
        act.findViewById<View>(R.id.abApply).performClick()
        return act
    }

    @Test
    fun superWidgetLoadsFromTheServerAndIsSavedToMyWidgets() {
        applySuperWidget(2)
        assertTrue(StandIn.waitFor { db.configDao().findByCode("super_robot_46")?.name == "机器人" })
    }

    /** W5: a widget saved again under its code keeps the config it is saved with, in the table and in the row handed back. */
    @Test
    fun widgetSavedAgainKeepsItsNewConfig() {
        val cfg = saved("super_robot_46", "机器人", "super")
        val again = db.configDao().saveOrUpdate(WidgetConfig(code = "super_robot_46", name = "机器人", category = "super", config = """{"robotName":"小明"}"""))!!
        assertEquals(cfg.id, again.id)
        assertEquals("""{"robotName":"小明"}""", again.config)
        assertEquals("""{"robotName":"小明"}""", db.configDao().findById(cfg.id)!!.config)
    }

    @Test
    fun adUnlockedSuperWidgetStaysUnsavedWhenNoAdLoads() {
        applySuperWidget(0)
        assertFalse(StandIn.waitFor { db.configDao().findByCode("super_robot_46") != null })
    }

    /** W4 memorial widget, repeated monthly on today's day of the month: it counts to that day of the next month that has it. */
    @Test
    fun monthlyMemorialDayOfTodayCountsToItsNextMonth() {
        val today = LocalDate.now()
        val next = generateSequence(today.withDayOfMonth(1).plusMonths(1)) { it.plusMonths(1) }.first { it.lengthOfMonth() >= today.dayOfMonth }
        assertEquals(ChronoUnit.DAYS.between(today, next.withDayOfMonth(today.dayOfMonth)).toString(), memorialDayNumber(2, LocalDateTime.now()))
    }

    /** W4 memorial widget, repeated weekly, where the week starts on Monday: it counts to the coming Saturday or Sunday. */
    @Test
    @Config(qualifiers = "en-rGB")
    fun weeklyMemorialDayCountsToItsComingDayWhereWeeksStartOnMonday() {
        for (day in listOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY)) {
            val next = LocalDate.now().with(TemporalAdjusters.nextOrSame(day))
            assertEquals(ChronoUnit.DAYS.between(LocalDate.now(), next).toString(), memorialDayNumber(3, next.atTime(12, 0)))
        }
    }

    /** W4 memorial widget, repeated yearly, on its day: 0 days are left, whatever hour is kept with the day picked. */
    @Test
    fun yearlyMemorialDayOnItsDayCountsNoDays() {
        assertEquals("0", memorialDayNumber(1, LocalDate.now().atStartOfDay()))
    }

    /** W4 memorial widget where clocks change for summer time: a one-off day across the change is still whole days away.
     *  A winter day and a summer day, so that one of them lies across a change whichever season the test runs in. */
    @Test
    fun memorialDayAcrossASummerTimeChangeCountsWholeDays() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            for (day in listOf(LocalDate.of(2020, 1, 1), LocalDate.now().plusYears(1).withMonth(7)))
                assertEquals(abs(ChronoUnit.DAYS.between(LocalDate.now(), day)).toString(), memorialDayNumber(0, day.atStartOfDay()))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** The memorial widget's day count, drawn as the desktop widget (MemorialAdapter) and the editor draw it. */
    private fun memorialDayNumber(cycleTime: Int, day: LocalDateTime): String {
        val memorial = MemorialDayConfig(memorialSetting = EditConfig.MemorialDaySetting(cycleTime, day.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()))
        val widget = WidgetViewFactory.createEditProvider(WidgetConfig(code = WidgetType.Memorial_Love_22.code, config = GsonUtils.toJson(memorial)))!!
        val view = widget.createView(app, FrameLayout(app))
        widget.onInitialize(app)
        return view.findViewById<TextView>(R.id.tvDayNumber).text.toString()
    }

    @Test
    fun airpodsStyleIsKeptAndStartsTheBluetoothListener() {
        AirpodsManager.getInstance().saveConfig(AirpodsConfig("airpods_style_1", "小明的耳机"))
        assertEquals(AirpodsService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals("小明的耳机", AirpodsManager.getInstance().config.customName)
        AirpodsManager.getInstance().clearConfig()
        assertEquals(AirpodsService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun weatherOfALocationComesFromTheServer() {
        s.answer("send", """{"":{"curWeather":{"temperature":23,"skyconDes":"晴"},"dailyWeather":[]}}""")
        var got: WeatherFetcher.WeatherResult? = null
        WeatherQueryManager.getInstance().submitRequest(7, LocationBean(30.6, 104.1, province = "四川", city = "成都", district = "武侯"), 1,
            object : WeatherQueryManager.WeatherCallback {
                override fun onWeatherResult(cityId: Int, result: WeatherFetcher.WeatherResult) { got = result }
            })
        assertTrue(StandIn.waitFor { got != null })
        assertEquals(23, got!!.query.curWeather!!.temperature)
        WeatherQueryManager.getInstance().removeRequest(7)
    }
}
