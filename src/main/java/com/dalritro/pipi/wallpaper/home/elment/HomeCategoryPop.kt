/*
 * Shows the same category picker as an XPopup attach popup that uses the shared list layout from
 * getImplLayoutId. onCreate builds a five-column grid from tabs, with the selection seeded from
 * position. A cell tap reports the cell's position to onSelectListener and then dismisses the
 * popup, and the close image also dismisses it. The setters return this so that calls can be
 * chained before the popup is shown.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.lxj.xpopup.core.AttachPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.layout_home_category_pop_list.view.*
import unnamed.OnSelectListener

class HomeCategoryPop(var mContext: Context): AttachPopupView(mContext) {
    private var tabs = ArrayList<CategoryBean>()
    private var adapter: Adapter? = null
    var position = 0
    var onSelectListener: OnSelectListener? = null

    fun withOnSelectListener(listener: OnSelectListener): HomeCategoryPop {
        onSelectListener = listener
        return this
    }

    fun selectPosition(position: Int): HomeCategoryPop {
        this.position = position
        adapter?.selectedPosition = position
        adapter?.notifyDataSetChanged()
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_home_category_pop_list
    }

    override fun onCreate() {
        super.onCreate()
        // The grid has five columns here, while the view in CategoryPopLayout uses four.
        listHomeCategoryPop.layoutManager = GridLayoutManager(getContext(), 5)
        // The adapter is created only here, so selectPosition calls made before onCreate are
        // stored in position and applied here.
        adapter = Adapter(tabs).apply {
            selectedPosition = position
        }
        listHomeCategoryPop.adapter = adapter
        adapter?.addChildClickViewIds(com.nimble.ldbz.R.id.tvHomeCategoryListItem)
        adapter?.setOnItemChildClickListener({ adapter, view, position ->
            onSelectListener?.onSelect(position)
            dismiss()
        })
        rootView.imgHomeCategoryClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Call this before the popup is created, because the list is not refreshed here.
     */
    fun setTabs(data: ArrayList<CategoryBean>) {
        tabs.clear()
        tabs.addAll(data)
    }
}
