/*
 * Shows a tabbed theme screen. The presenter loads tab data into setTabs, which builds one
 * ThemeItemFragment per tab, hands the list to the pager adapter and attaches a TabLayoutMediator
 * that inflates a custom view for each tab. themeTabs and fragments are read by the same index, so
 * the mediator, setTabs and initView all expect tab position i to match element i of both lists.
 * Login events arriving over EventBus swap the avatar image; the subscription starts in onPageShow
 * and ends in onDestroy.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.UserCustomizeQuickIconActivity

import kotlinx.android.synthetic.main.fragment_theme.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppStateManager
import unnamed.AuthParams
import unnamed.CourseDialogs
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.LoginEvent
import unnamed.StringDecryptor
import unnamed.ThemePresenter
import unnamed.ThemeView

/**
 * 主题切换
 */
class ThemeFragment : BaseFragment(), ThemeView {
    /**
     * Tab data in display order; index i matches fragments[i] and tab position i.
     */
    private val themeTabs = arrayListOf<ThemeTabBean>()
    private val fragments: MutableList<Fragment> = mutableListOf()
    val adapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    /**
     * Created on first use in initData and bound to this fragment as its view, so loaded tabs come
     * back through setTabs.
     */
    private val themePresenter by lazy {
        ThemePresenter().apply {
            attachView(this@ThemeFragment)
        }
    }

    /**
     * Lazy because tbTheme and vpTheme exist only once the layout is inflated; first access is in
     * setTabs.
     */
    val mediator by lazy {
        TabLayoutMediator(
            tbTheme,
            vpTheme
        ) { tab: TabLayout.Tab, position: Int ->
            if (position < themeTabs.size && context != null) {
                val tabName = themeTabs[position].name
                val tabLayout = LayoutInflater.from(context).inflate(R.layout.layout_new_homt_tab_item, null)
                tabLayout?.let {
                    it.findViewById<TextView>(R.id.tvTabItem)?.text = tabName
                    // The tag holds the tab's position.
                    it.tag = position
                    // The first tab gets the selected style when its view is built; later
                    // selection changes are restyled by the listener added in lazyLoad.
                    if (position == 0) {
                        it.findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                        it.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.white))
                    }
                }
                tab.customView = tabLayout
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread so Glide can update imgThemePhoto; a logout restores the default
     * head picture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        if (event.isLogin) {
            showAvatar(event.authParams)
        } else {
            Glide.with(this)
                .load(R.mipmap.ic_mine_default_head_pic)
                .into(imgThemePhoto)
        }
    }



    override fun onPageShow() {
        super.onPageShow()
        // Pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onPageHide() {
        super.onPageHide()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")))
    }



    override fun onTabPositionChanged(position: Int) {
        // 空实现
    }

    /**
     * Logs the page tag of the child fragment at the selected tab. Returns early while fragments
     * is still empty; with no tab selected the position is -1, which passes the size check, so
     * fragments[-1] throws and the catch swallows it.
     */
    override fun initView() {
        try {
            val position = tbTheme.selectedTabPosition
            if (position >= fragments.size) {
                return
            }
            val fragment = fragments[position]
            if (fragment is BaseFragment) {
                fragment.logPageTag()
            }
        } catch (_: Exception) {
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme

    /**
     * Both lists are replaced wholesale so their indices stay aligned, and the adapter is notified
     * before the mediator attaches and builds tabs from the adapter's item count.
     */
    override fun setTabs(themeTabLists: ArrayList<ThemeTabBean>) {
        themeTabs.clear()
        themeTabs.addAll(themeTabLists)
        fragments.clear()
        for (themeTabBean in themeTabs) {
            fragments += ThemeItemFragment().apply {
                tabBean = themeTabBean
            }
        }
        adapter.setFragments(fragments).notifyDataSetChanged()
        mediator.attach()
    }

    override fun initData() {
        super.initData()
        themePresenter.loadTabs()
    }

    override fun initListeners() {
        super.initListeners()
        // Shows the cached avatar, if one exists, before any login event arrives.
        AppStateManager.loadCachedWallpaperInfo()?.let {
            showAvatar(it)
        }
        vpTheme.setAdapter(adapter)
        // Keeps two pages on each side of the current one alive.
        vpTheme.setOffscreenPageLimit(2)
    }

    /**
     * A null authParams or content leaves the current image unchanged; content.description is
     * loaded as the image source.
     */
    fun showAvatar(authParams: AuthParams?) {
        authParams?.content?.let {
            Glide.with(this)
                .load(it.description)
                .into(imgThemePhoto)
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // 设置tab点击的监听事件
        tbTheme.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Highlights the newly selected tab with white text, then calls initView to log the
            // child page now shown.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_28d4cf_c16)
                    findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.white))
                }
                initView()
            }

            // Restores the unselected background and black text.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tvTabItem)?.setBackgroundResource(R.drawable.bg_f6f7f9_c16)
                    findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.black))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Records a tracking event, then opens the quick-icon customization screen.
        srlCustomize.setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
            startActivity(Intent(requireContext(), UserCustomizeQuickIconActivity::class.java))
        }

        // Records a tracking event, then shows the theme tutorial dialog.
        themeUseTheTutorial.setOnClickListener{
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))
            CourseDialogs.showTheme(requireContext(), true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
