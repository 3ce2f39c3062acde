/*
 * Shows two HomeFragment pages, with page types 0 and 1, in vpHome, with tbHome as their tabs.
 * onPageShow builds the page list and the adapter. initListeners then binds the adapter to vpHome
 * and attaches a TabLayoutMediator, so onPageShow must run first or the lateinit pagerAdapter is
 * read before it is set. lazyLoad wires the add, search and retry clicks and a tab listener. That
 * listener restyles tab labels, stores the position in the companion object, and forwards initView
 * and onPageHide to the page under the selected tab.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperDialog
import com.dalritro.pipi.wallpaper.search.SearchActivity
import kotlinx.android.synthetic.main.layout_fragment_main.*
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.StringDecryptor

class MainFragment : BaseFragment() {


    /**
     * The index is kept in the companion object, so every instance shares it. It stays 0 until
     * onTabSelected records a position.
     */
    companion object TabIndexHolder {
        private var selectedTabIndex: Int = 0

        public fun getSelectedTabIndex(): Int {
            return selectedTabIndex
        }

        public fun setSelectedTabIndex(index: Int) {
            selectedTabIndex = index
        }
    }
    lateinit var pagerAdapter: ViewPagerFragmentAdapter

    private val fragments: MutableList<Fragment> = ArrayList()

    /**
     * Any exception yields null, such as tbHome not being available yet. For example, when no tab
     * is selected the position is -1, which passes the size check, so fragments[-1] throws and
     * null is returned. A page that is not a BaseFragment also gives null.
     */
    private fun getCurrentBaseFragment(): BaseFragment? {
        return try {
            val index = tbHome.selectedTabPosition
            if (index >= fragments.size) return null
            fragments[index] as? BaseFragment
        } catch (e: Exception) {
            null
        }
    }
    /**
     * Titles are indexed by tab position, and the mediator only builds a label for positions below
     * this list's size.
     */
    private val tabTitles =  arrayListOf(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
    lateinit var tabLayoutMediator : TabLayoutMediator

    override fun onPageShow() {
        super.onPageShow()
        // Position 0 holds page type 0 and position 1 holds page type 1; resetHomeTab relies on
        // this order.
        fragments.add(HomeFragment().withPageType(0))
        fragments.add(HomeFragment().withPageType(1))
        pagerAdapter = ViewPagerFragmentAdapter(this).setFragments(fragments)
    }


    override fun onPageHide() {
        // The call is forwarded only while MainActivity.tabIndex is 0.
        if (MainActivity.tabIndex != 0) return
        getCurrentBaseFragment()?.onPageHide()
    }

    /**
     * Jumps to the first page without animation. selectCategoryByName runs only if that page has
     * pageType 0.
     */
    fun resetHomeTab() {
        vpHome.setCurrentItem(0, false)
        val f = fragments[0] as HomeFragment?
        if (f != null && f.pageType == 0) {
            f.selectCategoryByName()
        }
    }

    /**
     * Has no setup of its own and delegates to the selected child page. It does nothing when
     * getCurrentBaseFragment returns null.
     */
    override fun initView() {
        getCurrentBaseFragment()?.initView()
    }

    override fun initListeners() {
        super.initListeners()
        vpHome.adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both pages alive when they are off-screen.
        vpHome.offscreenPageLimit = 2
        
        // The callback runs once per tab when attach() is called. Position 0 gets the selected
        // style, bold at 22sp, because it is the first tab shown. The same two styles are repeated
        // in onTabSelected and onTabUnselected and must be kept in sync.
        tabLayoutMediator = TabLayoutMediator(tbHome, vpHome) { tab, position ->
            if (position < tabTitles.size && context != null) {
                // 创建自定义视图
                val customView = LayoutInflater.from(context).inflate(R.layout.tab_item_main, null)
                val textView = customView.findViewById<TextView>(R.id.tvTabItem)
                // ✅ 设置文字
                textView.text = tabTitles[position]
                customView.setTag(position)

                // ✅ 设置自定义视图
                tab.customView = customView

                // ✅ 手动设置字体大小和颜色（默认第一个选中）
                if (position == 0) {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    textView.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.bg_common_button))
                    textView.textSize = 22f
                } else {
                    textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    textView.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                    textView.textSize = 18f
                }
            }
        }
        // Must come after the adapter is set on vpHome, since attach reads the page count from it.
        tabLayoutMediator.attach()
    }
    
    override fun lazyLoad() {
        super.lazyLoad()

        imgAdd.setOnClickListener { v ->
            XPopup.Builder(requireContext())
                .asCustom(
                    MakeWallpaperDialog(
                        requireActivity()
                    )
                )
                .show()
        }
        tbHome.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                // A tab without a custom view is skipped completely, so its position is never
                // stored in the companion object.
                if (tab.customView == null) return
                TabIndexHolder.setSelectedTabIndex(tab.position)
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvTabItem).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.bg_common_button))
                    customView.findViewById<TextView>(R.id.tvTabItem).textSize = 22f
                }

                // initView dispatches to the newly selected page. onPageHide then forwards to that
                // same page, but only while MainActivity.tabIndex is 0.
                initView()
                onPageHide()
            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tvTabItem).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                    customView.findViewById<TextView>(R.id.tvTabItem).textSize = 18f
                }
            }

            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab) {

            }
        })
        // Tapping the no-network area reloads the data through initData.
        clNoNetRoot.setOnClickListener {
            initData()
        }
        flSearch.setOnClickListener {
            // The event is logged before the search screen opens. The transition is overridden
            // right after startActivity so it applies to this launch.
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            startActivity(Intent(requireContext(), SearchActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_main
    }
}
