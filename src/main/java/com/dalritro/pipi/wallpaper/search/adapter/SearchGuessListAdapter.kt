/*
 * Binds each guessed search term to a list row, showing its name and its one-based rank, coloring
 * the labels of the first three ranks and choosing the name's text color by the item's type. The
 * base adapter inflates the row layout and calls convert for each item it shows.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem
import unnamed.StringDecryptor

class SearchGuessListAdapter :
    BaseQuickAdapter<SearchGuessItem, BaseViewHolder>(R.layout.item_search_guess_list) {

    override fun convert(helper: BaseViewHolder, data: SearchGuessItem) {
        with(helper.itemView) {
            findViewById<TextView>(R.id.tvTagName).text = data.guessName
            // layoutPosition is zero-based, so the first row shows 1 and the tenth shows 10.
            findViewById<TextView>(R.id.imgRankNum).text = (helper.layoutPosition + 1).toString()
            val imgRank = findViewById<TextView>(R.id.imgRankNum)
            setRankColor(imgRank, helper.layoutPosition)
            // Items of type 2 get one color, and every other type gets the other.
            helper.itemView.findViewById<TextView>(R.id.tvTagName)
                .setTextColor(
                    if (data.type == 2) {
                        Color.parseColor(StringDecryptor.decrypt(""))
                    } else {
                        Color.parseColor(StringDecryptor.decrypt(""))
                    }
                )
        }
    }

    // Highlights the first three ranks
    private fun setRankColor(imgRank: TextView, position: Int) {
        // Positions 0, 1 and 2 are the rows labelled 1 to 3.
        if (position == 0 || position == 1 || position == 2) {
            imgRank.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
        }
    }
}
