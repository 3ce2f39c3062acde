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


    fun attach() {
        if (registerEventBus) EventBus.getDefault().register(this)
        onAttach()
    }


    // 附加时的回调
    open fun onAttach() {}


    /**
     * 更新部件
     */
    fun onUpdate(context: Context, manager: AppWidgetManager, options: WidgetOptions, config: WidgetConfig) {
        this.widgetConfig = config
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
        if (registerEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        onStop()
    }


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
        val intent: Intent  = WidgetDetailAct.LAUNCHER.getListAdapterOf(context, widgetId, widgetConfig)

        // 创建PendingIntent
        val pendingIntent = PendingIntent.getActivity(
            context,
            widgetId + 1000,  // 按部件 ID 区分请求码
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )


        return pendingIntent
    }


    fun createRemoteViews(context: Context, id: Int): RemoteViews {
        return RemoteViews(context.packageName, id)
    }

    fun updateWidget(context: Context, rv: RemoteViews) {
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, rv)
    }

    object WidgetAdapterFactory {

        // 按部件类型创建对应的适配器
        fun createAdapter(context: Context, options: WidgetOptions, config: WidgetConfig): WidgetPresenter = when (config.type) {

            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("") ->
                DefaultWidgetAdapter(options.context, config)

            WidgetType.XPanel_Astronaut_22.getCode(), WidgetType.XPanel_Astronaut_42.getCode(), WidgetType.XPanel_Astronaut_44.getCode() ->
                XPanelAstronautAdapter(options.context, config)

            WidgetType.XPanel_Cool_22.getCode(), WidgetType.XPanel_Cool_42.getCode(), WidgetType.XPanel_Cool_44.getCode() ->
                CoolPanelAdapter(options.context, config)

            WidgetType.XPanel_Pill.getCode(), WidgetType.XPanel_Panda.getCode(), WidgetType.XPanel_Strange_Face.getCode(), WidgetType.XPanel_Expression_12.getCode(), WidgetType.XPanel_Expression_21.getCode(), WidgetType.XPanel_Mlik_TEA_BEAR_22.getCode() ->
                PillPandaAdapter(options.context, config)

            WidgetType.XPanel_Dial_Macaron.getCode(), WidgetType.XPanel_Dial_Taikongren.getCode(), WidgetType.Clock_Dial_Simple.getCode(), WidgetType.XPanel_Dial_Vintage.getCode(), WidgetType.XPanel_Dial_Broken_Screen.getCode() ->
                DialViewAdapter(options.context, config)

            WidgetType.XPanel_Smart_42.getCode() ->
                XPanelSmartAdapter(options.context, config)

            WidgetType.XPanel_Dinosaur_22.getCode(), WidgetType.XPanel_Dinosaur_42.getCode(), WidgetType.XPanel_Dinosaur_44.getCode() ->
                DinosaurAdapter(options.context, config)

            WidgetType.XPanel_Fat_Shark_22.getCode(), WidgetType.XPanel_Fat_Shark_42.getCode(), WidgetType.XPanel_Fat_Shark_44.getCode() ->
                FatSharkAdapter(options.context, config)

            WidgetType.XPanel_Apple_Color_42.getCode(), WidgetType.XPanel_Dial_AppleWatch.getCode() ->
                AppleWatchAdapter(options.context, config)

            WidgetType.XPanel_Simple_Weather_22.getCode(), WidgetType.XPanel_Simple_Weather_42.getCode() ->
                SimpleWeatherAdapter(options.context, config)

            WidgetType.Calender_Student_22.getCode(), WidgetType.Calender_Student_42.getCode() ->
                StudentCalendarAdapter(options.context, config)

            WidgetType.Calendar_Worker_22.getCode(), WidgetType.Calendar_Worker_42.getCode() ->
                WorkerCalendarAdapter(options.context, config)

            WidgetType.Calendar_Regular_1.getCode(), WidgetType.Calendar_Regular_2.getCode() ->
                CalendarRegularAdapter(options.context, config)

            WidgetType.Clock_Kulomi_22.getCode(), WidgetType.Clock_Kulomi_42.getCode() ->
                ClockKulomiAdapter(options.context, config)

            WidgetType.Clock_Simple_22.getCode(), WidgetType.Clock_Simple_42.getCode(), WidgetType.Clock_Simple_44.getCode() ->
                ClockSimpleAdapter(options.context, config)

            WidgetType.Clock_Vitality_22.getCode(), WidgetType.Clock_Vitality_42.getCode() ->
                ClockVitalityAdapter(options.context, config)

            WidgetType.Quick_Start_Alipay_42.getCode(), WidgetType.Quick_Start_WeChat_42.getCode(), WidgetType.Quick_Start_Alipay_44.getCode(), WidgetType.Quick_Start_WeChat_44.getCode(), WidgetType.Quick_Start_WeChat_22.getCode(), WidgetType.Quick_Start_Alipay_22.getCode() ->
                QuickStartAdapter(options.context, config)

            WidgetType.Quick_Start_Bar_12.getCode(), WidgetType.Quick_Start_Bar_21.getCode(), WidgetType.Quick_Start_Bar_22.getCode(), WidgetType.Quick_Start_Bar_42.getCode(), WidgetType.Quick_Start_Bar_44.getCode() ->
                QuickStartBarAdapter(options.context, config)

            WidgetType.Quick_Start_Grid_22.getCode(), WidgetType.Quick_Start_Grid_42.getCode(), WidgetType.Quick_Start_Grid_44.getCode() ->
                QuickStartGridAdapter(options.context, config)

            WidgetType.Creativity_Fan1_22.getCode(), WidgetType.Creativity_Fan2_22.getCode(), WidgetType.Creativity_Fan3_22.getCode() ->
                CreativityFanAdapter(options.context, config)

            WidgetType.Creativity_Record1_22.getCode() ->
                CreativityRecordAdapter(options.context, config)

            WidgetType.Creativity_WoodenFish_22.getCode(), WidgetType.Creativity_WoodenFish_42.getCode(), WidgetType.Creativity_WoodenFish2_22.getCode(), WidgetType.Creativity_WoodenFish2_42.getCode() ->
                WoodenFishAdapter(options.context, config)

            WidgetType.Creativity_Spell_Rich_22.getCode(), WidgetType.Creativity_Spell_Taohua_22.getCode(), WidgetType.Creativity_Spell_Pingan_22.getCode(), WidgetType.Creativity_Spell_Haoyun_22.getCode(), WidgetType.Creativity_Spell_Haoyun2_22.getCode(), WidgetType.Picture_Christmas_Cake_22.getCode(), WidgetType.Picture_Christmas_Atmosphere_22.getCode(),
            WidgetType.Picture_Christmas_Tree_22.getCode() ->
                SpellChristmasAdapter(options.context, config)

            WidgetType.Creativity_DesktopAudio_22.getCode(), WidgetType.Creativity_DesktopAudio_42.getCode() ->
                DesktopAudioAdapter(options.context, config)

            WidgetType.Creativity_FlyingSpaceman_22.getCode() ->
                CreativityFlyingSpacemanAdapter(options.context, config)


            WidgetType.Creativity_FerrisWheel_22.getCode() ->
                CreativityFerrisWheelAdapter(options.context, config)

            WidgetType.Creativity_AirConditioner_22.getCode() ->
                AirConditionerAdapter22(options.context, config)

            WidgetType.Creativity_AirConditioner_42.getCode() ->
                AirConditionerAdapter42(options.context, config)

            WidgetType.Picture_Carousel_Normal_22.getCode(), WidgetType.Picture_Carousel_Normal_42.getCode(), WidgetType.Picture_Carousel_Normal_44.getCode(), WidgetType.Picture_Loving_Couple_22.getCode(), WidgetType.Picture_Loving_Couple_44.getCode(), WidgetType.Picture_Polaroid_44.getCode(), WidgetType.Picture_Film_44.getCode(), WidgetType.Picture_Simple_Tv_44.getCode(), WidgetType.Picture_MidAutumn_Day_44.getCode(), WidgetType.Picture_National_Day_44.getCode(), WidgetType.Picture_Christmas_Cartoon_Old_Man_22.getCode(), WidgetType.Picture_Christmas_Cartoon_Old_Man_44.getCode(), WidgetType.Picture_Christmas_Tassel_22.getCode(), WidgetType.Picture_Christmas_Tassel_44.getCode(), WidgetType.Picture_Christmas_Cute_22.getCode(), WidgetType.Picture_Christmas_Cute_44.getCode(), WidgetType.Picture_Christmas_Boy_22.getCode(), WidgetType.Picture_Christmas_Boy_44.getCode(), WidgetType.Picture_Christmas_Photos_Frame_22.getCode(), WidgetType.Picture_Christmas_Photos_Frame_44.getCode() ->
                ChristmasCarouselAdapter(options.context, config)

            WidgetType.Picture_Wall_Simple_42.getCode() ->
                WallSimpleAdapter(options.context, config)

            WidgetType.Picture_Shake_Avatar_22.getCode() ->
                PictureShakeAvatarAdapter(options.context, config)

            WidgetType.Picture_Vertail_Album_44.getCode() ->
                VerticalAlbumAdapter(options.context, config)

            WidgetType.Picture_Scroll_42.getCode() ->
                ScrollAdapter(options.context, config)

            WidgetType.Memorial_Love_22.getCode(), WidgetType.Memorial_Love_42.getCode(), WidgetType.Memorial_Cute_Rabbit_22.getCode(), WidgetType.Memorial_Cute_Rabbit_42.getCode(), WidgetType.Memorial_Birthday_42.getCode() ->
                MemorialAdapter(options.context, config)

            WidgetType.Super_Robot_46.getCode() ->
                SuperRobotAdapter(options.context, config)

            WidgetType.Super_Weiniwu_46.getCode() ->
                SuperWeiniwuAdapter(options.context, config)

            WidgetType.Super_Colorful_46.getCode() ->
                SuperColorfulAdapter(options.context, config)

            WidgetType.Super_Mianchaodahai_46.getCode() ->
                SuperMianchaodahaiAdapter(options.context, config)

            WidgetType.Super_Cartoonbear_46.getCode() ->
                SuperCartoonbearAdapter(options.context, config)

            WidgetType.Super_Yangyangyang_46.getCode() ->
                SuperYangyangyangAdapter(options.context, config)

            WidgetType.Super_Caihui_46.getCode() ->
                SuperCaihuiAdapter(options.context, config)

            WidgetType.Super_Taikongren_46.getCode() ->
                SuperTaikongrenAdapter(options.context, config)

            WidgetType.Super_iOS_46.getCode() ->
                SuperIosAdapter(options.context, config)

            WidgetType.Super_QuasiObject_46.getCode() ->
                SuperQuasiObjectAdapter(options.context, config)

            WidgetType.Super_Kulomi_46.getCode() ->
                SuperKulomiAdapter(options.context, config)

            WidgetType.Super_ComicStyle_46.getCode() ->
                SuperComicStyleAdapter(options.context, config)

            WidgetType.Super_Marquee_46.getCode() ->
                SuperMarqueeAdapter(options.context, config)

            WidgetType.Super_iOS_QuasiObject_46.getCode() ->
                SuperIosQuasiObjectAdapter(options.context, config)

            WidgetType.Super_Smart_Purple_46.getCode() ->
                SuperSmartPurpleAdapter(options.context, config)

            WidgetType.Super_Gossip_46.getCode() ->
                SuperGossipAdapter(options.context, config)

            WidgetType.Super_Simple_MoonNight_46.getCode() ->
                SuperSimpleMoonNightAdapter(options.context, config)

            else -> FallbackWidgetAdapter(options.context, config)
        }

    }
}
