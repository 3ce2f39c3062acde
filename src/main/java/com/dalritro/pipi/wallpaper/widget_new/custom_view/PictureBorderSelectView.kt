/*
 * Offers a horizontal list of picture borders: a default entry at position 0, then one entry per
 * PictureBorderEnum value. A tap moves the adapter's selection and writes the chosen bean into the
 * EditConfig.PictureBorder given to selectBorder. It then notifies listener. Before selectBorder
 * is called, a tap still moves the selection and fires the listener but writes into no config. The
 * selection mark itself is kept only in the adapter's selectedPosition.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import com.dalritro.pipi.wallpaper.widget_new.utils.PictureBorderEnum
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureBorderBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringDecryptor

/**
 * 图片边框选择器
 */
class PictureBorderSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    var listener: PictureBorderListener? = null

    // 当前组件显示的border的数据
    private var pictureBorder: EditConfig.PictureBorder? = null

    /**
     * An inner class, so its state lives with this view.
     */
    private val borderAdapter: PictureBorderAdapter = PictureBorderAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_picture_border, this)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = borderAdapter

        val borderList = PictureBorderEnum.values().map {
            PictureBorderBean(it.borderName, it.recordName, it.previewResId)
        }.toMutableList().apply {
            // The default is inserted at index 0, so enum entries shift by one, and the adapter's
            // initial selectedPosition 0 points at it.
            add(0, PictureBorderBean.createDefault())
        }
        borderAdapter.setList(borderList)
        borderAdapter.setOnItemClickListener {
            baseQuickAdapter, view, i ->
                borderAdapter.setSelectedPosition(i)
                // Stores the adapter's own bean object in the config; with no config set, nothing
                // is written.
                pictureBorder?.borderBean = borderAdapter.data[i]
                listener?.onBorderChanged()
        }
    }

    /**
     * 设置选择器的边框
     */
    fun selectBorder(border: EditConfig.PictureBorder) {
        this.pictureBorder = border
        // Matched by borderName; with no match (-1) the current selection stays as it was.
        val position = borderAdapter.data.indexOfFirst { it.borderName == border.borderBean?.borderName }
        if (position >= 0) {
            borderAdapter.setSelectedPosition(position)
        }
    }

    interface PictureBorderListener {
        fun onBorderChanged()
    }

    inner class PictureBorderAdapter : BaseQuickAdapter<PictureBorderBean, BaseViewHolder>(R.layout.item_widget_config_for_picture_border) {
        /**
         * Starts at 0, the default entry.
         */
        private var selectedPosition = 0

        override fun convert(holder: BaseViewHolder, item: PictureBorderBean) {
            val ivCover = holder.getView<ImageView>(R.id.ivCover)
            ivCover.setImageResource(item.resId)
            val vSelected = holder.getView<View>(R.id.vSelected)
            val ivSelected = holder.getView<ImageView>(R.id.ivSelected)

            // An item whose borderName equals the decrypted constant never shows the marks, even
            // when selected; any other item shows them only at selectedPosition.
            if (item.borderName == StringDecryptor.decrypt("") || selectedPosition != holder.bindingAdapterPosition) {
                vSelected.visibility = View.GONE
                ivSelected.visibility = View.GONE
            } else {
                vSelected.visibility = View.VISIBLE
                ivSelected.visibility = View.VISIBLE
            }
        }

        fun setSelectedPosition(position: Int) {
            // Rebinds the old and then the new position, so the old item hides its marks and the
            // new one shows them, e.g. moving from 0 to 3 rebinds items 0 and 3.
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            notifyItemChanged(position)
        }
    }
}
