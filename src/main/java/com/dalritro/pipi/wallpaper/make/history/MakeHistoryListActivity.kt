/*
 * Hosts a tabbed pager of made-history pages: video, picture and, for users who are not logged in,
 * a landing page. initBeforeLayout builds the fragment list and the pager adapter. initViews
 * attaches that adapter and links the tabs to the pages, and bindBackClick wires the back button
 * and the tab selection styling. The title list must end up the same length as the fragment list,
 * because each tab reads its title by position.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import unnamed.AppStateManager
import unnamed.StringDecryptor

class MakeHistoryListActivity : BaseActivity() {


    private val fragments = mutableListOf<Fragment>()
    /**
     * Holds three titles, one for each possible page; initViews drops one when the user is logged
     * in.
     */
    private val titles = mutableListOf(
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("")
    )


    /**
     * Assigned in initBeforeLayout; reading it in initViews before that assignment throws, as with
     * any unset lateinit property.
     */
    lateinit var pagerAdapter : ViewPagerFragmentAdapter
    lateinit var tabMediator: TabLayoutMediator

    override fun initViews() {
        super.initViews()

        if (AppStateManager.isLoggedIn()) {
            // Removing this title matches the landing fragment that initBeforeLayout skips for
            // logged-in users, which leaves two fragments and two titles.
            titles.remove(StringDecryptor.decrypt(""))
        }

        findViewById<ViewPager2>(R.id.vpMine).adapter = pagerAdapter
        // There are at most three pages, so a limit of 2 keeps the views of all pages alive around
        // the current one.
        findViewById<ViewPager2>(R.id.vpMine).offscreenPageLimit = 2
        tabMediator = TabLayoutMediator(findViewById<TabLayout>(R.id.tbMine), findViewById<ViewPager2>(R.id.vpMine)) { tab, position ->
            configureTab(tab, position)
        }
        tabMediator.attach()
    }


    private fun configureTab(tab: TabLayout.Tab, position: Int) {

        val tabView = LayoutInflater.from(this).inflate(R.layout.layout_mine_tab_item, null)
        val titleText = titles[position]

        tabView.findViewById<TextView>(R.id.tvTabItem).text = titleText

        tabView.tag = position



        // The first tab is styled as selected when it is created, to match the pager's start page;
        // otherwise this styling comes only from the selection listener.
        if (position == 0){
            tabView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE

            val textColor = Color.parseColor(StringDecryptor.decrypt(""))
            tabView.findViewById<TextView>(R.id.tvTabItem).setTextColor(textColor)
        }

        tab.customView = tabView
    }

    override fun bindBackClick() {
        super.bindBackClick()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }

        // A selected tab shows the indicator view and one text colour. An unselected tab hides the
        // indicator as INVISIBLE, which keeps its space so the tab does not resize, and gets the
        // other text colour.
        findViewById<TabLayout>(R.id.tbMine).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    val selectedTextColor = Color.parseColor(StringDecryptor.decrypt(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(selectedTextColor)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                    val normalColor = Color.parseColor(StringDecryptor.decrypt(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(normalColor)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }



    override fun initBeforeLayout() {
        super.initBeforeLayout()
        fragments.add(MakeHistoryVideoFragment())
        fragments.add(MakeHistoryPictureFragment())
        if (!AppStateManager.isLoggedIn()) {
            fragments.add(MakeHistoryLandingFragment())
        }
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_wall_paper_list_mine
    }

}
