/*
 * Backs a paged list of landing wallpaper previews in which only the selected row is live at a
 * time. selectPosition resets the previous row, moves the single shared element-group adapter to
 * the new row and asks LandingPresenter for the item's data, which returns through this class's
 * own onSuccess and onError. onSuccess fills the group list and loads the first group through
 * LandingLoader; when that load succeeds, renderHolder passes the choice to
 * LandingWallpaperManager, attaches the one shared GLSurfaceView and enables the set-wallpaper
 * button. Each callback is checked against the selected item's id, so results for a row the user
 * has already left are dropped.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.app.Activity
import android.opengl.GLSurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import unnamed.AppStateManager
import com.pipi.wallpaper.base.DeviceInformation
import unnamed.EventData
import unnamed.ReportSender
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.LandingLoader
import unnamed.LandingParams
import unnamed.LandingPresenter
import unnamed.LandingRenderer
import unnamed.LandingWallpaperHelper
import unnamed.LandingWallpaperManager
import unnamed.PageTagHelper
import unnamed.StringDecryptor
import unnamed.Token
import com.chad.library.adapter.base.module.LoadMoreModule

class LandingPreviewAdapter :
    BaseQuickAdapter<LandingBean, BaseViewHolder>(R.layout.item_landing_preview_list),
    LoadMoreModule, LandingParams {

    // View holders by layout position
    private var holderCache = HashMap<Int, BaseViewHolder>()
    /**
     * Index of the live row, or -1 before the first selectPosition call; getItem(selectedPosition)
     * is only valid after that call.
     */
    private var selectedPosition = -1
    /**
     * One adapter shared by all rows. selectPosition attaches it to the selected row's
     * RecyclerView and resetItemViews detaches it, so its selectedPosition always refers to the
     * groups of the selected item.
     */
    private val elementGroupAdapter = ElementGroupAdapter()
    /**
     * One GL view shared by all rows. It is moved into whichever row is selected and removed again
     * by resetItemViews.
     */
    private var glSurfaceView: GLSurfaceView? = null
    /**
     * Created on the first successful render and then reused; after that, setupRenderer only
     * pauses and resumes the surface.
     */
    private var renderer: LandingRenderer? = null
    /**
     * Set through setActivity. The page-tag lookups use it, and the set-wallpaper click unwraps it
     * with !!, so it must be set before that button is tapped.
     */
    private var activity: Activity? = null
    /**
     * Category code sent in the report from selectPosition; the button report reads
     * LandingPreviewActivity.category instead.
     */
    var category: CategoryBean? = null
    /**
     * Switches the element group inside the selected item and reloads only that group, with no
     * reveal animation.
     */
    init {
        elementGroupAdapter.setOnItemClickListener { _, _, position ->
            if (elementGroupAdapter.selectedPosition == position) {
                // Tapping the group that is already chosen does nothing, so there is no duplicate
                // event and no reload.
                return@setOnItemClickListener
            }
            // This must be set before loadElementGroup, because renderHolder reads the index to
            // pick the group it passes to LandingWallpaperManager.
            elementGroupAdapter.selectedPosition = position

            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    PageTagHelper.getPageTag(activity).info
                )
            )

            loadElementGroup(
                getItem(selectedPosition).id,
                elementGroupAdapter.data[position],
                false
            )
        }
    }

    /**
     * Binds a row in its idle state. The group list stays hidden and the button stays disabled
     * until renderHolder runs for the selected row.
     */
    override fun convert(holder: BaseViewHolder, item: LandingBean) {
        holder.let { h ->
            holderCache[h.layoutPosition] = h

            // Shows the static preview image. renderHolder animates it to hidden once the live GL
            // preview is ready.
            h.itemView.findViewById<ImageView>(R.id.landingPreviewImageView)
                .also {
                    Glide.with(context)
                        .load(item.previewImage)
                        .into(it)
                }
            // A vipFeatures value of 1 shows the VIP label; any other value hides it.
            if (item.vipFeatures == 1) {
                h.itemView.findViewById<ImageView>(R.id.landingPreviewVipLabel).visibility =
                    View.VISIBLE
            } else {
                h.itemView.findViewById<ImageView>(R.id.landingPreviewVipLabel).visibility =
                    View.GONE
            }

            // The list is INVISIBLE rather than GONE, so it keeps its space and the row layout
            // does not shift when renderHolder shows it.
            h.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup).visibility =
                View.INVISIBLE
            h.itemView.findViewById<RecyclerView>(R.id.landingPreviewElementGroup).let {
                it.layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            }
            // Logged-in users get the themed button background; everyone else gets the common one.
            h.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).setBackgroundResource(
                if (AppStateManager.isLoggedIn()) {
                    R.drawable.bg_theme_c35_nature
                } else {
                    R.drawable.bg_common_button_c35
                }
            )
            // The button stays disabled until a group has loaded. This keeps the click handler
            // from indexing elementGroup before a group is chosen.
            h.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper).isEnabled = false
            // The handler reads elementGroupAdapter.selectedPosition when it is clicked, not when
            // the row is bound, so it applies the group chosen at that moment.
            h.itemView.findViewById<BoomTextView>(R.id.landingSetWallpaper)
                .setOnClickListener {
                    EventTracker3.trackEvent(
                        StringDecryptor.decrypt(""),
                        EventTracker3.buildProperties(
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            item.id.toString() + StringDecryptor.decrypt("")
                                    + item.elementGroup[elementGroupAdapter.selectedPosition].groupCode,
                            PageTagHelper.getPageTag(activity).info,
                        )
                    )

                    // 埋点上报
                    val eventData = EventData(
                        element_material_id = item.id.toString(),
                        device_id = DeviceInformation.deviceId(),
                        token = Token.createVariantC()
                    ).apply {
                        // The category code falls back to an empty value when the activity has no
                        // category set.
                        category_code = LandingPreviewActivity.category?.code ?: ""
                        has_account = AppStateManager.getFirstDayFlag().toString()
                        right_now_status = AppStateManager.getSex().toString()
                    }
                    ReportSender.send(eventData)
                    // Previous wallpaper state is cleared before handleLanding applies the new
                    // item and group.
                    LandingWallpaperManager.clearWallpaperState(context)
                    // The row's flDetailVideoAd frame is passed as the container for any ad shown
                    // during the apply.
                    LandingWallpaperHelper.handleLanding(
                        context = activity!!,
                        bean = item,
                        landingBean = item.elementGroup[elementGroupAdapter.selectedPosition],
                        adContainer = h.itemView.findViewById(
                            R.id.flDetailVideoAd
                        )
                    )
                }

            // Only creates the shared GL view here; renderHolder attaches it to a row later.
            ensureGlSurface()
        }
    }

    /**
     * Acts only on the selected row. If that row has no cached holder, the safe calls make this a
     * no-op.
     */
    private fun setLoadingVisible(isVisible: Boolean) {
        holderCache[selectedPosition]?.itemView
            ?.findViewById<ConstraintLayout>(R.id.landingPreviewLoading)
            ?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * When make is true, a decrypted suffix is appended to the id; otherwise the plain id is
     * returned.
     */
    private fun formatBeanId(bean: LandingBean): String =
        if (bean.make) "${bean.id}${StringDecryptor.decrypt("")}" else "${bean.id}"

    /**
     * Runs on the main thread because LandingLoader callbacks may arrive on another thread and
     * this method touches views.
     */
    private fun renderHolder(holder: BaseViewHolder, showAnimation: Boolean) =
        runOnMainThread {
            // The id and the group are both read from the current selection, so they describe what
            // the user sees when the load finishes.
            LandingWallpaperManager.setSelectedWallpaperId(
                formatBeanId(getItem(selectedPosition))
            )
            LandingWallpaperManager.setLandingGroup(
                getItem(selectedPosition).elementGroup[elementGroupAdapter.selectedPosition]
            )
            // The first call attaches the GL view to the row. Later calls find it already placed
            // by onSuccess and restart the surface with pause/resume.
            setupRenderer()

            holder.itemView
                .findViewById<BoomTextView>(R.id.landingSetWallpaper).apply {
                    isEnabled = true
                }

            holder.itemView
                .findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.apply {
                    visibility = View.VISIBLE
                }

            // Only the first group of a newly selected item animates. A group switch passes false,
            // and the image is already hidden by then.
            if (showAnimation) {
                AnimationUtils.animateView(
                    holder.itemView
                        .findViewById<ImageView>(R.id.landingPreviewImageView),
                    AnimationUtils.AnimationState.STATE_HIDDEN,
                    1200L
                )
            }
        }

    /**
     * A renderer can be set only once per GLSurfaceView, so it is created a single time and later
     * calls only cycle the surface.
     */
    private fun setupRenderer() {
        if (renderer == null) {
            renderer = LandingRenderer(context)
            glSurfaceView!!.setRenderer(renderer)
            holderCache[selectedPosition]?.itemView
                ?.findViewById<FrameLayout>(R.id.landingPreviewView)?.addView(glSurfaceView)
        } else {
            // Pausing and then resuming recreates the GL context, so the renderer draws the newly
            // set landing group.
            glSurfaceView?.onPause()
            glSurfaceView?.onResume()
        }
    }

    /**
     * Returns the row being left to its idle state: the list is detached and hidden, the GL view
     * is removed, and the image and spinner are shown again.
     */
    private fun resetItemViews() {
        // Skipped before the first selection, when no row is live.
        if (selectedPosition != -1) {
            holderCache[selectedPosition]?.itemView
                ?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.adapter = null
            holderCache[selectedPosition]?.itemView
                ?.findViewById<FrameLayout>(R.id.landingPreviewView)?.removeAllViews()
            holderCache[selectedPosition]?.itemView
                ?.findViewById<ImageView>(R.id.landingPreviewImageView)?.visibility = View.VISIBLE
            holderCache[selectedPosition]?.itemView
                ?.findViewById<ConstraintLayout>(R.id.landingPreviewLoading)?.visibility =
                View.VISIBLE
            holderCache[selectedPosition]?.itemView
                ?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.visibility =
                View.INVISIBLE
        }
    }

    /**
     * The client version must be set before setRenderer, which is why it is set right when the
     * view is created.
     */
    private fun ensureGlSurface() {
        if (glSurfaceView == null) {
            glSurfaceView = GLSurfaceView(context)
            glSurfaceView!!.setEGLContextClientVersion(2)
        }
    }

    /**
     * Shows the spinner, then loads one group of item id. Results are ignored unless that item is
     * still selected when the callback arrives.
     */
    private fun loadElementGroup(
        id: Int, elementGroup: LandingElementGroupBean,
        showAnimation: Boolean
    ) {
        setLoadingVisible(true)
        val loader = LandingLoader(id, object : LandingParams {
            override fun onError(id: Int) {
                // This guards against late callbacks. For example, if the user moves from item 5
                // to item 8 while 5 is loading, the error for 5 is dropped.
                if (getItem(selectedPosition).id == id) {
                    setLoadingVisible(false)
                    Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onSuccess(id: Int) {
                // The same id guard as onError; a stale success neither hides the new row's
                // spinner nor renders.
                if (getItem(selectedPosition).id == id) {
                    setLoadingVisible(false)
                    // If the selected row's holder is not cached, the spinner is hidden but
                    // nothing is rendered.
                    holderCache[selectedPosition]?.let {
                        renderHolder(it, showAnimation)
                    }
                }
            }
        })
        loader.load(elementGroup)
    }

    /**
     * Throws if called while selectedPosition is still -1.
     */
    fun getCurrentBean(): LandingBean = getItem(selectedPosition)

    /**
     * This requires a cached holder for the selected row; otherwise the !! throws.
     */
    fun getDetailVideoContainer(): ViewGroup =
        holderCache[selectedPosition]?.itemView
            ?.findViewById<FrameLayout>(R.id.flDetailVideoAd)!!

    /**
     * Makes position the live row. The event and report are sent on every call, including a repeat
     * of the current position.
     */
    fun selectPosition(position: Int) {

        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                getItem(position).id.toString(),
                PageTagHelper.getPageTag(activity).info,
            )
        )

        // 埋点上报
        val eventData = EventData(
            element_material_id = getItem(position).id.toString(),
            device_id = DeviceInformation.deviceId(),
            token = Token.createVariantA()
        ).apply {
            category_code = this@LandingPreviewAdapter.category?.code ?: ""
            has_account = AppStateManager.getFirstDayFlag().toString()
            right_now_status = AppStateManager.getSex().toString()
        }
        ReportSender.send(eventData)

        // Re-selecting the live row stops here, after the tracking has been sent.
        if (position == selectedPosition) return
        // This must run while selectedPosition still points to the old row, so that the old row is
        // the one reset.
        resetItemViews()
        selectedPosition = position
        // Attaches the shared group adapter to the new row. Its data is replaced later in
        // onSuccess.
        holderCache[position]?.itemView
            ?.findViewById<RecyclerView>(R.id.landingPreviewElementGroup)?.adapter =
            elementGroupAdapter
        // The presenter reports back through this adapter's onSuccess or onError, with the item
        // id.
        LandingPresenter(this).setLandingBean(getItem(selectedPosition))
    }

    // Landing data of the selected item has been loaded
    override fun onSuccess(id: Int) {
        // Handles the item-level load started by selectPosition; group-level loads use the
        // anonymous callback in loadElementGroup.
        val bean = getItem(selectedPosition)
        // Results for an item that is no longer selected are dropped.
        if (bean.id != id) return
        // Resets the group index before the new data arrives, so it never points past the end of a
        // shorter group list.
        elementGroupAdapter.selectedPosition = 0
        elementGroupAdapter.setNewInstance(getItem(selectedPosition).elementGroup)
        // After the first render, the shared GL view is moved into the new row here; before that,
        // setupRenderer attaches it.
        if (renderer != null) {
            holderCache[selectedPosition]?.itemView
                ?.findViewById<FrameLayout>(R.id.landingPreviewView)?.addView(
                    glSurfaceView
                )
        }
        // With no groups, nothing further loads, so the spinner stays visible and the button stays
        // disabled.
        if (bean.elementGroup.isNotEmpty()) {
            loadElementGroup(id, bean.elementGroup[0], true)
        }
    }

    /**
     * An item-level failure for the selected item hides the spinner and shows a short toast.
     */
    override fun onError(id: Int) {
        // Results for an item that is no longer selected are dropped.
        if (getItem(selectedPosition).id != id) return
        setLoadingVisible(false)
        Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()
    }

    /**
     * Stores the host activity for the page tags and for the set-wallpaper handler.
     */
    fun setActivity(activity: Activity) {
        this.activity = activity
    }
}
