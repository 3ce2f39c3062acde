/*
 * Builds a centered popup that asks the user to watch an ad or buy VIP before an action on a
 * wallpaper can go ahead; eventHelper.actionType picks the hint, button and scene texts. onCreate
 * binds the avatar, texts and buttons, stores this popup in WallPaperModuleHelper.popupRef and
 * starts an async red-envelope request. Each open and each button click sends an EventTracker3
 * event built from the scene, object state, current category, page tag and order id. The ad button
 * closes the popup and then calls callback, while the VIP button hands eventHelper to
 * ActionLauncher. popupRef is cleared on detach, and the pulse animator is cancelled in onDestroy.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.main.bean.HomeRedPackageBean

import de.hdodenhof.circleimageview.CircleImageView

import java.lang.ref.WeakReference

import org.json.JSONObject

import unnamed.ActionCallback
import unnamed.ActionLauncher
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.HttpCallbacks
import com.bumptech.glide.Glide
import unnamed.PageTagHelper
import unnamed.ReportSender
import unnamed.StringDecryptor

class SupportAuthorDialog : BaseCenterPopupView {
    /**
     * Views found by resource id, kept so repeated lookups skip findViewById; filled only by
     * findCachedView.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Run only by the watch-ad button, after the popup has been torn down.
     */
    var callback: ActionCallback? = null
    lateinit var mContext: Activity
    /**
     * The running pulse animator, if any; it repeats forever, so it must be cancelled when the
     * popup goes away.
     */
    var anim: ValueAnimator? = null
    /**
     * Holds the actionType, fromPage and bean that all the text choices and tracking values are
     * read from.
     */
    var eventHelper: EventHelper

    /**
     * The activity is kept as mContext because both page-tag lookups and ActionLauncher need it.
     */
    constructor(
        activity: Activity,
        callback: ActionCallback? = null,
        eventHelper: EventHelper
    ) : super(activity) {
        mContext = activity
        this.callback = callback
        this.eventHelper = eventHelper
    }


    /**
     * The base popup inflates this layout into popupImplView before onCreate runs.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.layout_support_author_dialog
    }

    override fun onCreate() {
        super.onCreate()

        val payManager = PayManager
        // The VIP entry is hidden whenever ads are to be shown, so in that state only the ad
        // option is offered.
        findCachedView(R.id.llVip)?.visibility =
            if (AppStateManager.shouldShowAds()) View.GONE else View.VISIBLE
        // 保存弹窗引用
        WallPaperModuleHelper.popupRef = WeakReference(this)
        //埋点
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                getSceneByActionType(),
                getObjectState(),
                DetailPresenter.currentCategory()?.name ?: "",
                -1,
                PageTagHelper.getPageTag(mContext as Activity).info,
                getOrderId()
            )
        )
        //头像
        val headUrl = eventHelper.bean?.execAuthorPhoto?.headUrl
        // The bundled author image is shown until the author's photo loads.
        Glide.with(context).load(headUrl)
            .placeholder(R.mipmap.img_dialog_author)
            .into(popupImplView.findViewById<CircleImageView>(R.id.imgAuthor))
        // 关闭按钮点击
        popupImplView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { v ->
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    getSceneByActionType(),
                    getObjectState(),
                    -1,
                    DetailPresenter.currentCategory()?.name ?: "",
                    PageTagHelper.getPageTag(mContext as Activity).info,
                    getOrderId()
                )
            )
            // Closing tears down the popup and does not run callback, so the pending action is
            // dropped.
            onDestroy()
        }
        // VIP 提示文案
        val desc = if (TextUtils.isEmpty(payManager.getProxyText()) || AppStateManager.isLoggedIn()) {
            // Types 0 and 1 share one hint and 9 to 12 share another; 6 to 8 and anything above 12
            // fall to the default.
            when (eventHelper.actionType) {
                0, 1 -> StringDecryptor.decrypt("")
                2 -> StringDecryptor.decrypt("")
                3 -> StringDecryptor.decrypt("")
                4 -> StringDecryptor.decrypt("")
                5 -> StringDecryptor.decrypt("")
                9, 10, 11, 12 -> StringDecryptor.decrypt("")
                else -> StringDecryptor.decrypt("")
            }
        } else {
            payManager.getProxyText()
        }
        findCachedView(R.id.tvVipHint)?.let { (it as TextView).text = desc }

        // Button labels group differently from the hints: 0, 2, 3, 4 and 5 share one label, while
        // type 1 has its own.
        val btnStr = when (eventHelper.actionType) {
            0, 2, 3, 4, 5 -> StringDecryptor.decrypt("")
            1 -> StringDecryptor.decrypt("")
            9, 10, 11, 12 -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
        findCachedView(R.id.tvBtnStr)?.let { (it as TextView).text = btnStr }


        //看广告按钮
        popupImplView.findViewById<LinearLayout>(R.id.llPlayAd).setOnClickListener { v ->
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    getSceneByActionType(),
                    getObjectState(),
                    -1,
                    DetailPresenter.currentCategory()?.name ?: "",
                    PageTagHelper.getPageTag(mContext as Activity).info,
                    getOrderId()
                )
            )
            // Teardown runs before the callback, so the pulse is stopped before the caller
            // continues the action.
            onDestroy()
            callback?.onAction()
        }
        //VIP 按钮
        popupImplView.findViewById<ConstraintLayout>(R.id.llVip).setOnClickListener { v ->
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    getSceneByActionType(),
                    getObjectState(),
                    -1,
                    DetailPresenter.currentCategory()?.name ?: "",
                    PageTagHelper.getPageTag(mContext as Activity).info,
                    getOrderId()
                )
            )
            // Unlike the other buttons, this one leaves the popup open while the purchase flow
            // starts.
            ActionLauncher.launch(mContext, eventHelper)
        }

        // 条件满足时给看广告按钮加缩放动画
        if (AppStateManager.matchesChannel(227)) {
            // findCachedView returns null if the layout lacks this id, in which case no animation
            // starts.
            findCachedView(R.id.llPlayAd)?.let { startPulseAnimation(it) }
        }
        // Runs last so the red-envelope text view is already inflated when the response arrives.
        loadRedEnvelope()
    }

    /**
     * Cancels any earlier animator first, so a second call never leaves two animators scaling the
     * same view.
     */
    private fun startPulseAnimation(view: View) {
        anim?.cancel()
        anim = ValueAnimator.ofFloat(100f, 105f, 100f).apply {
            addUpdateListener { animator ->
                val value = (animator.animatedValue as Float) / 100
                view.scaleX = value
                view.scaleY = value
            }
        }
        anim?.duration = 1500
        anim?.repeatCount = ValueAnimator.INFINITE
        anim?.start()
    }

    /**
     * popupRef is set to null here, whatever popup it refers to at that moment.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        //清除弹窗引用
        WallPaperModuleHelper.popupRef = null
    }

    /**
     * The animator is cancelled after the base teardown; the close and ad buttons both reach this
     * method.
     */
    override fun onDestroy() {
        super.onDestroy()
        anim?.cancel()
    }

    /**
     * Asks the server for red-envelope data and, if the user has not yet received it, shows the
     * amount under the buttons.
     */
    private fun loadRedEnvelope() {
        ReportSender().request(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(obj: JSONObject?) {
                val bean = obj?.let {
                    // The bean is parsed from one string field of the response; a null response
                    // gives a null bean and nothing is shown.
                    GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), HomeRedPackageBean::class.java)
                }
                // Only a bean with nonReceive set and a non-null redEnvelope reaches the view.
                bean?.takeIf { it.nonReceive }?.redEnvelope?.let { env ->
                    val tv = findCachedView(R.id.tvRedInfo) as? TextView
                    tv?.visibility = View.VISIBLE
                    SpanUtils.with(tv)
                        .append(StringDecryptor.decrypt(""))
                        .append(env.amount + StringDecryptor.decrypt(""))
                        .setForegroundColor(Color.parseColor(StringDecryptor.decrypt("")))
                        .append(StringDecryptor.decrypt(""))
                        .create()
                }
            }

            // Failures are ignored, so tvRedInfo keeps whatever visibility the layout gives it.
            override fun onFailure(obj: JSONObject?) {}
        })
    }
    /**
     * Maps the source page to a tracking label for the dynamic detail, static detail and super
     * widget pages; any other page gives an empty label.
     */
    private fun getObjectState(): String {
        return when (eventHelper.fromPage) {
            PageTag.DYNAMIC_DETAIL.info -> StringDecryptor.decrypt("")
            PageTag.STATIC_DETAIL.info -> StringDecryptor.decrypt("")
            PageTag.SUPER_WIDGET.info -> StringDecryptor.decrypt("")
            else -> ""
        }
    }

    private fun getOrderId(): String {
        // The bean's execId is sent as the order id; a missing bean or id gives an empty string.
        return eventHelper.bean?.execId ?: ""
    }

    private fun getSceneByActionType(): String {
        // Each action type from 0 to 15 has its own scene label; any other value gives an empty
        // scene.
        return when (eventHelper.actionType) {
            0 -> StringDecryptor.decrypt("")
            1 -> StringDecryptor.decrypt("")
            2 -> StringDecryptor.decrypt("")
            3 -> StringDecryptor.decrypt("")
            4 -> StringDecryptor.decrypt("")
            5 -> StringDecryptor.decrypt("")
            6 -> StringDecryptor.decrypt("")
            7 -> StringDecryptor.decrypt("")
            8 -> StringDecryptor.decrypt("")
            9 -> StringDecryptor.decrypt("")
            10 -> StringDecryptor.decrypt("")
            11 -> StringDecryptor.decrypt("")
            12 -> StringDecryptor.decrypt("")
            13 -> StringDecryptor.decrypt("")
            14 -> StringDecryptor.decrypt("")
            15 -> StringDecryptor.decrypt("")
            else -> ""
        }
    }

    /**
     * Only hits are stored, so an id that is not found is searched again on every call rather than
     * cached as absent.
     */
    fun findCachedView(resId: Int): View? {
        var view: View? = viewCache[resId]
        if (null == view) {
            view = findViewById(resId)
            if (null == view) {
                return null
            }
            viewCache[resId] = view
        }
        return view
    }

    /**
     * Drops every cached view, so the next findCachedView calls search the view tree again.
     */
    fun clearCache() {
        viewCache.clear()
    }
}
