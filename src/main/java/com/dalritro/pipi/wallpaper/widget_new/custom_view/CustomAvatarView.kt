/*
 * Shows a horizontal list of avatar choices and writes the user's pick into an
 * EditConfig.CustomAvatar. bindAvatar must be called first. It stores the avatar being edited,
 * loads the list and highlights the entry that matches the avatar's current bean, or the first
 * entry. A click then disables the avatar (type -1), opens an image picker sized by setPreviewSize
 * (type 0), or sets a named resource (type 1). After that it moves the highlight and passes the
 * same avatar object to the listener. The adapter keeps a single selected position and redraws
 * only the old and new rows when it changes.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import kotlinx.android.synthetic.main.widget_detail_custom_avatar.view.*
import com.bumptech.glide.Glide
import unnamed.WidgetUtils

/**
 * 头像选择自定义控件
 */
class CustomAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val avatarAdapter = AvatarAdapter()

    /**
     * Passed to the image picker as the wanted width and height. It stays 1x1 unless
     * setPreviewSize is called before a picture entry is clicked.
     */
    private var previewSize = Size(1, 1)

    /**
     * Set only by bindAvatar. While it is null, a click still moves the highlight but changes no
     * bean and notifies no one.
     */
    private var currentAvatar: EditConfig.CustomAvatar? = null

    var listener: AvatarChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_avatar, this)
        rvAvatar.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvAvatar.adapter = avatarAdapter
        avatarAdapter.setOnItemClickListener { adapter, view, position ->
            val item = avatarAdapter.data[position]
            handleItemClick(adapter, view, position, item)
        }
    }

    fun setPreviewSize(previewSize: Size) {
        this.previewSize = previewSize
    }

    fun bindAvatar(customAvatar: EditConfig.CustomAvatar, data: ArrayList<CustomAvatarBean>) {
        currentAvatar = customAvatar
        avatarAdapter.setNewData(data)
        // Select the first matching item, or the first item when nothing matches
        val matchedPosition = avatarAdapter.data.indexOfFirst { item ->
            isSameItem(item, customAvatar.customAvatarBean)
        }
        // Example: with data of types -1, 0, 1 and a bean of type 0, index 1 is highlighted. If
        // nothing matches, index 0 is used, and this still happens when the list is empty.
        avatarAdapter.setSelectedPosition(if (matchedPosition >= 0) matchedPosition else 0)
        tvTitle.text = customAvatar.title
    }

    private fun dispatchAvatarChanged() {
        // The avatar sent is the object that was changed in place by the click, so the listener
        // reads the new choice from it.
        currentAvatar?.let { listener?.onAvatarChanged(it) }
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int, item: CustomAvatarBean) {
        when (item.itemType) {
            -1 -> {
                currentAvatar?.customAvatarBean?.disable()
                avatarAdapter.setSelectedPosition(position)
                dispatchAvatarChanged()
            }
            0 -> {
                // Asks for one image. The bean, the highlight and the listener are updated only
                // inside the callback and only when a path comes back, so cancelling leaves
                // everything as it was.
                WidgetUtils.pickImages(context, 1, previewSize.width.toFloat(), previewSize.height.toFloat(), object : WidgetUtils.PathsCallback {
                    override fun onPathsReady(paths: List<String>) {
                        if (paths.isNotEmpty()) {
                            currentAvatar?.customAvatarBean?.picture(paths[0])
                            avatarAdapter.setSelectedPosition(position)
                            dispatchAvatarChanged()
                        }
                    }
                })
            }
            1 -> {
                currentAvatar?.customAvatarBean?.otherResource(item.resName)
                avatarAdapter.setSelectedPosition(position)
                dispatchAvatarChanged()
            }
        }
    }

    /**
     * Disable and picture entries match on type alone, so any stored picture path counts as the
     * picture entry. Resource entries must also share the same resName.
     */
    private fun isSameItem(a: CustomAvatarBean, b: CustomAvatarBean): Boolean {
        if (a.itemType == -1 && b.itemType == -1) {
            return true
        }
        if (a.itemType == 0 && b.itemType == 0) {
            return true
        }
        if (a.itemType == 1 && b.itemType == 1) {
            return a.resName == b.resName
        }
        return false
    }

    class AvatarAdapter : BaseMultiItemQuickAdapter<CustomAvatarBean, BaseViewHolder>(null) {

        /**
         * A value of -1 means no row is highlighted.
         */
        private var selectedPosition = -1

        init {
            addItemType(-1, R.layout.item_widget_config_for_desktop_audio_avatar_disable)
            addItemType(0, R.layout.item_widget_config_for_desktop_audio_avatar_picture)
            addItemType(1, R.layout.item_widget_config_for_desktop_audio_avatar)
        }

        /**
         * Only resource rows (type 1) are bound here. Disable and picture rows keep their inflated
         * layout and never show a selection mark. A non-empty filePath wins over resName.
         */
        override fun convert(holder: BaseViewHolder, item: CustomAvatarBean) {
            when (item.itemType) {
                1 -> {
                    val iv = holder.itemView.findViewById<ImageView>(R.id.ivAvatar)
                    if (item.filePath.isNotEmpty()) {
                        Glide.with(context).load(item.filePath).into(iv)
                    } else if (item.resName.isNotEmpty()) {
                        Glide.with(context).load(item.resId).into(iv)
                    } else {
                        iv.setImageDrawable(null)
                    }
                    // The mark is decided again on every bind, so a recycled row shows it only
                    // when its current layoutPosition is the selected one.
                    if (selectedPosition == holder.layoutPosition) {
                        holder.itemView.findViewById<View>(R.id.vSelected).visibility = View.VISIBLE
                        holder.itemView.findViewById<ImageView>(R.id.ivSelected).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<View>(R.id.vSelected).visibility = View.GONE
                        holder.itemView.findViewById<ImageView>(R.id.ivSelected).visibility = View.GONE
                    }
                }
            }
        }

        /**
         * Notifying both the old and the new row makes convert run again for each, which clears
         * the old mark and draws the new one. A negative position clears the highlight without
         * marking any row.
         */
        fun setSelectedPosition(position: Int) {
            val oldPosition = selectedPosition
            selectedPosition = position
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition)
            }
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }
    }

    interface AvatarChangeListener {
        fun onAvatarChanged(avatar: EditConfig.CustomAvatar)
    }
}
