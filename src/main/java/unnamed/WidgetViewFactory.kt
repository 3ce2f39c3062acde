/*
 * Turns a widget code string into either a detail view or an edit presenter, using two separate
 * when-based lookups that compare the code against WidgetType constants and other code values.
 * createSuperWidgetView narrows the detail lookup to a short allow-list, delegates construction to
 * createDetailView, then sizes the result to the whole screen. createEditProvider maps a
 * WidgetConfig code to a BaseWidgetPresenter, where many size variants of one style share one
 * provider class. The factory keeps no state, each matched branch constructs a fresh instance, and
 * an unmatched code yields null, so callers must handle null.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.custom.detail.CaihuiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.ColorfulDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.ComicStyleDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.GossipDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.JianyueLitiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.KatongxiongDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.KulomiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.MainchaoDahaiDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.MarqueeDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.QuasiObjectDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.RobotWidgetDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SimpleMoonNightDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SmartPurpleDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.SuperWidgetDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.TaikongrenDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.YangyangyangDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.iOSDetailView
import com.dalritro.pipi.wallpaper.widget.custom.detail.iOSQuasiObjectDetailView
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CalendarRegularEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.ClassicEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CalendarStudentEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CalendarWorkerEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.ClockKulomiEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.ClockSimpleEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.ClockVitalityEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityAirConditionerEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityFanEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityFerrisWheelEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityFlyingSpacemanEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityRecordEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.CreativityWoodenFishEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.DesktopAudioEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.DialEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.MemorialEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureCarouselEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureScrollEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureShakeAvatarEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureVerticalAlbumEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureWallEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartAlipayOrWeChatEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartBarEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.QuickStartGridProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelAstronautEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelDinosaurEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelFatSharkEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelIOSStyleEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelSimpleWeatherEditProvider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.XPanelSmartEditProvider

/**
 * As a Kotlin object this is a single shared instance; its methods keep nothing between calls, so
 * they can be called in any order.
 */
object WidgetViewFactory {

    /**
     * Returns a view only when the bean's code is on the allow-list below and createDetailView
     * produces something for it; the returned view already carries layout params equal to the
     * screen size in pixels, so the caller can add it to a parent without sizing it.
     */
    fun createSuperWidgetView(context: Context,bean: WidgetInfoBean):SuperWidgetDetailView?{
        // Only these super widgets get a full-screen detail view
        val list = listOf(WidgetType.Super_Marquee_46.code , WidgetType.Super_iOS_QuasiObject_46.code)

        // The allow-list check runs before construction, so a code that has a branch in
        // createDetailView but is absent from the list still yields null here; putting a code on
        // the full-screen path means adding it both to the list and to a branch in
        // createDetailView.
        var view = if (list.contains(bean.widgetCode ?: "")){
            createDetailView(context , bean)
        }else{
            null
        }

        // apply runs only for a non-null view, so the null result for an unlisted or unknown code
        // passes through untouched.
        view?.apply {
            // ScreenUtils reports the screen size in pixels; on a 1080 by 2400 display the params
            // become width 1080 and height 2400, a fixed full-screen request rather than
            // MATCH_PARENT.
            val width = ScreenUtils.getScreenWidth()
            val height = ScreenUtils.getScreenHeight()
            layoutParams = ViewGroup.LayoutParams(width , height)
        }
        return view
    }

    /**
     * Maps a bean's code to a new SuperWidgetDetailView subclass built with the given context. The
     * when compares widgetCode with each branch key from top to bottom and stops at the first
     * equal one, so if two keys are equal only the upper branch is reached. This method is public
     * and can be called directly, without the allow-list or the sizing done by
     * createSuperWidgetView.
     */
    fun createDetailView(context: Context,bean: WidgetInfoBean):SuperWidgetDetailView?{
        return when (bean.widgetCode) {
            // The keys of these first eight branches are computed by StringDecryptor.decrypt each
            // time the when reaches them, and they are tried before the WidgetType branches below,
            // so whichever of them equals the code takes priority over a later WidgetType match.
            StringDecryptor.decrypt("") -> {
                RobotWidgetDetailView(context)
            }
            StringDecryptor.decrypt("") -> {
                JianyueLitiDetailView(context)
            }

            StringDecryptor.decrypt("") -> {
                MainchaoDahaiDetailView(context)
            }

            StringDecryptor.decrypt("") -> {
                TaikongrenDetailView(context)
            }

            StringDecryptor.decrypt("") -> {
                YangyangyangDetailView(context)
            }
            StringDecryptor.decrypt("") -> {
                ColorfulDetailView(context)
            }

            StringDecryptor.decrypt("") -> {
                CaihuiDetailView(context)
            }

            StringDecryptor.decrypt("") -> {
                KatongxiongDetailView(context)
            }

            // From here on the keys are WidgetType constants, each mapping one code to one detail
            // view class.
            WidgetType.Super_iOS_46.code -> {
                iOSDetailView(context)
            }
            WidgetType.Super_QuasiObject_46.code -> {
                QuasiObjectDetailView(context)
            }
            WidgetType.Super_Kulomi_46.code -> {
                KulomiDetailView(context)
            }
            WidgetType.Super_ComicStyle_46.code -> {
                ComicStyleDetailView(context)
            }
            // This branch and the Super_iOS_QuasiObject_46 one below match the two codes on
            // createSuperWidgetView's allow-list, so changing their classes changes what the
            // full-screen path returns.
            WidgetType.Super_Marquee_46.code -> {
                MarqueeDetailView(context)
            }
            WidgetType.Super_iOS_QuasiObject_46.code ->{
                iOSQuasiObjectDetailView(context)
            }

            WidgetType.Super_Smart_Purple_46.code ->{
                SmartPurpleDetailView(context)
            }
            WidgetType.Super_Gossip_46.code ->{
                GossipDetailView(context)
            }
            WidgetType.Super_Simple_MoonNight_46.code ->{
                SimpleMoonNightDetailView(context)
            }
            else -> {
                // Any code not matched above yields null rather than a default view, leaving the
                // caller to decide what to show.
                null
            }
        }
    }


    /**
     * Returns the edit presenter for a widget configuration, or null when the code is unknown.
     * Each branch passes the same config object to the constructor, so one provider class serves
     * every code listed in its branch. Every class constructed here must be assignable to
     * BaseWidgetPresenter for the declared return type to compile.
     */
    fun createEditProvider(config: WidgetConfig):BaseWidgetPresenter?{
        // Branch conditions are checked in source order and the first equal code wins, so a code
        // listed in two branches only ever reaches the upper one; the trailing commas before each
        // arrow are legal Kotlin, letting a new code be added as one more line.
        return when (config.code) {
            // The three size variants 22, 42 and 44 of the classic panel share
            // ClassicEditProvider.
            WidgetType.XPanel_Classic_22.code, WidgetType.XPanel_Classic_42.code, WidgetType.XPanel_Classic_44.code -> {
                ClassicEditProvider(config)
            }
            // Six codes with different styles share BatteryWidget, which is built from the config
            // in the same way as the edit providers.
            WidgetType.XPanel_Pill.code,
            WidgetType.XPanel_Panda.code,
            WidgetType.XPanel_Strange_Face.code,
            WidgetType.XPanel_Expression_12.code,
            WidgetType.XPanel_Expression_21.code,
            WidgetType.XPanel_Mlik_TEA_BEAR_22.code,-> BatteryWidget(config)
            WidgetType.XPanel_Cool_22.code,
            WidgetType.XPanel_Cool_42.code,
            WidgetType.XPanel_Cool_44.code,-> XPanelCoolStyle(config)
            WidgetType.XPanel_Astronaut_22.code,
            WidgetType.XPanel_Astronaut_42.code,
            WidgetType.XPanel_Astronaut_44.code,-> XPanelAstronautEditProvider(config)
            // Clock_Dial_Simple sits among the XPanel dial codes, so it is edited through
            // DialEditProvider, not the ClockSimpleEditProvider used by the Clock_Simple codes
            // below.
            WidgetType.XPanel_Dial_Macaron.code,
            WidgetType.XPanel_Dial_Taikongren.code,
            WidgetType.Clock_Dial_Simple.code,
            WidgetType.XPanel_Dial_Vintage.code,
            WidgetType.XPanel_Dial_Broken_Screen.code,-> DialEditProvider(config)
            WidgetType.XPanel_Smart_42.code,-> XPanelSmartEditProvider(config)
            WidgetType.XPanel_Dinosaur_22.code,
            WidgetType.XPanel_Dinosaur_42.code,
            WidgetType.XPanel_Dinosaur_44.code,-> XPanelDinosaurEditProvider(config)

            WidgetType.XPanel_Fat_Shark_22.code,
            WidgetType.XPanel_Fat_Shark_42.code,
            WidgetType.XPanel_Fat_Shark_44.code,-> XPanelFatSharkEditProvider(config)
            // Two codes of different kinds, a color panel and a watch dial, share
            // XPanelIOSStyleEditProvider.
            WidgetType.XPanel_Apple_Color_42.code,
            WidgetType.XPanel_Dial_AppleWatch.code,-> XPanelIOSStyleEditProvider(config)

            WidgetType.XPanel_Simple_Weather_22.code,
            WidgetType.XPanel_Simple_Weather_42.code,-> XPanelSimpleWeatherEditProvider(config)

            WidgetType.Calender_Student_22.code,
            WidgetType.Calender_Student_42.code,-> CalendarStudentEditProvider(config)

            WidgetType.Calendar_Worker_22.code,
            WidgetType.Calendar_Worker_42.code,-> CalendarWorkerEditProvider(config)

            WidgetType.Calendar_Regular_1.code,
            WidgetType.Calendar_Regular_2.code,-> CalendarRegularEditProvider(config)

            WidgetType.Clock_Kulomi_22.code,
            WidgetType.Clock_Kulomi_42.code,-> ClockKulomiEditProvider(config)
            WidgetType.Clock_Simple_22.code,
            WidgetType.Clock_Simple_42.code,
            WidgetType.Clock_Simple_44.code,-> ClockSimpleEditProvider(config)

            WidgetType.Clock_Vitality_22.code,
            WidgetType.Clock_Vitality_42.code,-> ClockVitalityEditProvider(config)
            // Alipay and WeChat quick-start codes in all three sizes go to one provider, six codes
            // in total.
            WidgetType.Quick_Start_Alipay_22.code,
            WidgetType.Quick_Start_Alipay_42.code,
            WidgetType.Quick_Start_Alipay_44.code,

            WidgetType.Quick_Start_WeChat_22.code,
            WidgetType.Quick_Start_WeChat_42.code,
            WidgetType.Quick_Start_WeChat_44.code,-> QuickStartAlipayOrWeChatEditProvider(config)

            // Quick_Start_Bar is the only group here with five size codes, including the 12 and 21
            // sizes.
            WidgetType.Quick_Start_Bar_12.code,
            WidgetType.Quick_Start_Bar_21.code,
            WidgetType.Quick_Start_Bar_22.code,
            WidgetType.Quick_Start_Bar_42.code,
            WidgetType.Quick_Start_Bar_44.code,-> QuickStartBarEditProvider(config)

            WidgetType.Quick_Start_Grid_22.code,
            WidgetType.Quick_Start_Grid_42.code,
            WidgetType.Quick_Start_Grid_44.code,-> QuickStartGridProvider(config)

            WidgetType.Creativity_Fan1_22.code,
            WidgetType.Creativity_Fan2_22.code,
            WidgetType.Creativity_Fan3_22.code,-> CreativityFanEditProvider(config)

            WidgetType.Creativity_Record1_22.code,-> CreativityRecordEditProvider(config)

            // Both wooden fish variants in both sizes, four codes, share one provider.
            WidgetType.Creativity_WoodenFish_22.code,
            WidgetType.Creativity_WoodenFish_42.code,
            WidgetType.Creativity_WoodenFish2_22.code,
            WidgetType.Creativity_WoodenFish2_42.code,
            -> CreativityWoodenFishEditProvider(config)

            // Despite their Picture prefix, the Christmas cake, atmosphere and tree codes are
            // grouped with the spell codes under ChristmasEditProvider, while the other
            // Picture_Christmas codes go to PictureCarouselEditProvider further down; moving a
            // code between these lists changes which editor it gets.
            WidgetType.Creativity_Spell_Rich_22.code,
            WidgetType.Creativity_Spell_Taohua_22.code,
            WidgetType.Creativity_Spell_Pingan_22.code,
            WidgetType.Creativity_Spell_Haoyun_22.code,
            WidgetType.Creativity_Spell_Haoyun2_22.code,
            WidgetType.Picture_Christmas_Cake_22.code,
            WidgetType.Picture_Christmas_Atmosphere_22.code,
            WidgetType.Picture_Christmas_Tree_22.code,
            -> ChristmasEditProvider(config)

            WidgetType.Creativity_DesktopAudio_22.code,
            WidgetType.Creativity_DesktopAudio_42.code,
            -> DesktopAudioEditProvider(config)

            WidgetType.Creativity_FlyingSpaceman_22.code,
            -> CreativityFlyingSpacemanEditProvider(config)

            WidgetType.Creativity_FerrisWheel_22.code,
            -> CreativityFerrisWheelEditProvider(config)

            WidgetType.Creativity_AirConditioner_22.code,
            WidgetType.Creativity_AirConditioner_42.code,
            -> CreativityAirConditionerEditProvider(config)
            // Twenty picture codes, from plain carousels to holiday frames, share
            // PictureCarouselEditProvider.
            WidgetType.Picture_Carousel_Normal_22.code,
            WidgetType.Picture_Carousel_Normal_42.code,
            WidgetType.Picture_Carousel_Normal_44.code,
            WidgetType.Picture_Loving_Couple_22.code,
            WidgetType.Picture_Loving_Couple_44.code,
            WidgetType.Picture_Polaroid_44.code,
            WidgetType.Picture_Film_44.code,
            WidgetType.Picture_Simple_Tv_44.code,
            WidgetType.Picture_MidAutumn_Day_44.code,
            WidgetType.Picture_National_Day_44.code,
            WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code,
            WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code,
            WidgetType.Picture_Christmas_Tassel_22.code,
            WidgetType.Picture_Christmas_Tassel_44.code,
            WidgetType.Picture_Christmas_Cute_22.code,
            WidgetType.Picture_Christmas_Cute_44.code,
            WidgetType.Picture_Christmas_Boy_22.code,
            WidgetType.Picture_Christmas_Boy_44.code,
            WidgetType.Picture_Christmas_Photos_Frame_22.code,
            WidgetType.Picture_Christmas_Photos_Frame_44.code,


            -> PictureCarouselEditProvider(config)

            // Each of these four picture codes has its own provider, one code per branch.
            WidgetType.Picture_Wall_Simple_42.code -> PictureWallEditProvider(config)

            WidgetType.Picture_Shake_Avatar_22.code -> PictureShakeAvatarEditProvider(config)

            WidgetType.Picture_Vertail_Album_44.code -> PictureVerticalAlbumEditProvider(config)

            WidgetType.Picture_Scroll_42.code -> PictureScrollEditProvider(config)

            // Five memorial codes across three themes share MemorialEditProvider.
            WidgetType.Memorial_Love_22.code,
            WidgetType.Memorial_Love_42.code,
            WidgetType.Memorial_Cute_Rabbit_22.code,
            WidgetType.Memorial_Cute_Rabbit_42.code,
            WidgetType.Memorial_Birthday_42.code,
            -> MemorialEditProvider(config)

            else -> {
                // An unknown code gives null, so the caller gets no fallback presenter and must
                // check the result.
                null
            }
        }
    }
}
