package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.EditWidgetActUtils
import unnamed.EventTracker3
import unnamed.StringDecryptor

class BackgroundColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    ConstraintLayout(context, attrs) {

    private var listener: ColorChooseListener? = null
    var aspectRatio = Size(1, 1)
    private val colorList = arrayListOf<BackgroundColorChoose>()

    init {
        colorList.add(BackgroundColorChoose(0, -1))
        colorList.add(BackgroundColorChoose(1, 3))
        colorList.add(BackgroundColorChoose(2, 2))
        colorList.add(BackgroundColorChoose(3, 1).also { it.resId = R.mipmap.bg_widget_backgroud_1 })
        colorList.add(BackgroundColorChoose(4, 1).also { it.resId = R.mipmap.bg_widget_backgroud_2 })
        colorList.add(BackgroundColorChoose(5, 1).also { it.resId = R.mipmap.bg_widget_backgroud_3 })
        colorList.add(BackgroundColorChoose(6, 1).also { it.resId = R.mipmap.bg_widget_backgroud_4 })
        colorList.add(BackgroundColorChoose(7, 1).also { it.resId = R.mipmap.bg_widget_backgroud_5 })
        colorList.add(BackgroundColorChoose(8, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(9, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(10, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(11, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(12, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(13, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(14, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(15, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(16, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(17, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(18, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(19, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(20, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(21, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(22, 0).also { it.color = StringDecryptor.decrypt("") })
        colorList.add(BackgroundColorChoose(23, 0).also { it.color = StringDecryptor.decrypt("") })
        post {
            setupRecyclerView()
            bindAdapterClicks()
            refreshData()
        }
    }

    private fun getMyLayoutParams(): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getLayoutHeight())
    }

    private fun pickImage(action: (String) -> Unit) {
        PermissionHelper.requestPermission4RW(
            ActivityUtils.getTopActivity(),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    EditWidgetActUtils.pickImages(
                        context,
                        1,
                        aspectRatio.width,
                        aspectRatio.height
                    ) { paths ->
                        if (paths.isNotEmpty()) {
                            action(paths[0])
                        }
                    }
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecryptor.decrypt(""))
                }

            })
    }

    interface ColorChooseListener {
        fun onColorChosen(widgetConfigForBackgroudColority: BackgroundColorChoose)
    }

    // 保存子View
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private val adapter = BackgroundColorAdapter()

    fun getLayoutHeight(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_102)
    }

    fun setListeners(listener: ColorChooseListener){
        this.listener = listener
    }

    fun updateAspectRatio(aspectRatio: Size?){
        aspectRatio?: return
        this.aspectRatio = aspectRatio
    }

    private fun setupRecyclerView() {
        addView(
            LayoutInflater.from(context)
                .inflate(R.layout.widget_detail_customization_background_color, null),
            getMyLayoutParams()
        )
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findCachedView(R.id.recyclerView).let {
            (it as RecyclerView).layoutManager = linearLayoutManager
            it.adapter = adapter
        }
    }

    private fun bindAdapterClicks() {
        adapter.setOnItemClickListener { adapter, view, position ->
            val widgetConfigForBackgroudColority = this.adapter.data[position]
            if (widgetConfigForBackgroudColority.itemType == 3) {
                pickImage {
                    if (!TextUtils.isEmpty(it)) {
                        Tag.logTag(StringDecryptor.decrypt("") + it)
                        widgetConfigForBackgroudColority.filePath = it
                        // 设置选中
                        this.adapter.setPageName(position)
                        this.adapter.notifyDataSetChanged()
                        trackSelection(widgetConfigForBackgroudColority)
                        listener?.onColorChosen(widgetConfigForBackgroudColority)
                    }
                }
            } else {
                this.adapter.setPageName(position)
                this.adapter.notifyDataSetChanged()
                trackSelection(widgetConfigForBackgroudColority)
                listener?.onColorChosen(widgetConfigForBackgroudColority)
            }

        }
    }

    private fun trackSelection(choice: BackgroundColorChoose) {

        val trackType = when (choice.itemType) {
            2 -> StringDecryptor.decrypt("")
            3 -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
        val lockType = WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef?.get()?.getMode() ?: ""
        val widgetId = WidgetDetailAct.LAUNCHER.unlockInfo?.currentWidgetCode ?: ""
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                trackType,
                lockType,
                seventhValue = widgetId
            )
        )

    }

    fun refreshData() {
        adapter.setNewData(colorList)
    }

    fun selectColor(color: EditConfig.BackgroundColor){
        val index = color.backgroundColor.index
        if (index >= 0){
            adapter.setPageName(index)
            adapter.notifyDataSetChanged()
        } else {
            adapter.setPageName(-1)
            adapter.notifyDataSetChanged()
        }
    }

    fun findCachedView(resId: Int): View? = viewCache.getOrPut(resId) {
        findViewById<View>(resId) ?: return null
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    inner class BackgroundColorAdapter :
        BaseMultiItemQuickAdapter<BackgroundColorChoose, BaseViewHolder>() {
        private var selectedPosition = -1000
        fun setPageName(position: Int) {
            selectedPosition = position
        }

        fun getSelectedPosition(): Int {
            return selectedPosition
        }

        init {
            addItemType(-1, R.layout.item_widget_config_for_backgroud_color_list_disable)// 不可用
            addItemType(0, R.layout.item_widget_config_for_backgroud_color_list_type0)
            addItemType(1, R.layout.item_widget_config_for_backgroud_color_list_type1)
            addItemType(2, R.layout.item_widget_config_for_backgroud_color_list_type2)
            addItemType(3, R.layout.item_widget_config_for_backgroud_color_list_type3)
        }

        override fun convert(holder: BaseViewHolder, item: BackgroundColorChoose) {
            when (item.itemType) {
                0 -> {
                    holder.itemView.findViewById<ImageView>(R.id.colorImageView)
                        .setBackgroundColor(Color.parseColor(item.color))
                    if (selectedPosition == holder.layoutPosition) {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.GONE
                    }
                }

                1 -> {
                    holder.itemView.findViewById<ImageView>(R.id.colorImageView)
                        .setBackgroundResource(item.resId)
                    if (selectedPosition == holder.layoutPosition) {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility = View.GONE
                    }
                }

                2 -> {
                    holder.itemView.findViewById<TextView>(R.id.tvColor).text = StringDecryptor.decrypt("")
                }

                3 -> {
                    holder.itemView.findViewById<ImageView>(R.id.imgPreView).visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.tvColor).text = StringDecryptor.decrypt("")
                    holder.itemView.findViewById<TextView>(R.id.tvColor).background = ContextCompat.getDrawable(context, R.drawable.bg_white_s1_black_c204)
                }
            }
        }
    }

}
