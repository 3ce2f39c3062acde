/*
 * Binds each PetBean to a grid cell showing its name and a preview image loaded with Glide. The
 * "in use" label and the cancel button are shown only when PetManager.pets holds a pet with the
 * same id. Tapping cancel removes the pet through PetManager and hides both views in that cell
 * straight away.
 */
package com.dalritro.pipi.wallpaper.pet

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.PetManager
import unnamed.StringDecryptor

class MyPetAdapter() :
    BaseQuickAdapter<PetBean, BaseViewHolder>(R.layout.item_my_pet_list) {

    override fun convert(
        holder: BaseViewHolder,
        item: PetBean
    ) {
        // A null name shows as empty text.
        holder.itemView.findViewById<TextView>(R.id.tvName)
            .setText(item.wallpaperName ?: "")
        Glide.with(context).load(item.previewImage)
            .into(holder.itemView.findViewById(R.id.imgPreView))
        // isPetInUse is called once for each of the two views; both calls read the same
        // PetManager.pets state.
        holder.itemView.findViewById<TextView>(R.id.tvCancelOpenPet)
            .setVisibility(if (isPetInUse(item)) View.VISIBLE else View.GONE)
        holder.itemView.findViewById<TextView>(R.id.tvUseIng)
            .setVisibility(if (isPetInUse(item)) View.VISIBLE else View.GONE)
        // A new listener is set on every bind, so it always captures the item now bound to this
        // recycled holder.
        holder.itemView.findViewById<TextView>(R.id.tvCancelOpenPet).setOnClickListener {
            //事件统计
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    item.wallpaperName.toString()
                )
            )
            PetManager.removePet(item)
            // Hides the views directly rather than rebinding, so this cell changes without a
            // notify call.
            holder.itemView.findViewById<TextView>(R.id.tvUseIng).setVisibility(View.GONE)
            holder.itemView.findViewById<TextView>(R.id.tvCancelOpenPet).setVisibility(View.GONE)
        }
    }


    /**
     * Matches by id, not by object identity. It scans the whole list without stopping early and
     * returns true if any entry matches; an empty list gives false.
     */
    private fun isPetInUse(item: PetBean): Boolean {
        val pets = PetManager.pets
        var isUseing = false
        for (p in pets) {
            if (p.petBean.id == item.id) {
                isUseing = true
            }
        }
        return isUseing
    }

}
