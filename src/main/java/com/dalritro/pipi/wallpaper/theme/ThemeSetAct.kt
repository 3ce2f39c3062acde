/*
 * Hosts a three-tab pager for applying a theme's wallpapers, icons and widgets, with each tab
 * backed by a fragment that receives the same ThemeBean. initBeforeLayout reads the bean from the
 * intent and rebuilds the tab titles from the sizes of its wps, apps and widgets lists. initViews
 * wires the pager and creates the TabLayoutMediator, and initTitle then fills the adapter and
 * attaches the mediator, so it needs initViews to have run first. A selection listener switches
 * tab colours and the underline view, and a result for request code 100 is broadcast as a
 * ThemeSetResultEvent on the default EventBus.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.activity_theme_set.*
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.ThemeSetResultEvent

class ThemeSetAct : BaseActivity() {

    private val fragments = ArrayList<Fragment>()

    lateinit var tabLayoutMediator: TabLayoutMediator
    /**
     * Holds three default entries, one per tab, which are replaced by count-based titles when the
     * intent holds a ThemeBean.
     */
    private val tabTitles = mutableListOf(
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("")
    )
    val adapter: ViewPagerFragmentAdapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    override fun isAnimationEnabled(): Boolean = false
    var themeBean: ThemeBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_set
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 triggers the event. The result code and data are ignored, so
        // subscribers are notified whether or not the result succeeded.
        if (requestCode == 100) {
            EventBus.getDefault().post(ThemeSetResultEvent())
        }
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
    }

    override fun initViews() {
        super.initViews()
        tvTitle.text = themeBean?.themeTitle ?: StringDecryptor.decrypt("")
        vpThemeSet.adapter = adapter
        // Keeps all three fragments alive so that switching tabs does not recreate them.
        vpThemeSet.offscreenPageLimit = 3
        tabLayoutMediator = TabLayoutMediator(tbThemeSet, vpThemeSet) { tab, position ->
            if (position < tabTitles.size) {
                val tabView = LayoutInflater.from(this).inflate(R.layout.tab_theme_set, null)
                val tabItem: TextView = tabView.findViewById(R.id.tvTabItem)
                tabItem.text = tabTitles[position]
                tabView.tag = position
                tab.customView = tabView
                // Tab 0 is given the selected colour and underline here, so it is highlighted
                // before any selection change reaches the listener.
                if (position == 0) {
                    tabView.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                    tabView.findViewById<View?>(R.id.vLine)?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun bindBackClick() {
        super.bindBackClick()
        imgClose.setOnClickListener {
            finish()
        }
        tbThemeSet.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Returns for tabs without a custom view, which the mediator leaves for positions
                // past tabTitles.
                if (tab.customView == null) {
                    return
                }
                //设置tab字体颜色
                tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                tab.customView?.findViewById<View?>(R.id.vLine)?.visibility = View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                //设置tab字体颜色
                tab.customView?.findViewById<TextView?>(R.id.tvTabItem)?.setTextColor(Color.parseColor(StringDecryptor.decrypt("")))
                tab.customView?.findViewById<View?>(R.id.vLine)?.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
    }

    override fun initTitle() {
        super.initTitle()
        // The order in which fragments are added must match tabTitles: wallpapers, then icons,
        // then widgets.
        fragments.add(ThemeSetImgWallpaperItemFragment().apply { theme = themeBean })
        fragments.add(ThemeSetIconItemFragment().apply { setThemeBean(themeBean) })
        fragments.add(ThemeSetWidgetItemFragment().apply { theme = themeBean })
        adapter.setFragments(fragments)
        adapter.notifyDataSetChanged()
        // Attaching here builds the tabs from the filled adapter. Because tabLayoutMediator is
        // lateinit, this throws if initViews has not run yet.
        tabLayoutMediator.attach()
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        try {
            // If the extra is missing or is not a ThemeBean, the cast throws and the catch
            // swallows it. themeBean then stays null and the default titles are kept.
            themeBean = intent.getSerializableExtra(ThemeDetailAct.getThemeExtraKey()) as ThemeBean
            tabTitles.clear()
            // Each title is the list size followed by a label. For example, a bean with 5 wps
            // gives "5" plus the label. A null list puts a fallback text in place of the count.
            tabTitles.add("${themeBean?.wps?.size ?: StringDecryptor.decrypt("")}${StringDecryptor.decrypt("")}")
            tabTitles.add("${themeBean?.apps?.size ?: StringDecryptor.decrypt("")}${StringDecryptor.decrypt("")}")
            tabTitles.add("${themeBean?.widgets?.size ?: StringDecryptor.decrypt("")}${StringDecryptor.decrypt("")}")
        } catch (e: Exception) {

        }
    }
}
