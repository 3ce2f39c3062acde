/*
 * Routes VIP purchases from UI code to the inner-buy payment service and shows the follow-up
 * popups for success, failure, user retention and auto-renewal. Callers build a DialogDataSource
 * and call startPay, which checks the pay type and whether the product auto-renews, then hands off
 * to pay, payNoAutoRenewal, payBySignType or an agreement dialog. Payment results come back
 * through lambdas and end in the data source's AdRewardListener as onSuccess or onFailure codes.
 * Server calls go through ApiRequester with JSONObject bodies, and product lists are parsed with
 * Gson. The singleton also keeps shared state: the last signing result in payCallback, a 1000 ms
 * countdown Timer feeding ResultListener, agreement texts and cached products.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yao.guang.base.services.function.FunctionInnerBuy
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.pay.dialog.AutoRenewalProxyDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.OpenAutoRenewalDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.PayFailedDetainDialog
import com.dalritro.pipi.wallpaper.base.pay.dialog.PaySuccessful4AutoRenewalDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeSureAgree4PayDialog
import com.dalritro.pipi.wallpaper.detail.elment.PayFailedDialog
import com.dalritro.pipi.wallpaper.detail.elment.PaySuccessfulDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONException
import org.json.JSONObject
import unnamed.ApiRequester
import unnamed.AppStateManager
import unnamed.ApiError
import unnamed.AppContext
import unnamed.Callback
import unnamed.DialogDataSource
import com.lxj.xpopup.XPopup
import unnamed.AdRewardListener
import unnamed.EventTracker3
import unnamed.ActivityAdLifecycle
import unnamed.StringDecoder
import unnamed.AbTestManager
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * description ：支付对外统一入口
 */
object PayManager {

    /**
     * Receives countdown ticks from startCountdown as already padded minute and second strings;
     * calls arrive on the Timer's background thread, not the main thread.
     */
    interface ResultListener {
        fun onCountdown(minute: String, second: String)
    }


    /**
     * Set to true by the signing paths (payWithPlatform, payBySignType) once a PayResult arrives;
     * read through isPayAgreed.
     */
    private var payAgreed: Boolean = false

    /**
     * Only one countdown timer is kept: startCountdown cancels the previous one before creating a
     * new one.
     */
    private var countdownTimer: Timer? = null

    /**
     * Remaining seconds, shared between the timer thread and callers of setCountdownSeconds and
     * getCountdownSeconds; a tick never lowers it below 0.
     */
    private var countdownSeconds: Int = 0

    private var proxyText = ""

    private var authorDialogText: String = ""

    /**
     * pendingProduct and singleProduct are filled asynchronously by getVipProduct4SinglePay and
     * stay null until those requests return a non-empty list.
     */
    private var pendingProduct: VipProductBean? = null

    private var singleProduct: VipProductBean? = null
    private var resultListener: ResultListener? = null

    /**
     * Result of the most recent signing request from payWithPlatform or payBySignType.
     * checkOrder4Ali reads its orderId and clears it after a successful check, so a second check
     * without a new signing returns early.
     */
    internal var payCallback: FunctionInnerBuy.PayResult? = null

    /**
     * The no-argument Handler binds to the Looper of the thread that first reads this property, so
     * that first read has to happen on a thread with a Looper, such as the main thread.
     */
    private val postLoginHandler: Handler by lazy {
        Handler()
    }

    private fun getHandler(): Handler = postLoginHandler

    fun getSingleProduct(): VipProductBean? = singleProduct

    /**
     * Storing the listener alone does not start ticking. Only when isPayAgreedFlag reports the
     * stored flag as unset is the count reset to 1800 seconds (30 minutes) and the timer started.
     */
    fun setCountdownListener(listener: ResultListener) {
        resultListener = listener
        if (isPayAgreedFlag()) {
            countdownSeconds = 1800
            startCountdown()
        }
    }

    /**
     * Can be called before or while the timer runs; the next tick decrements from the new value.
     */
    fun setCountdownSeconds(ci: Int) {
        this.countdownSeconds = ci
    }

    /**
     * 每秒回调一次剩余时间
     */
    private fun startCountdown() {
        saveAgreeFlag()
        countdownTimer?.cancel()
        countdownTimer = Timer()
        // The first run is immediate (delay 0), then every 1000 ms. Example: starting from 1800,
        // the first tick sends minutes from 1799 / 60 = 29 and seconds from 1799 % 60 = 59. Once
        // the count reaches 0, it keeps reporting zero every second.
        countdownTimer?.schedule(object : TimerTask() {
            override fun run() {
                if (countdownSeconds > 0) {
                    countdownSeconds--
                }
                resultListener?.onCountdown(padMinutes(countdownSeconds), formatSeconds(countdownSeconds))
            }
        }, 0L, 1000L)
    }

    fun setProxyText(str: String) {
        proxyText = str
    }

    fun getProxyText(): String = proxyText


    fun setAuthorDialogText(str: String) {
        authorDialogText = str
    }

    fun getAuthorDialogText(): String = authorDialogText

    private fun isPayAgreedFlag(): Boolean {
        // Returns true when the stored boolean is false or missing, because the default is false
        // and the result is negated; a fresh install therefore counts as unset.
        return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false).not()
    }

    /**
     * 初始化协议相关内容
     */
    fun initInfo4SupportAuthorDialogButtonByVipProductList() {
        // Both texts are cleared synchronously, so getAuthorDialogText yields an empty string
        // until the request returns. proxyText is not refilled by this method.
        proxyText = ""
        authorDialogText = ""
        // Only the first product's paymentProtocolPopup is used, and a null or empty value falls
        // back to a decoded default. An empty list or a failed request leaves authorDialogText
        // empty.
        getProductList(onLoaded = { productList ->
            if (productList.size > 0) {
                val authorMethod = productList[0].paymentProtocolPopup
                setAuthorDialogText(
                    if (authorMethod.isNullOrEmpty()) StringDecoder.decode("") else authorMethod
                )
            }
        })
    }

    fun setPayAgreed(ci: Boolean) {
        this.payAgreed = ci
    }

    fun getCountdownSeconds(): Int = countdownSeconds

    /**
     * Whole minutes of the given seconds. Values under 10 get a decoded prefix, larger ones are
     * plain digits. Example: 545 seconds gives 545 / 60 = 9, so the prefix is added, while 600
     * gives 10, which is returned as is.
     */
    private fun padMinutes(int: Int): String {
        val minute = int / 60
        return if (minute < 10) {
            StringDecoder.decode("")+ minute
        } else {
           minute.toString()
        }
    }

    /**
     * Seconds within the current minute. Example: 545 % 60 = 5 gets the prefix; 59 is returned
     * unchanged.
     */
    private fun formatSeconds(int: Int): String {
        val second = int % 60
        return if (second < 10) {
            StringDecoder.decode("")+ second
        } else {
            second.toString()
        }
    }

    /**
     * 格式化为 分:秒
     */
    private fun formatCountdown(int: Int): String {
        // Applies the same padding rules as padMinutes and formatSeconds and joins both parts with
        // a colon. For 545 seconds, the parts are built from 9 and 5.
        val minute = int / 60
        val minuteText = if (minute < 10) {
            StringDecoder.decode("") + minute
        } else {
            minute.toString()
        }
        val second = int % 60
        val secondText = if (second < 10) {
            StringDecoder.decode("") + second
        } else {
            second.toString()
        }
        return minuteText + ":" + secondText
    }


    fun isPayAgreed(): Boolean = payAgreed

    /**
     * 支付宝订单校验
     */
    @Throws(JSONException::class)
    fun checkOrder4Ali(
        activity: Activity,
        product: VipProductBean,
        eventHelper: EventHelper?,
        listener: AdRewardListener<Int, Int>?
    ) {
        // The success dialog needs the activity, product and eventHelper, so they are wrapped
        // here. eventHelper is tagged with the ALI pay mode first.
        val dialogDataSource = DialogDataSource(activity, product)
        eventHelper?.payMode = PayType.ALI
        dialogDataSource.eventHelper = eventHelper
        val orderNo = payCallback?.orderId
        // Without an order id from an earlier signing (payCallback null or orderId empty), nothing
        // is verified and listener is never called.
        if (TextUtils.isEmpty(orderNo)) return
        val obj = JSONObject()
        obj.put(StringDecoder.decode(""), orderNo)
        ApiRequester().sendCheckOrder4Ali(obj, object : Callback {
            override fun onSuccess(result: String?) {
                // payCallback is cleared before the dialog is shown, so the same order is not
                // checked again. On failure it stays set, nothing is shown and listener is not
                // called.
                payCallback = null
                showPaySuccessDialog(dialogDataSource) {
                    // listener receives 0 only after the user closes the success dialog.
                    listener?.onSuccess(0)
                }
            }

            override fun onFail(error: ApiError) {
            }
        })
    }

    /**
     * 支付前置检查及处理
     */
    fun startPay(dataSource: DialogDataSource) {

        val activity = dataSource.activity
        val product = dataSource.product
        val eventHelper = dataSource.eventHelper
        // A blank event name or activity type is replaced with a decoded default, so the tracking
        // calls in pay and payNoAutoRenewal always get values.
        val eventName = eventHelper?.eventName ?: ""
        if (TextUtils.isEmpty(eventName)) eventHelper?.eventName = StringDecoder.decode("")

        val activityType = eventHelper?.activityType ?: ""
        if (TextUtils.isEmpty(activityType)) eventHelper?.activityType = StringDecoder.decode("")

        // The pay config request is fire-and-forget; its response is ignored and the flow does not
        // wait for it.
        loadPayConfig()
        ActivityAdLifecycle.markAdShowing()
        Tag.logTag(StringDecoder.decode("")+ dataSource.payType.des)
        //判断支付方式，如果为支付宝还需检查支付宝是否安装
        if (dataSource.payType === PayType.ALI && AppUtils.isAppInstalled(StringDecoder.decode("")).not()) {
            // When payType is ALI and the package checked by isAppInstalled is missing, a toast is
            // shown and the flow stops without calling the data source's listener.
            ToastUtils.showShort(StringDecoder.decode(""))
            return
        }
        ActivityAdLifecycle.markAdShowing()
        // Auto-renewing products paid with ALI go through the CHECK_IS_AGREE_PROXY experiment.
        // Variant 0 shows the renewal agreement dialog, 1 asks for confirmation only if the
        // checkbox is unchecked, and 2 signs directly. Any other value falls back to the agreement
        // dialog. Other pay types sign through payBySignType, and non-renewing products use a
        // one-off payment.
        if (isAutoRenewal(product)) {
            if (dataSource.payType === PayType.ALI) {
                val abTestManager = AbTestManager
                if (abTestManager.getValue(ABType.CHECK_IS_AGREE_PROXY, 0)) {
                    showAutoRenewalProxyDialog(dataSource)
                }else if (abTestManager.getValue(ABType.CHECK_IS_AGREE_PROXY, 1)) {
                    checkIsAgreeProxy4Auto(dataSource)
                }else if (abTestManager.getValue(ABType.CHECK_IS_AGREE_PROXY, 2)) {
                    payBySignType(dataSource)
                }else{
                    showAutoRenewalProxyDialog(dataSource)
                }
            } else {
                payBySignType(dataSource)
            }
        } else {
             payNoAutoRenewal(dataSource)
        }
    }


    /**
     * 未勾选协议时先弹确认框，再支付
     */
    fun checkIsAgreeProxy4Auto(dataSource: DialogDataSource) {
        val activity = dataSource.activity
        val checkBox = dataSource.checkBox
        // A missing checkbox counts as already agreed and goes straight to payment. An unchecked
        // one needs the confirm dialog, whose callback ticks the box before paying so the screen
        // matches the choice.
        if (checkBox != null && !checkBox.isChecked) {
            XPopup.Builder(activity)
                .asCustom(MakeSureAgree4PayDialog(activity) {
                    checkBox.isChecked = true
                    payBySignType(dataSource)
                })
                .show()
        } else {
            payBySignType(dataSource)
        }
    }


    /**
     * One-off purchase. goodsId is resolved up front so the success path can upload it together
     * with the order id.
     */
    private fun payNoAutoRenewal(dataSource: DialogDataSource){
        val product = dataSource.product
        val activity = dataSource.activity
        val payType = dataSource.payType
        val eventHelper = dataSource.eventHelper
        val canShowDetain = dataSource.canShowDetain
        val commonCallBack = dataSource.adRewardListener
        val goodsId = getDiscountOrGoodsId(product)

        val dispatchClient = AppContext.getInnerBuyService()

        // On success, the event is tracked, the product is reported, message 4096 is posted after
        // 1000 ms and the success dialog is shown. Only after that dialog closes are the pay log
        // uploaded and 0 reported.
        dispatchClient.payWithActivity(activity, payType.code, buildPayCallback(dataSource), { result ->
            Tag.logTag(StringDecoder.decode("") + result.orderId)
            EventTracker3.trackEvent(
                eventHelper?.eventName ?: "",
                EventTracker3.buildProperties(
                    eventHelper?.activityType ?: "",
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    product.showGoodsName ?: "",
                    eventHelper?.bean?.execId ?: "",
                    eventHelper?.payScene?.info ?: "",
                    seventhValue = eventHelper?.fromPage ?: ""
                )
            )
            reportVipProduct(product)
            // removeHandlerCallbacks drops this delayed message if it has not been delivered yet.
            getHandler().sendEmptyMessageDelayed(4096, 1000L)
            showPaySuccessDialog(dataSource) {
                val orderNo: String = result.orderId
                uploadPayLog(orderNo, goodsId, eventHelper?.fromPage)
                commonCallBack?.onSuccess(0)
            }
        }) { error ->
            if (canShowDetain) {
                // On a failure with canShowDetain set, the failed dialog offers a choice: 0
                // reports failure code 4, and 1 clears canShowDetain and retries. A second failure
                // then takes the toast branch and reports 3. Any other value does nothing.
                showPayFailedDialog(dataSource) { value ->
                    when (value) {
                        0 -> commonCallBack?.onFailure(4)
                        1 -> {
                            dataSource.canShowDetain = false
                            payNoAutoRenewal(dataSource)
                        }
                    }
                }
            } else {
                // error.message is appended to a decoded prefix, and the listener gets failure
                // code 3.
                ToastUtils.showShort(StringDecoder.decode("") + error.message)
                commonCallBack?.onFailure(3)
            }
        }
    }


    fun popDetainUserDialog(
        dataSource: DialogDataSource,
        ckValue: (Int) -> Unit = {}
    ) {
        Tag.logTag(StringDecoder.decode(""))
        // The dialog cannot be dismissed with back press; PayFailedTrackCallback forwards the
        // dialog's choice to ckValue.
        XPopup.Builder(dataSource.activity)
            .dismissOnBackPressed(false)
            .asCustom(PayFailedDetainDialog(dataSource, PayFailedTrackCallback(dataSource, ckValue)))
            .show()
    }



    /**
     * canShowDetain is read once at the start, so changes made inside the callbacks affect only
     * later calls, such as the retry through pay.
     */
    fun pay(dataSource: DialogDataSource){
        val activity = dataSource.activity
        val payType = dataSource.payType
        val product = dataSource.product
        val eventHelper = dataSource.eventHelper
        val commonCallBack = dataSource.adRewardListener
        val canShowDetain = dataSource.canShowDetain
        val dispatchClient = AppContext.getInnerBuyService()


        dispatchClient.payWithActivity(activity, payType.code, buildPayCallback(dataSource), { result ->
            Tag.logTag(StringDecoder.decode("") + result.orderId)
            EventTracker3.trackEvent(
                eventHelper?.eventName ?: "",
                EventTracker3.buildProperties(
                    eventHelper?.activityType ?: "",
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    product.showGoodsName ?: "",
                    eventHelper?.bean?.execId ?: "",
                    intValue = payType.code,
                    seventhValue = eventHelper?.payScene?.info ?: "",
                    eighthValue = eventHelper?.fromPage ?: ""
                )
            )
            reportVipProduct(product)
            getHandler().sendEmptyMessageDelayed(4096, 1000L)
            // After a successful auto-renewal purchase, and only while canShowDetain is still set
            // and review mode is off, the server is asked whether renewal is already active.
            // Active leads to the renewal success dialog; inactive leads to checkAutoRenewal,
            // which may offer to turn it on. Otherwise the plain success dialog ends the flow with
            // onSuccess(0).
            if (isAutoRenewal(product) && canShowDetain && !AppStateManager.isReviewMode()) {
                // Cleared before the server call, so a repeat of this flow with the same data
                // source skips the renewal check.
                dataSource.canShowDetain = false
                checkCurrentOpenAutoRenewal(product, {
                    Tag.logTag(StringDecoder.decode(""))
                    showAutoRenewalSuccessDialog(dataSource) {
                        commonCallBack?.onSuccess(0)
                    }
                }, {
                    Tag.logTag(StringDecoder.decode(""))
                    // commonCallBack is not called in this branch; only the dialog opened by
                    // checkAutoRenewal follows.
                    checkAutoRenewal(dataSource)
                })
            } else {
                showPaySuccessDialog(dataSource) {
                    commonCallBack?.onSuccess(0)
                }
            }
        }) { error ->
            Tag.logTag(StringDecoder.decode(""))
            if (canShowDetain) {
                // The flag is cleared before a recovery path is chosen, so each data source gets
                // one retention attempt. A later failure shows a toast and reports 3.
                dataSource.canShowDetain = false
                // With isAliInstalled true and review mode off, the scene is switched to the
                // failure-retention dialog and detainUser makes a server call before showing it.
                // Otherwise the generic failed dialog lets the user give up (code 4) or call pay
                // again.
                if (isAliInstalled() && !AppStateManager.isReviewMode()) {
                    dataSource.eventHelper?.payScene = PayScene.PAY_FAILED_DETAIN_DIALOG
                    detainUser(dataSource)
                } else {
                    showPayFailedDialog(dataSource) { value ->
                        when (value) {
                            0 -> commonCallBack?.onFailure(4)
                            1 -> pay(dataSource)
                        }
                    }
                }
            } else {
                ToastUtils.showShort(StringDecoder.decode("") + error.message)
                commonCallBack?.onFailure(3)
            }
        }
    }

    /**
     * Sends a true flag to the auto-renewal endpoint. OpenAutoRenewalDialog is shown only on
     * success; a failure is ignored and the flow ends silently.
     */
    private fun checkAutoRenewal(dataSource: DialogDataSource){
        val asActive = true
        val obj = JSONObject()
        obj.put(StringDecoder.decode(""), asActive)
        ApiRequester().sendAutoRenewal(obj, object : Callback {
            override fun onSuccess(result: String?) {
                showAutoRenewalDialog(dataSource)
            }

            override fun onFail(error: ApiError) {
            }
        })
    }

    /**
     * 按分组获取商品列表
     */
    fun getProductListByGroup(
        group: String,
        onFailed: () -> Unit = {},
        onLoaded: (ArrayList<VipProductBean>) -> Unit = {}
    ) {
        // The group name is the only request field; parsing and fallbacks match getProductList.
        val obj = JSONObject()
        obj.put(StringDecoder.decode(""), group)
        ApiRequester().sendProductList(obj, object : Callback {
            override fun onSuccess(result: String?) {
                // Gson returns null for a null body, which becomes an empty list. A malformed body
                // makes Gson throw JsonSyntaxException inside this callback.
                val productList: ArrayList<VipProductBean>? = Gson().fromJson(
                    result,
                    object : TypeToken<ArrayList<VipProductBean>>() {}.type
                )
                onLoaded(productList ?: ArrayList())
            }

            override fun onFail(error: ApiError) {
                onFailed()
            }
        })
    }

    /**
     * 获取商品列表
     */
    fun getProductList(
        onFailed: () -> Unit = {},
        onLoaded: (ArrayList<VipProductBean>) -> Unit = {}
    ) {
        val obj = JSONObject()
        // The ALI-installed field is added only for logged-in users; otherwise the request body is
        // empty.
        if (AppStateManager.isLoggedIn()) {
            obj.put(StringDecoder.decode(""), isAliInstalled())
        }
        ApiRequester().sendVipList(obj, object : Callback {
            override fun onSuccess(result: String?) {
                val productList: ArrayList<VipProductBean>? = Gson().fromJson(
                    result,
                    object : TypeToken<ArrayList<VipProductBean>>() {}.type
                )
                onLoaded(productList ?: ArrayList())
            }

            override fun onFail(error: ApiError) {
                onFailed()
            }
        })
    }

    /**
     * Reports the product's showAmount together with the first discount's goods id and discount
     * id. Without discounts, both ids are sent as empty strings. The response is ignored.
     */
    private fun reportVipProduct(product: VipProductBean){
        val discountPayAmount = product.showAmount
        val discountGoodsIds = product.discountList
        var discountActualGoodsId: String? = ""
        var discountId = ""
        if (discountGoodsIds != null && discountGoodsIds.size > 0) {
            discountActualGoodsId = discountGoodsIds[0].actualGoodsId
            discountId = discountGoodsIds[0].discountId.toString()

        }

        val obj = JSONObject()
        obj.put(StringDecoder.decode(""), discountPayAmount)
        obj.put(StringDecoder.decode(""), discountActualGoodsId)
        obj.put(StringDecoder.decode(""), discountId)
        ApiRequester().sendVip(obj, object : Callback {
            override fun onSuccess(result: String?) {
            }

            override fun onFail(error: ApiError) {
            }
        })
    }

    /**
     * 获取单次支付商品
     */
    fun getVipProduct4SinglePay() {
        // The two group requests run independently and may finish in either order. Each stores
        // only the first item and keeps the previous value when its list is empty or its request
        // fails.
        getProductListByGroup(StringDecoder.decode(""), onLoaded = { list ->
            if (list.size > 0) {
                setPendingProduct(list[0])
            }
        })
        getProductListByGroup(StringDecoder.decode(""), onLoaded = { list ->
            if (list.size > 0) {
                setSingleProduct(list[0])
            }
        })
    }

    /**
     * 设置单个商品
     */
    fun setSingleProduct(singleProduct: VipProductBean?) {
        this.singleProduct = singleProduct
    }

    /**
     * Stores into pendingProduct, which getPendingProduct returns.
     */
    fun setPendingProduct(singleProduct: VipProductBean?) {
        this.pendingProduct = singleProduct
    }

    fun getPendingProduct(): VipProductBean? = pendingProduct

    /**
     * Called by payNoAutoRenewal with the order id as layout and the resolved goods id as bid. The
     * page type depends on whether landingPage equals PageTag.LAUNCH.info, and a null landingPage
     * never matches. The response is ignored.
     */
    private fun uploadPayLog(layout: String, bid: String?, landingPage: String?) {
        val pageType = StringDecoder.decode(if (landingPage == PageTag.LAUNCH.info) "" else "")
        val obj = JSONObject()
        obj.put(StringDecoder.decode(""), layout)
        obj.put(StringDecoder.decode(""), bid)
        obj.put(StringDecoder.decode(""), pageType)
        ApiRequester().sendLog(obj, object : Callback {
            override fun onSuccess(result: String?) {
            }

            override fun onFail(error: ApiError) {
            }
        })
    }

    /**
     * 根据支付结果显示不同的提示信息
     */
    private fun showPayResultToast(dataSource: DialogDataSource, result: Boolean){
        // Both outcomes pass status 0, so listeners tell them apart only by onSuccess versus
        // onFailure.
        val listener = dataSource.adRewardListener
        val status = 0
        if (result) {
            ToastUtils.showShort(StringDecoder.decode(""))
            listener?.onSuccess(status)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
            listener?.onFailure(status)
        }
    }


    private fun showAutoRenewalProxyDialog(dataSource: DialogDataSource){
        // SubscriptionRuleCallback gets the data source so the dialog can continue the payment;
        // back press cannot dismiss the dialog.
        val renewalDialog = AutoRenewalProxyDialog(dataSource, SubscriptionRuleCallback(dataSource))
        XPopup.Builder(dataSource.activity)
            .dismissOnBackPressed(false)
            .asCustom(renewalDialog)
            .show()
    }


    /**
     * Only starts signing. The PayResult is stored in payCallback and payAgreed is set, so
     * checkOrder4Ali can verify the order later. The failure lambda only logs, and the data
     * source's listener is not notified on either path.
     */
    fun payWithPlatform(dataSource: DialogDataSource){
        val dispatchClient = AppContext.getInnerBuyService()
        dispatchClient.requestPayment(buildPayCallback(dataSource), { result ->
            Tag.logTag(StringDecoder.decode("") + result.orderId)
            payCallback = result
            payAgreed = true
        }) { Tag.logTag(StringDecoder.decode("")) }
    }


    /**
     * 挽留用户
     */
    fun detainUser(dataSource: DialogDataSource, callback: (Int) -> Unit = {}){
        // The retention dialog appears only after the order request succeeds. On failure nothing
        // is shown and callback is never called.
        Tag.logTag(StringDecoder.decode(""))
        val obj = JSONObject()
        obj.put(StringDecoder.decode(""), true)
        ApiRequester().sendOrder(obj, object : Callback {
            override fun onSuccess(result: String?) {
                popDetainUserDialog(dataSource, callback)
            }

            override fun onFail(error: ApiError) {
            }
        })
    }



    /**
     * The renewal success dialog calls mOnPayListener through PayCloseCallback; back press cannot
     * dismiss it.
     */
    fun showAutoRenewalSuccessDialog(dataSource: DialogDataSource,  mOnPayListener: () -> Unit){
        XPopup.Builder(dataSource.activity)
            .dismissOnBackPressed(false)
            .asCustom(PaySuccessful4AutoRenewalDialog(dataSource, PayCloseCallback(mOnPayListener)))
            .show()
    }

    /**
     * 查询是否已开通自动续费
     */
    private fun checkCurrentOpenAutoRenewal(
        product: VipProductBean,
        onOpened: () -> Unit,
        onNotOpened: () -> Unit
    ) {
        // A successful query means renewal is already on (onOpened). Any ApiError, network errors
        // included, is treated as not opened.
        val obj = JSONObject()
        obj.put(StringDecoder.decode(""), getDiscountOrGoodsId(product))
        ApiRequester().sendOrderAutoRenewal(obj, object : Callback {
            override fun onSuccess(result: String?) {
                onOpened()
            }

            override fun onFail(error: ApiError) {
                onNotOpened()
            }
        })
    }

    private fun saveAgreeFlag(){
        SPUtils.getInstance().put(StringDecoder.decode(""), true)
    }

    /**
     * Example: with discountList holding one entry whose actualGoodsId is A and showGoodsId B, the
     * result is A. With a null or empty discountList, it is B. Only the first discount is
     * considered.
     */
    private fun getDiscountOrGoodsId(product: VipProductBean): String? {
        val goodsId: String?
        val discountGoodsIds = product.discountList
        if (discountGoodsIds != null && discountGoodsIds.size > 0) {
            goodsId = discountGoodsIds[0].actualGoodsId

        }else {
            goodsId = product.showGoodsId
        }
        return goodsId
    }

    /**
     * 自动续费情况
     */
    fun isAutoRenewal(product: VipProductBean): Boolean = product.commodityProperty == StringDecoder.decode("")

    /**
     * 服务端标记为默认选中的商品
     */
    fun isAutoSelectProduct(product: VipProductBean): Boolean = product.checkStatus

    /**
     * 是否支持商品自动选择（AB 实验）
     */
    fun isAutoSelectEnabled(): Boolean = AbTestManager.getValue(ABType.AUTO_SELECT_PRODUCT, 1)

    /**
     * Variant 0 of CHECK_IS_AGREE_PROXY, the same variant that makes startPay show the agreement
     * dialog, gets the first text; all other variants get the second.
     */
    fun getProxyCheckText(): String {
        return if (AbTestManager.getValue(ABType.CHECK_IS_AGREE_PROXY, 0)) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
    }

    /**
     * 构建支付参数
     */
    private fun buildPayCallback(dataSource: DialogDataSource): FunctionInnerBuy.PayRequest {
        // The product id comes from getDiscountOrGoodsId, so the discounted goods id is used when
        // a discount exists. extra is passed through from the data source unchanged.
        val payCallBack =  FunctionInnerBuy.PayRequest()
        payCallBack.setProductId(getDiscountOrGoodsId(dataSource.product))
        payCallBack.setProductName(dataSource.product.showGoodsName)
        payCallBack.setExtra(dataSource.extra)
        return payCallBack
    }

    fun payBySignType(dataSource: DialogDataSource){
        val product = dataSource.product
        // signType 1 starts signing like payWithPlatform and leaves verification to
        // checkOrder4Ali. signType 2 with ALI goes to a direct one-off payment. Any other
        // combination shows a toast and stops without calling the listener.
        if (product.signType == 1) {
            val dispatchClient = AppContext.getInnerBuyService()
            dispatchClient.requestPayment(buildPayCallback(dataSource), { result ->
                Tag.logTag(StringDecoder.decode("") + result.orderId)
                payCallback = result
                payAgreed = true
            }) {
                Tag.logTag(StringDecoder.decode(""))
            }
        }else if ((product.signType == 2) && (dataSource.payType == PayType.ALI)){
            //直接唤醒支付宝支付
            payNoAutoRenewal(dataSource)
        }else{
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }


    /**
     * The success dialog receives the product and eventHelper and calls mOnPayListener when it
     * finishes; back press cannot dismiss it.
     */
    fun showPaySuccessDialog(dataSource: DialogDataSource, mOnPayListener: () -> Unit) {
        XPopup.Builder(dataSource.activity)
            .dismissOnBackPressed(false)
            .asCustom(PaySuccessfulDialog(dataSource.activity, {
                mOnPayListener()
            }, dataSource.product, dataSource.eventHelper))
            .show()
    }

    /**
     * The failed dialog forwards its int choice to mOnPayFailedListener; the callers in this class
     * act on 0 and 1.
     */
    private fun showPayFailedDialog(dataSource: DialogDataSource, mOnPayFailedListener: (Int) -> Unit) {
        XPopup.Builder(dataSource.activity)
            .dismissOnBackPressed(false)
            .asCustom(PayFailedDialog(dataSource.activity, { value ->
                mOnPayFailedListener(value)
            }, dataSource.product, dataSource.eventHelper))
            .show()
    }



    /**************************************支付宝支付相关逻辑**************************************/
    fun isAliInstalled() = AppUtils.isAppInstalled(StringDecoder.decode(""))


    /**
     * Shown only from checkAutoRenewal after the server call succeeds; PayConfirmTrackCallback
     * gets the data source, and back press cannot dismiss the dialog.
     */
    private fun showAutoRenewalDialog(dataSource: DialogDataSource) {
        XPopup.Builder(dataSource.activity)
            .dismissOnBackPressed(false)
            .asCustom(OpenAutoRenewalDialog(dataSource, PayConfirmTrackCallback(dataSource)))
            .show()
    }

    /**
     * Removes every pending message and callback on the shared handler, including the delayed 4096
     * messages posted after successful payments.
     */
    fun removeHandlerCallbacks(){
        getHandler().removeCallbacksAndMessages(null)
    }

    /**
     * Sends a fixed two-field request whose response is ignored; startPay calls it at the start of
     * each payment.
     */
    private fun loadPayConfig() {
        val obj = JSONObject()
        obj.put(StringDecoder.decode(""), StringDecoder.decode(""))
        obj.put(StringDecoder.decode(""), 1)
        ApiRequester().requestPayConfig(obj, object : Callback {
            override fun onSuccess(result: String?) {
            }

            override fun onFail(error: ApiError) {
            }
        })
    }

}
