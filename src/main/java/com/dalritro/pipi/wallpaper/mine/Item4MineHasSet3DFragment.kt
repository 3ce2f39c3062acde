/*
 * Shows the wallpapers of this kind that the user has set as a short horizontal list, fetched
 * through MinePresenter with a fixed request. An empty result or a load error puts an empty-state
 * view on the adapter. A MineSetEvent on EventBus triggers the same request again. Registration
 * with EventBus happens in onPageShow and is undone in onDestroy. Tapping any item opens
 * HasSetHistoryActivity.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.GravityListView
import unnamed.MineSetEvent
import unnamed.MinePresenter
import unnamed.StringDecryptor

class Item4MineHasSet3DFragment : BaseFragment(), GravityListView {

    private val minePresenter by lazy { MinePresenter(this) }

    val adapter: HasSet3DListAdapter by lazy { HasSet3DListAdapter() }

    var type: Int = 0
    /**
     * The layout is inflated without a parent and handed to the adapter, which shows it whenever
     * the list has no items.
     */
    private fun showEmptyView() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.empty_mine_set_wallpaper_history, null)
        adapter.setEmptyView(view)
    }

    override fun getLayoutId() = R.layout.fragment_item_4_mine_has_set

    override fun onPageShow() {
        super.onPageShow()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MineSetEvent) {
        initData()
    }
    fun withType(type:Int):Item4MineHasSet3DFragment{
        this.type  = type
        return this
    }
    override fun initData() {
        super.initData()
        // The same fixed arguments are sent every time, and onWallpapersLoaded uses setList, so a
        // reload replaces the shown items instead of adding to them.
        minePresenter.requestGravityWallpaperList(1, 3)
    }

    override fun initListeners() {
        super.initListeners()
        // Skips RecyclerView setup when the fragment has no context.
        context?.let {
            requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager =
                LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
        }
    }

    override fun onLoadError(i: Int) {
        showEmptyView()
    }

    override fun onWallpapersLoaded(list: ArrayList<GravityBean>) {

        if (list.size != 0) {
            adapter.setList(list)
        } else {
            showEmptyView()
        }
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // The tapped item and position are ignored; every tap opens the same history screen with
        // the extra value 3.
        adapter.setOnItemClickListener { _, _, _ ->
            val intent = Intent(requireContext(),HasSetHistoryActivity::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), 3)
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
