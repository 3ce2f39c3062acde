/*
 * Binds element thumbnails and marks one selected row. Each icon loads from a local cache file
 * when one exists, otherwise from the item's remote URL. The selection starts at position 0, so
 * the first row is highlighted until changed.
 */
package com.dalritro.pipi.wallpaper.magic.element

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import java.io.File
import com.bumptech.glide.Glide
import unnamed.StringDecryptor

class ElementAdapter : BaseQuickAdapter<ElementBean, BaseViewHolder>(R.layout.item_element_list){

    private var selectedPosition = 0
    private var cacheDir:String

    init {
        cacheDir = WallPaperModuleHelper.getCacheDirPathAlt()
    }


    fun getSelectedPosition():Int = selectedPosition
    /**
     * Redraws every row so the old and new selected rows both update.
     */
    fun setSelectedPosition(position: Int){
        this.selectedPosition = position;
        notifyDataSetChanged()
    }

    /**
     * Sends no notification, so visible rows keep their old highlight until the caller refreshes
     * them or they are rebound.
     */
    fun setSelectedPositionSilently(position: Int){
        this.selectedPosition = position;
    }

    override fun convert(holder: BaseViewHolder, item: ElementBean) {
        // The path is cacheDir, then materialNo, then the suffix from StringDecryptor, with no
        // separator added; for a cacheDir of "/cache/" and materialNo 12 it starts "/cache/12".
        val path1 = StringBuffer(cacheDir).append(item.materialNo).append(StringDecryptor.decrypt("")).toString()
        val file1 = File(path1)
        if (file1.exists()){
            Glide.with(context).load(file1).into(holder.itemView.findViewById(R.id.elementIcon))
        }else{
            Glide.with(context).load(item.imgUrl).into(holder.itemView.findViewById(R.id.elementIcon))
        }
        val layoutPosition = holder.layoutPosition
        // Both branches set visibility and background, because recycled holders would otherwise
        // keep the previous row's state.
        if (selectedPosition == layoutPosition){
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)?.setVisibility(View.VISIBLE)
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)?.background = context.getDrawable(R.drawable.bg_ff000000_c8_s1)
        }else {
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)?.setVisibility(View.GONE)
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)?.background = context.getDrawable(R.drawable.bg_b3ffffff_c8)
        }
    }
}
