/*
 * Lists a theme's widgets in a vertical RecyclerView and shows an underlined guide link that opens
 * a tutorial dialog.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.widget.WidgetListAdapter
import unnamed.CourseDialogs
import unnamed.StringDecryptor

/**
 * @desc   : 主题设置小组件
 */
class ThemeSetWidgetItemFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_theme_set_widget_item

    var theme: ThemeBean? = null
    /**
     * Built lazily with the theme value present at first access, so theme must be assigned before
     * that; later changes do not reach the adapter.
     */
    val adapter: WidgetListAdapter by lazy { WidgetListAdapter(theme = theme) }

    override fun onPageShow() {
        super.onPageShow()
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
        // If theme or its widgets is null, the list stays empty.
        theme?.widgets?.let {
            adapter.setList(it)
        }

        // create() writes the underlined text into tvGuide.
        SpanUtils.with(requireView().findViewById<TextView>(R.id.tvGuide))
            .append(StringDecryptor.decrypt(""))
            .setUnderline()
            .create()
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // The guide's click listener is attached once, on first load.
        requireView().findViewById<TextView>(R.id.tvGuide).setOnClickListener { openWidgetGuide() }
    }

    private fun openWidgetGuide() {
        CourseDialogs.showAssorted(requireContext())
    }
}
