/*
 * Hosts the text-lock setup panel: it inflates its layout, wires listeners after the view is laid
 * out, and guides the user from choosing apps, through drawing a line pattern twice, to calling
 * TextLockManager.setTextLock. A tap on tvSet starts each step. Depending on VIP status, ad
 * availability and the launching DetailActivity's extras, that tap either goes straight to
 * handleTextLockState or first runs the support-author dialog and then an ad. handleTextLockState
 * either sets the lock when permission is granted, or moves the TextLockerView from INPUT_TEXT to
 * DRAW_LINE; the FINISH_DRAW_LINE_FOR_SECOND listener then continues through execAfterDrawFinish.
 * The flags adShown, drawLineMode and drawLineDone carry progress between taps, and resetState
 * clears them.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.adapter.AppIconAdapter
import com.dalritro.pipi.wallpaper.lock.dialog.PwdProtectDialog
import com.dalritro.pipi.wallpaper.lock.dialog.TextLockSelectAppDialog
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import org.greenrobot.eventbus.EventBus
import unnamed.ActionCallback
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AppStateManager
import unnamed.CourseDialogs
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.RefreshEvent2
import unnamed.StringDecryptor
import java.util.ArrayList

/**
 * Callers configure the view through the chained setters setActivity, setWallPaperBean and
 * setLockPassword, each of which returns this. With a null activity, showAd and openDetailThen do
 * nothing, so on the ad path a tvSet tap never reaches handleTextLockState.
 */
class LockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {


    /**
     * Inflation is synchronous, but the reset, the list setup and the listener wiring are posted.
     * They run after the constructor returns, so setters chained right after construction are
     * already applied. Until then the children have no click handlers.
     */
    init {
        // Makes the panel consume taps that land between its children instead of passing them to
        // views behind it.
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_view, this)
        post {
            resetState()
            placeholder()
            initAppList()
            initEvent()
        }
    }

    private fun placeholder() {
    }

    /**
     * Host for the ad and the support-author dialog, and checked for DetailActivity to read its
     * int extras. When it is null, those paths are skipped.
     */
    private var activity: Activity? = null
    private var wallPaperBean: WallPaperBean? = null
    /**
     * Set only when an ad closes normally, so later tvSet taps skip the dialogs and the ad until
     * resetState clears it. A failed ad leaves it false.
     */
    private var adShown: Boolean = false
    /**
     * Becomes true once the second drawing succeeds. After that, handleTextLockState goes to
     * execAfterDrawFinish instead of switching modes again.
     */
    private var drawLineMode: Boolean = false
    /**
     * True after the password-protection dialog's callback has run, so execAfterDrawFinish shows
     * that dialog at most once per reset.
     */
    private var drawLineDone: Boolean = false
    /**
     * Only passed to TextLockManager.getPageLabel to label analytics events.
     */
    private var lockPassword: String? = null

    /**
     * The bean's id is turned into a string for analytics. A null bean or null id yields the text
     * "null", because Kotlin's toString works on a nullable receiver.
     */
    fun setWallPaperBean(wallPaperBean: WallPaperBean?): LockView {
        this.wallPaperBean = wallPaperBean
        return this
    }

    /**
     * Greys out and disables tvSet while the user draws. The FINISH_DRAW_LINE_FOR_SECOND branch
     * calls enableSetButton to give it back.
     */
    fun switchToDrawLineMode() {
        findViewById<TextView>(R.id.tvHintInfo).text = StringDecryptor.decrypt("")
        findViewById<TextLockerView>(R.id.textLockView).setMode(LockViewMode.DRAW_LINE)
        findViewById<TextView>(R.id.tvSet).setBackgroundResource(R.drawable.bg_c4c4c4_c24)
        findViewById<TextView>(R.id.tvSet).isClickable = false
    }

    /**
     * Returns the panel to the first stage. It clears all three progress flags, shows the initial
     * hint and puts the lock back in INPUT_TEXT. It then re-enables tvSet and resyncs the app
     * list, the checkbox and the lock view through restoreState.
     */
    fun resetState() {
        adShown = false
        drawLineMode = false
        drawLineDone = false
        findViewById<TextView>(R.id.tvHintInfo).text = StringDecryptor.decrypt("")
        findViewById<TextLockerView>(R.id.textLockView).setMode(LockViewMode.INPUT_TEXT)
        enableSetButton()
        restoreState()
    }

    fun setLockPassword(password: String?): LockView {
        this.lockPassword = password
        return this
    }

    fun setActivity(activity: Activity?): LockView {
        this.activity = activity
        return this
    }


    /**
     * Passes resetState as the completion lambda, so the panel goes back to its first stage when
     * TextLockManager invokes that lambda.
     */
    private fun setTextLock() {
        TextLockManager.setTextLock(activity, wallPaperBean) {
            resetState()
        }
    }


    /**
     * The callback is wrapped in the lambda given to PwdProtectDialog, so the caller continues
     * only when that dialog calls it.
     */
    private fun showSetPwdProtectDialog(callback: () -> Unit) {
        XPopup.Builder(context)
            .asCustom(PwdProtectDialog(context) {
                callback.invoke()
            })
            .show()
    }

    /**
     * Saves the chosen apps through TextLockManager and posts RefreshEvent2 on the default
     * EventBus. This view's own icon row is only refreshed by refreshAppList, which runs from
     * restoreState.
     */
    private fun showSelectAppDialog() {
        XPopup.Builder(context)
            .asCustom(TextLockSelectAppDialog(context, PageTag.DYNAMIC_DETAIL) {
                TextLockManager.setSelectedApps(it)
                EventBus.getDefault().post(RefreshEvent2())
            })
            .show()
    }

    /**
     * Picks the next step after a tvSet tap. With permission granted, the lock is set at once and
     * drawing is skipped. Without it, the first tap (drawLineMode false, mode INPUT_TEXT) may show
     * the Lottie hint and switches to drawing. In any other mode before success, the tap only
     * prints a line. After the second drawing succeeds, the tap goes on to execAfterDrawFinish.
     */
    private fun handleTextLockState() {
        if (TextLockManager.isPermissionGranted()) {
            setTextLock()
        } else {
            if (!drawLineMode) {
                if (findViewById<TextLockerView>(R.id.textLockView).curMode == LockViewMode.INPUT_TEXT) {
                    showLottieIfNeeded()
                    switchToDrawLineMode()
                } else {
                    println(StringDecryptor.decrypt(""))
                }
            } else {
                execAfterDrawFinish()
            }
        }
    }


    /**
     * Created on first use, so the refreshAppList call inside resetState can fill it before
     * initAppList attaches it to the RecyclerView.
     */
    private val appIconAdapter by lazy { AppIconAdapter() }

    /**
     * Shows at most three icons and reveals tv1 when more apps are selected. For example, five
     * apps show indices 0, 1 and 2 with tv1 visible. Two apps show both icons and hide tv1 with
     * INVISIBLE, which keeps its space. A null list leaves the adapter and tv1 unchanged.
     */
    private fun refreshAppList() {
        TextLockManager.getSelectedApps()?.let {
            if (it.size > 3) {
                val data = it.slice(0 until 3)
                appIconAdapter.setList(ArrayList(data))
                findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
            } else {
                appIconAdapter.setList(it)
                findViewById<TextView>(R.id.tv1).visibility = View.INVISIBLE
            }
        }
    }



    private fun initAppList() {
        // Icons are laid out in a single horizontal row, not reversed.
        findViewById<RecyclerView>(R.id.rcvListApp).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rcvListApp).adapter = appIconAdapter
    }



    /**
     * Shows a progress indicator, then loads the AD_44024 slot with withSkipLimit. The callback
     * runs both when the ad closes and when it fails, so the flow continues either way. The
     * progress indicator is dismissed when the ad shows or fails.
     */
    private fun showAd(callback: () -> Unit) {
        activity?.let {
            AppStateManager.showProgress(StringDecryptor.decrypt(""), 1)
            AdSlot2.Builder(AdTag.AD_44024)
                .withSkipLimit()
                .withListener(object : AdListener() {
                    override fun onAdClosed(adSlot: AdSlot2) {
                        val eventName = StringDecryptor.decrypt("")
                        val entryZontType = StringDecryptor.decrypt("")
                        val channel = StringDecryptor.decrypt("")
                        val type = StringDecryptor.decrypt("")
                        val location = StringDecryptor.decrypt("")
                        val placeCode = StringDecryptor.decrypt("")
                        val productId = StringDecryptor.decrypt("")

                        EventTracker3.trackEvent(
                            eventName,
                            EventTracker3.buildProperties(
                                entryZontType,
                                channel,
                                type,
                                location,
                                placeCode,
                                productId
                            )
                        )
                        // adShown is set before the callback, so a repeat tvSet tap skips the
                        // dialogs and the ad.
                        adShown = true
                        callback.invoke()
                    }

                    override fun onAdShown(adSlot: AdSlot2) {
                        AppStateManager.dismissProgress()
                    }

                    // The user still proceeds after a failure, but adShown stays false, so the
                    // next tvSet tap tries the dialog and the ad again.
                    override fun onAdFailed(adSlot: AdSlot2) {
                        AppStateManager.dismissProgress()
                        callback.invoke()
                    }

                    // Only reports that the ad loaded. Its properties carry five values, with no
                    // type, unlike the close event.
                    override fun onAdLoaded(adSlot: AdSlot2) {
                        super.onAdLoaded(adSlot)
                        val eventName = StringDecryptor.decrypt("")
                        val entryZontType = StringDecryptor.decrypt("")
                        val channel = StringDecryptor.decrypt("")
                        val location = StringDecryptor.decrypt("")
                        val placeCode = StringDecryptor.decrypt("")
                        val productId = StringDecryptor.decrypt("")

                        EventTracker3.trackEvent(
                            eventName,
                            EventTracker3.buildProperties(
                                entryZontType,
                                channel,
                                location,
                                placeCode,
                                productId
                            )
                        )
                    }
                })
                .build()
                .loadAd(it)
        }
    }

    /**
     * Shows the support-author dialog through WallPaperModuleHelper, using an EventHelper that
     * carries the bean and actionType 11. The callback continues when the dialog's ActionCallback
     * fires.
     */
    private fun openDetailThen(callback: () -> Unit) {
        activity?.let {
            val helper = EventHelper().apply {
                bean = wallPaperBean
                actionType = 11
                fromPage = StringDecryptor.decrypt("")
            }

            WallPaperModuleHelper.showSupportAuthorDialog(it, helper, object : ActionCallback {
                override fun onAction() {
                    callback.invoke()
                }
            })
        }
    }

    /**
     * The first call after the second drawing asks for password protection, and only in that
     * dialog's callback records drawLineDone and sets the lock. Later calls set the lock directly.
     * It is reached both from the FINISH_DRAW_LINE_FOR_SECOND listener and from
     * handleTextLockState once drawLineMode is set.
     */
    private fun execAfterDrawFinish() {
        if (!drawLineDone) {
            showSetPwdProtectDialog {
                drawLineDone = true
                setTextLock()
            }
        } else {
            setTextLock()
        }
    }



    /**
     * Syncs the UI with stored state. If the new isChecked value differs, the checkbox's change
     * listener fires, logging an event and rewriting the guide flag. During the first call, from
     * init, that listener is not attached yet.
     */
    fun restoreState() {
        refreshAppList()
        findViewById<CheckBox>(R.id.cbTextLockVoice).isChecked = TextLockManager.isGuideShown()
        findViewById<TextLockerView>(R.id.textLockView).reset()
    }



    /**
     * Only while isPromptShown is false is the animation made visible and markTextLockOn called.
     * Tapping the animation hides it again.
     */
    private fun showLottieIfNeeded() {
        if (!TextLockManager.isPromptShown()) {
            findViewById<LottieAnimationView>(R.id.lav).visibility = View.VISIBLE
            TextLockManager.markTextLockOn()
        }
    }

    /**
     * Restores the background and clickability that switchToDrawLineMode removed.
     */
    private fun enableSetButton() {
        findViewById<TextView>(R.id.tvSet).setBackgroundResource(R.drawable.bg_common_button_c24)
        findViewById<TextView>(R.id.tvSet).isClickable = true
    }

    // Keeps the parent from stealing touches while a line is drawn or the lock is closed
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Checked only on ACTION_DOWN, because the parent keeps the disallow flag for the rest of
        // the gesture. In INPUT_TEXT mode the parent may still intercept, for example to scroll.
        if(event?.action== MotionEvent.ACTION_DOWN){
            if(findViewById<TextLockerView>(R.id.textLockView).curMode== LockViewMode.DRAW_LINE
                ||findViewById<TextLockerView>(R.id.textLockView).curMode== LockViewMode.CLOSE){
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Attaches every listener. It runs once, from the posted block in init. Most handlers log an
     * event built from decrypted constants, the bean id and, for some, the page label from
     * lockPassword.
     */
    private fun initEvent() {
        // Taps on empty parts of the panel only log a tag.
        setOnClickListener {
            Tag.logTag(StringDecryptor.decrypt(""))
        }
        findViewById<LottieAnimationView>(R.id.lav).setOnClickListener {
            findViewById<LottieAnimationView>(R.id.lav).visibility = GONE
        }

        findViewById<ImageView>(R.id.imgTextLockGuide).setOnClickListener {
            val eventName = StringDecryptor.decrypt("")
            val entryZontType = StringDecryptor.decrypt("")
            val channel = StringDecryptor.decrypt("")
            val type = StringDecryptor.decrypt("")
            val location = StringDecryptor.decrypt("")
            val productId = wallPaperBean?.id.toString()

            EventTracker3.trackEvent(
                eventName,
                EventTracker3.buildProperties(
                    entryZontType,
                    channel,
                    type,
                    location,
                    productId
                )
            )
            CourseDialogs.showTextLock(context)
        }
        findViewById<ImageView>(R.id.imgTextLockSet).setOnClickListener {
            val eventName = StringDecryptor.decrypt("")
            val entryZontType = StringDecryptor.decrypt("")
            val channel = StringDecryptor.decrypt("")
            val type = StringDecryptor.decrypt("")
            val location = StringDecryptor.decrypt("")
            val productId = wallPaperBean?.id.toString()
            val pageName = TextLockManager.getPageLabel(lockPassword)

            EventTracker3.trackEvent(
                eventName,
                EventTracker3.buildProperties(
                    entryZontType,
                    channel,
                    type,
                    location,
                    productId,
                    pageName
                )
            )
            TextLockParameterActivity.start(context)
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            val eventName = StringDecryptor.decrypt("")
            val entryZontType = StringDecryptor.decrypt("")
            val channel = StringDecryptor.decrypt("")
            val type = StringDecryptor.decrypt("")
            val location = StringDecryptor.decrypt("")
            val productId = wallPaperBean?.id.toString()
            val pageName = TextLockManager.getPageLabel(lockPassword)

            EventTracker3.trackEvent(
                eventName,
                EventTracker3.buildProperties(
                    entryZontType,
                    channel,
                    type,
                    location,
                    productId,
                    pageName
                )
            )
            // Setting the lock needs at least one selected app. A null or empty list only shows a
            // toast.
            if (TextLockManager.getSelectedApps() == null || TextLockManager.getSelectedApps()?.size == 0) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            } else {
                // fromIPD is true only when the host is a DetailActivity whose int extras contain
                // 1. Any other host, or absent extras, leaves it false.
                var fromIPD = false
                activity?.let {
                    if(it is DetailActivity)
                        it.getIntExtras()?.let {
                            fromIPD = it.contains(1)
                        }
                }
                // VIP users, sessions where ads cannot show, and fromIPD skip both dialog and ad.
                // So does any tap after one ad has closed normally. Otherwise the support-author
                // dialog runs first, then the ad, and only then handleTextLockState.
                if (AppStateManager.hasAnyVip()
                    || !AdManager.canShowAd()
                    || fromIPD) {
                    handleTextLockState()
                } else if (adShown) {
                    handleTextLockState()
                } else {
                    openDetailThen {
                        showAd {
                            handleTextLockState()
                        }
                    }
                }
            }
        }

        // Handles the drawing stages reported by TextLockerView. Each finished or failed drawing
        // updates the hint and logs an event. Only the second successful drawing changes this
        // view's state.
        findViewById<TextLockerView>(R.id.textLockView).setLockViewStateChangeListener {
            when (it) {
                LockViewState.FINISH_DRAW_LINE_FOR_FIRST -> {
                    val eventName = StringDecryptor.decrypt("")
                    val entryZontType = StringDecryptor.decrypt("")
                    val channel = StringDecryptor.decrypt("")
                    val type = StringDecryptor.decrypt("")
                    val location = StringDecryptor.decrypt("")
                    val productId = wallPaperBean?.id.toString()

                    EventTracker3.trackEvent(
                        eventName,
                        EventTracker3.buildProperties(
                            entryZontType,
                            channel,
                            type,
                            location,
                            productId
                        )
                    )
                    findViewById<TextView>(R.id.tvHintInfo).text = StringDecryptor.decrypt("")
                }
                LockViewState.FINISH_DRAW_LINE_FOR_SECOND -> {
                    val eventName = StringDecryptor.decrypt("")
                    val entryZontType = StringDecryptor.decrypt("")
                    val channel = StringDecryptor.decrypt("")
                    val type = StringDecryptor.decrypt("")
                    val location = StringDecryptor.decrypt("")
                    val productId = wallPaperBean?.id.toString()

                    EventTracker3.trackEvent(
                        eventName,
                        EventTracker3.buildProperties(
                            entryZontType,
                            channel,
                            type,
                            location,
                            productId
                        )
                    )
                    findViewById<TextView>(R.id.tvHintInfo).text =
                        StringDecryptor.decrypt("")
                    // drawLineMode is set before execAfterDrawFinish, so later tvSet taps resume
                    // there instead of restarting the drawing. CLOSE mode still blocks parent
                    // interception in dispatchTouchEvent.
                    drawLineMode = true
                    findViewById<TextLockerView>(R.id.textLockView).setMode(LockViewMode.CLOSE)
                    enableSetButton()
                    execAfterDrawFinish()
                }
                LockViewState.ERROR_DRAW_LINE_FOR_SECOND -> {
                    val eventName = StringDecryptor.decrypt("")
                    val entryZontType = StringDecryptor.decrypt("")
                    val channel = StringDecryptor.decrypt("")
                    val type = StringDecryptor.decrypt("")
                    val location = StringDecryptor.decrypt("")
                    val productId = wallPaperBean?.id.toString()

                    EventTracker3.trackEvent(
                        eventName,
                        EventTracker3.buildProperties(
                            entryZontType,
                            channel,
                            type,
                            location,
                            productId
                        )
                    )
                    findViewById<TextView>(R.id.tvHintInfo).text = StringDecryptor.decrypt("")
                }
                // Cell text edits only notify other subscribers through RefreshEvent2; no event is
                // logged.
                LockViewState.CELL_TEXT_CHANGE -> {
                    EventBus.getDefault().post(RefreshEvent2())
                }
                LockViewState.CLICK_TEXT_CELL -> {
                    val eventName = StringDecryptor.decrypt("")
                    val entryZontType = StringDecryptor.decrypt("")
                    val channel = StringDecryptor.decrypt("")
                    val type = StringDecryptor.decrypt("")
                    val location = StringDecryptor.decrypt("")
                    val productId = wallPaperBean?.id.toString()
                    val pageName = TextLockManager.getPageLabel(lockPassword)

                    EventTracker3.trackEvent(
                        eventName,
                        EventTracker3.buildProperties(
                            entryZontType,
                            channel,
                            type,
                            location,
                            productId,
                            pageName
                        )
                    )
                }
                else -> {
                }
            }
        }

        findViewById<TextView>(R.id.tvAddApp).setOnClickListener {
            val eventName = StringDecryptor.decrypt("")
            val entryZontType = StringDecryptor.decrypt("")
            val channel = StringDecryptor.decrypt("")
            val type = StringDecryptor.decrypt("")
            val location = StringDecryptor.decrypt("")
            val productId = wallPaperBean?.id.toString()
            val pageName = TextLockManager.getPageLabel(lockPassword)

            EventTracker3.trackEvent(
                eventName,
                EventTracker3.buildProperties(
                    entryZontType,
                    channel,
                    type,
                    location,
                    productId,
                    pageName
                )
            )
            // Logging happens before the dialog opens, so it is recorded even if the user picks
            // nothing.
            showSelectAppDialog()
        }
        findViewById<CheckBox>(R.id.cbTextLockVoice).setOnCheckedChangeListener { buttonView, buttonState ->
            val eventName = StringDecryptor.decrypt("")
            val entryZontType = StringDecryptor.decrypt("")
            val channel = StringDecryptor.decrypt("")
            val type = StringDecryptor.decrypt("")
            val location = StringDecryptor.decrypt("")
            val productId = wallPaperBean?.id.toString()
            val pageName = TextLockManager.getPageLabel(lockPassword)

            EventTracker3.trackEvent(
                eventName,
                EventTracker3.buildProperties(
                    entryZontType,
                    channel,
                    type,
                    location,
                    productId,
                    pageName
                )
            )
            // Persists the checkbox state: checked marks the guide as shown and unchecked resets
            // it. restoreState reads the state back through isGuideShown.
            if (buttonState)
                TextLockManager.markGuideShown()
            else
                TextLockManager.resetGuideShown()
        }
        findViewById<CheckBox>(R.id.cbTextLockHome).setOnCheckedChangeListener { buttonView, buttonState ->

        }
    }
}
