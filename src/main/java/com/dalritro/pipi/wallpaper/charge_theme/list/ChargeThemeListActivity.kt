/*
 * Shows a two-column grid of charge animation themes, loaded page by page with a JSON POST, and
 * opens the detail screen when a cover is tapped. initList wires the adapter, the refresh handler
 * and a scroll listener, and initListeners then starts the first load. Screen entry, back
 * navigation, cover taps and scroll stops each send a tracking event through doPost. hasMore is
 * written by each page response and read by the scroll listener.
 */
package com.dalritro.pipi.wallpaper.charge_theme.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.layoutmanager.HoverGridLayoutManager
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.pipi.wallpaper.networkv2.SerializationConverter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.charge_theme.ChargeAnimBean
import com.dalritro.pipi.wallpaper.charge_theme.detail.ChargeThemeDetailActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityChargeThemeListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityQrcodeWpListBinding
import unnamed.intDpToPxInt
import unnamed.EventTracker3
import unnamed.loadRoundedImage
import unnamed.RequestParams
import unnamed.StringDecoder

/**
 * 充电动画列表页
 */
class ChargeThemeListActivity : BaseVBActivity<ActivityChargeThemeListBinding, ViewModel>() {

    /**
     * Reassigned from the item count of every page response; read only when scrolling settles on
     * the final item.
     */
    private var hasMore = false

    companion object {
        /**
         * Sent as the page size and compared with each response's size to decide whether another
         * page may be requested.
         */
        private const val PAGE_SIZE = 20
        fun start(context: Context) {
            context.startActivity(Intent(context, ChargeThemeListActivity::class.java))
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        doPost("", StringDecoder.decode(""))
        binding.ivBack.setOnClickListener {
            // This tap sends its own event, and the onBackPressed override sends another, so
            // tapping this button posts two events.
            doPost("", StringDecoder.decode(""))
            onBackPressed()
        }

        initList()
    }

    private fun initList() {
        binding.rvList.grid(2)
        .divider {
            orientation = DividerOrientation.VERTICAL
            // The same 8dp gap is set for both orientations, so column spacing matches row
            // spacing.
            setDivider(8.intDpToPxInt(this@ChargeThemeListActivity))
        }.divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(8.intDpToPxInt(this@ChargeThemeListActivity))
        }
        .setup {

            // The only registered item type; getModel and getBinding below rely on this bean and
            // layout pairing.
            addType<ChargeAnimBean>(R.layout.item_activity_qrcode_wp_list)

            //封面海报
            onClick(R.id.iv_cover) { itemPosition ->
                val item = getModel<ChargeAnimBean>()
                //埋点
                doPost(StringDecoder.decode(""), StringDecoder.decode(""), item.chargeText.toString())
                // This event passes the item's chargeText as theme, the only call that fills that
                // parameter.
                ChargeThemeDetailActivity.start(context, item)
            }

            //条目绑定
            onBind {
                val item = getModel<ChargeAnimBean>()
                val itemBinding = getBinding<ItemActivityQrcodeWpListBinding>()
                // A null cover skips loading; otherwise the URL is trimmed and drawn with 8dp
                // rounded corners.
                item.coverImg?.let {
                    itemBinding.ivCover.loadRoundedImage(it.trim(), 8.intDpToPxInt(context))
                }
                itemBinding.tvTitle.text = item.themeTitle?:""

            }
        }

        //分页刷新或加载更多
        binding.refreshLayout.onRefresh {
            //网络请求
            scope {
                // One block serves both refresh and load-more; only refreshLayout.index, the page
                // number, differs between requests.
                val data = Post<List<ChargeAnimBean>>(StringDecoder.decode("")) {
                    converter = SerializationConverter()
                    json(
                        RequestParams(
                            StringDecoder.decode("") to 1,
                            StringDecoder.decode("") to binding.refreshLayout.index,
                            StringDecoder.decode("") to PAGE_SIZE
                        )
                    )
                }.await()
                //分页刷新
                addData(data) {
                    //是否可以加载更多，PAGE_SIZE是加载更多分页条数
                    this@ChargeThemeListActivity.hasMore = data.size < PAGE_SIZE
                    // Returning true lets the layout ask for the next page: 20 items allows more,
                    // while 7 items ends paging.
                    data.size >= PAGE_SIZE
                }
            }
        }
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //埋点
                    doPost("", StringDecoder.decode(""))

                    // The cast assumes grid(2) installed a HoverGridLayoutManager; any other
                    // manager throws ClassCastException here.
                    val layoutManager = binding.rvList.layoutManager as HoverGridLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    // True only when the last adapter item is fully visible, e.g. position 39 of
                    // 40 items.
                    if (lastVisibleItemPosition == layoutManager.itemCount - 1) {
                        if (hasMore) {
                            //埋点
                            doPost(StringDecoder.decode(""), StringDecoder.decode(""))
                        }
                    }
                }
            }
        })

    }

    override fun initListeners() {
        // Relies on the onRefresh handler from initList already being registered, since this
        // loading state starts the first page request.
        binding.refreshLayout.showLoading()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Posted after the superclass has handled back navigation.
        doPost(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    /**
     * Builds the properties from two fixed fields followed by value, ability and theme; theme
     * stays empty for events without a chosen item.
     */
    private fun doPost(value: String, ability: String, theme: String = "") {
        EventTracker3.trackEvent(
            StringDecoder.decode(""),
            EventTracker3.buildProperties(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                value,
                ability,
                theme
            )
        )
    }

}
