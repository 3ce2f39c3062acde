/*
 * Binds each BaseBean to the item_set_success_recommend_list layout, with the look chosen by the
 * mode given at construction. convert sizes the preview image first, then fills the other views.
 * Both steps read mode, so a new mode only affects items bound after the change.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import unnamed.AppStateManager
import com.bumptech.glide.Glide
import unnamed.StringDecryptor

/**
 * 设置成功推荐列表的适配器
 */
class SetSuccessRecommendListAdapter(
    var mode: String
) :
    BaseQuickAdapter<BaseBean, BaseViewHolder>(R.layout.item_set_success_recommend_list,null) {


    public override fun convert(holder: BaseViewHolder, item: BaseBean) {
        updateImageHeight(holder, item)
        updateItemViews(holder, item)
    }

    /**
     * 更新图片高度
     */
    private fun updateImageHeight(holder: BaseViewHolder, item: BaseBean) {
        val imgPreView = holder.itemView.findViewById<ImageView>(R.id.imgPreView)

        // Mode picks the height: one decrypted value gets pipi_dp_347 and every other mode gets
        // pipi_dp_287. The dimension is converted to pixels and truncated to an int.
        val height = if (mode == StringDecryptor.decrypt("")) {
            R.dimen.pipi_dp_347
        } else {
            R.dimen.pipi_dp_287
        }
        imgPreView.layoutParams.height = context.resources.getDimension(height).toInt()
    }

    /**
     * 更新Item的基础元素
     */
    private fun updateItemViews(holder: BaseViewHolder, item: BaseBean) {

        // The play icon is hidden whenever AppStateManager reports any VIP.
        holder.itemView.findViewById<ImageView>(R.id.imgPlay).visibility =
            if (AppStateManager.hasAnyVip()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // Mode is matched against the decrypted constants in order, and the first match picks the
        // label. A mode that matches none gets the else label.
        holder.itemView.findViewById<TextView>(R.id.tvSet).text = when (mode) {
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            StringDecryptor.decrypt("") -> {
                StringDecryptor.decrypt("")
            }
            else -> {
                StringDecryptor.decrypt("")
            }
        }

        // Only WallPaperBean (reSizeImg) and ThemeBean (coverImg) load an image. Any other bean
        // type leaves the recycled view's previous image.
        if (item is WallPaperBean) {
            Glide.with(context)
                .load(item.reSizeImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
        } else if (item is ThemeBean) {
            Glide.with(context)
                .load(item.coverImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
        }

        // Views are recycled, so the alpha and both overlays are reset first. Otherwise a holder
        // last bound in a dimmed or locked mode would keep that look.
        holder.itemView.findViewById<ImageView>(R.id.imgPreView).alpha = 1f
        holder.itemView.findViewById<ImageView>(R.id.imgWechat).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(R.id.imgTextLock).visibility = View.GONE

        // One mode shows imgWechat and dims the preview to 0.6. Another mode shows imgTextLock.
        // All other modes keep the reset defaults.
        when (mode) {
            StringDecryptor.decrypt("") -> {
                holder.itemView.findViewById<ImageView>(R.id.imgWechat).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.imgPreView).alpha = 0.6f
            }
            StringDecryptor.decrypt("") -> {
                holder.itemView.findViewById<ImageView>(R.id.imgTextLock).visibility = View.VISIBLE
            }
        }

    }

}
