/*
 * Shows sound lists split into tabs and plays the selected sound while the screen is open. The tab
 * list from the view model builds a ViewPager2 with one SoundListFragment per tab, and
 * TabLayoutMediator links it to custom tab views. When a tab is selected, the tab is restyled, an
 * event is reported and the view model is notified. The current-sound and playback-state LiveData
 * both feed one handler that plays or pauses through SoundMgr. SoundMgr is registered as a
 * lifecycle observer, so it follows this activity's lifecycle.
 */
package com.dalritro.pipi.wallpaper.sound

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.databinding.ActivitySoundBinding
import com.dalritro.pipi.wallpaper.databinding.LayoutTabItemSoundBinding
import com.dalritro.pipi.wallpaper.sound.enums.PlaybackState
import com.dalritro.pipi.wallpaper.sound.list.SoundListFragment
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean

import unnamed.EventTracker3
import unnamed.StringDecoder

class SoundActivity : BaseVBActivity<ActivitySoundBinding, SoundVM>() {

    /**
     * Assigned in initViews, so any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var soundMgr: SoundMgr

    override fun initData() {
        viewModel.loadData()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        soundMgr = SoundMgr(this, viewModel)
        lifecycle.addObserver(soundMgr)

        binding.ivBack.setOnClickListener { onBackClick() }
        binding.ivAction.setOnClickListener { onRightButtonClick() }

        // Each new tab list rebuilds the adapter, the mediator and the selection listener through
        // setupTabs.
        viewModel.getTabList().observe(this) { onTabListChanged(it) }
        
        // 统一处理播放状态变化的回调
        val onPlaybackStateChanged = {
            val currentSound = viewModel.getCurrentSound().value
            when (viewModel.getPlaybackState().value) {
                // If the state is PLAYING but no sound is set yet, nothing happens until the
                // current sound arrives and runs this handler again.
                PlaybackState.PLAYING -> currentSound?.let { soundMgr.play(it) }
                PlaybackState.PAUSED,
                PlaybackState.STOPPED -> soundMgr.pausePlayer()
                else -> { /* 不做处理 */ }
            }
        }
        
        // Both sources call the same handler, which reads both current values, so a change to
        // either one re-applies the combined state. For example, a new sound while PAUSED calls
        // pausePlayer again instead of starting it.
        viewModel.getCurrentSound().observe(this) { onPlaybackStateChanged() }
        viewModel.getPlaybackState().observe(this) { onPlaybackStateChanged() }
    }

    private fun setupTabs(tabs: List<ThemeTabBean>) {
        // Fragments are built up front in tab order, so page index equals tab index. A null name
        // or code becomes an empty string.
        binding.viewPager.adapter = SoundPagerAdapter(this, tabs.map { 
            SoundListFragment.newInstance(it.name.orEmpty(), it.code.orEmpty())
        })
        
        // attach() creates one tab per adapter item and calls inflateTabView with that tab's
        // position.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            inflateTabView(tabs, tab, position)
        }.attach()
        
        // 添加页面变化监听
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The size check stops an out-of-range get. With a null or shorter list the name
                // falls back to an empty string.
                val tabName = viewModel.getTabList().value
                    ?.takeIf { it.size > tab.position }
                    ?.get(tab.position)
                    ?.name.orEmpty()
                EventTracker3.trackEvent(
                    StringDecoder.decode(""),
                    EventTracker3.buildProperties(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        tabName
                    )
                )
                // The new tab is restyled before the view model hears of the change.
                setTabSelected(tab, true)
                viewModel.onTabChanged()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabSelected(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun onTabListChanged(tabs: List<ThemeTabBean>) {
        setupTabs(tabs)
    }

    private fun inflateTabView(
        tabs: List<ThemeTabBean>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // Positions past the tab list get no custom view, and setTabSelected then returns early
        // for them.
        if (position < tabs.size) {
            tab.customView = LayoutTabItemSoundBinding.inflate(LayoutInflater.from(this)).apply {
                tvTitle.text = tabs[position].name
                root.tag = position       // ← 存 position
            }.root
            // Only position 0 starts styled as selected, which matches the pager's first page.
            setTabSelected(tab, position == 0)
        }
    }

    /**
     * bind wraps the tab's existing custom view, so the styling changes the view already shown in
     * the tab.
     */
    private fun setTabSelected(tab: TabLayout.Tab, selected: Boolean) {
        (tab.customView ?: return)
            .let { LayoutTabItemSoundBinding.bind(it) }
            .apply {
                tvTitle.run {
                    setTextColor(if (selected) Color.BLACK else Color.parseColor(StringDecoder.decode("")))
                    // The single-float setTextSize uses sp units, so the selected title grows by
                    // 1sp.
                    setTextSize(if (selected) 15f else 14f)
                }
                // INVISIBLE keeps the indicator's space, so the tab does not change size when its
                // selection changes.
                vIndicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            }
    }

    private fun onBackClick() {
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // The event is sent before finish closes the screen.
        finish()
    }

    private fun onRightButtonClick() {
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        SoundSetGuideActivity.launch(this)
    }

    inner class SoundPagerAdapter(
        activity: FragmentActivity,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = fragments.size

        /**
         * Returns the prebuilt instance for that position and does not create a new fragment.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    companion object {
        /**
         * Opens this screen from any Context without passing extras.
         */
        fun start(context: Context) {
            Intent(context, SoundActivity::class.java).also { context.startActivity(it) }
        }
    }
}
