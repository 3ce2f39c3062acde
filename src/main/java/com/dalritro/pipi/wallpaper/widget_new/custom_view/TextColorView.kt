/*
 * Shows a horizontal strip of preset text colors and reports the one the user taps. Setup is
 * posted from init and runs in this order: inflate the layout, bind ColorAdapter to recyclerView,
 * install the click handler, then fill the list from colors. A tap moves adapter.selectedPosition,
 * records a tracking event and passes the tapped ColorBean to the ColorListener. selectTextColor
 * sets the same selection from an EditConfig.TextColor without calling the listener, and
 * ColorAdapter.convert reads selectedPosition to decide which row shows the check mark.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.widget_detail_customization_text_color.view.*
import unnamed.EventTracker3
import unnamed.StringDecryptor

class TextColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    // 回调接口
    interface ColorListener {
        /**
         * Called on every tap with the ColorBean at the tapped position, after the list has been
         * redrawn.
         */
        fun onColorChanged(colorBean: ColorBean)
    }

    private var listener: ColorListener? = null

    /**
     * Preset palette in display order. Its indexes are the adapter positions that selectTextColor
     * returns. The first entry is the only one built with a second argument of true.
     */
    private val colors = ArrayList<ColorBean>().apply {
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt("")), true))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))

        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))
        add(ColorBean(Color.parseColor(StringDecryptor.decrypt(""))))

    }

    /**
     * Posting is required: adapter is declared below init and is not yet initialized while init
     * runs, but it is by the time the posted block executes.
     */
    init {
        post {
            setupRecyclerView()
            setItemClickListener()
            loadColors()
        }
    }

    /**
     * Fixed pixel height from a dimension resource; it does not depend on how many colors are
     * loaded.
     */
    fun getLayoutHeight(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_102)
    }

    private fun setupRecyclerView() {
        // recyclerView is resolved from this inflated layout, so it can only be touched after this
        // call.
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_text_color, this, true)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    // 设置监听器
    fun setListeners(listener: ColorListener) {
        this.listener = listener
    }

    private fun setItemClickListener() {
        // Any position, including a disabled entry, becomes selectedPosition; convert still hides
        // the check mark for disabled items.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()

            // When unlockInfo, its activity reference or the activity is missing, the last two
            // properties fall back to empty strings instead of failing.
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    WidgetDetailAct.unlockInfo?.activityRef?.get()?.getButtonText() ?: "",
                    WidgetDetailAct.unlockInfo?.currentWidgetCode ?: ""
                )
            )

            // adapter.data holds the same entries as colors after loadColors, so this is the
            // tapped palette entry.
            listener?.onColorChanged(adapter.data[position])
        }
    }

    /**
     * Public and repeatable; it replaces the adapter's items with colors and leaves
     * selectedPosition as it was.
     */
    fun loadColors() {
        adapter.setList(colors)
    }

    /**
     * Linear search for the first palette entry with an equal color int. For example, a match on
     * the third entry gives selectIndex 2, and that row gets the check mark.
     */
    fun selectTextColor(textColor: EditConfig.TextColor) {
        val iterator = colors.iterator() 
        var selectIndex = -1
        var index = 0
        while (iterator.hasNext()) {
            if (iterator.next().color == textColor.textColor.color) {
                selectIndex = index
                break
            }

            ++index
        }

        // The disable flag comes from the config, not the palette entry. A disabled config or a
        // color that is not in the palette clears the selection to -1.
        if (selectIndex >= 0 && !textColor.textColor.disable) {
            adapter.selectedPosition = selectIndex
            adapter.notifyDataSetChanged()
        } else {
            adapter.selectedPosition = -1
            adapter.notifyDataSetChanged()
        }
    }

    private val adapter = ColorAdapter()

    inner class ColorAdapter : BaseQuickAdapter<ColorBean, BaseViewHolder>(R.layout.widget_detail_customization_text_color_item) {

        // The start value matches no layoutPosition, so no row is checked until a tap or
        // selectTextColor sets it.
        var selectedPosition = -1000 // 当前选中的位置

        override fun convert(holder: BaseViewHolder, item: ColorBean) {

            // The check mark shows only on the selected row, and only when that entry is not
            // disabled.
            if (selectedPosition != holder.layoutPosition || item.disable) {
                holder.itemView.findViewById<CircleImageView>(R.id.colorSelectAble).visibility = View.GONE
            } else {
                holder.itemView.findViewById<CircleImageView>(R.id.colorSelectAble).visibility = View.VISIBLE
            }

            // Disabled entries show a fixed image in place of their color.
            if (item.disable) {
                val colorImageView = holder.itemView.findViewById<ImageView>(R.id.colorImageView)
                colorImageView.setBackgroundResource(R.mipmap.img_widget_config_disable)
            } else {
                val colorImageView = holder.itemView.findViewById<ImageView>(R.id.colorImageView)
                colorImageView.setBackgroundColor(item.color)
            }
        }
    }
}
