/*
 * Builds a two-page screen: a ViewPager2 holding a MagicFragment and a LandingWallpaperFragment,
 * tied to a custom tab strip in which the selected tab shows an indicator image, larger text and
 * the selected colour. onPageShow fills the fragment list and creates the adapter, and
 * initListeners reads that adapter, so onPageShow must run first or the lateinit access throws.
 * lazyLoad then wires the create button, the tab restyling on selection changes and a retry tap on
 * the no-network layer. Every view lookup goes through a per-id cache that onDestroyView empties.
 */
package com.dalritro.pipi.wallpaper.magic

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.landing.LandingWallpaperFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.MakeSelectorActivity
import unnamed.StringDecryptor

class EffectsFragment : BaseFragment() {

    /** tabLayout中用以显示的title信息 */
    private val tabTitles: ArrayList<String> = arrayListOf(
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("")
    )

    /**存储传递给fragmentList的 fragment 集合*/
    private val fragments = mutableListOf<Fragment>()

    /**
     * ViewPageAdapter
     */
    lateinit var pagerAdapter: ViewPagerFragmentAdapter

    /** tabLayout当前选中的索引 */
    var selectedPosition = 0

    /** tabLayout整合vp2 */
    lateinit var tabMediator: TabLayoutMediator

    /**设置MagicFragment*/
    override fun onPageShow() {
        super.onPageShow()
        // The order of these adds sets the page order, position 0 then position 1, which must line
        // up with the order of tabTitles.
        fragments.add(MagicFragment())
        fragments.add(LandingWallpaperFragment())
        // setFragments returns the adapter itself, so the chained result can be stored directly.
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }

    /**设置ViewPager并与tabLayout关联*/
    override fun initListeners() {
        // With only two pages, an offscreen limit of 2 keeps both pages attached, so switching
        // tabs does not rebuild them.
        super.initListeners()
        (findCachedView(R.id.vpHome) as ViewPager2).adapter = pagerAdapter
        (findCachedView(R.id.vpHome) as ViewPager2).offscreenPageLimit = 2

        //定义好每一个单元并启动
        tabMediator = TabLayoutMediator(
            findCachedView(R.id.tbHome) as MinAbleTabLayout,
            findCachedView(R.id.vpHome) as ViewPager2
        ) { tab, position ->
            if (position < tabTitles.size && context != null) {
                // Each tab gets its own inflated item view; the guard above leaves tabs beyond
                // tabTitles, or tabs built while the fragment has no context, with the default tab
                // view and no styling.
                val v = LayoutInflater.from(context)
                    .inflate(R.layout.layout_main_tab_item, null)
                val tvTabItem = v.findViewById<TextView>(R.id.tvTabItem)
                tvTabItem.text = tabTitles[position]
                v.tag = position
                tab.customView = v
                // Tab 0 is the selected tab when the pager first attaches, and the selection
                // listener is only added later in lazyLoad, so the selected look is applied here;
                // it must match onTabSelected.
                if (position == 0) {
                    v.findViewById<ImageView>(R.id.imgTabItem).visibility =View.VISIBLE
                    v.findViewById<TextView>(R.id.tvTabItem)?.textSize = 24f
                    v.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.text_color_sel_home_tab
                        )
                    )
                }
            }
        }.also { it.attach() }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        //创作
        (findCachedView(R.id.imgAdd) as ImageView).setOnClickListener {
            // The add button opens the creation selector screen.
            startActivity(Intent(requireContext(), MakeSelectorActivity::class.java))
        }
        (findCachedView(R.id.tbHome) as MinAbleTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs skipped by the mediator's guard have no custom view and are left untouched.
                if (tab.customView == null) {
                    return
                }
                tab.customView?.let {
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility =View.VISIBLE
                    it.findViewById<TextView>(R.id.tvTabItem)?.textSize = 24f
                    it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.text_color_sel_home_tab
                        )
                    )
                }
                // Because of the early return above, selectedPosition only changes for tabs that
                // have a custom view.
                selectedPosition = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            // Reverses the selected look; the image becomes INVISIBLE rather than GONE, so it
            // keeps its space and the title does not shift.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.let {
                    it.findViewById<ImageView>(R.id.imgTabItem).visibility =View.INVISIBLE
                    it.findViewById<TextView>(R.id.tvTabItem)?.textSize = 18f
                    it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.text_color_no_sel_home_tab
                        )
                    )
                }
            }
        })

        (findCachedView(R.id.clNoNetRoot) as ConstraintLayout).setOnClickListener {
            // Tapping the no-network layer runs initData again as a retry.
            initData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed view tree, so the cache is emptied and a new
        // view is looked up fresh.
        clearViewCache()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_effects
    }

    @JvmField
    var viewCache42: MutableMap<Int, View> = LinkedHashMap()

    fun clearViewCache() {
        viewCache42.clear()
    }

    /**
     * A miss runs findViewById; if the fragment has no view or the id is absent, the non-local
     * return yields null without storing anything, so the lookup is retried on the next call
     * instead of caching a null.
     */
    fun findCachedView(id: Int): View? {
        return viewCache42.getOrPut(id) {
            view?.findViewById<View>(id) ?: return null
        }
    }
}
