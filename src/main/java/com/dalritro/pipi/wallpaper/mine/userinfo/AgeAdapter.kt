/*
 * Shows a list of age strings and moves one visual highlight between rows. The old row loses its
 * check image and gets a neutral background. The new row shows the check image and a highlight
 * background.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class AgeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gender_list) {

    /**
     * Index of the highlighted row. It starts at 0 and only updateSelection changes it.
     */
    private var selectedPosition = 0

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateSelection(newPosition: Int) {
        // Views are looked up by adapter position and may be null for rows not currently bound, so
        // the safe calls simply skip those rows.
        getViewByPosition(
            selectedPosition,
            R.id.item_gender_checked_imag
        )?.visibility = View.GONE
        getViewByPosition(
            selectedPosition,
            com.nimble.ldbz.R.id.age
        )?.background = context.getDrawable(R.drawable.bg_f8f9fa_c16)

        getViewByPosition(newPosition, R.id.item_gender_checked_imag)?.visibility = View.VISIBLE
        getViewByPosition(newPosition, com.nimble.ldbz.R.id.age)?.background =
            context.getDrawable(R.drawable.bg_1afae14d_c16)

        // Stored last so the next call knows which row to clear. Passing the current index clears
        // the row and then highlights it again.
        selectedPosition = newPosition
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val ageView = holder.itemView.findViewById<TextView>(R.id.age)
        ageView.text = item
    }
}
