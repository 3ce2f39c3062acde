/*
 * Binds each widget entry to a list row by showing its name, loading its preview image with Glide
 * and wiring an add button. A click on that button logs analytics events through EventTracker3 and
 * then takes one of two paths, chosen by `position`. At -1 it tries to place a new widget: it asks
 * the system to pin one on Android O or later on some ROMs, and otherwise shows a setup tutorial
 * popup. At any other value it refreshes the widget in that slot and reports 300 through
 * `callback`. `position`, `theme` and `widgetInfo` are mutable and are read at click time, not at
 * bind time.
 */
package com.dalritro.pipi.wallpaper.widget

import android.os.Build
import android.widget.TextView
import com.blankj.utilcode.util.RomUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.tutoria.ThemeSetupTutorialDialog
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import kotlinx.android.synthetic.main.item_widget_list.view.*
import com.chad.library.adapter.base.module.LoadMoreModule
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.ResultCallback2
import unnamed.StringDecryptor
import unnamed.WidgetRefresher

/**
 * A `position` of -1 means there is no existing slot, so a click adds a widget; any other value is
 * passed to WidgetRefresher.refresh as the slot to update.
 */
class WidgetListAdapter(
    var position: Int = -1,
    callback: ResultCallback2<Int>? = null,
    var theme: ThemeBean? = null,
    var widgetInfo: WidgetInfoBean? = null
) :
    BaseQuickAdapter<WidgetBean, BaseViewHolder>(R.layout.item_widget_list), LoadMoreModule {

    /**
     * The constructor parameter is not a property, so `init` copies it here, where it can be
     * replaced later and is handed to pinWidget.
     */
    var callback: ResultCallback2<Int>? = null

    init {
        this.callback = callback
    }

    override fun convert(holder: BaseViewHolder, item: WidgetBean) {
        // A null name falls back to a decrypted constant.
        holder.itemView.tvWidgetName.text = item.name ?: StringDecryptor.decrypt("")
        val previewUrl=item.previewUrl
        if (previewUrl!=null) {
            Glide
                .with(context)
                .load(previewUrl)
                .into(holder.itemView.imgWidgetPre)
        }

        // The listener is reset on every bind, so a click always acts on the item last bound to
        // this holder.
        holder.itemView.findViewById<TextView>(R.id.tvAddWidget).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    theme?.id?.toString() ?: ""
                )
            )

            // This event is sent only when neither theme nor widget info was supplied; the size is
            // formatted as columns*rows, so 4 columns and 2 rows gives "4*2".
            if (theme == null && widgetInfo == null) {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        "${item.colNum}*${item.rowNum}",
                        item.code ?: ""
                    )
                )
            }
            if (position == -1) {
                if(widgetInfo != null){
                    // Sub-widget codes are joined with a decrypted separator, and a null list
                    // yields an empty string.
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            widgetInfo?.subWidgets?.joinToString(StringDecryptor.decrypt("")) { it.widgetCode
                                ?: "" }
                                ?: "", item.code
                                ?: "", seventhValue = widgetInfo?.widgetCode ?: ""
                        )
                    )
                }
                addWidget(item)
            } else {
                // Refreshes the existing slot and then notifies the callback with 300.
                WidgetRefresher.refresh(context, position, item)
                callback?.call(300)
            }
        }
    }

    private fun addWidget(bean: WidgetBean) {
        // Widget pin requests need API 26 (O), so older devices get the tutorial.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Pinning is tried only on Huawei, Oppo, or a ROM whose name equals a decrypted
            // constant.
            if (RomUtils.isHuawei() || RomUtils.isOppo() || StringDecryptor.decrypt("") == RomUtils.getRomInfo().name) {
                requestPinWidget(bean)
            } else {
                showTutorialDialog()
            }
        } else {
            showTutorialDialog()
        }
    }

    private fun requestPinWidget(bean: WidgetBean) {
        // The adapter's callback is forwarded so the pin flow can report back.
        WidgetRefresher.pinWidget(context, bean, callback)
    }

    private fun showTutorialDialog() {
        XPopup.Builder(context)
            .asCustom(ThemeSetupTutorialDialog(context))
            .show()
    }
}
