/*
 * Ad listener tied to one holder of a WallPaperListAdapter. On close, it removes the data item at
 * the slot's stored extra index and refreshes the whole list. On failure, it calls showAd only if
 * that extra equals the holder's position minus the adapter's header count.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.StringDecryptor

class WallPaperListAdListener constructor(
    private val holder: BaseViewHolder,
    private val adapter: WallPaperListAdapter
) : AdListener() {

    @SuppressLint("NotifyDataSetChanged")
    override fun onAdClosed(adSlot: AdSlot2) {
        super.onAdClosed(adSlot)
        try {
            // A missing or non-Int extra throws inside the try and is only printed, so the list
            // stays unchanged.
            val exception = adSlot.extra ?: throw NullPointerException(StringDecryptor.decrypt(""))
            val intValue = exception as Int
            adapter.data.removeAt(intValue)
            adapter.notifyDataSetChanged()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onAdFailed(adSlot: AdSlot2) {
        super.onAdFailed(adSlot)
        if (adSlot.extra == holder.layoutPosition-adapter.headerLayoutCount){
            adSlot.removeViews()
            adSlot.showAd(adapter.getActivity())
        }
    }

}
