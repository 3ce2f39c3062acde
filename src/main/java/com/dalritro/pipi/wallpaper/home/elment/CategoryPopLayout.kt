/*
 * Shows a category picker as a view inside the layout, and builds its content only after the view
 * has been posted. It inflates its layout, fills a four-column grid from tabs and hides itself
 * with GONE when a cell, the close image or the backdrop is tapped. A cell tap first reports the
 * cell's position to onSelectListener. Calls to setTabs and selectPosition made before the post
 * set the data and selection the adapter is built with.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.layout_home_category_pop_list.view.*
import unnamed.OnSelectListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    init {
        // Content is built once the view has been posted
        post {
            // Inflation must come first because initList reaches the list and close image through
            // the inflated layout.
            inflateLayout()
            initList()
            bindRootClick()
        }
    }

    private fun initList() {
        listHomeCategoryPop.layoutManager = GridLayoutManager(context, 4)
        // The adapter's selection is taken from position, so a selectPosition call made before the
        // post still takes effect.
        adapter = Adapter(tabs).apply {
            selectedPosition = position
        }
        listHomeCategoryPop.adapter = adapter
        adapter?.addChildClickViewIds(com.nimble.ldbz.R.id.tvHomeCategoryListItem)
        // The lambda's position parameter hides the field and holds the tapped cell's adapter
        // position.
        adapter?.setOnItemChildClickListener({ adapter, view, position ->
            onSelectListener?.onSelect(position)
            visibility = GONE
        })
        imgHomeCategoryClose.setOnClickListener {
            visibility = GONE
        }
    }

    /**
     * A tap on the root view itself, outside the cells, hides the picker.
     */
    private fun bindRootClick() {
        setOnClickListener {
            visibility = GONE
        }
    }

    /**
     * This is the index to highlight, and with the default of 0 the first category is highlighted.
     */
    var position = 0
    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_home_category_pop_list, this)
    }

    private val tabs = ArrayList<CategoryBean>()
    /**
     * This only replaces the backing list's contents and does not refresh an adapter that already
     * exists.
     */
    fun setTabs(data: ArrayList<CategoryBean>) {
        tabs.clear()
        tabs.addAll(data)
    }

    private var adapter: Adapter? = null
    
    var onSelectListener: OnSelectListener? = null
    fun withOnSelectListener(listener: OnSelectListener): CategoryPopLayout {
        onSelectListener = listener
        return this
    }

    /**
     * This returns the view for chaining. Before the adapter exists only the field is stored, and
     * initList applies it later.
     */
    fun selectPosition(position: Int): CategoryPopLayout {
        this.position = position
        adapter?.selectedPosition = position
        adapter?.notifyDataSetChanged()
        return this
    }
}
