/*
 * Shows a horizontal, page-snapping carousel of three video wallpaper previews with a matching
 * index strip, and hands the chosen entry to a manager for setup. The companion's start stores the
 * incoming wallpaper in a static field before launching, and the manager reads that field when the
 * activity instance is constructed, so start must run before the activity is created. When
 * scrolling settles, the fully visible page drives the setup button binding, the index highlight,
 * the preview refresh and an analytics event. EventBus registration in initBeforeLayout is paired
 * with unregistration in onDestroy, and a WallpaperEvent tells the manager to tear down.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.adapter.IndexAdapter
import com.dalritro.pipi.wallpaper.assorted.adapter.VideoPreviewAdapter
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CourseDialogs
import unnamed.EventTracker3
import unnamed.ExecCardSource
import unnamed.StringDecryptor
import unnamed.WallpaperEvent

class AssortedWallpaperActivity : BaseActivity() {

    companion object AssortedLauncher {

        // Wallpaper handed over to the next launched activity
        private var currentWallpaper: WallPaperBean? = null

        /**
         * Compares the card's execId string with the configured assortedVideoId. A missing ad
         * config falls back to 0, so an execId of "0" still matches. A null source never matches,
         * because null is not equal to a string.
         */
        fun isAssortedAd(source: ExecCardSource?): Boolean {
            val assortedVideoId = AdManager.adConfig?.assortedVideoId ?: 0
            Tag.log(
                StringDecryptor.decrypt("") + source?.execId
            )
            return source?.execId == assortedVideoId.toString()
        }

        fun start(context: Context, source: ExecCardSource?) {
            // Only WallPaperBean sources are kept. Any other type, or null, sets the field to
            // null, and no activity is started.
            currentWallpaper = source as? WallPaperBean
            if (currentWallpaper != null) {
                context.startActivity(Intent(context, AssortedWallpaperActivity::class.java))
            }
        }
    }

    private val indexAdapter = IndexAdapter()
    private val videoAdapter = VideoPreviewAdapter(this)
    /**
     * Property initializers run at construction, so the manager captures whatever wallpaper the
     * companion held at that moment.
     */
    private val manager = AssortedWallpaperManage(this, currentWallpaper)

    override fun getLayoutId() = R.layout.activity_assorted_wallpaper

    override fun initBeforeLayout() {
        // The pin receiver and the EventBus registration made here are undone in reverse order in
        // onDestroy.
        ShortcutsManager.registerPinReceiver(this)
        EventBus.getDefault().register(this)
    }

    override fun initViews() {
        // PagerSnapHelper makes each fling settle on a whole page, so the scroll listener can rely
        // on findFirstCompletelyVisibleItemPosition.
        PagerSnapHelper().attachToRecyclerView(findViewById(R.id.videoRecyclerView))
        findViewById<RecyclerView>(R.id.videoRecyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.videoRecyclerView).adapter = videoAdapter
        videoAdapter.preloadCount = 3

        findViewById<RecyclerView>(R.id.rcvIndex).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rcvIndex).adapter = indexAdapter
    }

    override fun bindBackClick() {
        findViewById<ImageView>(R.id.close).setOnClickListener { v ->
            onCloseClick(this, v)
        }
        findViewById<ImageView>(R.id.tutorial).setOnClickListener { v ->
            onTutorialClick(this, v)
        }
        findViewById<TextView>(R.id.setup).setOnClickListener { v ->
            onSetupClick(this, v)
        }
        findViewById<RecyclerView>(R.id.videoRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acting only on IDLE avoids rebinding on every intermediate frame of a drag or
                // fling.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val currentPosition =
                    (findViewById<RecyclerView>(R.id.videoRecyclerView).layoutManager as LinearLayoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                // NO_POSITION is returned when no item is fully visible, and in that case nothing
                // is updated.
                if (currentPosition == RecyclerView.NO_POSITION) return

                // Passes the setup view together with this page's bean. onSetupClick later reads
                // that view's tag as the bean to act on.
                manager.bindWallpaperView(
                    findViewById(R.id.setup),
                    findViewById(R.id.swipeRightGroup),
                    videoAdapter.playList[currentPosition]
                )
                this@AssortedWallpaperActivity.reportWallpaperType(
                    videoAdapter
                        .playList[currentPosition]
                )
                // This local refers to the same adapter instance as the field.
                val indexAdapter = this@AssortedWallpaperActivity.indexAdapter
                indexAdapter.setSelectedPosition(currentPosition)
                // A full refresh also redraws the previously selected index cell, not just the new
                // one.
                indexAdapter.notifyDataSetChanged()
                videoAdapter.refreshCurrent()
            }
        })
    }

    override fun initTitle() {
        // Three fixed entries in the order theme, charge, decorate, each tied to its own ad tag.
        // Position i in this list is page i in both adapters, which the scroll listener relies on
        // when it indexes playList.
        val data = ArrayList<AssortedWallpaperBean>()

        data += AssortedWallpaperBean().apply {
            imgUrl = StringDecryptor.decrypt("")
            videoUrl = StringDecryptor.decrypt("")
            wallpaperType = WallpaperEnumType.ThemeWallpaper
            ad = AdTag.AD_44021
        }

        data += AssortedWallpaperBean().apply {
            imgUrl = StringDecryptor.decrypt("")
            videoUrl = StringDecryptor.decrypt("")
            wallpaperType = WallpaperEnumType.ChargeWallpaper
            ad = AdTag.AD_44022
        }

        data += AssortedWallpaperBean().apply {
            imgUrl = StringDecryptor.decrypt("")
            videoUrl = StringDecryptor.decrypt("")
            wallpaperType = WallpaperEnumType.DecorateWallpaper
            ad = AdTag.AD_44023
        }

        videoAdapter.setData(data)
        indexAdapter.setList(data)

        // The first page is bound explicitly because the scroll listener only fires after a scroll
        // settles.
        manager.bindWallpaperView(findViewById(R.id.setup), findViewById(R.id.swipeRightGroup), data[0])
        manager.initialize()
        reportWallpaperType(data[0])
    }

    override fun onDestroy() {
        super.onDestroy()
        videoAdapter?.release()
        EventBus.getDefault().unregister(this)
        ShortcutsManager.unregisterPinReceiver(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallpaperEvent) {
        // The event only tears down the manager; the activity itself stays open.
        manager.onDestroy()
    }

    /**
     * Theme and charge types get their own labels. Every other type, including DecorateWallpaper,
     * shares the else label.
     */
    fun reportWallpaperType(bean: AssortedWallpaperBean) {
        val name = when (bean.wallpaperType) {
            WallpaperEnumType.ThemeWallpaper -> StringDecryptor.decrypt("")
            WallpaperEnumType.ChargeWallpaper -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                null,
                StringDecryptor.decrypt(""),
                name
            )
        )
    }

    /**
     * Sends the same kind of tracking call as reportWallpaperType. Here the given name fills the
     * third property slot, and there is no fifth slot.
     */
    private fun reportEvent(name: String) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                name,
                StringDecryptor.decrypt("")
            )
        )
    }

    private fun onCloseClick(activity: AssortedWallpaperActivity, view: View) {
        reportEvent(StringDecryptor.decrypt(""))
        finish()
    }

    private fun onTutorialClick(activity: AssortedWallpaperActivity, view: View) {
        reportEvent(StringDecryptor.decrypt(""))
        CourseDialogs.showAssorted(this@AssortedWallpaperActivity)
    }

    private fun onSetupClick(activity: AssortedWallpaperActivity, view: View) {
        val setup = findViewById<TextView>(R.id.setup)
        // A null tag means nothing has been bound to the button yet, so the tap is ignored and
        // nothing is reported.
        val tag = setup?.tag as AssortedWallpaperBean?
        if (tag == null) {
            return
        }
        // The button's visible text is reported as the event name before the manager handles the
        // click.
        reportEvent(findViewById<TextView>(R.id.setup).text.toString())
        manager.handleWallpaperClick(tag)
    }

}
