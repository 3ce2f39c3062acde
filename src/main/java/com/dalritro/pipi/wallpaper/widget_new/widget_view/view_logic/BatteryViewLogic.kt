/*
 * Builds and refreshes a preview view for several battery widget styles, choosing the layout and
 * behaviour by the numeric code in the held WidgetConfig. createView must run first: it inflates
 * the layout, sizes it, and stores both the view and the config in widgetView and widgetContext.
 * The update methods read those two fields, find child views by id, and return quietly when the
 * view or a child is missing. Each update method covers only certain codes, so a code with no
 * matching branch leaves the view unchanged.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType.XPanel_Expression_12
import com.dalritro.pipi.wallpaper.widget_new.WidgetType.XPanel_Expression_21
import com.dalritro.pipi.wallpaper.widget_new.WidgetType.XPanel_Mlik_TEA_BEAR_22
import com.dalritro.pipi.wallpaper.widget_new.WidgetType.XPanel_Panda
import com.dalritro.pipi.wallpaper.widget_new.WidgetType.XPanel_Pill
import com.dalritro.pipi.wallpaper.widget_new.WidgetType.XPanel_Strange_Face
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.TextColorHelper
import unnamed.WidgetConfig
import unnamed.StringDecoder

/**
 * 电池桌面小部件视图逻辑类
 * 负责处理电池桌面小部件的视图渲染和更新
 */
class BatteryViewLogic(private var widgetContext: WidgetConfig) {
    
    // 当前小部件视图
    var widgetView: View? = null
    
    /**
     * 更新小部件背景的透明度
     * @param alpha 透明度值
     */
    fun updateAlpha(alpha: Int) {
        // 仅对支持背景图片的小部件类型更新背景
        if (
            listOf(
                XPanel_Expression_12.code,
                XPanel_Expression_21.code,
                XPanel_Mlik_TEA_BEAR_22.code,
            ).contains(widgetContext.code)
        ) {
            // 获取当前视图
            val view = widgetView ?: return
            
            // 获取背景图片视图
            val imgBgView = view.findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg) ?: return
            // Only the three codes in the list reach this line; XPanel_Pill can take a background
            // colour below but never an alpha change.
            BackgroundAlphaSetter.setAlpha(imgBgView, alpha)
        }
    }
    
    /**
     * 更新背景颜色
     * @param choose 背景颜色选择
     */
    fun updateBackgroundColor(choose: BackgroundColorChoose) {
        // 仅对特定类型的小部件更新背景颜色
        if (
            listOf(
                XPanel_Pill.code,
                XPanel_Expression_12.code,
                XPanel_Expression_21.code,
                XPanel_Mlik_TEA_BEAR_22.code,
            ).contains(widgetContext.code)
        ) {
            // 获取当前视图
            val view = widgetView ?: return
            // The context comes from the stored view rather than a parameter, so drawables resolve
            // against the context the layout was inflated with.
            val context = view.context
            // If the layout has no ivBg child, the whole update is skipped and no fallback runs.
            val imgBgView = view.findViewById<ImageView>(com.nimble.ldbz.R.id.ivBg) ?: return
            
            // 调用封装的背景颜色更新方法
            BackgroundColorApplier.apply(
                context,
                imgBgView,
                choose
            ) {
                // 默认背景处理
                when (widgetContext.code) {
                    // 为药丸电池设置默认背景
                    XPanel_Pill.code -> {
                        // This block is the fallback given to BackgroundColorApplier; the Pill
                        // style falls back to its own mipmap image.
                        imgBgView.setBackgroundResource(R.mipmap.bg_widget_power_pill_22_3)
                    }
                    // 为奶茶熊电池设置默认背景
                    XPanel_Mlik_TEA_BEAR_22.code -> {
                        // The milk tea bear style falls back to its own mipmap image instead of a
                        // plain colour.
                        imgBgView.setBackgroundResource(R.mipmap.bg_widget_milk_tea_bear_22_1)
                    }
                    // 其他类型设置透明背景
                    else -> {
                        // Only XPanel_Expression_12 and XPanel_Expression_21 can reach this
                        // branch, because the outer list admits just four codes.
                        imgBgView.setBackgroundResource(android.R.color.transparent)
                    }
                }
            }
        }
    }
    
    /**
     * 更新电池文本和前缀文本的颜色
     * @param bean 颜色Bean对象
     */
    fun updateTextColor(bean: ColorBean) {
        // 获取主要文本视图
        val tvBattery: TextView? = widgetView?.findViewById(com.nimble.ldbz.R.id.tvBattery)
        // 获取前缀文本视图
        val tvPre: TextView? = widgetView?.findViewById(R.id.tvPre)
        
        // The per-code default config supplies the fallback colour for the battery text, so each
        // style returns to its own default.
        val defaultConfig = BatteryCustomConfig.fromCode(widgetContext.code)
        
        // tvBattery is null when createView has not run or the layout has no such id, and then no
        // colour is applied.
        if (tvBattery != null) {
            TextColorHelper.applyTextColor(
                tvBattery,
                bean
            ) {
                // This fallback uses the colour from the per-code config looked up above.
                tvBattery.setTextColor(defaultConfig.textColor.color)
            }
        }
        // tvPre is looked up through the app's own R.id, not the com.nimble.ldbz ids used for the
        // other children, so only layouts that declare it get a prefix colour.
        if (tvPre != null) {
            TextColorHelper.applyTextColor(
                tvPre,
                bean
            ) {
                // 前缀文本使用默认颜色
                when (widgetContext.code) {
                    // 奶茶熊使用特定颜色
                    XPanel_Mlik_TEA_BEAR_22.code -> {
                        tvPre.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    }
                    // 其他类型使用默认颜色
                    else -> {
                        tvPre.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    }
                }
            }
        }
    }
    
    /**
     * 更新电池信息
     * 根据当前电池状态更新小部件显示
     */
    fun updateBatteryInfo() {
        // 获取当前视图
        val view = widgetView ?: return
        
        // 获取设备电池状态
        val status = NewAppWidgetManager.getWidgetRegistry()
        
        // 根据不同小部件类型更新不同的UI元素
        when {
            // 怪异脸/熊猫/奶茶熊小部件
            widgetContext.code == XPanel_Strange_Face.code ||
                    widgetContext.code == XPanel_Panda.code ||
                    widgetContext.code == XPanel_Mlik_TEA_BEAR_22.code -> {
                // 更新电池百分比文本
                view.findViewById<TextView>(com.nimble.ldbz.R.id.tvBattery)
                    .text = "${status.pageIndex}%"
                // 更新电池图标等级
                view.findViewById<ImageView>(R.id.ivStatus)
                    .setImageLevel(status.pageIndex)
            }
            
            // 药丸电池小部件
            widgetContext.code == XPanel_Pill.code -> {
                // 更新电池百分比文本
                view.findViewById<TextView>(com.nimble.ldbz.R.id.tvBattery)
                    .text = status.pageIndex.toString()
                // 获取进度条
                val pbBattery = view.findViewById<SimpleHorizontalProgressBar>(com.nimble.ldbz.R.id.pbBattery)
                // The threshold is strict, so a value of 19 gets progress2 and a value of 20 gets
                // progress1. The drawable is set before the progress so the new value is drawn
                // with the matching drawable.
                pbBattery.progressBarDrawable = if (status.pageIndex < 20) {
                    // 低电量进度条
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.bg_widget_power_pill_progress2
                    )
                } else {
                    // 正常电量进度条
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.bg_widget_power_pill_progress1
                    )
                }
                // 更新进度条进度
                pbBattery.setProgress(status.pageIndex)
            }
            
            // 表情电池小部件
            widgetContext.code == XPanel_Expression_21.code ||
                    widgetContext.code == XPanel_Expression_12.code -> {
                // 更新表情图片等级
                view.findViewById<ImageView>(R.id.appBar1)
                    .setImageLevel(status.pageIndex)
            }
        }
    }

    /**
     * 创建电池桌面小部件视图
     * 根据小部件类型创建对应的布局
     * @param context 上下文
     * @param widgetContext 小部件上下文
     * @return 创建好的视图
     */
    fun createView(context: Context, widgetContext: WidgetConfig): View {
        // 根据小部件类型创建对应的布局
        val layout = when {
            // These branches compare against the parameter widgetContext, which shadows the field;
            // the field is replaced only at the end of this method.
            widgetContext.code == XPanel_Strange_Face.code ->
                // 怪异脸小部件布局
                LayoutInflater.from(context).inflate(R.layout.view_widget_strange_face_power_22_1, null)
            
            // Each style has its own layout resource, and a code with no branch gets an empty
            // FrameLayout.
            widgetContext.code == XPanel_Panda.code ->
                // 熊猫小部件布局
                LayoutInflater.from(context).inflate(R.layout.view_widget_panda_power_22_1, null)
            
            // The Pill layout must hold the pbBattery and tvBattery ids that updateBatteryInfo
            // looks up for this code.
            widgetContext.code == XPanel_Pill.code ->
                // 药丸电池小部件布局
                LayoutInflater.from(context).inflate(R.layout.view_widget_power_pill_22, null)
            
            // The 1x2 and 2x1 expression layouts differ only in resource; updateBatteryInfo treats
            // both the same through appBar1.
            widgetContext.code ==  XPanel_Expression_12.code ->
                // 表情电池小部件布局(1x2)
                LayoutInflater.from(context).inflate(R.layout.view_widget_expression_battery_12_1, null)
            
            // The 2x1 expression layout, picked when the code matches XPanel_Expression_21.
            widgetContext.code ==  XPanel_Expression_21.code ->
                // 表情电池小部件布局(2x1)
                LayoutInflater.from(context).inflate(R.layout.view_widget_expression_battery_21_1, null)
            
            // The milk tea bear layout shares the battery text and status icon path with the
            // strange face and panda styles.
            widgetContext.code == XPanel_Mlik_TEA_BEAR_22.code ->
                // 奶茶熊小部件布局
                LayoutInflater.from(context).inflate(R.layout.view_widget_mlik_tea_bear_battery_22, null)

            else ->
                // 默认布局
                FrameLayout(context)
        }

        // 获取标准大小并设置布局参数
        val size = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_140)
        // Inflating with a null root drops the root's XML layout params, so width and height are
        // both set here to the same dimension, giving a square view.
        layout.layoutParams = ViewGroup.LayoutParams(size, size)

        // Storing the view here is what lets the update methods find its children; before this
        // they all return early.
        widgetView = layout
        // Replacing the field makes later update calls follow the code of the view just built.
        this.widgetContext = widgetContext
        // The returned view is the same instance kept in widgetView, so updates change what the
        // caller shows.
        return layout
    }
}
