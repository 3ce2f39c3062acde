/*
 * Builds the hot-subject feed from TagGroupBean rows of two kinds: tag groups and ad rows. A tag
 * group row has a title, a horizontal nested wallpaper list and a more button, while an ad row is
 * filled by an ad slot. convert dispatches on itemType to the matching binder. Taps in a nested
 * list are routed by the tapped wallpaper's itemType, either to the detail pager with a filtered
 * wallpaper list or to the group's tag list screen, which the more button also opens. Paging comes
 * from LoadMoreModule.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdSlot2
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.EventTracker3
import unnamed.SlotState
import unnamed.StringDecryptor
import unnamed.WallPaperSelection

/**
 * The activity is passed to ad loading in convertAd, and the list starts empty because null is
 * given as data.
 */
class HotSubjectAdapter(var activity: Activity) :
    BaseMultiItemQuickAdapter<TagGroupBean, BaseViewHolder>(null), LoadMoreModule {
    init {
        // Item type 0 maps to the tag group layout and type 1 to the ad layout; convert binds only
        // these two.
        addItemType(0, R.layout.item_hot_tag_list)
        addItemType(1, R.layout.item_hot_tag_list_for_ad)
    }

    private fun setTagBackground(v: View, position: Int) {
        // Backgrounds cycle every three positions; for example, position 4 gives 4 % 3 = 1 and the
        // _1 drawable.
        when (position % 3) {
            0 -> v.setBackgroundResource(R.drawable.bg_item_hot_subject_list)
            1 -> v.setBackgroundResource(R.drawable.bg_item_hot_subject_list_1)
            else -> v.setBackgroundResource(R.drawable.bg_item_hot_subject_list_2)
        }
    }

    private fun onMoreClick(tagGroupBean: TagGroupBean, v: View) {
        openTagList(tagGroupBean)
    }

    private fun openTagList(tagGroupBean: TagGroupBean?) {
        // A null group opens nothing; otherwise its id and name go to the list screen as intent
        // extras.
        tagGroupBean?.let {
            val intent = Intent(context, WallPaperListByTagActivity::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), tagGroupBean.id)
            intent.putExtra(StringDecryptor.decrypt(""), tagGroupBean.name)
            context.startActivity(intent)
        }
    }

    // Keeps only the wallpapers of type 0 and finds the clicked one's index among them
    private fun buildPagerData(list: List<WallPaperBean>, index: Int): WallPaperSelection {
        val try2Show = list[index]
        val bannerList = arrayListOf<WallPaperBean>()
        for (element in list) {
            if (element.type == 0) {
                bannerList.add(element)
            }
        }
        // pos stays 0 if no id matches, and since the loop has no break, the last match wins when
        // ids repeat. Example: types [0, 4, 0] with index 2 give a banner list of two and pos 1.
        var pos = 0
        for (i in bannerList.indices) {
            if (bannerList[i].id == try2Show.id) {
                pos = i
            }
        }
        return WallPaperSelection(bannerList, pos)
    }

    private fun onChildItemClick(
        tagGroupBean: TagGroupBean,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val list = adapter.data as MutableList<WallPaperBean>
        val itemBean = list[position]
        // Type 0 opens the detail pager and type 4 the group's tag list, each after logging an
        // event; other types do nothing.
        if (itemBean.itemType == 0) {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            val listOfData = buildPagerData(list, position)
            DetailPresenter.openDetail(context, listOfData, pageTag = PageTag.SUBJECT)
        } else if (itemBean.itemType == 4) {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), tagGroupBean.name.toString()
                )
            )
            openTagList(tagGroupBean)
        }
    }

    private fun convertTagGroup(h: BaseViewHolder, item: TagGroupBean) {
        setTagBackground(h.itemView.rootView, h.layoutPosition)
        h.itemView.findViewById<TextView>(R.id.tvTagTitle).text = item.name
        val list = item.list
        // A new layout manager and HotItemListAdapter are created on every bind, replacing the
        // ones from a recycled row.
        h.itemView.findViewById<RecyclerView>(R.id.rcvTagList).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter: HotItemListAdapter = HotItemListAdapter()
        h.itemView.findViewById<RecyclerView>(R.id.rcvTagList).adapter = adapter
        adapter.setList(list)
        // The listener closes over this row's item, so clicks report the group the nested list was
        // built from.
        adapter.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>, view: View, i: Int ->
            onChildItemClick(
                item,
                adapter1,
                view,
                i
            )
        }
        h.itemView.findViewById<TextView>(R.id.tvMore).setOnClickListener { onMoreClick(item, it) }
    }

    private fun convertAd(h: BaseViewHolder, item: TagGroupBean) {
        // Clearing the container first stops a recycled ad row from keeping the previous ad view
        // beside the new one.
        h.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        val adSlot = AdSlot2
            .Builder(AdTag.AD_33017)
            .withSkipLimit()
        val container = SlotState()
        container.setContainer(h.itemView.findViewById<FrameLayout>(R.id.flAd))
        adSlot.withContainer(container).build().loadAd(activity)
    }

    override fun convert(helper: BaseViewHolder, item: TagGroupBean) {
        when (item.itemType) {
            0 -> convertTagGroup(helper, item)
            1 -> convertAd(helper, item)
        }
    }
}
