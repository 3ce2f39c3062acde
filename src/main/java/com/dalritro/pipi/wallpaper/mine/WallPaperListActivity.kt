/*
 * Shows one category's wallpapers as two pages of WallpaperList4MineFragment, switched through a
 * TabLayout. initBeforeLayout reads the category from the launching intent and builds both pages
 * and the adapter. initViews needs that adapter: it sets the heading through mapTitle, binds the
 * pager and attaches a mediator that draws each tab with setupTabView. The listener added in
 * bindBackClick then restyles tabs as the selection changes, so it and setupTabView must use the
 * same view ids.
 */
package com.dalritro.pipi.wallpaper.mine

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecryptor

/**
 * 墙纸列表页
 */
class WallPaperListActivity : com.dalritro.pipi.wallpaper.base.BaseActivity() {

    /**
     * Filled from the intent in initBeforeLayout, then passed to both pages as their category and
     * mapped to the heading text.
     */
    var pageTitle = ""


    /**
     * Page order here is tab order: index 0 uses display mode 0 and index 1 uses display mode 1.
     */
    private val fragments: MutableList<androidx.fragment.app.Fragment> = ArrayList()
    lateinit var viewPagerAdapter: com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
    /**
     * Built in initViews. attach() makes the tabs follow the pager's pages and calls setupTabView
     * once per page.
     */
    lateinit var tabLayoutMediator: com.google.android.material.tabs.TabLayoutMediator

    // tab 名集合
    private val tabTitles = arrayOf(
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("")
    )

    override fun getLayoutId(): Int = R.layout.activity_wall_paper_list_mine
    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvTitle).setText(mapTitle(pageTitle))
        findViewById<ViewPager2>(R.id.vpMine).adapter = viewPagerAdapter
        // With only two pages, a limit of 2 keeps both fragments alive while switching.
        findViewById<ViewPager2>(R.id.vpMine).setOffscreenPageLimit(2)
        tabLayoutMediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbMine),
            findViewById<ViewPager2>(R.id.vpMine)
        ) { tab, position -> setupTabView(tab, position) }.apply {
            attach()
        }
    }

    /**
     * Besides the back icon, this registers the tab selection listener that restyles tabs after
     * the first drawing in setupTabView.
     */
    override fun bindBackClick() {
        super.bindBackClick()
        findViewById<android.widget.ImageView>(R.id.imgBack)
            .setOnClickListener { onBackClicked() }

        findViewById<com.google.android.material.tabs.TabLayout>(R.id.tbMine)
            .addOnTabSelectedListener(object :
                com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                }

                override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                    // Tabs without a custom view have no views to restyle, so they are skipped.
                    if (tab.customView == null) {
                        return
                    }
                    tab.customView?.let { customView ->
                        customView.findViewById<android.widget.TextView>(R.id.tvSelectView).visibility =
                            android.view.View.VISIBLE
                        // Color.parseColor throws IllegalArgumentException if the decrypted text
                        // is not a color string.
                        val colorSelect = android.graphics.Color.parseColor(
                            StringDecryptor.decrypt("")
                        )
                        tab.customView?.findViewById<android.widget.TextView?>(R.id.tvTabItem)
                            ?.setTextColor(colorSelect)
                        tab.customView?.findViewById<android.widget.TextView?>(R.id.tvTabItem)
                            ?.typeface = android.graphics.Typeface.defaultFromStyle(
                            android.graphics.Typeface.BOLD
                        )
                    }
                }

                // Mirrors onTabSelected: it hides the marker, uses the plain color and sets normal
                // weight.
                override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                    if (tab.customView == null) {
                        return
                    }
                    tab.customView?.let { customView ->
                        customView.findViewById<android.widget.TextView>(R.id.tvSelectView).visibility =
                            android.view.View.INVISIBLE
                        val colorNoSelect = android.graphics.Color.parseColor(
                            StringDecryptor.decrypt("")
                        )
                        tab.customView?.findViewById<android.widget.TextView?>(R.id.tvTabItem)
                            ?.setTextColor(colorNoSelect)
                        tab.customView?.findViewById<android.widget.TextView?>(R.id.tvTabItem)
                            ?.typeface = android.graphics.Typeface.defaultFromStyle(
                            android.graphics.Typeface.NORMAL
                        )
                    }
                }



            })
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // A missing extra becomes "", which mapTitle sends to its else branch.
        pageTitle = intent.getStringExtra(StringDecryptor.decrypt("")) ?: ""
        // pageTitle must be read before this point, because both fragments take it as their
        // category.
        fragments.add(
            WallpaperList4MineFragment().withCategory(
                pageTitle
            ).withDisplayMode(0)
        )
        fragments.add(
            WallpaperList4MineFragment()
                .withCategory(pageTitle).withDisplayMode(1)
        )
        viewPagerAdapter = com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter(this)
            .setFragments(fragments)
    }


    private fun onBackClicked() {
        onBackPressed()
    }

    /**
     * Runs once per page position from the mediator. tabTitles must have an entry for each
     * position, and it holds two, matching the two fragments.
     */
    private fun setupTabView(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int) {
        val view = android.view.LayoutInflater.from(this).inflate(
            R.layout.layout_mine_tab_item, null
        )
        val text = tabTitles[position]
        val tvTab = view.findViewById<android.widget.TextView>(R.id.tvTabItem)
        tvTab.text = text
        view.tag = position
        // The pager starts on page 0, so that tab is drawn in the selected style: marker shown,
        // selected color and bold. Later changes come from the listener.
        if (position == 0) {
            view.findViewById<android.widget.TextView>(R.id.tvSelectView).visibility =
                android.view.View.VISIBLE
            val colorSelect = android.graphics.Color.parseColor(
                StringDecryptor.decrypt("")
            )
            view.findViewById<android.widget.TextView>(R.id.tvTabItem).setTextColor(colorSelect)
            view.findViewById<android.widget.TextView?>(R.id.tvTabItem)?.apply {
                this.typeface =
                    android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.BOLD)

            }
        } else {
            val colorNoSelect = android.graphics.Color.parseColor(
                StringDecryptor.decrypt("")
            )
            // Only the text color is set for other positions. The marker's visibility is left to
            // the layout.
            view.findViewById<android.widget.TextView>(R.id.tvTabItem).setTextColor(colorNoSelect)
        }
        tab.customView = view
    }


    /**
     * Each branch is tested in order and the first match wins. Any title that matches none gets
     * the else text.
     */
    private fun mapTitle(ori: String): String {
        return when (ori) {
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            StringDecryptor.decrypt("") -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
    }
}
