/*
 * Binds VideoCommunityBean items to grid cells by loading each thumbUrl into imgCover with Glide.
 * As an ExposureListProvider it exposes the attached RecyclerView and a video id for each
 * position. It returns an empty string for out-of-range positions or null ids, and LoadMoreModule
 * supplies the loadMoreModule the activity uses.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ExposureListProvider
import com.bumptech.glide.Glide

class VideoCommunityListAdapter :
	BaseQuickAdapter<VideoCommunityBean, BaseViewHolder>(R.layout.item_video_community_list), ExposureListProvider,
	LoadMoreModule {
	override fun getVideoId2(position: Int): String {
		return if (position < data.size) (data[position].videoId
		?: "") else ""
	}

	override fun convert(holder: BaseViewHolder, item: VideoCommunityBean) {
		Glide.with(context).load(item.thumbUrl)
			.into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
	}

	override fun getExposureRecyclerView(): RecyclerView {
		return recyclerView
	}

}
