/*
 * Binds a grid of quick-start app icons for one widget configuration. Each row is sized to an icon
 * size computed from the widget context, the WidgetConfig and a layout type, and is padded by
 * itemPadding. Its image comes from the first icon source found, and it gets a corner radius and
 * an optional selected state. The setters only store values, which take effect the next time rows
 * are bound.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CornerLayout
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import unnamed.WidgetConfig
import unnamed.WidgetUtils

class QuickStartGridListAdapter(
    private var widgetContext: Context,
    private var widgetInfo: WidgetConfig
): BaseQuickAdapter<QuickStartAppBean, BaseViewHolder>(R.layout.item_widget_quick_start_grid_list) {

    /**
     * Starts as the layout type derived from the initial widgetInfo. setWidgetInfo does not
     * recompute it, but setSize replaces it.
     */
    private var size: Int = QuickStartWidgetHelper.getLayoutType(widgetInfo)
    /**
     * Pixels applied to all four sides of each row's root view.
     */
    private var itemPadding = 20
    private var selectMode = false
    private var selectedPosition = 0
    private var cornerRadiusDp= 0

    override fun convert(holder: BaseViewHolder, item: QuickStartAppBean) {
        // Recomputed for every row from the current context, config and size, so changing any of
        // them alters the next bind.
        val iconSize = QuickStartWidgetHelper.getIconSize(
            widgetContext,
            widgetInfo,
            size
        )

        // Makes the root view square, with width and height both equal to iconSize, and assigning
        // layoutParams back makes the view apply them.
        holder.itemView.findViewById<RelativeLayout>( R.id.rlRootView).apply {
            val layoutParams = layoutParams as RelativeLayout.LayoutParams
            holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).apply {
                setPadding(
                    itemPadding,
                    itemPadding,
                    itemPadding,
                    itemPadding
                )
            }
            layoutParams.height = iconSize
            layoutParams.width = iconSize
            this.layoutParams = layoutParams
        }

        val imgIcon: ImageView = holder.itemView.findViewById(R.id.imgIcon)
        loadIcon(imgIcon, item)
        // Selection shows only in select mode, and then only on the row at selectedPosition.
        // Otherwise every row is cleared, which also resets recycled views.
        if(selectMode){
            holder.itemView.findViewById<CornerLayout>(R.id.cornerView).isSelected =
                holder.layoutPosition == selectedPosition
        }else{
            holder.itemView.findViewById<CornerLayout>(R.id.cornerView).isSelected = false
        }
        //圆角
        holder.itemView.findViewById<CornerLayout>(R.id.cornerView).setRadius((cornerRadiusDp*5))
    }

    /**
     * Uses the first available source in this order: remote fileUrl, in-memory bitmap, resource
     * id, then the installed app's icon. If the app icon is null the image is left unchanged, so a
     * recycled row can keep its previous icon.
     */
    private fun loadIcon(imgIcon: ImageView, item: QuickStartAppBean) {
        if (!TextUtils.isEmpty(item.fileUrl)) {
            WidgetUtils.loadImageInto(item.fileUrl, imgIcon)
        } else {
            if (item.bitmap != null) {
                imgIcon.setImageBitmap(item.bitmap)
            } else {
                //默认图片加载：有资源图标时使用资源图标，否则加载应用图标
                if (item.resId != 0) {
                    imgIcon.setImageResource(item.resId)
                } else {
                    val bitmap = WidgetUtils.loadAppIcon(context, item)
                    if (bitmap != null) {
                        imgIcon.setImageBitmap(bitmap)
                    }
                }
            }
        }
    }

    fun setWidgetInfo(widgetInfo: WidgetConfig) {
        this.widgetInfo = widgetInfo
    }

    fun isSelectMode() = selectMode

    fun getSelectedPosition() = selectedPosition

    fun getSize() = size

    /**
     * The stored value is multiplied by 5 when passed to CornerLayout.setRadius, so 4 gives a
     * radius of 20.
     */
    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadiusDp = cornerRadius
    }

    fun getItemPadding() = itemPadding

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun setContext(context: Context) {
        this.widgetContext = context
    }

    fun getCornerRadius() = cornerRadiusDp

    fun setItemPadding(itemPadding: Int) {
        this.itemPadding = itemPadding
    }

    /**
     * Overrides the layout type used to compute the icon size.
     */
    fun setSize(size: Int) {
        this.size = size
    }

    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
    }

    fun getWidgetInfo() = widgetInfo

    fun getWidgetContext() = widgetContext
}
