/*
 * Shows a vertical list of photo groups, each with a horizontal strip that holds an add entry
 * followed by that group's selected photos, and keeps the bound EditConfig.MultiPhotoSelect's
 * lists in step with the user's edits. bindSelectConfig must run first: it stores the config and
 * hands its groups to the outer adapter, and until then removePhoto and addPhotos do nothing. Each
 * group row builds its own strip adapter. Deleting or picking in a strip updates the strip, the
 * "selected/max" counter and the config, then reports the group index to selectedListener. Picking
 * crops to the group's entry in aspectRatios, or to 1:1 when there is none.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoBean
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.bumptech.glide.Glide
import unnamed.StringDecryptor
import unnamed.WidgetUtils

class MultiPhotoSelectView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : LinearLayout(context, attr) {

    /**
     * Outer adapter with one row per photo group; it is inner, so its rows can call removePhoto,
     * addPhotos and pickPhotos and read aspectRatios and selectedListener.
     */
    private val photoAdapter: MultiPhotoSelectAdapter = MultiPhotoSelectAdapter()

    /**
     * Holds lookups from findCachedView until clearCache empties it; only views that were found
     * are stored.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Null until bindSelectConfig runs, and while null the add and remove helpers return without
     * changes.
     */
    private var selectConfig: EditConfig.MultiPhotoSelect? = null

    var selectedListener: MultiPhotoSelectView.SelectedListener? = null

    /**
     * Indexed by group position when picking, so entry i sets the crop ratio for group i.
     */
    var aspectRatios: MutableList<Size> = mutableListOf()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_mutli_photo_select, this)
        val listView = findViewById<RecyclerView>(R.id.rvMultiPhotos)
        listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        listView.adapter = photoAdapter
    }

    /**
     * Does nothing when no config is bound or the index is outside the config's groups, so a stale
     * row position cannot throw.
     */
    private fun removePhoto(index: Int, photo: MultiPhotoBean) {
        val selectInfo = selectConfig ?: return
        if (index in selectInfo.photos.indices) {
            selectInfo.photos[index].photos.remove(photo)
        }
    }

    /**
     * Uses the same guards as removePhoto and appends the photos after the group's existing ones.
     */
    private fun addPhotos(index: Int, photos: List<MultiPhotoBean>) {
        val selectInfo = selectConfig ?: return
        if (index in selectInfo.photos.indices) {
            selectInfo.photos[index].photos.addAll(photos)
        }
    }

    /**
     * Clears and refills the same list, so the code keeps its reference to aspectRatios.
     */
    fun replaceAspectRatios(newRatios: List<Size>) {
        aspectRatios.clear()
        aspectRatios.addAll(newRatios)
    }

    /**
     * Config is stored before the data is set, so rows bound during setNewData can already update
     * it.
     */
    fun bindSelectConfig(selectInfo: EditConfig.MultiPhotoSelect) {
        selectConfig = selectInfo
        photoAdapter.setNewData(selectInfo.photos)
    }

    fun clearCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // The non-local return skips getOrPut's insert, so a missing id gives null and is looked
        // up again next time.
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    /**
     * Strip adapter for one group; position 0 holds the add entry, and only photo entries get an
     * image and a delete handler.
     */
    class PhotoSelectAdapter :
        BaseMultiItemQuickAdapter<MultiPhotoBean, BaseViewHolder>() {
        var itemClickListener: ItemClickListener? = null
        init {
            addItemType(TYPE_ITEM, R.layout.item_widget_detail_multi_photo_selected)
            addItemType(TYPE_ADD, R.layout.item_widget_detail_multi_photo_selected_add)
        }

        override fun convert(helper: BaseViewHolder, item: MultiPhotoBean) {
            when (item.itemType) {
                TYPE_ITEM -> {
                    val image = helper.getView<ImageView>(R.id.ivPhoto)
                    Glide.with(context)
                        .load(item.fileUrl)
                        .into(image)
                    helper.getView<ImageView>(R.id.ivDelete)
                        .setOnClickListener {
                            // Reads the position at click time, so it stays correct after earlier
                            // items are removed.
                            itemClickListener?.onItemClick(this, helper.bindingAdapterPosition)
                        }
                }
            }
        }

        companion object {
            private const val TYPE_ITEM = 0
            private const val TYPE_ADD = 1
        }

        interface ItemClickListener {
            fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int)
        }
    }

    inner class MultiPhotoSelectAdapter :
        BaseQuickAdapter<MultiPhotoListBean, BaseViewHolder>(
            R.layout.item_widget_detail_mutli_photo_select_list
        ) {

        private val titleList: MutableList<String> = mutableListOf()

        /**
         * Titles are filled only for lists of exactly two or three groups; any other size leaves
         * titleList empty, and every row then shows an empty right title.
         */
        override fun setNewData(data: MutableList<MultiPhotoListBean>?) {
            titleList.clear()
            if (data?.size == 3) {
                titleList.add(StringDecryptor.decrypt(""))
                titleList.add(StringDecryptor.decrypt(""))
                titleList.add(StringDecryptor.decrypt(""))
            } else if (data?.size == 2) {
                titleList.add(StringDecryptor.decrypt(""))
                titleList.add(StringDecryptor.decrypt(""))
            }
            super.setNewData(data)
        }

        override fun convert(helper: BaseViewHolder, item: MultiPhotoListBean) {
            val titleView = helper.getView<TextView>(com.nimble.ldbz.R.id.tvTitle)
            val rightTitleView = helper.getView<TextView>(R.id.tvRightTitle)
            val title = if (helper.bindingAdapterPosition < titleList.size) {
                titleList[helper.bindingAdapterPosition]
            } else {
                ""
            }
            titleView.text = StringDecryptor.decrypt("")
            rightTitleView.text = title
            val subTitleView = helper.getView<TextView>(com.nimble.ldbz.R.id.tvSubTitle)
            val photoListView = helper.getView<RecyclerView>(R.id.rvItemList)
            photoListView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // A new strip adapter and listeners are made on every bind, so no strip state is
            // carried over when rows are recycled.
            val photoSelectAdapter = PhotoSelectAdapter()
            photoSelectAdapter.itemClickListener =
                object : PhotoSelectAdapter.ItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
                        // Rejects positions that became stale between the tap and this callback.
                        if (position !in adapter.data.indices) return
                        val removed = adapter.getItem(position) as? MultiPhotoBean
                            ?: return
                        // The strip entry is removed first, so refreshCount sees the new size
                        // before the config and listener are updated.
                        adapter.remove(position)
                        refreshCount(subTitleView, item, photoSelectAdapter)
                        // The group index is read at click time rather than at bind time, because
                        // the row may have moved since.
                        val index = helper.bindingAdapterPosition
                        removePhoto(index, removed)
                        selectedListener?.onPhotoRemoved(index)
                    }
                }

            photoListView.adapter = photoSelectAdapter

            photoSelectAdapter.setOnItemClickListener { _, _, position ->
                val rawPhoto = photoSelectAdapter.getItem(position) as? MultiPhotoBean ?: return@setOnItemClickListener
                val photo = rawPhoto
                val index = helper.bindingAdapterPosition
                // Item type 1 is the add entry built below, so tapping it opens the picker instead
                // of reporting a photo click.
                if (photo.itemType == 1) {
                    pickPhotos(subTitleView, index, item, photoSelectAdapter)
                } else {
                    // the first item is the add button, so photo indices are shifted by one
                    selectedListener?.onPhotoClick(index, position - 1)
                }
            }
            // Rebuilt from the group's photos on each bind, with the add entry always first.
            val newData = arrayListOf<MultiPhotoBean>()
            newData.add(MultiPhotoBean(itemType = 1))
            newData.addAll(item.photos)
            photoSelectAdapter.setNewData(newData)
            refreshCount(subTitleView, item, photoSelectAdapter)
        }

        // 选择图片
        private fun pickPhotos(
            subTitleView: TextView,
            position: Int,
            listBean: MultiPhotoListBean,
            photoSelectAdapter: PhotoSelectAdapter
        ) {
            // The add entry is excluded from the count. For example, maxNum 9 with a strip of 4
            // entries (add + 3 photos) gives count 6, and a full strip of 10 entries gives 0,
            // which returns without opening the picker.
            val count = listBean.maxNum - (photoSelectAdapter.data.size - 1)
            if (count <= 0 || photoSelectAdapter.data.size >= (listBean.maxNum+1)){
                return
            }
            var x = 1f
            var y = 1f
            // Falls back to 1:1 when aspectRatios has no entry for this group.
            if (aspectRatios.size > position) {
                val size = aspectRatios[position]
                x = size.width.toFloat()
                y = size.height.toFloat()
            }
            WidgetUtils.pickImages(
                context,
                count,
                x, y,
                object : WidgetUtils.PathsCallback {
                    override fun onPathsReady(paths: List<String>) {
                        // Each returned path becomes a photo entry. The entries are appended to
                        // the strip and the counter is refreshed before the config is updated.
                        val photos = paths.map { MultiPhotoBean(it) }
                        photoSelectAdapter.addData(photos)
                        refreshCount(subTitleView, listBean, photoSelectAdapter)
                        addPhotos(position, photos)
                        selectedListener?.onPhotoRemoved(position)
                    }
                }
            )
        }

        private fun refreshCount(
            subTitleView: TextView,
            listBean: MultiPhotoListBean,
            photoSelectAdapter: PhotoSelectAdapter
        ) {
            // Subtracts the add entry and clamps at 0 for an empty strip. For example, a strip of
            // 4 entries with maxNum 9 shows "3/9".
            val selectedCount = if (photoSelectAdapter.data.size - 1 < 0) 0 else {
                photoSelectAdapter.data.size - 1
            }
            subTitleView.text = "$selectedCount/${listBean.maxNum}"
        }
    }

    /**
     * Both callbacks get the group's adapter position. onPhotoClick's photo index already excludes
     * the add entry.
     */
    interface SelectedListener {
        fun onPhotoClick(listIndex: Int, photoIndex: Int)
        fun onPhotoRemoved(listIndex: Int)
    }
}
