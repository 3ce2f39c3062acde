/*
 * Builds and manages the home-screen view for one app widget, and picks which presenter subclass
 * draws a given widget. A caller gets a presenter from WidgetAdapterFactory, calls attach once,
 * then onUpdate whenever the widget must be redrawn, and stop when it is retired. onUpdate saves
 * the new config before calling the subclass's render, so createPendingIntent, which reads
 * widgetConfig, sees the latest config during rendering. Subclasses draw through createRemoteViews
 * and updateWidget and may react to broadcasts by overriding handleIntent.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CalendarRegularAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockKulomiAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockSimpleAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockVitalityAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFanAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFerrisWheelAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFlyingSpacemanAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityRecordAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.DesktopAudioAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.DialViewAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.PictureShakeAvatarAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.QuickStartBarAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.QuickStartGridAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.WoodenFishAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.XPanelAstronautAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.XPanelSmartAdapter

import org.greenrobot.eventbus.EventBus

/**
 * 小部件 [RemoteViews] 打包器
 */
abstract class WidgetPresenter(
    val appWidgetId: Int,
    var widgetConfig: WidgetConfig,
    val registerEventBus: Boolean = true

) {


    /**
     * Must run before the first onUpdate if the subclass relies on EventBus events or on setup
     * done in onAttach; the factory only constructs presenters and never attaches them.
     */
    fun attach() {
        // EventBus throws if the object is already registered, so calling attach twice without
        // stop in between fails here. It also throws if the subclass declares no @Subscribe
        // method, so such subclasses must pass registerEventBus = false.
        if (registerEventBus) EventBus.getDefault().register(this)
        // Runs after registration, so subscriber methods can already receive events posted while
        // onAttach executes.
        onAttach()
    }


    // 附加时的回调
    open fun onAttach() {}


    /**
     * 更新部件
     */
    fun onUpdate(context: Context, manager: AppWidgetManager, options: WidgetOptions, config: WidgetConfig) {
        // Replaced before rendering so the stored config and the one passed to render match;
        // createPendingIntent called from inside render then builds its Intent from this config
        // rather than the previous one.
        this.widgetConfig = config
        // Runs on the caller's thread with no error handling, so an exception in a subclass's
        // render reaches the caller of onUpdate.
        render(context, manager, options, config)
    }

    // 接收广播事件
    fun onReceive(context: Context, intent: Intent) {
        // 同步处理事件
        handleIntent (context, intent)

    }

    // 接收事件回调
    open fun handleIntent(context: Context, intent: Intent) {

    }

    /**
     * 停止：注销 EventBus 并回调 onStop
     */
    fun stop() {
        // The isRegistered check means stop does not call unregister when attach was never called
        // or stop already ran, since EventBus would otherwise only log that the object was not
        // registered.
        if (registerEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Called even when no EventBus registration existed, so subclasses that pass
        // registerEventBus = false still get their cleanup hook.
        onStop()
    }


    /**
     * Empty by default; subclasses put teardown here for anything they set up in onAttach.
     */
    open fun onStop() {}


    /**
     * 执行页面渲染（抽象方法）
     */
    abstract fun render(context: Context, manager: AppWidgetManager, options: WidgetOptions, config: WidgetConfig)


    /**
     * 构建Intent传递参数并包装成PendingIntent
     */
    fun createPendingIntent(
        context: Context,
        widgetId: Int,
    ): PendingIntent {


        // 构建跳转详情页的 Intent
        val intent: Intent  = WidgetDetailAct.createIntent(context, widgetId, widgetConfig)

        // 创建PendingIntent
        val pendingIntent = PendingIntent.getActivity(
            context,
            widgetId + 1000,  // 按部件 ID 区分请求码
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )


        // Android tells PendingIntents apart by request code and Intent, not by extras, so the
        // offset request code keeps one entry per widget. For example, widget ids 5 and 6 get
        // request codes 1005 and 1006. FLAG_UPDATE_CURRENT then replaces the extras of an existing
        // entry with the current widgetConfig instead of keeping stale ones.
        return pendingIntent
    }


    /**
     * The layout is looked up in this app's own package, so layoutId must be a layout resource of
     * this package.
     */
    fun createRemoteViews(context: Context, layoutId: Int): RemoteViews {
        return RemoteViews(context.packageName, layoutId)
    }

    /**
     * Always targets the presenter's own appWidgetId, whatever id was used to build the views.
     */
    fun updateWidget(context: Context, rv: RemoteViews) {
        // Passes a complete RemoteViews that replaces everything currently shown, so each call
        // must carry the full widget state, not only the parts that changed.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, rv)
    }

    /**
     * Maps config.code to a new, unattached presenter; of the inputs, only options.appWidgetId and
     * config reach the constructors. A when expression takes the first branch that matches, so a
     * code listed in two branches always goes to the earlier one. A code matching no branch falls
     * through to WidgetLayoutProvider instead of failing.
     */
    object WidgetAdapterFactory {

        // 按部件类型创建对应的适配器
        fun createAdapter(context: Context, options: WidgetOptions, config: WidgetConfig): WidgetPresenter = when (config.code) {

            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("") ->
                DefaultWidgetAdapter(options.appWidgetId, config)

            // Each presenter receives only the widget id and config, so when one presenter serves
            // several sizes, as the 22, 42 and 44 codes here, it can only tell them apart from the
            // config or its own state.
            WidgetType.XPanel_Astronaut_22.code, WidgetType.XPanel_Astronaut_42.code, WidgetType.XPanel_Astronaut_44.code ->
                XPanelAstronautAdapter(options.appWidgetId, config)

            WidgetType.XPanel_Cool_22.code, WidgetType.XPanel_Cool_42.code, WidgetType.XPanel_Cool_44.code ->
                CoolPanelAdapter(options.appWidgetId, config)

            // Six codes from different designs share PillPandaAdapter, so changing that class
            // changes all six widgets.
            WidgetType.XPanel_Pill.code, WidgetType.XPanel_Panda.code, WidgetType.XPanel_Strange_Face.code, WidgetType.XPanel_Expression_12.code, WidgetType.XPanel_Expression_21.code, WidgetType.XPanel_Mlik_TEA_BEAR_22.code ->
                PillPandaAdapter(options.appWidgetId, config)

            // Clock_Dial_Simple sits in this dial branch rather than with the other Clock_Simple
            // codes further down, so it renders through DialViewAdapter.
            WidgetType.XPanel_Dial_Macaron.code, WidgetType.XPanel_Dial_Taikongren.code, WidgetType.Clock_Dial_Simple.code, WidgetType.XPanel_Dial_Vintage.code, WidgetType.XPanel_Dial_Broken_Screen.code ->
                DialViewAdapter(options.appWidgetId, config)

            WidgetType.XPanel_Smart_42.code ->
                XPanelSmartAdapter(options.appWidgetId, config)

            WidgetType.XPanel_Dinosaur_22.code, WidgetType.XPanel_Dinosaur_42.code, WidgetType.XPanel_Dinosaur_44.code ->
                DinosaurAdapter(options.appWidgetId, config)

            WidgetType.XPanel_Fat_Shark_22.code, WidgetType.XPanel_Fat_Shark_42.code, WidgetType.XPanel_Fat_Shark_44.code ->
                FatSharkAdapter(options.appWidgetId, config)

            // The colour panel and the watch dial share XPanelWidgetProvider even though their
            // codes belong to different groups.
            WidgetType.XPanel_Apple_Color_42.code, WidgetType.XPanel_Dial_AppleWatch.code ->
                XPanelWidgetProvider(options.appWidgetId, config)

            WidgetType.XPanel_Simple_Weather_22.code, WidgetType.XPanel_Simple_Weather_42.code ->
                SimpleWeatherAdapter(options.appWidgetId, config)

            WidgetType.Calender_Student_22.code, WidgetType.Calender_Student_42.code ->
                StudentCalendarAdapter(options.appWidgetId, config)

            WidgetType.Calendar_Worker_22.code, WidgetType.Calendar_Worker_42.code ->
                CalendarWidgetProvider(options.appWidgetId, config)

            WidgetType.Calendar_Regular_1.code, WidgetType.Calendar_Regular_2.code ->
                CalendarRegularAdapter(options.appWidgetId, config)

            WidgetType.Clock_Kulomi_22.code, WidgetType.Clock_Kulomi_42.code ->
                ClockKulomiAdapter(options.appWidgetId, config)

            WidgetType.Clock_Simple_22.code, WidgetType.Clock_Simple_42.code, WidgetType.Clock_Simple_44.code ->
                ClockSimpleAdapter(options.appWidgetId, config)

            WidgetType.Clock_Vitality_22.code, WidgetType.Clock_Vitality_42.code ->
                ClockVitalityAdapter(options.appWidgetId, config)

            // Six quick-start codes, three sizes for each of two targets, share one presenter.
            WidgetType.Quick_Start_Alipay_42.code, WidgetType.Quick_Start_WeChat_42.code, WidgetType.Quick_Start_Alipay_44.code, WidgetType.Quick_Start_WeChat_44.code, WidgetType.Quick_Start_WeChat_22.code, WidgetType.Quick_Start_Alipay_22.code ->
                QuickStartAdapter(options.appWidgetId, config)

            WidgetType.Quick_Start_Bar_12.code, WidgetType.Quick_Start_Bar_21.code, WidgetType.Quick_Start_Bar_22.code, WidgetType.Quick_Start_Bar_42.code, WidgetType.Quick_Start_Bar_44.code ->
                QuickStartBarAdapter(options.appWidgetId, config)

            WidgetType.Quick_Start_Grid_22.code, WidgetType.Quick_Start_Grid_42.code, WidgetType.Quick_Start_Grid_44.code ->
                QuickStartGridAdapter(options.appWidgetId, config)

            WidgetType.Creativity_Fan1_22.code, WidgetType.Creativity_Fan2_22.code, WidgetType.Creativity_Fan3_22.code ->
                CreativityFanAdapter(options.appWidgetId, config)

            WidgetType.Creativity_Record1_22.code ->
                CreativityRecordAdapter(options.appWidgetId, config)

            WidgetType.Creativity_WoodenFish_22.code, WidgetType.Creativity_WoodenFish_42.code, WidgetType.Creativity_WoodenFish2_22.code, WidgetType.Creativity_WoodenFish2_42.code ->
                WoodenFishAdapter(options.appWidgetId, config)

            // This branch spans two source lines. It also claims three Picture_Christmas codes, so
            // those widgets render with CreativeSpellWidget and not with the picture carousel
            // below.
            WidgetType.Creativity_Spell_Rich_22.code, WidgetType.Creativity_Spell_Taohua_22.code, WidgetType.Creativity_Spell_Pingan_22.code, WidgetType.Creativity_Spell_Haoyun_22.code, WidgetType.Creativity_Spell_Haoyun2_22.code, WidgetType.Picture_Christmas_Cake_22.code, WidgetType.Picture_Christmas_Atmosphere_22.code,
            WidgetType.Picture_Christmas_Tree_22.code ->
                CreativeSpellWidget(options.appWidgetId, config)

            WidgetType.Creativity_DesktopAudio_22.code, WidgetType.Creativity_DesktopAudio_42.code ->
                DesktopAudioAdapter(options.appWidgetId, config)

            WidgetType.Creativity_FlyingSpaceman_22.code ->
                CreativityFlyingSpacemanAdapter(options.appWidgetId, config)


            WidgetType.Creativity_FerrisWheel_22.code ->
                CreativityFerrisWheelAdapter(options.appWidgetId, config)

            // The two air-conditioner sizes map to separate classes, unlike most sized families in
            // this factory, so a change to one size does not touch the other.
            WidgetType.Creativity_AirConditioner_22.code ->
                AirConditionerAdapter22(options.appWidgetId, config)

            WidgetType.Creativity_AirConditioner_42.code ->
                AirConditionerAdapter42(options.appWidgetId, config)

            // Twenty picture codes share PictureCarouselWidget; moving a code between this branch
            // and the spell branch above changes which class renders it.
            WidgetType.Picture_Carousel_Normal_22.code, WidgetType.Picture_Carousel_Normal_42.code, WidgetType.Picture_Carousel_Normal_44.code, WidgetType.Picture_Loving_Couple_22.code, WidgetType.Picture_Loving_Couple_44.code, WidgetType.Picture_Polaroid_44.code, WidgetType.Picture_Film_44.code, WidgetType.Picture_Simple_Tv_44.code, WidgetType.Picture_MidAutumn_Day_44.code, WidgetType.Picture_National_Day_44.code, WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code, WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code, WidgetType.Picture_Christmas_Tassel_22.code, WidgetType.Picture_Christmas_Tassel_44.code, WidgetType.Picture_Christmas_Cute_22.code, WidgetType.Picture_Christmas_Cute_44.code, WidgetType.Picture_Christmas_Boy_22.code, WidgetType.Picture_Christmas_Boy_44.code, WidgetType.Picture_Christmas_Photos_Frame_22.code, WidgetType.Picture_Christmas_Photos_Frame_44.code ->
                PictureCarouselWidget(options.appWidgetId, config)

            WidgetType.Picture_Wall_Simple_42.code ->
                WallSimpleAdapter(options.appWidgetId, config)

            WidgetType.Picture_Shake_Avatar_22.code ->
                PictureShakeAvatarAdapter(options.appWidgetId, config)

            WidgetType.Picture_Vertail_Album_44.code ->
                VerticalAlbumAdapter(options.appWidgetId, config)

            WidgetType.Picture_Scroll_42.code ->
                ScrollAdapter(options.appWidgetId, config)

            WidgetType.Memorial_Love_22.code, WidgetType.Memorial_Love_42.code, WidgetType.Memorial_Cute_Rabbit_22.code, WidgetType.Memorial_Cute_Rabbit_42.code, WidgetType.Memorial_Birthday_42.code ->
                MemorialAdapter(options.appWidgetId, config)

            // From here on, each Super code with the 46 suffix has a branch and presenter class of
            // its own.
            WidgetType.Super_Robot_46.code ->
                SuperRobotAdapter(options.appWidgetId, config)

            WidgetType.Super_Weiniwu_46.code ->
                LeftDayWidgetProvider(options.appWidgetId, config)

            WidgetType.Super_Colorful_46.code ->
                SuperColorfulAdapter(options.appWidgetId, config)

            WidgetType.Super_Mianchaodahai_46.code ->
                SuperMianchaodahaiAdapter(options.appWidgetId, config)

            WidgetType.Super_Cartoonbear_46.code ->
                SuperCartoonbearAdapter(options.appWidgetId, config)

            WidgetType.Super_Yangyangyang_46.code ->
                SuperYangyangyangAdapter(options.appWidgetId, config)

            WidgetType.Super_Caihui_46.code ->
                CaihuiWidget(options.appWidgetId, config)

            WidgetType.Super_Taikongren_46.code ->
                CalendarWidgetProvider2(options.appWidgetId, config)

            WidgetType.Super_iOS_46.code ->
                SuperWidgetIos(options.appWidgetId, config)

            WidgetType.Super_QuasiObject_46.code ->
                SuperQuasiObjectAdapter(options.appWidgetId, config)

            WidgetType.Super_Kulomi_46.code ->
                SuperKulomiAdapter(options.appWidgetId, config)

            WidgetType.Super_ComicStyle_46.code ->
                SuperComicStyleAdapter(options.appWidgetId, config)

            WidgetType.Super_Marquee_46.code ->
                SuperMarqueeAdapter(options.appWidgetId, config)

            WidgetType.Super_iOS_QuasiObject_46.code ->
                SuperIosQuasiObjectAdapter(options.appWidgetId, config)

            WidgetType.Super_Smart_Purple_46.code ->
                SuperWidgetProvider(options.appWidgetId, config)

            WidgetType.Super_Gossip_46.code ->
                SuperGossipAdapter(options.appWidgetId, config)

            // Last explicit branch; any other code, including one added to WidgetType without a
            // branch here, ends up in WidgetLayoutProvider.
            WidgetType.Super_Simple_MoonNight_46.code ->
                SuperSimpleMoonNightAdapter(options.appWidgetId, config)

            else -> WidgetLayoutProvider(options.appWidgetId, config)
        }

    }
}
