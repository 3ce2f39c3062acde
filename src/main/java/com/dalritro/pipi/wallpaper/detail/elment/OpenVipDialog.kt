/*
 * Bottom-sheet dialog that sells a VIP membership. It loads products from PayManager into a
 * horizontal list, lets the user pick one and a payment type, and starts a payment through
 * PayManager with a DialogDataSource. Payment results, detain results and closing all set
 * closeState and then dismiss, and onDismiss turns closeState into one onSuccess or onFailure call
 * on commonTypeCallBack. The companion object keeps a per-day show quota as a JSON VipPopupRecord
 * in SPUtils: shouldShowPopup checks or resets a record, and onShow takes one show off the record
 * under spKey.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.base.expand.runOnMainThread
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.BaseVipProductAdapter
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AppStateManager
import unnamed.DetainClickHandler
import unnamed.DialogDataSource
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.InitGate
import unnamed.StatsCallback
import unnamed.StringDecryptor
import unnamed.WebNavigator
import unnamed.AdRewardListener
import unnamed.VipPopupRecord

/**
 * 开通会员弹窗
 */
class NewOpenVipDialog(
    var mActivity: Activity,
    var commonTypeCallBack: AdRewardListener<Int, Int>? = null,
    var eventHelper: EventHelper? = null
) :
    BaseBottomPopupView(mActivity) {

    // 0 = 默认状态 1 点击关闭弹窗  2 支付成功 3 支付失败
    var closeState = 0
    /**
     * Assigned in initView. Until then, getPayType falls back to PayType.ALI, because reading this
     * property throws.
     */
    lateinit var payTypeViewHelper: PayTypeViewHelper
    /**
     * Told via markHandled when the grant button is tapped, and asked in onBackPressed which close
     * scene applies; its callback picks closeState.
     */
    var detain4ClickBackHelper =
        DetainClickHandler(mActivity)
    /**
     * Shared with every DialogDataSource built in payForSelectedProduct. Its successCallback is
     * set in onCreate, and it is released in onDismiss.
     */
    private val aliPayHelper = AliPayHelper(mActivity)

    /** setListener 按结果码回调：1 支付成功，2 取消（未支付即关闭，支付失败亦然）；withListener 只在支付成功时回调 1 */
    class Builder(private val activity: Activity) {
        private var eventHelper: EventHelper? = null
        // Both listeners default to no-ops, so build works when either setter is never called.
        private var listener: (Int) -> Unit = {}
        private var paidListener: (Int) -> Unit = {}

        fun setEventHelper(helper: EventHelper?) = apply { eventHelper = helper }

        // Same as setEventHelper.
        fun withHelper(helper: EventHelper?) = setEventHelper(helper)

        fun setListener(listener: (Int) -> Unit) = apply { this.listener = listener }

        fun withListener(listener: (Int) -> Unit) = apply { paidListener = listener }

        // Wraps both listeners into the AdRewardListener that onDismiss calls. onSuccess fires
        // paidListener and then listener with 1, and onFailure ignores its argument and reports 2.
        fun build() = NewOpenVipDialog(activity, object : AdRewardListener<Int, Int> {
            override fun onSuccess(value: Int) {
                paidListener(1)
                listener(1)
            }

            override fun onFailure(error: Int) = listener(2)
        }, eventHelper)
    }

    companion object {
        /**
         * Key of the record that onShow decrements; it is computed once, when the companion object
         * loads.
         */
        private val spKey = StringDecryptor.decrypt("")

        /**
         * Starts a fresh record for today. Newbies get adConfig.newUserVipPopCount and others get
         * oldUserVipPopCount, defaulting to 3 and 1 when the config or field is null. The full
         * count is saved, and the result is whether it is positive: a configured 0 saves 0 and
         * returns false.
         */
        private fun updatePopupQuota(isNewbie: Boolean): Boolean {
            val bean = AdManager.adConfig

            val defaultShowCount = bean?.newUserVipPopCount ?: 3
            val shelShowCount = bean?.oldUserVipPopCount ?: 1
            val times =
                if (isNewbie) {
                    defaultShowCount
                } else {
                    shelShowCount
                }
            val restoredObj = VipPopupRecord(
                times,
                getToday(),
                isNewbie
            )
            SPUtils.getInstance().put(StringDecryptor.decrypt(""), GsonUtils.toJson(restoredObj))
            return times > 0
        }

        private fun getToday(): String {
            // The record is reused only while this formatted string equals its stored date, so the
            // pattern sets how long one quota lasts.
            val dateFormat = SimpleDateFormat(StringDecryptor.decrypt(""), Locale.CHINA)
            val currentDate = Date()
            return dateFormat.format(currentDate)
        }

        /**
         * 按当天剩余次数判断是否还能弹出会员弹窗，换天或新老用户状态变化时重置次数
         */
        fun shouldShowPopup(): Boolean {
            val showPopup = true
            // Without user info, no record is read or written and the popup is allowed.
            val info = AppStateManager.getUserInfo()
            return if (info != null) {
                val json = SPUtils.getInstance().getString(StringDecryptor.decrypt(""))

                if (!TextUtils.isEmpty(json)) {
                    // 从 SharedPreferences 中恢复对象
                    val restoredObj = GsonUtils.fromJson(json, VipPopupRecord::class.java)

                    val today = getToday()
                    // The stored quota is kept only when both the newbie flag (firstDay) and the
                    // date still match. Example: remainCount 0, dated today, same flag, returns
                    // false. The same record dated another day is replaced, and the result is
                    // whether the new count is positive.
                    if (restoredObj.firstDay == info.firstDay && restoredObj.date == today) {
                        Tag.logTag(StringDecryptor.decrypt("") + restoredObj.remainCount)
                        if (restoredObj.remainCount <= 0) {
                            false
                        } else {
                            showPopup
                        }
                    } else {
                        Tag.logTag(StringDecryptor.decrypt(""))
                        updatePopupQuota(info.firstDay)
                    }
                } else {
                    Tag.logTag(StringDecryptor.decrypt(""))
                    updatePopupQuota(info.firstDay)
                }
            } else {
                showPopup
            }
        }
    }

    /**
     * Logs an exposure event with the caller's execId and beanType, then spends one show from the
     * stored record.
     */
    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                eventHelper?.bean?.execId ?: "",
                eventHelper?.beanType ?: ""
            )
        )

        val json = SPUtils.getInstance().getString(spKey)

        // When nothing is stored under spKey, no show is counted.
        if (!TextUtils.isEmpty(json)) {

            // 从 SharedPreferences 中恢复对象
            val restoredObj = GsonUtils.fromJson(json, VipPopupRecord::class.java)

            val dialogShelTimesCount = restoredObj.remainCount
            var leveEnd = dialogShelTimesCount - 1
            // Clamps at zero so the stored count never goes negative: 1 becomes 0, and 0 stays 0.
            if (leveEnd < 0) leveEnd = 0
            restoredObj.remainCount = leveEnd

            Tag.logTag(StringDecryptor.decrypt("") + leveEnd + StringDecryptor.decrypt("") + restoredObj.firstDay)

            // 保存对象到 SharedPreferences
            val json = GsonUtils.toJson(restoredObj)
            SPUtils.getInstance().put(spKey, json)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Exactly one callback per dismissal. 2 reports success; 0, 1 and 3 all report failure, so
        // closing without paying looks like a failed payment to the caller. Values outside 0..3
        // report nothing.
        when (closeState) {
            2 -> commonTypeCallBack?.onSuccess(0)//支付成功
            0, 1, 3 -> {//未支付或支付失败
                commonTypeCallBack?.onFailure(0)
            }

            else -> {}
        }
        // Released on every dismissal, whatever closeState was.
        aliPayHelper.release()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_open_vip
    }

    private fun initView() {
        // Built first because updateProductInfo and getPayType read payTypeViewHelper.
        payTypeViewHelper = PayTypeViewHelper(findViewById<View>(R.id.rlPayRoot)).apply {
            setStyle(PayTypeViewHelper.Style.OPEN_VIP_DIALOG)
            execute()
        }

        bottomPopupContainer.findViewById<RecyclerView>(R.id.listVip).also {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
            // Checks the position against the current list, marks it selected and redraws all rows
            // so the old row loses its highlight.
            adapter.setOnItemClickListener { _, _, position ->
                val productList = adapter.data
                if (position < productList.size) {
                    adapter.selectedPosition = position
                    updateProductInfo(productList[position])
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // The countdown listener is registered from a post on llTimer, so it is added once the
        // view is attached. Each tick switches to the main thread and hides the timer when either
        // part is empty.
        bottomPopupContainer.findViewById<LinearLayout>(R.id.llTimer).post {

            PayManager.setCountdownListener(object :
                PayManager.ResultListener {
                override fun onCountdown(hour: String, second: String) {
                    runOnMainThread {
                        try {
                            if (TextUtils.isEmpty(hour) || TextUtils.isEmpty(second)) {
                                bottomPopupContainer.findViewById<LinearLayout>(R.id.llTimer).visibility =
                                    View.GONE
                            } else {
                                bottomPopupContainer.findViewById<LinearLayout>(R.id.llTimer).visibility =
                                    View.VISIBLE
                                bottomPopupContainer.findViewById<TextView>(R.id.tvHour).text = hour
                                bottomPopupContainer.findViewById<TextView>(R.id.tvSecond).text = second
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            })
        }
        // Builds the agreement URL from decrypted pieces around AppStateManager.buildTagLabel and
        // opens it in the web view.
        bottomPopupContainer.findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener {
            val urlParam = StringDecryptor.decrypt("")
            val providerName = AppStateManager.buildTagLabel()
            val url = StringDecryptor.decrypt("") + providerName + StringDecryptor.decrypt("") + urlParam + StringDecryptor.decrypt("")
            WebNavigator.openUrl(mActivity, url)
        }
    }

    private fun showLoginDialog() {
        // Cannot be dismissed by tapping outside. Only a successful login goes on to
        // payForSelectedProduct; a failed one leaves the VIP dialog open for another tap.
        XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(
            LoginDialog(
                context, object : StatsCallback {
                    override fun onSuccess(response: Any?) {
                        payForSelectedProduct()
                    }

                    override fun onFailed() {
                    }
                }
            )
        ).show()
    }

    /**
     * 初始化商品列表
     */
    private fun initProductList() {
        // Loads products asynchronously. setProductList gets the current pay type and a callback
        // that fills the info area for the product it reports.
        PayManager.getProductList {
            adapter.setProductList(it, getPayType()) { bean ->
                updateProductInfo(bean)
            }
        }
    }

    private fun updateProductInfo(it: VipProductBean) {
        // Empty extra text uses INVISIBLE rather than GONE, so the row keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(it.goodsExtDoc)) {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductInfo).text = it.goodsExtDoc
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.INVISIBLE
        }
        // The renewal-terms link shows only for products that PayManager treats as auto-renewing.
        findViewById<TextView>(R.id.tvVipRenew).visibility =
            if (PayManager.isAutoRenewal(it)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Requires initView to have run, since payTypeViewHelper is lateinit.
        payTypeViewHelper.setProduct(it)
    }
    /**
     * Created on first access, so the list, the click handlers and payForSelectedProduct share one
     * adapter instance.
     */
    private val adapterLazy by lazy {
        DialogVipProductAdapter()
    }
    val adapter: DialogVipProductAdapter get() = adapterLazy
    override fun onCreate() {
        super.onCreate()

        // The success path is wired before any payment can start. It uses
        // BaseVipActivity.eventHelper, not this dialog's eventHelper.
        aliPayHelper.also {
            it.eventHelper = BaseVipActivity.eventHelper
            it.successCallback = {
                closeState = 2//成功
                dismiss()
            }

        }
        initView()
        initProductList()
        // Marks the detain helper as handled and logs a click for the selected product. It then
        // pays, first going through login when InitGate is enabled and no cached wallpaper info
        // exists. With an empty product list it shows a toast instead.
        bottomPopupContainer.findViewById<TextView>(R.id.tvGrantVip).setOnClickListener {
            detain4ClickBackHelper.markHandled()
            val mAdapter = adapter
            val productList = mAdapter.data
            // Guards against a selected index beyond the list, e.g. when products have not loaded
            // yet.
            if (mAdapter.selectedPosition < productList.size) {
                val product = productList[mAdapter.selectedPosition]
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        product.showGoodsName ?: "",
                        eventHelper?.bean?.execId ?: "",
                        seventhValue = eventHelper?.beanType ?: ""
                    )
                )
            }

            if (adapter.data.size > 0) {
                if (InitGate.isEnabled() && !AppStateManager.hasCachedWallpaperInfo()) {
                    showLoginDialog()
                } else {
                    payForSelectedProduct()
                }
            } else {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }
        }

        // Same URL pattern as the agreement link, but built around
        // AppStateManager.buildPrefixLabel.
        findViewById<TextView>(R.id.tvVipRenew).setOnClickListener {
            val urlParam = StringDecryptor.decrypt("")
            val providerName = AppStateManager.buildPrefixLabel()
            val url = StringDecryptor.decrypt("") + providerName + StringDecryptor.decrypt("") + urlParam + StringDecryptor.decrypt("")
            WebNavigator.openUrl(context, url)
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                )
            )
            // Closing goes through onBackPressed, so the detain flow decides whether the dialog
            // really closes and with which closeState.
            onBackPressed()
        }
    }

    /**
     * 支付当前选中的商品
     */
    fun payForSelectedProduct() {
        val productList = adapter.data
        // Does nothing when the selected index is outside the list.
        if (adapter.selectedPosition < productList.size) {
            val product = productList[adapter.selectedPosition]

            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    product.showGoodsName ?: "",
                    eventHelper?.bean?.execId ?: "",
                    seventhValue = eventHelper?.beanType ?: ""
                )
            )

            val payManager = PayManager
            // Only auto-renewing products are stored on aliPayHelper; for other products its
            // vipProduct keeps whatever it held before.
            if (payManager.isAutoRenewal(product)) {
                aliPayHelper.vipProduct = product
            }
            val dataSource = DialogDataSource(mActivity, product)
            dataSource.setAdRewardListener(object :
                AdRewardListener<Int, Int> {
                // Both results set closeState before dismissing, so onDismiss reports the matching
                // outcome.
                override fun onSuccess(result: Int) {
                    //支付成功
                    closeState = 2
                    dismiss()
                }

                override fun onFailure(result: Int) {
                    //支付失败
                    closeState = 3
                    dismiss()
                }
            })
            dataSource.setPayType(this.getPayType())
            val helper = this.eventHelper
            // Writes into the caller's EventHelper object, so payScene and payMode stay set on it
            // after this dialog closes.
            helper?.payScene = PayScene.PAY_DIALOG
            helper?.payMode = dataSource.payType
            dataSource.setEventHelper(helper)
            dataSource.setAliPayHelper(aliPayHelper)
            payManager.startPay(dataSource)
        }
    }

    /**
     * Falls back to ALI when payTypeViewHelper is not initialized yet or its getPayType throws.
     */
    private fun getPayType() = try {
        payTypeViewHelper.getPayType()
    } catch (e: Exception) {
        PayType.ALI
    }

    /**
     * Returns true whatever the scene. The dialog is dismissed only when the detain helper reports
     * PAY_FAIL, PAY_SUCCESSFUL or CLOSE, which map to closeState 3, 2 and 1; any other scene
     * leaves it open.
     */
    override fun onBackPressed(): Boolean {
        detain4ClickBackHelper.handleClose(eventHelper) {
            when(it){
                Detain4ClickBackScene.PAY_FAIL -> {
                    closeState = 3//弹窗并支付，但支付失败 同支付失败
                    dismiss()
                }
                Detain4ClickBackScene.PAY_SUCCESSFUL -> {
                    closeState = 2//弹窗并支付，且支付成功 同支付成功
                    dismiss()
                }
                Detain4ClickBackScene.CLOSE -> {
                    closeState = 1
                    dismiss()//未弹窗也未支付
                }
                else -> {}
            }
        }
        return true
    }

    /**
     * Renders each product with its name and shown price. A struck-through original price is
     * computed as showAmount plus discountAmount.amount: 18 and 12 give 30.0 after the decrypted
     * prefix. Only the selected row shows its showDoc, and its background depends on whether that
     * doc is present.
     */
    class DialogVipProductAdapter :
        BaseVipProductAdapter(R.layout.item_dialog_vip_product_list_type1) {

        override fun convert(holder: BaseViewHolder, item: VipProductBean) {
            item.type
            val position = holder.layoutPosition

            holder.itemView.findViewById<TextView>(R.id.tvVipListItemTime).text =
                "${item.showGoodsName}"
            holder.itemView.findViewById<TextView>(R.id.tvVipListItemPrice).text =
                "${item.showAmount}"

            holder.itemView.findViewById<TextView>(R.id.tvRealPrice).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG

            // A non-numeric amount throws in toFloat, and tvRealPrice is then left with whatever
            // text it already had.
            try {
                val realPrice = StringDecryptor.decrypt("") + (
                    (item.showAmount?.toFloat() ?: 0f) +
                            (item.discountAmount?.amount?.toFloat() ?: 0f))

                holder.itemView.findViewById<TextView>(R.id.tvRealPrice).text =
                    realPrice
            } catch (e: Exception) {
            }


            // Reset on every bind because rows are recycled; the selected branch below turns them
            // back on.
            holder.itemView.findViewById<TextView>(R.id.tvVipProductHint).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvDoc).visibility = View.GONE

            if (selectedPosition == position) {
                val doc = item.showDoc
                if (!TextUtils.isEmpty(doc)) {
                    holder.itemView.findViewById<TextView>(R.id.tvVipProductHint).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvDoc).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvDoc).text = doc
                    holder.itemView.findViewById<View>(R.id.vRoot)
                        .setBackgroundResource(R.mipmap.bg_vip_dialog_product_selected_type1)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvDoc).visibility = View.GONE
                    holder.itemView.findViewById<View>(R.id.vRoot)
                        .setBackgroundResource(R.mipmap.bg_vip_dialog_product_selected)
                }
            } else {
                holder.itemView.findViewById<View>(R.id.vRoot)
                    .setBackgroundResource(R.mipmap.bg_vip_dialog_product_no_selected)
            }
        }

    }

}
