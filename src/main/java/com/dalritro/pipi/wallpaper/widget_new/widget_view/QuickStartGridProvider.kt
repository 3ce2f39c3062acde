/*
 * Edit presenter for the quick start grid widget. A QuickStartGridConfig holds the column count,
 * icon corner, app list, background color and alpha. onInitialize applies the background and alpha
 * and then builds the app grid. Each edit writes the config and redraws its part, and
 * getWidgetCode serializes the config to JSON for saving.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.adapter.QuickStartGridListAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartGridConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier
import unnamed.BaseWidgetPresenter
import unnamed.WidgetConfig

/**
 * 快捷启动宫格小组件编辑界面提供者：应用宫格（列数、图标圆角）、背景色与透明度的编辑，生成 config 数据
 */
class QuickStartGridProvider(host: WidgetConfig) : BaseWidgetPresenter(host) {

    /**
     * Lazy, so the host's config is parsed or defaulted on first access rather than during
     * construction.
     */
    private val config: QuickStartGridConfig by lazy {
        host.parseConfig(QuickStartGridConfig::class.java) ?: QuickStartGridConfig.createForWidgetCode(host.code)
    }

    override fun getWidgetCode(): String = GsonUtils.toJson(config)

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.IconColumnNum(config.iconColumnNum),
        config.iconCorner,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
    )

    override fun onInitialize(context: Context) {
        setBackgroundColor2(config.backgroundColor)
        setLayoutMode(config.alpha)
        bindGrid()
    }

    private fun bindGrid() {
        // Without a RecyclerView in the root view, the grid is skipped silently. Each call builds
        // a new adapter and layout manager, so a column or corner change rebuilds the whole grid;
        // 4 columns give 4 icons per row.
        val rcvList = requireRootView().findViewById<RecyclerView>(R.id.rcvList) ?: return
        val columns = config.iconColumnNum.curNum
        val gridAdapter = QuickStartGridListAdapter(rcvList.context, host)
        gridAdapter.setSize(columns)
        gridAdapter.setCornerRadius(config.iconCorner.corner)
        rcvList.layoutManager = GridLayoutManager(rcvList.context, columns)
        rcvList.adapter = gridAdapter
        gridAdapter.setList(config.appList.map { it.toBean() })
    }

    override fun setIconColumns(bean: IconColumnNumBean) {
        config.iconColumnNum = bean
        bindGrid()
    }

    override fun setIconCorner(corner: EditConfig.IconCorner) {
        config.iconCorner = corner
        bindGrid()
    }

    override fun setBackgroundColor2(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        val imgBg = requireRootView().findViewById<ImageView>(R.id.imgBg)
        BackgroundColorApplier.apply(requireRootView().context, imgBg, choose) {
            // Fallback handed to the applier: it shows the background resource of a fresh default
            // config for this code, while the stored choice stays in config.
            imgBg?.setImageResource(QuickStartGridConfig.createForWidgetCode(host.code).backgroundColor.resId)
        }
    }

    override fun setLayoutMode(layoutMode: Int) {
        config.alpha = layoutMode
        requireRootView().findViewById<ImageView>(R.id.imgBg)?.let { BackgroundAlphaSetter.setAlpha(it, layoutMode) }
    }

    override fun getResIdForCode(code: String): Int = when (code) {
        WidgetType.Quick_Start_Grid_42.code -> R.layout.view_widget_quick_start_grid_42_layer1
        WidgetType.Quick_Start_Grid_44.code -> R.layout.view_widget_quick_start_grid_44_layer1
        else -> R.layout.view_widget_quick_start_grid_22_layer1
    }

    override fun canHandle(code: String): Boolean = true
}
