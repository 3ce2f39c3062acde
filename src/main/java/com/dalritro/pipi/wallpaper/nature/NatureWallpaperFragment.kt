/*
 * Shows two NatureHomeFragment pages in a pager whose swiping is turned off, so pages change only
 * through the tab bar. initListeners attaches the pager adapter and a TabLayoutMediator. The
 * mediator's callback gives each tab a custom view with a title and an indicator image. lazyLoad
 * then registers a listener that shows or hides that indicator as the selection moves.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import kotlinx.android.synthetic.main.fragment_wallpaper_nature.*

import unnamed.StringDecryptor

class NatureWallpaperFragment : BaseFragment() {

    /**
     * Built on first access. The order of the addFragment calls sets the page order, so category
     * position 0 is page 0 and gets the tab configured for position 0.
     */
    private val adapter: ViewPagerFragmentAdapter by lazy {
        val adapter = ViewPagerFragmentAdapter(this)
        adapter.addFragment(NatureHomeFragment().withCategoryPosition(0))
        adapter.addFragment(NatureHomeFragment().withCategoryPosition(1))
        adapter
    }
    override fun getLayoutId(): Int = R.layout.fragment_wallpaper_nature

    override fun initListeners() {
        super.initListeners()

        // The adapter has to be set before TabLayoutMediator.attach, because attach needs the
        // pager to already have an adapter.
        vpHome.adapter = adapter
        vpHome.isUserInputEnabled = false

        TabLayoutMediator(
            tbHome,
            vpHome
        ) { tab, position ->
            configureTab(
                this,
                tab,
                position
            )
        }.attach()
    }

    override fun lazyLoad() {
        // Until this listener is added, only the state set in configureTab shows. That state has
        // tab 0 selected and all other tabs unselected.
        super.lazyLoad()
        // 添加 TabLayout 的选中状态监听器
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let{
                    setTabSelected(it, true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let{
                    setTabSelected(it, false)
                }

            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // 不需要处理
            }
        })
    }


    companion object {

        /**
         * Called by the mediator once per page. Position 0 gets the first title and every other
         * position gets the second.
         */
        private fun configureTab(fragment: NatureWallpaperFragment, tab: TabLayout.Tab, position: Int) {
            val title = if (position == 0) {
                StringDecryptor.decrypt("")
            } else {
                StringDecryptor.decrypt("")
            }

            // 创建自定义 Tab 视图
            val tabView = LayoutInflater.from(fragment.context).inflate(
                R.layout.layout_wallpaper_tab_item_nature,
                null
            )
            tabView.findViewById<TextView>(R.id.tvTabItem).text = title
            tabView.tag = position

            tab.customView = tabView

            // 初始化选中状态
            if (position == 0) {
                // Sets the starting indicator directly, because the selection listener only reacts
                // to later changes.
                fragment.setTabSelected(tab, true)
            } else {
                fragment.setTabSelected(tab, false)
            }
        }
    }

    /**
     * 设置 Tab 选中状态指示器的显示
     */
    private fun setTabSelected(tab: TabLayout.Tab, isSelected: Boolean) {
        // A tab without a custom view is left unchanged, because the indicator exists only inside
        // the view built by configureTab.
        val tabView = tab.customView ?: return
        val vTabItem = tabView.findViewById<ImageView>(R.id.vTabItem)

        // INVISIBLE keeps the indicator's space, so the tab's content does not shift when the
        // selection changes.
        vTabItem.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

}
