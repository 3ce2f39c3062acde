/*
 * Renders one CustomizeQuickBean per row of an app-choice list. Each row shows the app's icon and
 * name, a background chosen by the bean's selection flag, and a letter heading only where
 * firstPingYin is set.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.item_customize_quick_choose_app_list.view.*
import unnamed.StringDecryptor

class CustomizeQuickAppChooseAdapter : BaseQuickAdapter<CustomizeQuickBean, BaseViewHolder>(R.layout.item_customize_quick_choose_app_list) {

    override fun convert(holder: BaseViewHolder, bean: CustomizeQuickBean) {
        holder.itemView.chooseAppListIcon.setImageDrawable(bean.appIcon)
        holder.itemView.chooseAppListName.text = bean.appName
        // Both branches set the background explicitly because rows are recycled. Otherwise a row
        // would keep the colour of the item bound before.
        if (bean.beenSelected) {
            holder.itemView.chooseAppListLayout.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")))
        } else {
            holder.itemView.chooseAppListLayout.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")))
        }
        if (bean.firstPingYin) {
            holder.itemView.chooseAppCategoryName.visibility = View.VISIBLE
            holder.itemView.chooseAppCategoryName.text = bean.pingYin
        } else {
            // Hiding and clearing the heading keeps a reused row from showing another item's
            // letter.
            holder.itemView.chooseAppCategoryName.visibility = View.GONE
            holder.itemView.chooseAppCategoryName.text = ""
        }
    }

}
