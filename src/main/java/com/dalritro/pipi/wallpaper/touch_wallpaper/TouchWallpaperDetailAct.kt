/*
 * Shows a touch-wallpaper preview in an OpenGL view and lets the user apply it as the wallpaper,
 * gating the apply step behind a pay check or a rewarded ad when required. initBeforeLayout reads
 * the bean and flag from the intent, then initTitle loads the bean and, on success, initPreview
 * builds the GL view and renderer and decides whether to show the renderer's guide or a one-time
 * hint. Touches are handled on the main thread, which hides the hint, and then queued to the GL
 * thread for the renderer. A reward, a successful pay check or a VIP event all end in refreshUi,
 * and analytics events are sent on page show, touch-up, set and check-more.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionCallback
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AdRewardListener
import unnamed.AppStateManager
import unnamed.BeanLoader
import unnamed.EventTracker3
import unnamed.PageTagHelper
import unnamed.StringDecryptor
import unnamed.UserInfoEvent
import unnamed.WallpaperHelper

@Suppress("DEPRECATION")
class TouchWallpaperDetailAct : BaseActivity() {

    /**
     * Read from the intent in initBeforeLayout; when null, initTitle returns early and
     * checkPayAndSet does nothing.
     */
    var bean: TouchWallpaperBean? = null
    /**
     * glView and renderer are both created in setupGlView and stay null if the bean never loads,
     * so the lifecycle and touch code guard on them.
     */
    private var glView: GLSurfaceView? = null
    private var renderer: TouchWallpaperRenderer? = null
    /**
     * Counts onStart calls so the page-show event is reported only on returns to the screen,
     * because initPreview already reports the first show.
     */
    private var startCount = 0

    // 为 true 时显示「查看更多」按钮
    private var fromDetail = false

    /**
     * Lets onTouch hide the hint only once, instead of on every move event.
     */
    private var guideVisible = false

    /**
     * Receives the bean from BeanLoader, which may differ from the field bean; the set button is
     * bound to this loaded instance.
     */
    private fun initPreview(bean: TouchWallpaperBean) {
        setupGlView(bean)
        // 设置壁纸
        findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener { view ->
            onSetClick(this, bean, view)
        }
        // 有广告且非VIP时，渲染器未完成引导前显示引导
        if (AdManager.canShowAd() && !AppStateManager.hasAnyVip()) {
            // A null renderer counts as guide finished here, so the code falls through to the hint
            // and button path.
            val isGuideFinished = renderer?.isGuideFinished() ?: true
            if (!isGuideFinished) {
                // While the renderer's guide is pending, the button shows different text and the
                // guide plays in its own container.
                findViewById<TextView>(R.id.tvSetWallpaper).text = StringDecryptor.decrypt("")
                // 播放引导动画
                renderer?.showGuide(findViewById<RelativeLayout>(R.id.rlGuideAnimContainer))
            } else {
                updateGuide()
                updateSetButton()
            }
        } else {
            updateGuide()
            updateSetButton()
        }
        // Reports the first page show; later shows come from onStart.
        reportPageShow()
    }

    /** 首次引导提示 */
    private fun updateGuide() {
        // Shows the hint only when WallpaperHelper says it has not been shown yet, and stores
        // KEY_GUIDE_SHOWN as soon as it appears rather than when it hides.
        if (!WallpaperHelper.isGuideShown()) {
            findViewById<View>(R.id.lottieView)?.visibility = View.VISIBLE
            guideVisible = true
            SPUtils.getInstance().put(KEY_GUIDE_SHOWN, true)
            // Auto-hides after 3.5 s; a touch in onTouch may hide it earlier, and hideGuide can
            // safely run twice.
            findViewById<View>(R.id.lottieView)?.postDelayed({
                hideGuide()
            }, 3500)
        } else {
            findViewById<View>(R.id.lottieView)?.visibility = View.GONE
        }
    }

    /**
     * GLSurfaceView allows setRenderer only once and needs the GLES version set before it, so a
     * new view is built each time, in this order.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupGlView(bean: TouchWallpaperBean) {
        // 0. 缓存当前壁纸Bean到WallpaperHelper
        WallpaperHelper.cacheBean(bean)
        // 2. 创建GLSurfaceView预览
        glView = GLSurfaceView(this)
        glView!!.setEGLContextClientVersion(2)
        renderer = TouchWallpaperRenderer(this, TouchWallpaperRenderer.Type.PREVIEW)
        glView!!.setRenderer(renderer)
        // 3. 预览界面
        findViewById<FrameLayout>(R.id.glContainer).removeView(glView)
        // The touch listener is attached only after the view is in the container, so events can
        // reach the renderer.
        findViewById<FrameLayout>(R.id.glContainer).addView(glView)
        // 4. touch
        glView?.setOnTouchListener { view, event ->
            onTouch(this, bean, view, event)
        }
    }

    /** 刷新"设置壁纸"按钮文案/状态 */
    private fun updateSetButton() {
        // Resets the renderer, restores the button text and re-runs the hint check; it is called
        // after a reward, a VIP change or a successful pay check.
        renderer?.resetState()
        findViewById<TextView>(R.id.tvSetWallpaper)?.text =
            StringDecryptor.decrypt("")

        updateGuide()
    }

    /**
     * This is the gated path of onSetClick. On success the UI refreshes; on failure the support
     * dialog opens unless execVipFeatures is 1.
     */
    private fun checkPayAndSet() {
        if (bean == null) return
        WallPaperModuleHelper.checkPayAccess(this, EventHelper().apply {
            bean = this@TouchWallpaperDetailAct.bean
            actionType = 13
        }, object : AdRewardListener<Int, Int> {
            override fun onSuccess(param: Int) {
                refreshUi()
            }

            override fun onFailure(param: Int) {
                if (bean?.execVipFeatures != 1) {
                    showSupportDialog(bean!!)
                }
            }
        })
    }

    /**
     * Opens a support dialog whose action shows progress and auto-plays the AD_44035 rewarded ad;
     * refreshUi runs only on reward.
     */
    private fun showSupportDialog(bean: TouchWallpaperBean) {
        WallPaperModuleHelper.showSupportAuthorDialog(this, EventHelper().apply {
            this.bean = bean
            actionType = 14
        }, object : ActionCallback {
            override fun onAction() {
                AppStateManager.showProgress(StringDecryptor.decrypt(""), 1)
                AdSlot2.Builder(AdTag.AD_44035)
                    .withAutoShow()
                    .withListener(object : AdListener() {
                        override fun onAdRewarded(ad: AdSlot2) {
                            refreshUi()
                        }

                        override fun onAdShown(ad: AdSlot2) {
                            // Progress is dismissed when the ad either shows or fails, so the
                            // spinner never outlives the ad attempt.
                            AppStateManager.dismissProgress()
                        }

                        override fun onAdFailed(ad: AdSlot2) {
                            AppStateManager.dismissProgress()
                            ToastUtils.showShort(StringDecryptor.decrypt(""))
                        }

                        override fun onAdClosed(ad: AdSlot2) {
                            // After the rewarded ad closes, a second AD_22020 ad loads on whatever
                            // activity is on top, but only when AdManager.consumeChance returns
                            // true.
                            if (AdManager.consumeChance()) {
                                val nextAd = AdSlot2.Builder(AdTag.AD_22020)
                                    .withAutoShow().build()
                                val topActivity = ActivityUtils.getTopActivity()
                                nextAd.loadAd(topActivity)
                            }
                        }
                    })
                    .build()
                    .loadAd(this@TouchWallpaperDetailAct)
            }
        })
    }

    /**
     * Rebuilds the button state and re-reports the page show.
     */
    private fun refreshUi() {
        updateSetButton()
        reportPageShow()
    }

    private fun hideGuide() {
        findViewById<View>(R.id.lottieView)?.visibility = View.GONE
        guideVisible = false
    }

    // 上报页面展示事件
    private fun reportPageShow() {
        // Sends the page-show event with preview status and bean id; a missing bean reports an
        // empty id.
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            previewStatus(), bean?.id ?: "",
            pageTag.info,
            seventhValue = StringDecryptor.decrypt(if (bean?.execVipFeatures == 1) "" else "")
        ))
    }

    companion object {

        /**
         * Keys used by start and initBeforeLayout; the bean is read back with
         * getSerializableExtra.
         */
        @JvmField
        val EXTRA_BEAN = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_FROM_DETAIL = StringDecryptor.decrypt("")
        @JvmField
        val KEY_GUIDE_SHOWN = StringDecryptor.decrypt("")

        /**
         * fromDetail defaults to false, which hides the check-more button; pageTag is attached
         * through PageTagHelper.
         */
        fun start(
            context: Context,
            bean: TouchWallpaperBean,
            fromDetail: Boolean = false,
            pageTag: PageTag = PageTag.UNKNOWN
        ) {
            val intent = Intent(context, TouchWallpaperDetailAct::class.java)
            PageTagHelper.putPageTag(intent, pageTag)
            intent.putExtra(EXTRA_BEAN, bean)
            intent.putExtra(EXTRA_FROM_DETAIL, fromDetail)
            context.startActivity(intent)
        }

        /**
         * onActivityResult acts only on this request code.
         */
        const val REQUEST_CODE = 300
    }

    /**
     * Returns an empty value when ads can't show. Here a null renderer counts as guide not
     * finished, unlike in initPreview.
     */
    private fun previewStatus(): String {
        if (!AdManager.canShowAd()) return ""
        val isGuideFinished = renderer?.isGuideFinished() == true
        return StringDecryptor.decrypt(if (isGuideFinished) "" else "")
    }

    /**
     * Uses the field bean and does nothing when it is null; the success handler runs from the
     * setWallpaper callback.
     */
    private fun applyWallpaper() {
        bean?.let {
            WallpaperHelper.setWallpaper(this, it) { _ ->
                WallPaperModuleHelper.handleSetSuccess(this, SetSuccessScene.TOUCH_WALLPAPER, it, pageTag)
            }
        }
    }

    /**
     * Shows the check-more button only when fromDetail was passed as true.
     */
    override fun initViews() {
        findViewById<TextView>(R.id.tvCheckMore).visibility =
            if (fromDetail) View.VISIBLE else View.GONE
    }

    override fun bindBackClick() {
        super.bindBackClick()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { view -> onBackClick(this, view) }
        // 查看更多：跳转到触摸壁纸列表页
        findViewById<TextView>(R.id.tvCheckMore).setOnClickListener { view -> onCheckMoreClick(this, view) }
    }

    /**
     * No preview is built on load failure, so glView and renderer stay null and the screen shows
     * only the toast.
     */
    override fun initTitle() {
        super.initTitle()
        val b = bean ?: return
        val loader = BeanLoader(b, object : AdRewardListener<TouchWallpaperBean, TouchWallpaperBean> {
            override fun onSuccess(param: TouchWallpaperBean) {
                Tag.logTag(StringDecryptor.decrypt(""))
                initPreview(param)
            }

            override fun onFailure(param: TouchWallpaperBean) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }
        })
        loader.load()
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // Registration is paired with unregister in onDestroy so that onMessageEvent receives
        // UserInfoEvent.
        EventBus.getDefault().register(this)
        // The safe cast yields null for a missing or mistyped extra rather than throwing.
        bean = intent.getSerializableExtra(EXTRA_BEAN) as? TouchWallpaperBean
        fromDetail = intent.getBooleanExtra(EXTRA_FROM_DETAIL, false)
    }

    override fun getLayoutId() = R.layout.activity_touch_wallpaper_detail

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Applies the set-success handling only when WallpaperHelper reports that the wallpaper is
        // now set.
        if (requestCode == REQUEST_CODE) {
            if (WallpaperHelper.isWallpaperSet(this)) {
                WallPaperModuleHelper.handleSetSuccess(this, SetSuccessScene.TOUCH_WALLPAPER, bean, pageTag)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Releases renderer resources after unregistering from EventBus.
        renderer?.release()
    }

    /**
     * Runs on the main thread; only vip equal to 1 triggers a refresh, and a null userInfo is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(user: UserInfoEvent) {
        if (user.userInfo?.vip == 1) {
            refreshUi()
        }
    }

    override fun onPause() {
        super.onPause()
        // GLSurfaceView needs the activity's pause and resume forwarded to stop and restart its
        // render thread; this is skipped until setupGlView has run.
        if (renderer != null) glView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (renderer != null) glView?.onResume()
    }

    override fun onStart() {
        // Incremented before super so the first start reads 1 and skips the report.
        startCount++
        super.onStart()
        if (startCount > 1) reportPageShow()
    }

    /** 上报抬手事件 */
    private fun onTouchUp(targetBean: TouchWallpaperBean, act: TouchWallpaperDetailAct) {
        // Runs on the GL thread because onTouch queues it there; it reports the event and then
        // lets the renderer handle the finger lift.
        EventTracker3.trackEvent(StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), act.previewStatus(),
                targetBean.id,
                act.pageTag.info,
                seventhValue = StringDecryptor.decrypt(if (targetBean.execVipFeatures == 1) "" else "")
            ))
        act.renderer?.onTouchUp()
    }

    /** 点击"设置壁纸" */
    private fun onSetClick(
        act: TouchWallpaperDetailAct,
        targetBean: TouchWallpaperBean,
        view: View
    ) {
        // 上报设置壁纸事件
        EventTracker3.trackEvent(StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(if (act.renderer?.isGuideFinished() == true) "" else ""),
            StringDecryptor.decrypt(""),
            targetBean.id,
            act.pageTag.info,
            seventhValue = StringDecryptor.decrypt(if (targetBean.execVipFeatures == 1) "" else "")
        ))
        // Example: ads can show and the guide is unfinished, so the pay or ad path runs; if ads
        // can't show or the guide is done, the wallpaper is applied directly.
        val guideFinished = act.renderer?.isGuideFinished() == true
        if (AdManager.canShowAd() && !guideFinished) {
            act.checkPayAndSet()
        } else {
            act.applyWallpaper()
        }
    }

    /** 返回按钮 */
    private fun onBackClick(act: TouchWallpaperDetailAct, v: View) {
        act.finish()
    }

    /** 点击"查看更多"：跳转到动态壁纸列表页 */
    private fun onCheckMoreClick(act: TouchWallpaperDetailAct, v: View) {
        // Unlike the other events, this one has an extra leading field, so the page tag shifts to
        // seventhValue and the VIP flag to eighthValue.
        EventTracker3.trackEvent(StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                act.previewStatus(),
                act.bean?.id ?: "",
                seventhValue = act.pageTag.info,
                eighthValue = StringDecryptor.decrypt(if (act.bean?.execVipFeatures == 1) "" else "")
            ))
        TouchWallpaperListAct.start(act, PageTag.TOUCH_WALLPAPER_DETAIL)
        // Finishes after opening the list, so back from the list does not return to this preview.
        act.finish()
    }

    /**
     * 画布触摸事件：主线程处理引导界面逻辑，GL线程投递坐标。
     */
    private fun onTouch(
        act: TouchWallpaperDetailAct,
        targetBean: TouchWallpaperBean,
        view: View?,
        event: MotionEvent
    ): Boolean {
        // Compares raw action without masking, so multi-touch pointer events fall to else and
        // return false.
        return when (event.action) {
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN -> {
                // 主线程：隐藏引导界面
                if (act.guideVisible) {
                    act.findViewById<View>(R.id.lottieView).visibility = View.GONE
                    act.guideVisible = false
                }
                // GL线程：投递坐标
                val copy = MotionEvent.obtain(event)
                act.glView!!.queueEvent { dispatchTouch(act, copy); copy.recycle() }
                true
            }
            MotionEvent.ACTION_UP -> {
                // GL线程投递抬手事件
                act.glView!!.queueEvent { onTouchUp(targetBean, act) }
                true
            }
            else -> false
        }
    }

    /**
     * 在GL线程中将触摸坐标投递给渲染器。
     */
    private fun dispatchTouch(act: TouchWallpaperDetailAct, event: MotionEvent) {
        // Passes only the primary pointer's coordinates, in view pixels.
        act.renderer?.onTouchMove(event.x, event.y)
    }
}
