/*
 * Shows community videos as a vertical list that snaps one item per page, opening at a chosen
 * index with that item's cover laid over the list for a short time. The companion's launch stores
 * the data in the static pendingData field, and initBeforeLayout reads it. That read must happen
 * before initViews, which hands videoList to the adapter and indexes it with currentPosition. The
 * adapter's player follows the activity lifecycle: it starts in onStart, stops in onStop and is
 * released in onDestroy. When a scroll settles, the shown item and the viewing time of the last
 * played item go to EventTracker3, and currentPosition moves to the first fully visible row.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.util.ArrayList
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.StringDecryptor

class VideoCommunityDetailAct : BaseActivity() {

    /**
     * Starting index from pendingData, later replaced by the first fully visible row after each
     * settled scroll.
     */
    var currentPosition = 0
    var videoList: ArrayList<VideoCommunityBean> = ArrayList()
    /**
     * The adapter is built with the activity itself, so the lifecycle callbacks below can call it
     * without a null check.
     */
    var adapter = VideoCommunityDetailListAdapter(this)

    override fun onDestroy() {
        super.onDestroy()
        adapter.release()
    }

    override fun onStart() {
        super.onStart()
        adapter.startPlayer()
    }

    override fun onStop() {
        super.onStop()
        adapter.stopPlayer()
    }

    override fun initViews() {
        super.initViews()
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
        // Snapping makes each fling come to rest on exactly one item, which the idle-state handler
        // below relies on to find a fully visible row.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rcvList))
        
        // 填充数据
        adapter.setData(videoList)
        
        // 显示封面预览
        val firstItem = videoList[currentPosition]
        // The starting item's cover covers the list while it jumps to currentPosition.
        Glide.with(this)
            .load(firstItem.thumbUrl)
            .into(findViewById<ImageView>(R.id.imgPreView))
        
        // 滚动到指定位置
        findViewById<RecyclerView>(R.id.rcvList)?.scrollToPosition(currentPosition)
        
        // 延迟隐藏封面
        findViewById<RecyclerView>(R.id.rcvList)?.postDelayed({
            // After 300 ms the cover is hidden and refreshCurrent lets the adapter act on the item
            // now in view.
            findViewById<ImageView>(R.id.imgPreView).visibility = View.GONE
            adapter.refreshCurrent()
        }, 300)
    }

    override fun bindBackClick() {
        super.bindBackClick()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // The item shown when the close button is tapped is reported first, and only if the
            // adapter returns one.
            val item = adapter.getCurrentItem()
            if (item != null) {
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        item.videoId ?: "",
                        adapter.getSourceTypes(item),
                        seventhValue = adapter.getConfigIds(item)
                    )
                )
            }
            // The activity closes whether or not an item was reported.
            finish()
        }
        findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Only the idle state is handled, so reports are sent once per settled scroll
                    // and not during drags or flings.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 上报当前播放的数据
                        val item = adapter.getCurrentItem()
                        if (item != null) {
                            EventTracker3.trackEvent(
                                StringDecryptor.decrypt(""),
                                EventTracker3.buildProperties(
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""),
                                    item.videoId ?: "",
                                    adapter.getSourceTypes(item),
                                    adapter.getConfigIds(item)
                                )
                            )
                        }
                        // 上报播放时长（如果有）
                        val last = adapter.getPlayingBean()
                        if (last != null) {
                            val startTime = last.startTime
                            val endTime = System.currentTimeMillis()
                            Tag.logTag(StringDecryptor.decrypt("") + last.videoId + StringDecryptor.decrypt("") + TimeUtils.millis2String(endTime) + StringDecryptor.decrypt("") + TimeUtils.millis2String(startTime))
                            // Viewing time is sent only when a start time was recorded and the
                            // clock has moved past it.
                            if (startTime != 0L && endTime > startTime) {
                                // Whole seconds, truncated: a start at 10,000 ms and an end at
                                // 12,900 ms give 2.
                                val duration = (endTime - startTime) / 1000
                                EventTracker3.trackEvent(
                                    StringDecryptor.decrypt(""),
                                    EventTracker3.buildProperties(
                                        StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""),
                                        last.videoId ?: "",
                                        duration.toString(),
                                        seventhValue = adapter.getSourceTypes(last),
                                        eighthValue = adapter.getConfigIds(last)
                                    )
                                )
                            }
                        }
                        // 获取当前可视条目
                        val layoutManager = findViewById<RecyclerView>(R.id.rcvList).layoutManager
                        // This is -1 when no row is fully on screen.
                        val p = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                        // Returning early keeps the previous currentPosition and skips
                        // refreshCurrent.
                        if (p == -1) {
                            return
                        }
                        currentPosition = p
                        Tag.logTag(StringDecryptor.decrypt("") + p)
                        adapter.refreshCurrent()
                    }
                }
            }
        })
    }

    override fun initTitle() {
        super.initTitle()
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // With no pending data, the screen opens at position 0 with an empty list.
        val dataBean = pendingData
        currentPosition = dataBean?.pos ?: 0
        videoList = dataBean?.list ?: ArrayList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_layout_video_community
    }

    companion object {
        /**
         * This static field is shared by every instance, and each call to launch overwrites it.
         */
        var pendingData: DataBean? = null
        
        /**
         * The Intent carries no extras, so the bean reaches the new activity only through
         * pendingData.
         */
        fun launch(context: Context, bean: DataBean) {
            pendingData = bean
            val intent = Intent(context, VideoCommunityDetailAct::class.java)
            context.startActivity(intent)
        }
    }

    @Keep
    data class DataBean(var pos: Int = 0, var list: ArrayList<VideoCommunityBean>)

}
