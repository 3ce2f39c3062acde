/*
 * Runs a settings screen for a desktop island overlay: the user picks a pet from a list loaded by
 * WidgetController, adjusts the preview's size and position with three DragProgressBar sliders,
 * sets three switches, then taps the add button. The controller calls back through
 * IslandPetListener: onPetsLoaded fills the pet picker, showError only hides the progress
 * indicator, and onResult with type 3 saves the slider and switch values to DesktopIslandManager
 * before a permission dialog whose callback stores the pet and attaches the island. titleText,
 * widgetCode and lockHint are recomputed on each pet selection and passed to every dialog and
 * analytics event. View lookups go through findCachedView, which memoises findViewById by resource
 * id.
 */
package com.dalritro.pipi.wallpaper.desktop

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandPermissionDialog
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandRepairDialog
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandSettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.desktop.pet.IslandMainPet
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean
import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.BaseWidgetActivity
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import unnamed.AdSlot2
import unnamed.AppStateManager
import com.lxj.xpopup.XPopup
import unnamed.SlotState
import unnamed.EventTracker3
import unnamed.IslandPetListener
import unnamed.StringDecoder
import unnamed.WidgetController

class DesktopIslandMainActivity : BaseWidgetActivity(), IslandPetListener {

    /**
     * Created in initViews; bindBackClick registers a listener on it and would throw if that ran
     * first, because a lateinit property is read before being set.
     */
    private lateinit var pet: IslandMainPet
    /**
     * Built on first use and registers this activity as its listener, so onPetsLoaded, showError
     * and onResult arrive here.
     */
    private val presenter: WidgetController by lazy {
        WidgetController().apply {
            setWidgetListener(this@DesktopIslandMainActivity)
        }
    }

    /**
     * Current preview scale from the size slider; onResult saves it in the DesktopIsLandBean
     * together with the preview geometry.
     */
    var islandScale = 1f
    /**
     * Derived state that refreshPetState rebuilds on each pet selection; read by the dialogs and
     * by reportEvent.
     */
    private var titleText: String = ""
    private var widgetCode: String = ""
    private var lockHint: String = ""

    /**
     * DesktopIslandManager.getSelectedPet() supplies the default category, so the screen starts on
     * the pet saved by the last confirmed setup.
     */
    override fun getDefaultCategory() = DesktopIslandManager.getSelectedPet()

    override fun initViews() {
        pet = IslandMainPet(this, findCachedView(R.id.petLayout)!!)
        syncSwitchStates()
    }

    /**
     * A relaunch of an existing instance clears the pet picker, copies the stored values back into
     * the switches and sliders, and reloads the pet list through initTitle.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        // The isInitialized check avoids an exception if a new intent arrives before initViews has
        // created the pet.
        if (::pet.isInitialized) pet.reset()
        syncSwitchStates()
        initTitle()
    }

    override fun initTitle() {
        super.initTitle()
        // The progress indicator opened here is closed by onPetsLoaded on success or by showError
        // on failure.
        AppStateManager.showProgress(activity = this)
        presenter.loadIslandPets()
    }

    override fun bindBackClick() {
        findCachedView(R.id.imgClose)!!.setOnClickListener { onBackPressed() }
        (findCachedView(R.id.islandFunctionHide) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                (findCachedView(R.id.functionViewLayout) as ConstraintLayout).visibility = View.VISIBLE
            } else {
                (findCachedView(R.id.functionViewLayout) as ConstraintLayout).visibility = View.GONE
            }
        }

        (findCachedView(R.id.islandSizeProgress) as DragProgressBar).setProgressCallBack(object : DragProgressBar.ProgressListener {
            // Maps progress linearly to a scale around 1: progress 50 gives 1.0, 100 gives 1 + 0.5
            // × 1.2 = 1.6, and 0 gives 0.4.
            override fun onProgressChanged(progress: Int) {
                // DebouncingUtils allows at most one report per second per bar, while the preview
                // still updates on every change.
                if (DebouncingUtils.isValid(findCachedView(R.id.islandSizeProgress) as DragProgressBar, 1000)) {
                    val currentIslandPetBean = pet.getCurrentPet()
                    if (currentIslandPetBean != null) {
                        reportEvent(StringDecoder.decode(""), subProperty3 = StringDecoder.decode(""))
                    }
                }
                val scaleInt = progress - 50
                islandScale = 1f + (scaleInt / 100f) * 1.2f
                findCachedView(R.id.islandPreview)!!.scaleX = islandScale
                findCachedView(R.id.islandPreview)!!.scaleY = islandScale
            }
        })

        (findCachedView(R.id.islandMarginsProgress) as DragProgressBar).setProgressCallBack(object : DragProgressBar.ProgressListener {
            // Offsets the preview horizontally by a share of the screen width minus 142dp, with 80
            // progress steps spanning the full width.
            override fun onProgressChanged(progress: Int) {
                if (DebouncingUtils.isValid(findCachedView(R.id.islandMarginsProgress) as DragProgressBar, 1000)) {
                    val currentIslandPetBean = pet.getCurrentPet()
                    if (currentIslandPetBean != null) {
                        reportEvent(StringDecoder.decode(""), subProperty3 = StringDecoder.decode(""))
                    }
                }
                val offsetInt = progress - 50
                val totalHorizontalOffset = ScreenUtils.getScreenWidth().toFloat() - ConvertUtils.dp2px(142f)
                // Example: 1080px screen at density 3 gives 1080 − 426 = 654; progress 90 gives
                // 40/80 = 0.5, so x = 327px; progress 50 gives x = 0.
                val offsetX = totalHorizontalOffset * (offsetInt / 80f)
                findCachedView(R.id.islandPreview)!!.x = offsetX
            }
        })

        (findCachedView(R.id.islandTopProgress) as DragProgressBar).setProgressCallBack(object : DragProgressBar.ProgressListener {
            // Same shape as the margin slider but vertical, over a fixed 200dp range.
            override fun onProgressChanged(progress: Int) {
                if (DebouncingUtils.isValid(findCachedView(R.id.islandTopProgress) as DragProgressBar, 1000)) {
                    val currentIslandPetBean = pet.getCurrentPet()
                    if (currentIslandPetBean != null) {
                        reportEvent(StringDecoder.decode(""), subProperty3 = StringDecoder.decode(""))
                    }
                }
                val offsetInt = progress - 50
                val totalTopOffset = ConvertUtils.dp2px(200f)
                // Example at density 3: 200dp is 600px, so progress 90 gives 600 × 0.5 = 300px and
                // progress 10 gives −300px.
                val offsetTopY = totalTopOffset * (offsetInt / 80f)
                findCachedView(R.id.islandPreview)!!.y = offsetTopY
            }
        })
        (findCachedView(R.id.abIsland) as AddWidgetButton).setOnClickListener { 
            // The click does nothing until a pet is selected; the controller reports its outcome
            // later through onResult.
            val currentIslandPetBean = pet.getCurrentPet() ?: return@setOnClickListener
            reportEvent(StringDecoder.decode(""))
            presenter.handleWidgetClick(this@DesktopIslandMainActivity, bean = currentIslandPetBean.widgetInfoBean, from = 3)
        }
        (findCachedView(R.id.goRepair) as TextView).setOnClickListener {
            reportEvent(StringDecoder.decode(""))
            // dismissOnBackPressed(false) keeps the back key from closing the repair dialog; it
            // receives the current title, code and hint.
            XPopup.Builder(this@DesktopIslandMainActivity).dismissOnBackPressed(false).asCustom(
                DesktopIslandRepairDialog(this@DesktopIslandMainActivity, titleText, widgetCode, lockHint)
            )
            .show()
        }
        (findCachedView(R.id.tvCloseIsland) as TextView).setOnClickListener {
            val petBean = pet.getCurrentPet()
            if (petBean != null) {
                reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            // updateCloseIslandVisibility then reads isIslandEnabled again, hiding this button if
            // disabling succeeded.
            DesktopIslandManager.disableIsland()
            updateCloseIslandVisibility()
        }

        // Fires on both programmatic and user selection; only user selections, flagged by
        // isUserSelect, are reported.
        pet.setOnPetSelectedListener { _, isUserSelect ->
            val currentIslandPetBean = pet.getCurrentPet() ?: return@setOnPetSelectedListener
            // Must run before bindWidget and reportEvent so the event carries the new pet's title,
            // code and lock hint, not the previous pet's.
            refreshPetState()
            bindWidget(currentIslandPetBean.widgetInfoBean)

            if (isUserSelect) {
                reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            // A Null pet has no animation, so the view is hidden and any running animation is
            // cancelled rather than left playing.
            if (currentIslandPetBean.pet == IslandPetEnum.Null) {
                (findCachedView(R.id.islandPetLottie) as LottieAnimationView).visibility = View.GONE
                (findCachedView(R.id.islandPetLottie) as LottieAnimationView).cancelAnimation()
            } else {
                (findCachedView(R.id.islandPetLottie) as LottieAnimationView).visibility = View.VISIBLE
                // The image assets folder is set only when the pet defines one; the animation file
                // is set and played in both cases.
                if (currentIslandPetBean.pet.lottieImageAssets.isNotEmpty()) {
                    (findCachedView(R.id.islandPetLottie) as LottieAnimationView).setImageAssetsFolder(currentIslandPetBean.pet.lottieImageAssets)
                }
                (findCachedView(R.id.islandPetLottie) as LottieAnimationView).setAnimation(currentIslandPetBean.pet.lottieFileName)
                (findCachedView(R.id.islandPetLottie) as LottieAnimationView).playAnimation()
            }
        }
    }

    /**
     * Copies the stored switch and slider state into the views; setting progress here may fire the
     * slider callbacks and move the preview.
     */
    private fun syncSwitchStates() {
        (findCachedView(R.id.islandWxSwitch) as CheckBox).isChecked = DesktopIslandManager.isIslandVisible()
        (findCachedView(R.id.islandMusicSwitch) as CheckBox).isChecked = DesktopIslandManager.isPromptShown()
        (findCachedView(R.id.islandChargeSwitch) as CheckBox).isChecked = DesktopIslandManager.isAutoHide()
        (findCachedView(R.id.islandSizeProgress) as DragProgressBar).progress = DesktopIslandManager.getScale()
        (findCachedView(R.id.islandMarginsProgress) as DragProgressBar).progress = DesktopIslandManager.getSize()
        (findCachedView(R.id.islandTopProgress) as DragProgressBar).progress = DesktopIslandManager.getOpacity()
        // The close button is shown only while the island is enabled.
        updateCloseIslandVisibility()
    }

    private fun updateCloseIslandVisibility() {
        val isVisible = DesktopIslandManager.isIslandEnabled()
        findCachedView(R.id.tvCloseIsland)!!.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun getLayoutId() = R.layout.activity_desktop_island_main

    /**
     * Only the progress indicator is closed; no message is shown for errorCode.
     */
    override fun showError(errorCode: Int) {
        AppStateManager.dismissProgress(this)
    }

    /**
     * Passes the loaded list and the current category to the picker, which selects the matching
     * pet.
     */
    override fun onPetsLoaded(petList: ArrayList<IslandPetBean>) {
        AppStateManager.dismissProgress(this)
        pet.setPetListAndSelect(petList, category)
        reportEvent("", StringDecoder.decode(""))
    }

    /**
     * Only showType 3 is handled; every other value is ignored.
     */
    override fun onResult(showType: Int) {
        when (showType) {
            3 -> {
                val currentIslandPetBean = pet.getCurrentPet()?: return
                // All three slider values and the switches are written to DesktopIslandManager
                // here, before the permission dialog; only the pet selection and attach wait for
                // its callback.
                DesktopIslandManager.setScale((findCachedView(R.id.islandSizeProgress) as DragProgressBar).progress)
                DesktopIslandManager.setSize((findCachedView(R.id.islandMarginsProgress) as DragProgressBar).progress)
                DesktopIslandManager.setOpacity((findCachedView(R.id.islandTopProgress) as DragProgressBar).progress)

                // Collects one label per enabled switch; they are joined into a single string for
                // the second event below.
                val subAttrList = ArrayList<String>()
                if ((findCachedView(R.id.islandWxSwitch) as CheckBox).isChecked) {
                    DesktopIslandManager.showIsland()
                    subAttrList.add(StringDecoder.decode(""))
                } else {
                    DesktopIslandManager.hideIsland()
                }
                if ((findCachedView(R.id.islandMusicSwitch) as CheckBox).isChecked) {
                    DesktopIslandManager.markPromptShown()
                    subAttrList.add(StringDecoder.decode(""))
                } else {
                    DesktopIslandManager.clearPromptShown()
                }
                if ((findCachedView(R.id.islandChargeSwitch) as CheckBox).isChecked) {
                    DesktopIslandManager.enableAutoHide()
                    subAttrList.add(StringDecoder.decode(""))
                } else {
                    DesktopIslandManager.disableAutoHide()
                }
                // The preview's position, measured size and islandScale are stored only when the
                // preview view exists.
                val islandPreview = findCachedView(R.id.islandPreview)
                if (islandPreview != null) {
                    DesktopIslandManager.setBean(DesktopIsLandBean(
                        islandPreview.x, islandPreview.y, islandPreview.measuredWidth, islandPreview.measuredHeight, islandScale))
                }
                reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), subAttrList.joinToString(StringDecoder.decode("")))

                XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .asCustom(DesktopIslandPermissionDialog(this, titleText, widgetCode, lockHint, {
                        // Falls back to an empty code when the pet has no widget info; then
                        // attaches the island, refreshes the close button and shows the success
                        // dialog.
                        DesktopIslandManager.setSelectedPet(currentIslandPetBean.widgetInfoBean?.widgetCode ?: "")
                        DesktopIslandManager.attach(this)
                        ToastUtils.showLong(StringDecoder.decode(""))
                        this.updateCloseIslandVisibility()
                        this.settingSucceed()
                    }))
                    .show()
            }
            else -> {}
        }
    }

    /**
     * Shows the success dialog; its callback may load an interstitial ad that shows itself once
     * loaded.
     */
    private fun settingSucceed() {
        XPopup.Builder(this)
            .asCustom(DesktopIslandSettingSuccessfulDialog(this, titleText, widgetCode, lockHint) {
                // Uses 30 when the ad config or its value is missing.
                val probability = AdManager.adConfig?.closedInsetScreensProbability ?: 30
                // random lies in 0..99, so random < probability gives roughly a
                // probability-percent chance: 30 means about 30%, 0 never, 100 or more always.
                val random = (Math.random() * 100).toInt()
                Tag.log(StringDecoder.decode("") + random + StringDecoder.decode("") + probability)
                // The interstitial is shown only with the configured probability
                if (random < probability) {
                    AdSlot2.Builder(AdTag.AD_22018).withAutoShow().withContainer(SlotState()).build()
                        .loadAd(this@DesktopIslandMainActivity)
                }
            })
            .show()
    }

    /**
     * Rebuilds titleText, widgetCode and lockHint from the selected pet; with no selection the
     * code becomes empty and the VIP status defaults to 2.
     */
    private fun refreshPetState() {
        val currentIslandPetBean = pet.getCurrentPet()
        val newCode = currentIslandPetBean?.widgetInfoBean?.widgetCode ?: ""
        // The first widgetTitle branch appends source or category depending on whether the new
        // code equals category; the other matches get fixed titles and anything else gets an empty
        // title.
        titleText = if (widgetTitle == StringDecoder.decode("")) {
            if (newCode == category) StringDecoder.decode("") + source
            else StringDecoder.decode("") + category
        } else if (widgetTitle == StringDecoder.decode("")) {
            StringDecoder.decode("")
        } else if (widgetTitle == StringDecoder.decode("")) {
            StringDecoder.decode("")
        } else if (widgetTitle == StringDecoder.decode("")) {
            StringDecoder.decode("")
        } else {
            ""
        }
        widgetCode = newCode
        val newVipStatus = currentIslandPetBean?.widgetInfoBean?.vipStatus ?: 2
        // Any VIP membership or status 2 selects the first hint; status 0 depends on
        // NewAppWidgetManager.isEnabled(), status 1 has its own hint, and any other status gets an
        // empty hint.
        lockHint = if (AppStateManager.hasAnyVip() || newVipStatus == 2) {
            StringDecoder.decode("")
        } else if (newVipStatus == 0) {
            if (NewAppWidgetManager.isEnabled().not()) {
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
            }
        } else if (newVipStatus == 1) {
            StringDecoder.decode("")
        } else {
            ""
        }
    }

    /**
     * With no widget info, the add button's icon is hidden; otherwise the base class chooses the
     * VIP icon.
     */
    private fun bindWidget(widgetInfoBean: WidgetInfoBean?) {
        if (null == widgetInfoBean) {
            (findCachedView(R.id.abIsland) as AddWidgetButton).setIconVisible(View.GONE)
            return
        }
        super.updateVipIcon(widgetInfoBean, findCachedView(R.id.abIsland) as AddWidgetButton)
    }

    /**
     * Each event also carries lockHint, titleText and widgetCode, so it reflects the state from
     * the last refreshPetState call.
     */
    private fun reportEvent(event: String, subProperty1: String = StringDecoder.decode(""), subProperty3: String = "") {
        val properties = EventTracker3.buildProperties(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            event,
            subProperty1,
            subProperty3,
            lockHint,
            seventhValue = titleText,
            eighthValue = widgetCode
        )
        EventTracker3.trackEvent(StringDecoder.decode(""), properties)
    }

    /**
     * Empties the cache so later lookups call findViewById again.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * When findViewById returns null, the return exits findCachedView before getOrPut stores
     * anything, so a missing view is looked up again on the next call.
     */
    fun findCachedView(resId: Int): View? = viewCache.getOrPut(resId) { findViewById(resId) ?: return null }

    /**
     * Keeps strong references to every view looked up, keyed by resource id, until clearViewCache
     * runs.
     */
    @JvmField
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Four entry points that differ only in which extras they add; each sets the same final key
     * and value pair.
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            context.startActivity(intent)
        }

        fun startWithTag(context: Context, source: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), source)
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            // FLAG_ACTIVITY_NEW_TASK lets this starter work from a non-Activity context, which
            // Android requires for startActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun startWithExtras(context: Context, page: String, source: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), source)
            intent.putExtra(StringDecoder.decode(""), page)
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            context.startActivity(intent)
        }

        // Passes a widget code as an extra, under a key from StringDecoder.
        fun startWithCode(context: Context, widgetCode: String) {
            val intent = Intent(context, DesktopIslandMainActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), widgetCode)
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            context.startActivity(intent)
        }
    }
}
