/*
 * Runs the VIP purchase screen shown at app launch, then hands off to MainActivity. A buy tap in
 * VipProductView is tracked, passes a login gate when required, and reaches startPayment, which
 * builds a DialogDataSource for PayManager. Back and close taps go through presenter.handleClose:
 * a confirmed close shows an AD_11003 ad and then finishes, and a successful payment calls
 * onVipExit, which finishes after a one-second progress delay. The flags jump and isLaunchToMain
 * keep the exit and the MainActivity launch from running twice. Launcher.start must set the shared
 * eventHelper before the activity starts.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.RetainVipDialog
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene
import unnamed.AdListener
import unnamed.AdRewardListener
import unnamed.AdSlot2
import unnamed.AppStateManager
import unnamed.DetainClickHandler
import unnamed.DialogDataSource
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.VipStatusManager
import unnamed.SlotState
import unnamed.StringDecryptor
import unnamed.InitGate
import unnamed.VipContract

class GrantVipForLaunchAct : BaseVipActivity(), VipContract {
   /**
    * Set once the close-and-exit path begins. After that, onBackPressed and exitOnClose return at
    * once, so back presses while the ad is loading or showing are ignored.
    */
   private var jump = false
   /**
    * Both the payment success callback and the close path call launchMain, and this flag keeps
    * MainActivity from being started more than once.
    */
   private var isLaunchToMain = false
   private val payHelper = AliPayHelper(this)
   /**
    * Receives markHandled when the user taps buy, and decides in handleClose which
    * Detain4ClickBackScene a back press produces.
    */
   var presenter = DetainClickHandler(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_for_launch
    }

    override fun initViews() {
        super.initViews()
        findViewById<VipProductView>(R.id.vipProductView).setScene(VipProductView.Scene.LAUNCH_VIP)
    }

    override fun bindBackClick() {
        super.bindBackClick()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onBackPressed()
        }
        //购买事件
        findViewById<VipProductView>(R.id.vipProductView).setOpenVipCallback { bean ->
            presenter.markHandled()
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    fifthValue = "${bean.showGoodsName}",
                    intValue = findViewById<VipProductView>(R.id.vipProductView).payType.code,
                    seventhValue = eventHelper?.fromPage ?: ""
                )
            )
            // Login is required only when InitGate is enabled and the user is not logged in. The
            // payment then resumes from the login success callback, and back cannot dismiss the
            // login dialog.
            if (InitGate.isEnabled() && !AppStateManager.isLoggedIn()) {
                //需要先登录
                XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .asCustom(
                        LoginDialog(
                            this
                        ).withLoginSuccessCallBack { startPayment(bean) }
                    )
                    .show()
            } else {
                startPayment(bean)
            }
        }
    }
    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // Requests the same AD_11003 slot, without a listener, that showAdThen later loads when
        // the user closes the screen.
        loadAd()

        payHelper.apply {
            // Copies the shared eventHelper into payHelper so payment events carry the same
            // fromPage and pay mode.
            eventHelper = BaseVipActivity.eventHelper
            // On success, super.onBackPressed skips this activity's override and its retention
            // handling, and MainActivity is then launched once.
            successCallback = {
                super.onBackPressed()
                launchMain()
            }
        }
    }

    /**
     * Notifies VIP listeners, dismisses the wallpaper popup if its reference still holds one, then
     * leaves through delayBackFinish.
     */
    override fun onVipExit(i : Int) {
        VipStatusManager.notifyVipChanged()
        WallPaperModuleHelper.popupRef?.get()?.let {
            it.dismiss()
        }
        delayBackFinish()
    }

    private fun startPayment(vipProducerBean: VipProductBean) {
        val payType = findViewById<VipProductView>(R.id.vipProductView).payType
        Tag.logTag(StringDecryptor.decrypt("") + payType.des)
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                fifthValue = "${vipProducerBean.showGoodsName}",
                intValue = payType.code,
                seventhValue = eventHelper?.fromPage ?: ""
            )
        )
        // The product is stored on payHelper only for auto-renewal products; for other products it
        // keeps whatever value it held before.
        if (PayManager.isAutoRenewal(vipProducerBean)) {
            payHelper.vipProduct = vipProducerBean
        }
        // Gathers everything PayManager needs. A reward success exits as a VIP through
        // onVipExit(0), and a reward failure does nothing.
        val dialogDataSource = DialogDataSource(this, vipProducerBean).apply {
            setAdRewardListener(object : AdRewardListener<Int, Int> {
                override fun onSuccess(bean: Int) {
                    onVipExit(0)
                }

                override fun onFailure(bean: Int) {
                }

            })
            //支付类型
            setPayType(payType)
            // Records the chosen pay type on the shared eventHelper, so later tracking from this
            // screen reports it.
            BaseVipActivity.eventHelper?.payMode = payType
            //埋点的对象
            setEventHelper(BaseVipActivity.eventHelper)
            setAliPayHelper(payHelper)
            //用户使用协议校验框
            setCheckBox(
                findViewById<VipProductView>(R.id.vipProductView).findViewById<CheckBox>(
                    R.id.cbAgree
                )
            )
        }
        PayManager.startPay(dialogDataSource)
    }

    // Retention dialog offering the product again; confirming it starts the payment
    private fun popRetainDialog(bean: VipProductBean) {
        XPopup.Builder(this)
            .asCustom(RetainVipDialog(this, bean, {}, { startPayment(it) }))
            .show()
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                thirdValue = StringDecryptor.decrypt(""),
                seventhValue = eventHelper?.fromPage ?: ""
            )
        )
    }

    override fun onBackPressed() {
        if (jump){
            return
        }
        // Only CLOSE and PAY_SUCCESSFUL act here. Any other scene leaves the activity open.
        presenter.handleClose(eventHelper){
            when(it){
                Detain4ClickBackScene.CLOSE->{//确认退出
                    exitOnClose()
                }
                Detain4ClickBackScene.PAY_SUCCESSFUL->{//支付成功
                    onVipExit(0)
                }

                else ->{}
            }
        }
    }
    private fun loadAd(){
       val request = AdSlot2.Builder(AdTag.AD_11003).build()
        request.loadAd(this)
    }

    private fun delayBackFinish() {
        AppStateManager.showProgress(StringDecryptor.decrypt(""), activity = this)
        // After 1000 ms the progress is dismissed and onBackPressed runs, so the exit still goes
        // through presenter.handleClose.
        Handler(Looper.getMainLooper()).postDelayed({
            AppStateManager.dismissProgress(this)
            onBackPressed()
        }, 1000)
    }

    companion object Launcher{
        /**
         * Stores the eventHelper statically before starting the activity, because initBeforeLayout
         * reads BaseVipActivity.eventHelper.
         */
        fun start(context: Context, eventHelper: EventHelper) {
            BaseVipActivity.eventHelper = eventHelper
            context.startActivity(Intent(context, GrantVipForLaunchAct::class.java))
        }
    }

    private fun exitOnClose(){
        if (jump){
            return
        }
        // Set before the ad starts loading, so a second close or back press cannot request another
        // ad.
        jump = true
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                seventhValue = eventHelper?.fromPage ?: ""
            )
        )
        showAdThen {
            // If super.onBackPressed throws, the exception is printed and launchMain is skipped.
            try {
               super.onBackPressed()
                launchMain()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun launchMain() {
        if (!isLaunchToMain) {
            isLaunchToMain = true
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    /**
     * Shows a progress indicator and loads an AD_11003 ad. onFinish runs when the ad is closed,
     * fails to load, is skipped or fails to show, and each of these first dismisses the progress.
     * onAdShown only dismisses the progress.
     */
    fun showAdThen(onFinish: () -> Unit) {
        AppStateManager.showProgress(StringDecryptor.decrypt(""), activity = this)
        AdSlot2.Builder(AdTag.AD_11003)
            .withListener(object : AdListener() {
                override fun onAdShown(ad: AdSlot2) {
                    trackAdClosed()
                }

                override fun onAdClosed(ad: AdSlot2) {
                    trackAdClosed()
                    onFinish()
                }

                override fun onAdFailed(ad: AdSlot2) {
                    trackAdClosed()
                    onFinish()
                }

                override fun onAdSkipped(ad: AdSlot2) {
                    trackAdClosed()
                    onFinish()
                }

                override fun onAdLoaded(ad: AdSlot2) {
                    // Shows the loaded ad in the flLaunch4Ad container and makes the llLaunchAd
                    // wrapper visible first.
                    SlotState().apply {
                        container = findViewById<FrameLayout>(R.id.flLaunch4Ad)
                        findViewById<LinearLayout>(R.id.llLaunchAd)?.visibility = View.VISIBLE
                    }.run { ad.showAd(this@GrantVipForLaunchAct, this) }
                }

                override fun onShowFailed(ad: AdSlot2) {
                    trackAdClosed()
                    onFinish()
                }

            })
            .build()
            .loadAd(this)
    }

    /**
     * Only dismisses the progress indicator that showAdThen and delayBackFinish show.
     */
    private fun trackAdClosed() {
        AppStateManager.dismissProgress(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the product view found by its id, and releases payHelper after the base class has
        // been destroyed.
        findViewById<VipProductView>(R.id.vipProductView)?.reset()
        payHelper.release()
    }

}
