/*
 * Renders the day rows of the recommendation list and picks the layout from the item's type: 0 for
 * a regular day and 1 for the current day, which DayRecommendActivity sets on the first item of
 * page 1. Each row fills its own nested RecyclerView with a RecommendDetailedAdapter holding that
 * day's wallpapers. Tapping a wallpaper records an event, opens the detail screen with the whole
 * day list and the tapped position, and reports stats for that wallpaper's id. LoadMoreModule
 * supplies the load-more hooks that the activity uses for paging.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendDetailsBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.WallPaperSelection

class RecommendTimeAdapter : BaseMultiItemQuickAdapter<DayRecommendDetailsBean, BaseViewHolder>(),
    LoadMoreModule {
    init {
        // These type values must match the values set on DayRecommendDetailsBean.type.
        addItemType(0, R.layout.item_day_recommend_day_list)
        addItemType(1, R.layout.item_day_recommend_day_list_cur)
    }

    override fun convert(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        // Any type other than 0 or 1 binds nothing, so the row keeps whatever the recycled view
        // already showed.
        when (item.type) {
            0 -> convertDay(holder, item)
            1 -> convertCurrentDay(holder, item)
        }
    }

    private fun convertDay(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        holder.itemView.findViewById<TextView>(R.id.tvDD).text = item.ddStr
        // Year and month are shown together, joined by a dot; the regular-day layout has no
        // separate month field.
        val yyMM = item.yyyyStr + "." + item.mmStr
        holder.itemView.findViewById<TextView>(R.id.tvYYMM).text = yyMM
        holder.itemView.findViewById<TextView>(R.id.tvDes).text = item.tagDes

        val detailedList = holder.itemView.findViewById<RecyclerView>(R.id.recommended_detailed_list)
        execList(detailedList, item)
    }

    private fun convertCurrentDay(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        holder.itemView.findViewById<TextView>(R.id.ddCur).text = item.ddStr
        holder.itemView.findViewById<TextView>(R.id.mmCur).text = item.mmStr
        holder.itemView.findViewById<TextView>(R.id.tvDesCur).text = item.tagDes
        val detailedList = holder.itemView.findViewById<RecyclerView>(R.id.recommended_detailed_list)
        execList(detailedList, item)
    }

    private fun execList(recyclerView: RecyclerView, item: DayRecommendDetailsBean) {
        // 内嵌列表不单独滚动
        val layoutManager: RecyclerView.LayoutManager = object : LinearLayoutManager(this.context) {
            override fun canScrollVertically(): Boolean = false
        }
        // A new layout manager and adapter are created on every bind, so a recycled row never
        // keeps the previous day's inner state.
        recyclerView.layoutManager = layoutManager
        val detailedAdapter = RecommendDetailedAdapter()
        recyclerView.adapter = detailedAdapter
        detailedAdapter.setNewData(item.wallpaperList)

        // The listener is attached to the new inner adapter, so a click only sees the wallpapers
        // of this row's day.
        detailedAdapter.setOnItemClickListener { adapter, view, position ->
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""))
            )
            // The cast requires the inner adapter's data to be an ArrayList. The detail screen
            // receives the whole day list together with the tapped position.
            val list = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.DetailOpener.openDetail(
                context,
                WallPaperSelection(list, position),
                pageTag = PageTag.DAY_RECOMMEND
            )
            // Stats are reported with the id of the tapped wallpaper, looked up by the same
            // position that was passed to the detail screen.
            WallPaperModuleHelper.reportWallpaperStats(4, list[position].id)
        }
    }
}
