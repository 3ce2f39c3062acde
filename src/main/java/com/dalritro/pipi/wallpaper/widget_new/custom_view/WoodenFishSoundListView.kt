/*
 * Shows every WoodenFishSound name in a horizontal list, highlights one, and reports taps. The
 * list is fixed at construction from the enum values. The adapter keeps a single selected index
 * and rebinds only the old and new rows when that index changes. A tap moves the highlight, writes
 * the name into the sound last passed to setSelectedSound if there is one, and notifies listener.
 * setSelectedSound moves the highlight without calling the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import kotlinx.android.synthetic.main.widget_detail_custom_woodenfish_sound_list.view.recyclerView

class WoodenFishSoundListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Kept so taps can write the chosen name back into it; until setSelectedSound is called, taps
     * only notify the listener.
     */
    private var selectedSound: EditConfig.WoodenFishSound? = null
    var listener: OnSoundSelectedListener? = null
    private val adapter = SoundItemAdapter()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_custom_woodenfish_sound_list, this)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Names are listed in enum declaration order, so list positions match the indexOfFirst
        // lookup in setSelectedSound.
        adapter.setList(ArrayList(WoodenFishSound.values().map {
            it.soundName
        }))
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectedPosition(position)
            val selectedSoundName = adapter.data[position]
            selectedSound?.soundName = selectedSoundName
            listener?.onSoundSelected(selectedSoundName)
        }
    }

    /**
     * A sound whose name matches no enum entry leaves the highlight where it was, but it is still
     * stored and receives later taps.
     */
    fun setSelectedSound(sound: EditConfig.WoodenFishSound) {
        // 如果提供的声音有效，则更新适配器的选择
        WoodenFishSound.values().indexOfFirst { it.soundName == sound.soundName }.let { index ->
            if (index >= 0) {
                adapter.setSelectedPosition(index)
            }
        }
        selectedSound = sound
    }

    inner class SoundItemAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_widget_detail_woodenfish_sound) {

        /**
         * Starts at 0, so the first sound appears selected before any selection is made.
         */
        private var selectedPosition = 0

        override fun convert(holder: BaseViewHolder, item: String) {
            val iv = holder.getView<ImageView>(R.id.ivIcon)
            val tv = holder.getView<TextView>(R.id.tvName)
            // The selected row gets white icon and text, and every other row is reset to black,
            // because recycled holders may carry the previous row's colours.
            if (holder.bindingAdapterPosition == selectedPosition) {
                holder.itemView.isSelected = true
                iv.setColorFilter(Color.WHITE)
                tv.setTextColor(Color.WHITE)
            } else {
                holder.itemView.isSelected = false
                iv.setColorFilter(Color.BLACK)
                tv.setTextColor(Color.BLACK)
            }
            tv.text = item
        }

        fun setSelectedPosition(position: Int) {
            val lastPosition = selectedPosition
            selectedPosition = position
            // Both rows are rebound, so the old one turns black and the new one white; choosing
            // the already selected position rebinds that row twice.
            notifyItemChanged(lastPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    interface OnSoundSelectedListener {
        fun onSoundSelected(soundName: String)
    }
}
