/*
 * Feeds ViewPager2 a caller-supplied list of ready-made fragments and hands back the stored
 * instance for each position instead of building new ones. The secondary constructors take the
 * manager and lifecycle from an activity or a parent fragment. The setters return the adapter so
 * calls can be chained.
 */
package com.dalritro.pipi.wallpaper.main.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager, activity.lifecycle)
    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)

    private val fragments = mutableListOf<Fragment>()

    /**
     * Position indexes straight into the list, so it must be below fragments.size.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size


    @SuppressLint("NotifyDataSetChanged")
    fun setFragments(
        list: List<Fragment>
    ): ViewPagerFragmentAdapter {
        // Replaces the whole list, and nothing here notifies the adapter of the change.
        fragments.clear()
        fragments.addAll(list)
        return this
    }

    fun addFragment(
        fragment: Fragment
    ): ViewPagerFragmentAdapter {
        fragments.add(fragment)
        return this
    }


}
