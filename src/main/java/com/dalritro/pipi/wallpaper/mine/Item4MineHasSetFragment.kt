/*
 * Shows a horizontal list of wallpapers for one type, loaded through MinePresenter, which reports
 * back through onListLoaded or onLoadError. Set type with withType before initData runs the load.
 * Tapping any item opens HasSetHistoryActivity with the type as an extra. An EventBus Entry whose
 * count equals type reloads the list; the fragment subscribes in onPageShow and unsubscribes in
 * onDestroy.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Entry
import unnamed.MinePresenter
import unnamed.StringDecryptor
import unnamed.WallpaperListView

class Item4MineHasSetFragment : BaseFragment(), WallpaperListView {
  var type = 0

  private val minePresenter: MinePresenter by lazy {
    MinePresenter(this)
  }

  val adapter: HasSetListAdapter by lazy {
    HasSetListAdapter()
  }

  override fun getLayoutId(): Int = R.layout.fragment_item_4_mine_has_set

  /**
   * Returns this so it can be chained when the fragment is created; if it is never called, type
   * stays 0.
   */
  fun withType(type: Int): Item4MineHasSetFragment {
    this.type = type
    return this
  }

  override fun initData() {
    super.initData()
    minePresenter.loadHasSetWallpapers(1, 3, type)
  }

  override fun initListeners() {
    super.initListeners()
    context?.let {
      requireView().findViewById<RecyclerView>(R.id.rcvList).apply {
        layoutManager = LinearLayoutManager(it, RecyclerView.HORIZONTAL, false)
      }.adapter = adapter
    }
  }

  override fun onFirstLoad() {
    super.onFirstLoad()

    // The click position is ignored, so every item opens the same history screen for this type.
    adapter.setOnItemClickListener { _, _, _ ->
      val intent = Intent(requireContext(), HasSetHistoryActivity::class.java)
      intent.putExtra(StringDecryptor.decrypt(""), type)
      startActivity(intent)
    }
  }

  override fun onListLoaded(wallpapers: ArrayList<WallPaperBean>) {
    // When the result is empty, the adapter's list is not set here and only the empty view is
    // attached.
    if (wallpapers.size != 0) {
      adapter.setList(wallpapers)
    } else {
      showEmptyView()
    }
  }

  override fun onLoadError(loadType: Int) {
    showEmptyView()
  }

  private fun showEmptyView() {
    val view = LayoutInflater.from(requireContext()).inflate(R.layout.empty_mine_set_wallpaper_history, null)
    adapter.setEmptyView(view)
  }

  override fun onPageShow() {
    super.onPageShow()
    EventBus.getDefault().register(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(todoCode: Entry) {
    // Only events whose count matches this fragment's type trigger a reload, so fragments created
    // with other types ignore the event.
    if (todoCode.count == type) {
      initData()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Pairs with the registration made in onPageShow.
    EventBus.getDefault().unregister(this)
  }

}
