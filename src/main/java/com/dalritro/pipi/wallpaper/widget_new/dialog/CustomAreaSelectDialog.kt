/*
 * Shows a bottom popup for picking an area, either from a three-column grid of hot areas or by
 * typing into a search box that filters a full list loaded from assets. onCreate wires both lists,
 * loads both asset lists and then shows the hot panel. Each text change goes through applyFilter,
 * which swaps between the hot and search panels. Tapping an item converts it with toLocationBean,
 * hands it to the listener (type 2 for hot, 3 for search) and dismisses. setSelectedLocation
 * stores the area shown above the hot grid, and dismissing clears the search so the next show
 * starts on the hot panel.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationSelectBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CustomEditText
import kotlinx.android.synthetic.main.dialog_widget_area_select.view.*
import unnamed.EventTracker3
import unnamed.StringDecryptor

@SuppressLint("ViewConstructor")
class CustomAreaSelectDialog(
    context: Context,
    private val listener: LocationSelectListener
) : BaseBottomPopupView(context) {
    /**
     * Called once per item tap with the converted bean; the dialog dismisses right after.
     */
    interface LocationSelectListener {
        fun onLocationSelected(location: LocationBean)
    }

    private val hotAdapter = HotAreaAdapter()
    private val searchAdapter = SearchAreaAdapter()
    /**
     * Full searchable list, filled only by loadAllLocations; hot items live only in hotAdapter.
     */
    private val locations = mutableListOf<LocationSelectBean>()
    /**
     * Shown in the current-area row while the hot panel is visible; null hides that row.
     */
    private var selectedLocation: LocationBean? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_widget_area_select
    }

    /**
     * true shows the search group and hides the hot group; false does the reverse and refreshes
     * cl1 from selectedLocation, so null hides it.
     */
    private fun switchPanel(b: Boolean) {
        if (b) {
            gpHot.visibility = View.GONE
            gpSearch.visibility = View.VISIBLE
        } else {
            gpHot.visibility = View.VISIBLE
            gpSearch.visibility = View.GONE
            cl1.apply {
                visibility = if (selectedLocation != null) View.VISIBLE else View.GONE
                selectedLocation?.let {
                    this@CustomAreaSelectDialog.tvCurrent.text = StringDecryptor.decrypt("") + it.cityAndDistrict()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        rvHot.layoutManager = GridLayoutManager(context, 3)
        rvHot.adapter = hotAdapter
        rvSearch.layoutManager = LinearLayoutManager(context)
        rvSearch.adapter = searchAdapter
        tvCancel.setOnClickListener {
            dismiss()
        }
        etSearch.setOnTextChangeListener(object: CustomEditText.TextChangeListener {
            override fun onTextChanged2(changeText: String) {
                applyFilter(changeText)
            }
        })
        // Returning false leaves the touch unconsumed, so the edit text still gets focus; only
        // ACTION_DOWN is reported.
        etSearch.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // 搜索输入框点击，上报点击事件
                reportLocationEvent(StringDecryptor.decrypt(""))
            }
            false
        }
        // Order per tap: the listener is notified, the dialog dismisses, then the tap is reported
        // with the district name as pro01.
        hotAdapter.setOnItemClickListener { _, _, position ->
            val location = hotAdapter.data[position]
            saveLocation(location, 2)
            dismiss()
            reportLocationEvent(StringDecryptor.decrypt(""), pro01 = location.districtCn)
        }
        // Search picks are passed on with type 3 but, unlike hot picks, are not reported.
        searchAdapter.setOnItemClickListener { _, _, position ->
            val location = searchAdapter.data[position]
            saveLocation(location, 3)
            dismiss()
        }
        loadHotLocations()
        loadAllLocations()
        switchPanel(false)
    }

    /**
     * An empty query returns to the hot panel with no search rows; otherwise it keeps each
     * location whose searchCn contains the query as a case-sensitive substring, so "Bei" matches
     * "Beijing" but "bei" does not.
     */
    private fun applyFilter(query: String) {
        if (query.isEmpty()) {
            switchPanel(false)
            searchAdapter.setList(arrayListOf())
        } else {
            switchPanel(true)
            val filtered = locations.filter { it.searchCn.contains(query) }
            searchAdapter.setList(arrayListOf<LocationSelectBean>().apply { addAll(filtered) })
        }
    }

    private fun loadHotLocations() {
        // The asset is read and parsed synchronously during onCreate, with its name taken from
        // StringDecryptor.
        val assetStr = ResourceUtils.readAssets2String(StringDecryptor.decrypt(""))
        val items = GsonUtils.fromJson<List<LocationSelectBean>>(
            assetStr,
            object : TypeToken<List<LocationSelectBean>>() {}.type
        )
        hotAdapter.setList(arrayListOf<LocationSelectBean>().apply { addAll(items) })
    }

    private fun loadAllLocations() {
        val assetStr = ResourceUtils.readAssets2String(StringDecryptor.decrypt(""))
        val items = GsonUtils.fromJson<List<LocationSelectBean>>(
            assetStr,
            object : TypeToken<List<LocationSelectBean>>() {}.type
        )
        // Clearing first keeps a repeated load from duplicating entries.
        locations.clear()
        locations.addAll(items)
    }

    private fun saveLocation(selectBean: LocationSelectBean, type: Int) {
        val locationBean = selectBean.toLocationBean(type)
        listener.onLocationSelected(locationBean)
    }

    /**
     * While hidden, the stored value is applied by the next switchPanel(false), such as the one in
     * onCreate or the reset in onDismiss.
     */
    fun setSelectedLocation(location: LocationBean) {
        selectedLocation = location
        if (this.isShow) {
            switchPanel(false)
        }
    }

    /**
     * 上报位置弹窗相关事件
     * @param btnTitle 按钮点击文案
     * @param pro01 选择的区域
     */
    private fun reportLocationEvent(
        sss_name: String,
        btnTitle: String = StringDecryptor.decrypt(""),
        pro01: String = ""
    ) {
        // Any null link in this chain gives an empty string, and unlockWay and currentWidgetCode
        // below use the same fallback.
        val widgetId =
            WidgetDetailAct.LAUNCHER.unlockInfo?.activityRef?.get()?.getButtonText()
                ?: ""
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                sss_name,
                btnTitle,
                pro01,
                WidgetDetailAct.LAUNCHER.unlockInfo?.unlockWay ?: "",
                seventhValue = widgetId,
                eighthValue = WidgetDetailAct.LAUNCHER.unlockInfo?.currentWidgetCode ?: ""
            )
        )
    }

    /**
     * Reported on every show, not only the first, with both arguments taken from StringDecryptor.
     */
    override fun onShow() {
        super.onShow()
        // 弹窗显示时上报事件
        reportLocationEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
    }

    override fun onDismiss() {
        super.onDismiss()
        // 弹窗消失时重置搜索状态
        applyFilter("")
        etSearch.setText("")
    }

    class HotAreaAdapter : BaseQuickAdapter<LocationSelectBean, BaseViewHolder>(R.layout.item_widget_area_select_hot) {
        override fun convert(holder: BaseViewHolder, item: LocationSelectBean) {
            // A row whose root view is not a TextView is left unbound instead of throwing.
            val tv = holder.itemView as? TextView ?: return
            tv.text = item.districtCn
        }
    }

    class SearchAreaAdapter : BaseQuickAdapter<LocationSelectBean, BaseViewHolder>(R.layout.item_widget_area_select_search) {
        override fun convert(holder: BaseViewHolder, item: LocationSelectBean) {
            val tv = holder.itemView as? TextView ?: return
            // Rows show searchCn, the same text applyFilter matches against.
            tv.text = item.searchCn
        }
    }
}
