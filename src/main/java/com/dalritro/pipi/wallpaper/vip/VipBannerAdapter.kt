/*
 * Feeds OpenVipBannerItemBean entries into a banner: each page inflates one item layout, then
 * binds the entry's user name as text and loads its avatar URL with Glide into the holder's image
 * view.
 */
package com.dalritro.pipi.wallpaper.vip

import com.bumptech.glide.Glide
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.youth.banner.adapter.BannerAdapter
import com.dalritro.pipi.wallpaper.R


class VipBannerAdapter(var context: Context,var dataList: ArrayList<OpenVipBannerItemBean>?)
: BannerAdapter<OpenVipBannerItemBean, VipBannerHolder>(dataList){
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VipBannerHolder {
        // attachToRoot is false, so the parent only supplies layout params and the banner's list
        // attaches the view later.
        val view =
            LayoutInflater.from(context).inflate(
                R.layout.item_open_vip_banner,
                parent,
                false
            )
        return VipBannerHolder(view)
    }

    override fun onBindView(
        holder: VipBannerHolder?,
        data: OpenVipBannerItemBean?,
        position: Int,
        size: Int
    ) {

        holder?.authorNameView?.text = data?.userName
        holder?.authorPhotoView?.let {
            Glide
            .with(context)
            .load(data?.userHeadUrl)
            .placeholder(R.mipmap.icon)
            .into(it)
        }
    }

    fun addAllData(listData: ArrayList<OpenVipBannerItemBean>) {
        // Does nothing when dataList is null.
        dataList?.addAll(listData)
    }
}
