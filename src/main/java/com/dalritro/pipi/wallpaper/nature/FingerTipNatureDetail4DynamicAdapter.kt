/*
 * Binds each page of a wallpaper detail pager: a preview image over a zoom-mode video view, the
 * collect state and name, a lock view, and buttons for download, decorate, charge, set, collect
 * and a multiclass screen. Each bound holder is stored with its bean in the controller's item map,
 * keyed by layout position. Mode switches, lock refresh events and position changes walk that map
 * to update pages that are already bound, without a rebind. A tag on each item view records
 * whether the float layer is showing. The adapter registers with EventBus when constructed and
 * unregisters only in onReleased.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.AdapterMode
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.LockView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DetailItem
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.RefreshEvent2
import unnamed.StringDecryptor
import unnamed.WallPaperVideoController

/**
 * 壁纸详情页
 */
class FingerTipNatureDetail4DynamicAdapter(
    activity: AppCompatActivity, 
    searchWords: String?,
    controller: WallPaperVideoController
) :
    BaseDetailAdapter(activity, 0, searchWords, R.layout.fingertip_layout_wallpaper_detail_4_dynamic) {

    /**
     * Shared controller whose item map links positions to holder and bean pairs, read later by
     * setAdapterMode, refreshAllLocks and onPositionChanged.
     */
    lateinit var holderStore : WallPaperVideoController

    init {
        holderStore = controller
        // Registration starts when the adapter is built, so it is balanced by the unregister in
        // onReleased.
        EventBus.getDefault().register(this)
    }

    override fun convert(holder: BaseViewHolder, wallpaperBean: WallPaperBean) {
        initView(holder, wallpaperBean)
        initListener(holder, wallpaperBean)
        // Stored after views and listeners are set, so later callers find a fully bound page. A
        // later bind at the same position replaces the entry.
        holderStore.getItemMap()[holder.layoutPosition] = DetailItem(holder, wallpaperBean)
    }


    private fun initView(holder: BaseViewHolder, wallpaperBean: WallPaperBean) {
        // COMMON shows the float layer. Any other mode hides it and shows the lock view. The
        // COMMON branch leaves the lock view's visibility as it was.
        when (mode) {
            AdapterMode.COMMON -> {
                showFloatLayer(holder, wallpaperBean)

            }
            else -> {
                closeFloatLayer(holder)
                holder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.VISIBLE
            }
        }
        // Collect icon, count and name are filled first. The lock view is then given the activity,
        // this bean and fromPage, and reset.
        initHeart(holder, wallpaperBean)

        //上锁
        holder.itemView.findViewById<LockView>(R.id.lockView).setActivity(activity)
            .setWallPaperBean(wallpaperBean)
            .setLockPassword(fromPage)
            .resetState()

        //画面缩放
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode=AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // Player controls are hidden. Zoom mode fills the view and crops the video rather than
        // letting it show bars.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).setUseController(false)

        // The preview image is made visible on every bind and loaded with Glide, tied to the
        // activity's lifecycle.
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        Glide.with(activity).load(wallpaperBean.wallpaperImg).into(holder.itemView.findViewById<ImageView>(R.id.ivDetail))
    }
    /**
     * Also called from onPositionChanged to refresh the collect icon, the count and the name from
     * the stored bean.
     */
    private fun initHeart(holder: BaseViewHolder, wallpaperBean: WallPaperBean) {
        setCollectIcon(holder.itemView.findViewById<ImageView>(R.id.ivCollect), wallpaperBean.collectStatus)
        setDownloadCount(holder.itemView.findViewById<TextView>(R.id.tvCollect), wallpaperBean.collectNum)
        holder.itemView.findViewById<TextView>(R.id.tvDesc).setText(wallpaperBean.wallpaperName)
    }

    private fun initListener(holder: BaseViewHolder, wallpaperBean: WallPaperBean) {
        // 下载
        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
            setWallpaperWithAd(holder, wallpaperBean)
        }
        // 美化
        holder.itemView.findViewById<ImageView>(R.id.ivDecorate).setOnClickListener {
            openDecorate(holder,wallpaperBean)
        }
        // 充电
        holder.itemView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            setWallpaperViaAd(holder, wallpaperBean)
        }
        // 设置
        holder.itemView.findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener {
            reportAndSetWallpaper(holder, wallpaperBean)
        }

        // Tag true means the float layer is showing, so a tap on the root toggles it. Any other
        // tag value counts as hidden.
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            if (holder.itemView.getTag() == true) {
                closeFloatLayer(holder)
            } else {
                showFloatLayer(holder, wallpaperBean)
            }
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            // Taps on the collect icon less than 1000 ms after the last accepted one are dropped,
            // so the collect state is not toggled twice.
            if (!DebouncingUtils.isValid(
                    holder.itemView.findViewById<ImageView>(R.id.ivCollect),
                    1000L
                )
            ) return@setOnClickListener
            toggleCollect(wallpaperBean)
        }

        holder.itemView.findViewById<ImageView>(R.id.ivMulticlass)
            .setOnClickListener {
                // A tracking event carrying the wallpaper id and fromPageInfo is sent before the
                // multiclass screen opens.
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        "",
                        wallpaperBean.id.toString(),
                        0,
                        fromPageInfo,
                        StringDecryptor.decrypt("")
                    )
                )

                MulticlassWallpaperAct.launchWithBean(activity, wallpaperBean)
            }
    }

    /**
     * Tag false marks the float layer as hidden for the root tap toggle.
     */
    private fun closeFloatLayer(holder: BaseViewHolder) {
        holder.itemView.setTag(false)
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    /**
     * Tag true marks the float layer as shown.
     */
    private fun showFloatLayer(holder: BaseViewHolder, wallpaperBean: WallPaperBean) {
        holder.itemView.setTag(true)
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    /**
     * The base mode is set first, then every stored page is updated to match. Modes other than
     * COMMON and TEXT_LOCK leave stored pages unchanged.
     */
    override fun setAdapterMode(mode: AdapterMode) {
        super.setAdapterMode(mode)

        when (mode) {
            AdapterMode.COMMON -> {
                holderStore.getItemMap().values.forEach {
                    showFloatLayer(it.holder, it.bean)
                    it.holder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.GONE
                }
            }
            AdapterMode.TEXT_LOCK -> {
                holderStore.getItemMap().values.forEach {

                    closeFloatLayer(it.holder)
                    it.holder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.VISIBLE
                    // Entering text lock resets each lock view, while lock refresh events restore
                    // its state.
                    it.holder.itemView.findViewById<LockView>(R.id.lockView).resetState()
                }
            }
            else -> {}
        }
    }


    /**
     * Stops delivery of RefreshEvent2, which would otherwise keep reaching this adapter.
     */
    override fun onReleased() {
        super.onReleased()
        EventBus.getDefault().unregister(this)
    }



    /**
     * Delivered on the main thread, where the lock views are touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent2) {
        refreshAllLocks()
    }

    /**
     * Calls restoreState on the lock view of every page stored in the controller's map.
     */
    fun refreshAllLocks(){
        holderStore.getItemMap().values.forEach {
            it.holder.itemView.findViewById<LockView>(R.id.lockView).restoreState()
        }
    }

    /**
     * Refreshes only the collect and name views of the page at this position. If no entry is
     * stored, the !! throws and the catch leaves every view unchanged.
     */
    override fun onPositionChanged(position: Int) {
        try {
            val n =holderStore.getItemMap()[position]
            val wallpaperBean = n!!.bean
            initHeart(n!!.holder,wallpaperBean)
        } catch (e : Exception){

        }

    }


}
