/*
 * Shows a two-column grid of QR-code wallpapers loaded page by page through a POST request, opens
 * a detail screen when a cover is tapped, and sends tracking events along the way. initViews wires
 * the back button and sets up the grid, its item binding, the refresh callback and a scroll
 * listener. The first load starts when initListeners calls showLoading on the refresh layout. Each
 * loaded page is appended with addData, which also updates isLastPage, and the scroll listener
 * reads that flag to report reaching the end of the list.
 */
package com.dalritro.pipi.wallpaper.qrcode.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.layoutmanager.HoverGridLayoutManager
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityQrcodeWpListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityQrcodeWpListBinding
import com.dalritro.pipi.wallpaper.qrcode.detail.QRCodeWpDetailActivity
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import unnamed.EventTracker3
import unnamed.RequestParams
import unnamed.StringDecryptor
import unnamed.intDpToPxInt
import unnamed.loadRoundedImage

class QRCodeWpListActivity : BaseVBActivity<ActivityQrcodeWpListBinding, ViewModel>() {

    companion object Launcher {
        /**
         * Sent as the page size in each request and compared with each returned page's size to
         * decide whether more pages exist.
         */
        private const val pageSize = 20

        private fun onBackButtonClick(activity: QRCodeWpListActivity, view: View) {
            activity.onBackPressed()
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, QRCodeWpListActivity::class.java))
        }
    }

    /**
     * Rewritten on every load: true once a page came back with fewer than pageSize items, e.g. 13
     * < 20.
     */
    private var isLastPage = false

    /**
     * Builds the event properties from two fixed values plus the given code, name and id; callers
     * with no item rely on the default id.
     */
    private fun reportEvent(eventCode: String, itemName: String, itemId: String = "") {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                eventCode,
                itemName,
                itemId,
            )
        )
    }

    private fun initList() {
        // Two columns, with 8dp gaps added in both directions by the two divider blocks.
        binding.rvList.grid(2)
            .divider {
                orientation = DividerOrientation.VERTICAL
                setDivider(8.intDpToPxInt(this@QRCodeWpListActivity))
            }
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(8.intDpToPxInt(this@QRCodeWpListActivity))
            }
            .setup {
                addType<QRCodeWpBean>(R.layout.item_activity_qrcode_wp_list)
                onClick(R.id.iv_cover) {
                    val model = getModel<QRCodeWpBean>()
                    // Reports the tapped wallpaper's id before opening its detail screen with the
                    // same bean.
                    reportEvent(
                        eventCode = StringDecryptor.decrypt(""),
                        itemName = StringDecryptor.decrypt(""),
                        itemId = model.id.toString()
                    )
                    QRCodeWpDetailActivity.start(context, model)
                }
                onBind {
                    val model = getModel<QRCodeWpBean>()
                    val itemBinding = getBinding<ItemActivityQrcodeWpListBinding>()
                    // The preview URL is trimmed of surrounding whitespace and drawn with 8dp
                    // rounded corners.
                    itemBinding.ivPreview.loadRoundedImage(
                        model.previewImage.trim(),
                        8.intDpToPxInt(context)
                    )
                    itemBinding.tvName.text = model.wallpaperName
                }
            }
        binding.refreshLayout.onRefresh {
            scope {
                // The refresh layout's current index goes out as the page number, together with
                // pageSize and a fixed value of 11.
                val listData = Post<List<QRCodeWpBean>>(StringDecryptor.decrypt("")) {
                    json(
                        RequestParams(
                            StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("") to binding.refreshLayout.index,
                            StringDecryptor.decrypt("") to pageSize,
                            StringDecryptor.decrypt("") to 11,
                        )
                    )
                }.await()
                // The block returns whether another page can load. A page of exactly 20 returns
                // true, so one more request is made; if that comes back empty, 0 < 20 marks the
                // last page.
                addData(listData) {
                    // 不足一页即为最后一页
                    isLastPage = listData.size < pageSize
                    listData.size >= pageSize
                }
            }
        }
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only acts once scrolling has stopped, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportEvent("", StringDecryptor.decrypt(""))

                    // grid() installed a HoverGridLayoutManager, so this cast relies on that setup
                    // order.
                    val layoutManager = binding.rvList.layoutManager as HoverGridLayoutManager
                    val lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount
                    // The end counts as reached only when the final item is fully visible. With no
                    // items, both sides are -1, so the check passes too.
                    if (lastItemPosition == totalItemCount - 1) {
                        // 最后一个item完全显示出来后
                        if (isLastPage) {
                            reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                        }
                    }
                }
            }
        })
    }

    /**
     * The screen is finished first, and the back event is reported afterwards.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
    }

    override fun initListeners() {
        binding.refreshLayout.showLoading()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        reportEvent("", StringDecryptor.decrypt(""))
        binding.btnBack.setOnClickListener {
            onBackButtonClick(this, it)
        }
        initList()
    }
}
