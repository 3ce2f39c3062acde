/*
 * Shows two theme swatches in a horizontal list and turns a tap into a WidgetTheme. As in the text
 * color strip, init posts the setup: inflate the layout, bind ThemeStyleAdapter, install the click
 * handler, then load the two color strings. No selection state is kept and nothing is redrawn on a
 * tap. Only the registered ThemeListener learns the choice.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme
import kotlinx.android.synthetic.main.widget_detail_customization_theme_style.view.*
import unnamed.StringDecryptor

class ThemeStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    // 回调接口
    interface ThemeListener {
        fun onThemeChanged(theme: WidgetTheme)
    }

    private var listener: ThemeListener? = null

    
    init {
        // Posted because adapter is initialized after this init block runs.
        post {
            setupRecyclerView()
            setItemClickListener()
            loadStyles()
        }
    }

    /**
     * Fixed pixel height from a dimension resource.
     */
    fun getLayoutHeight(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_56)
    }

    // 设置监听器
    fun setListeners(listener: ThemeListener) {
        this.listener = listener
    }

    private fun setupRecyclerView() {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_theme_style, this, true)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    private fun setItemClickListener() {
        // Position 0 maps to THEME1 and any other position maps to THEME2, so the order in
        // loadStyles decides which swatch stands for which theme.
        adapter.setOnItemClickListener { _, _, position ->

            val theme = if (position == 0) {
                WidgetTheme.THEME1
            } else {
                WidgetTheme.THEME2
            }

            listener?.onThemeChanged(theme)
        }
    }

    /**
     * Replaces the items with exactly two swatches, at positions 0 and 1.
     */
    fun loadStyles() {
        adapter.setList(ArrayList<String>().apply {
            add(StringDecryptor.decrypt(""))
            add(StringDecryptor.decrypt(""))
        })
    }

    private val adapter = ThemeStyleAdapter()

    inner class ThemeStyleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.widget_detail_customization_theme_style_item) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val themeStyleImageView = holder.itemView.findViewById<ImageView>(R.id.themeStyleImageView)
            // Each item must be a color string that Color.parseColor accepts; otherwise it throws
            // IllegalArgumentException while the row is bound.
            themeStyleImageView.setBackgroundColor(Color.parseColor(item))
        }
    }
}
