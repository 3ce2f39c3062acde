/*
 * Builds and binds Alipay or WeChat quick-start widgets in three layout sizes, keyed by widget
 * code: the 42 codes, the 44 codes, and every other code, which is treated as the 22 layout.
 * createView inflates the layout for the code. bindData then fills the textViews field and
 * dispatches to a size-specific binder using the same code tests, so layout and binder match.
 * updateTextColor only reaches the TextViews that bindData collected, so it has an effect only
 * after bindData has run on a view. The background methods look up the background image themselves
 * and skip views that lack it.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nimble.ldbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.StringDecryptor
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.WidgetUtils

class QuickStartAlipayOrWeChatViewLogic {
    /**
     * Filled by bindData and read by updateTextColor; this class never clears it.
     */
    private val textViews = mutableListOf<TextView>()

    private fun bind42Layout(context: Context, view: View, widgetConfig: WidgetConfig) {

    }

    /**
     * 22
     */
    private fun bindSmallLayout(
        context: Context,
        view: View,
        widgetConfig: WidgetConfig
    ) {
        // ivIcon and tvTitle come from the shared R class, while ivLogo comes from the app's own R
        // class.
        val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
        val ivLogo = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivLogo)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)

        // Only Alipay_22 gets Alipay images; any other code that reaches this method gets the
        // WeChat scan icon and logo.
        if(widgetConfig.code == WidgetType.Quick_Start_Alipay_22.code) {
            ivIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_scan)
            ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_alipay_icon)
            tvTitle.text = StringDecryptor.decrypt("")
        } else {
            ivIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_scan)
            ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_wechat_icon)
            tvTitle.text = StringDecryptor.decrypt("")
        }
    }

    /**
     * 44
     */
    private fun bindLargeLayout(context: Context, view: View, widgetConfig: WidgetConfig) {
        // The 44 layout adds two more icon and title pairs beyond the scan icon, logo and title of
        // the small layout.
        val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
        val ivLogo = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivLogo)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val ivIcon2 = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivIcon2)
        val tvTitle2 = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTitle2)
        val ivIcon3 = view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivIcon3)
        val tvTitle3 = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTitle3)

        // Alipay_44 uses the wechat_payment and alipay_payment icons in slots 2 and 3; any other
        // code uses the WeChat buscode and wechat_payment icons.
        if(widgetConfig.code == WidgetType.Quick_Start_Alipay_44.code) {
            ivIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_scan)
            ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_alipay_icon)
            tvTitle.text = StringDecryptor.decrypt("")
            ivIcon2.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_payment)
            tvTitle2.text = StringDecryptor.decrypt("")
            ivIcon3.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_alipay_payment)
            tvTitle3.text = StringDecryptor.decrypt("")
        } else {
            ivIcon.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_scan)
            ivLogo.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.img_widget_quick_start_wechat_icon)
            tvTitle.text = StringDecryptor.decrypt("")
            ivIcon2.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_buscode)
            tvTitle2.text = StringDecryptor.decrypt("")
            ivIcon3.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_widget_quick_start_wechat_payment)
            tvTitle3.text = StringDecryptor.decrypt("")
        }
    }

    fun createView(
        context: Context,
        widgetConfig: WidgetConfig
    ): View {
        // Inflating with a null root means the root's XML layout parameters are not applied to any
        // parent.
        return if(widgetConfig.code == WidgetType.Quick_Start_Alipay_42.code || widgetConfig.code == WidgetType.Quick_Start_WeChat_42.code) {
                LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_42, null)
            } else if(widgetConfig.code == WidgetType.Quick_Start_Alipay_44.code || widgetConfig.code == WidgetType.Quick_Start_WeChat_44.code) {
                LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_44, null)
            } else {
                LayoutInflater.from(context).inflate(com.dalritro.pipi.wallpaper.R.layout.view_widget_quick_start_alipay_or_wechat_22, null)
            }
    }

    fun updateTextColor(view: View, bean: ColorBean) {
        // With an empty list, for example before bindData, nothing is recolored.
        textViews.forEach{text ->
            TextColorHelper.applyTextColor(text, bean) {
                // The block given to the helper sets white text.
                text.setTextColor(Color.WHITE)
            }
        }
    }

    fun updateBackground(view: View, choose: BackgroundColorChoose, defaultBackground: BackgroundColorChoose) {
        // findViewById returns null when the layout has no ivBg, and the method then returns
        // without change.
        val ivBg = view.findViewById<ImageView>(R.id.ivBg) ?: return
        BackgroundColorApplier.apply(
            view.context,
            ivBg,
            choose
        ) {
            ivBg.setBackgroundColor(
                Color.parseColor(defaultBackground.color)
            )
        }
    }

    fun setBackgroundImage(view: View, alpha: Int) {
        val ivBg = view.findViewById<ImageView>(R.id.ivBg)
        // A missing ivBg is skipped here too.
        ivBg?.let {
            BackgroundAlphaSetter.setAlpha(it, alpha)
        }
    }

    fun bindData(context: Context, view: View, widgetConfig: WidgetConfig) {
        // TextViews are gathered before the size-specific binding.
        WidgetUtils.collectTextViews(view, textViews)
        
        if(widgetConfig.code == WidgetType.Quick_Start_Alipay_42.code || widgetConfig.code == WidgetType.Quick_Start_WeChat_42.code) {
            bind42Layout(context, view, widgetConfig)
        } else if(widgetConfig.code == WidgetType.Quick_Start_Alipay_44.code || widgetConfig.code == WidgetType.Quick_Start_WeChat_44.code) {
            bindLargeLayout(context, view, widgetConfig)
        } else {
            bindSmallLayout(context, view, widgetConfig)
        }
    }



}
