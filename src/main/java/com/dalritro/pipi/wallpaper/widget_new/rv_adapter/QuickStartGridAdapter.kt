/*
 * Renders a quick-start app grid widget. render inflates a first-layer layout chosen by widget
 * code, applies the background color, fills a RecyclerView grid with the configured apps, and then
 * hands off to updateWidget. updateWidget draws that off-screen view to a bitmap and sets it into
 * a second RemoteViews layout, chosen by widget code and column count. It attaches a launch intent
 * to each app's indexed cell and a click intent to the root, then pushes the result through
 * AppWidgetManager. context is assigned only in render, so the private helpers depend on render
 * having run first.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.adapter.QuickStartGridListAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartGridConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundColorApplier
import unnamed.DeviceStatusEvent
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetOptions
import unnamed.WidgetPresenter
import unnamed.WidgetUtils

class QuickStartGridAdapter : WidgetPresenter {

    /**
     * Parsed in the constructor and parsed again on every render. When it is null, grid setup is
     * skipped and no per-app click handlers are bound.
     */
    var config: QuickStartGridConfig? = null

    /**
     * Assigned at the start of render. Calling updateWidget, bindAppClicks, buildRemoteViews or
     * setupGridList before that throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private val xPanelConfig: XPanelConfig

    /**
     * Off-screen view inflated by render. updateWidget draws it to a bitmap and returns without
     * doing anything while it is null.
     */
    private var widgetView: View? = null

    /**
     * Click targets in the second-layer layout, matched to appList by position: the app at index 0
     * gets tvIndex1, and the app at index 4 gets tvIndex5. The list holds 25 ids.
     */
    private val tvIndexIds = listOf(
        R.id.tvIndex1, R.id.tvIndex2,
        R.id.tvIndex3, R.id.tvIndex4,
        R.id.tvIndex5, R.id.tvIndex6,
        R.id.tvIndex7, R.id.tvIndex8,
        R.id.tvIndex9, R.id.tvIndex10,
        R.id.tvIndex11, R.id.tvIndex12,
        R.id.tvIndex13, R.id.tvIndex14,
        R.id.tvIndex15, R.id.tvIndex16,
        R.id.tvIndex17, R.id.tvIndex18,
        R.id.tvIndex19, R.id.tvIndex20,
        R.id.tvIndex21, R.id.tvIndex22,
        R.id.tvIndex23, R.id.tvIndex24,
        R.id.tvIndex25,
    )

    constructor(appWidgetId: Int, config: WidgetConfig) : super(
        appWidgetId = appWidgetId, widgetConfig = config
    ) {
        this.config = config.parseConfig(QuickStartGridConfig::class.java)
        xPanelConfig = XPanelConfig.fromCode(config.code)
    }

    private fun updateWidget() {
        val widget = widgetView ?: return
        val remoteViews = buildRemoteViews()

        // The bitmap takes the widget's measured size, with the first element used as width and
        // the second as height.
        val widgetSize = WidgetUtils.getWidgetSizeFor(context, widgetConfig)
        val bitmap = WidgetUtils.renderViewToBitmap(widget, widgetSize[0], widgetSize[1])
        // The rendered grid becomes the background image, and the RemoteViews layout supplies only
        // the clickable cells laid over it.
        remoteViews.setImageViewBitmap(com.nimble.ldbz.R.id.bg, bitmap)

        bindAppClicks(remoteViews, config?.appList)

        remoteViews.setOnClickPendingIntent(
            com.nimble.ldbz.R.id.rootView, createPendingIntent(
                context, appWidgetId
            )
        )

        // Sends the complete RemoteViews, replacing what the widget showed before.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }

    private fun bindAppClicks(remoteViews: RemoteViews, appList: List<QuickStartApp4DbBean>?) {
        if (appList == null) return
        appList.forEachIndexed { index, appBean ->
            val pkgName = appBean.appPackName
            // An app whose shortcut intent comes back null gets no click handler, so its cell does
            // nothing when tapped.
            val shortcutIntent = WidgetUtils.createShortcutIntent(pkgName)
            if (shortcutIntent != null) {
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    shortcutIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                remoteViews.setOnClickPendingIntent(tvIndexIds[index], pendingIntent)
            }
        }
    }

    private fun buildRemoteViews(): RemoteViews {
        val widgetCode = widgetConfig.code
        return when(widgetCode){
            // The 4x4 code always uses the five-column layout, whatever iconColumnNum says.
            WidgetType.Quick_Start_Grid_44.code -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_44_layer2_column5)
            WidgetType.Quick_Start_Grid_42.code -> {
                // For 4x2, a column count of 4 or 5 selects the matching layout. Any other value,
                // or a null config, falls to six columns.
                when (config?.iconColumnNum?.curNum) {
                    4 -> createRemoteViews(
                        context, R.layout.view_widget_quick_start_grid_42_layer2_column4
                    )

                    5 -> createRemoteViews(
                        context, R.layout.view_widget_quick_start_grid_42_layer2_column5
                    )

                    else -> {
                        createRemoteViews(
                            context, R.layout.view_widget_quick_start_grid_42_layer2_column6
                        )
                    }
                }
            }
            else -> {
                // Every other code, 2x2 included, uses the 2x2 layouts. A count of 2 or 3 matches
                // directly, and anything else, including a null config, falls to four columns.
                when (config?.iconColumnNum?.curNum) {
                    2 -> createRemoteViews(
                        context, R.layout.view_widget_quick_start_grid_22_layer2_column2
                    )

                    3 -> createRemoteViews(
                        context, R.layout.view_widget_quick_start_grid_22_layer2_column3
                    )

                    else -> {
                        createRemoteViews(
                            context, R.layout.view_widget_quick_start_grid_22_layer2_column4
                        )
                    }
                }
            }
        }

    }

    private fun setupGridList() {
        val c = config ?: return
        val list = ArrayList<QuickStartAppBean>()
        // Converts stored beans to display beans in order, so grid positions line up with
        // tvIndexIds.
        c.appList.forEach {
            list.add(it.toBean())
        }

        // If the inflated first-layer layout has no rcvList, the grid is left unset.
        val rcvList = widgetView?.findViewById<RecyclerView>(com.nimble.ldbz.R.id.rcvList) ?: return

        Tag.logTag(StringDecryptor.decrypt("") + c)
        val curNum = c.iconColumnNum.curNum
        val iconCorner = c.iconCorner.corner
        rcvList.apply {
            // The span count equals the configured column count; for example, curNum 5 lays out 10
            // apps as two rows of five.
            layoutManager = GridLayoutManager(this@QuickStartGridAdapter.context, curNum)
            val mAdapter = QuickStartGridListAdapter(this@QuickStartGridAdapter.context, widgetConfig)
            adapter = mAdapter
            mAdapter.setSize(curNum)
            mAdapter.setCornerRadius(iconCorner)
            mAdapter.setList(list)
        }
    }

    override fun render(
        context: Context,
        appWidgetManager: AppWidgetManager,
        newOptions: WidgetOptions,
        widget: WidgetConfig
    ) {
        this.context = context
        // Parsed from the presenter's stored widgetConfig rather than the widget argument, which
        // refreshes the value set in the constructor.
        config = widgetConfig.parseConfig(QuickStartGridConfig::class.java)

        val widgetCode = widget.code
        // The 2x2 and 4x2 codes get their own first-layer layouts; every other code, 4x4 included,
        // gets the 4x4 layout.
        val view = if (widgetCode == WidgetType.Quick_Start_Grid_22.code) {
            View.inflate(context, R.layout.view_widget_quick_start_grid_22_layer1, null)
        } else if (widgetCode == WidgetType.Quick_Start_Grid_42.code) {
            View.inflate(context, R.layout.view_widget_quick_start_grid_42_layer1, null)
        } else {
            View.inflate(context, R.layout.view_widget_quick_start_grid_44_layer1, null)
        }

        // Skipped when config or backgroundColor is null. The lambda sets a white background if
        // the applier calls it.
        config?.backgroundColor?.let {
            val imgBgView = view.findViewById<ImageView>(com.nimble.ldbz.R.id.imgBg)
            BackgroundColorApplier.apply(context, imgBgView, it) {
                imgBgView.setBackgroundColor(Color.WHITE)
            }
        }

        // widgetView must be set before setupGridList and updateWidget, because both read it and
        // do nothing while it is null.
        widgetView = view
        setupGridList()
        updateWidget()
    }

    /**
     * Receives DeviceStatusEvent on the main thread while this object is registered with EventBus,
     * and triggers no re-render.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // Nothing to update on device status changes
    }

}
