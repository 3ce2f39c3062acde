/*
 * Shows a five-column grid of pets inside petView, keeps the selected index in step with the
 * adapter's highlight, and reports each selection through one callback. setPetListAndSelect loads
 * a list and preselects by widget code, reporting with false, while a row tap reports with true.
 * The see-more button expands the view to full width. currentIndex and the adapter's selected
 * position are set together in reset, in loading and on a tap, so getCurrentPet returns the
 * highlighted item.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R

class IslandMainPet(val activity: Activity, val petView: View) {

    val adapter = IslandMainPetAdapter()
    var currentIndex = 0
    /**
     * Starts as a no-op, so selections reported before setOnPetSelectedListener is called go
     * nowhere instead of failing.
     */
    private var listener: (Int, Boolean) -> Unit = { _, _ -> }

    init {
        setupRecycler()
        setupListeners()
    }

    private fun setupRecycler() {
        petView.findViewById<RecyclerView>(R.id.islandMainPetRecycler).layoutManager = GridLayoutManager(petView.context, 5)
        petView.findViewById<RecyclerView>(R.id.islandMainPetRecycler).adapter = adapter
    }

    private fun setupListeners() {
        adapter.setOnItemClickListener { adapter, view, position ->
            onPetItemClick(this, adapter, view, position)
        }

        petView.findViewById<FrameLayout>(R.id.seeMore).setOnClickListener {
            expandPetView(this, it)
        }
    }

    private companion object {

        /**
         * 展开宠物视图
         */
        private fun expandPetView(target: IslandMainPet, it: View) {
            target.petView.findViewById<ImageView>(R.id.masks).visibility = View.GONE
            target.petView.findViewById<FrameLayout>(R.id.seeMore).visibility = View.GONE
            val layoutParams = target.petView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The changed params object is assigned back so the view is laid out again at full
            // width with a height that fits its content.
            target.petView.layoutParams = layoutParams
        }

        /**
         * 宠物点击
         */
        private fun onPetItemClick(target: IslandMainPet, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = target.adapter.data[position]
            if (item == null) {
                return
            }
            // Index and highlight are updated before the callback, so a listener reading
            // getCurrentPet gets the tapped item.
            target.currentIndex = position
            target.adapter.setSelectedPosition(position)
            target.listener(position, true)
        }

    }

    fun reset() {
        currentIndex = 0
        adapter.setNewData(mutableListOf())
        adapter.setSelectedPosition(0)
    }

    fun getCurrentPet(): IslandPetBean? {
        // Covers the empty list left by reset, where index 0 has no item.
        if (currentIndex >= adapter.data.size) return null
        return adapter.data[currentIndex]
    }

    fun setPetListAndSelect(bean: ArrayList<IslandPetBean>, petWidgetCode: String) {
        // When no pet matches, including an empty list, the first position is selected.
        var index = bean.indexOfFirst { x -> x.pet.widgetCode == petWidgetCode }
        if (index < 0) {
            index = 0
        }
        adapter.setNewData(bean)
        currentIndex = index
        adapter.setSelectedPosition(index)
        // false tells the listener this selection came from loading a list, not from a tap.
        listener(index, false)
    }

    fun setOnPetSelectedListener(ur: (Int, Boolean) -> Unit) {
        this.listener = ur
    }
}
