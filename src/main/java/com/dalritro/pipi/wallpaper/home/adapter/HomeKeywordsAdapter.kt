/*
 * Binds home-screen keyword labels in a two-column grid. Tapping a label opens KeywordsActivity
 * for that keyword, and the columns are spaced by the margin of each item's position parity.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import com.dalritro.pipi.wallpaper.keywords.KeywordsActivity

class HomeKeywordsAdapter : BaseQuickAdapter<KeyWordsBean, BaseViewHolder>(R.layout.item_home_tab_list_keywords_item) {
    /**
     * Eight dp converted to pixels once at construction; it is public, so callers may change it
     * before rows are bound.
     */
    var rightMargin = ConvertUtils.dp2px(8f)

    private fun onKeywordClick(itemBean: KeyWordsBean, v: View) {
        KeywordsActivity.start(context, itemBean)
    }

    override fun convert(h: BaseViewHolder, item: KeyWordsBean) {
        h.itemView.findViewById<TextView>(R.id.labelName).text = item.wd
        h.itemView.findViewById<TextView>(R.id.labelName).setOnClickListener { onKeywordClick(item, it) }
        val pos = h.layoutPosition
        val layoutParams = h.itemView.layoutParams
        // Items in even positions get a right margin to space the two columns
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            if (pos % 2 == 0) {
                layoutParams.setMargins(0, 0, rightMargin, 0)
            } else {
                // Odd positions reset to zero because a recycled view may still carry the margin
                // from an earlier even-position bind; layout params without margins are left
                // untouched.
                layoutParams.setMargins(0, 0, 0, 0)
            }
        }
    }
}
