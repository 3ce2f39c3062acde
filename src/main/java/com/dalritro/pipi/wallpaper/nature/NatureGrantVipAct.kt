/*
 * A VIP purchase screen that lists products in a horizontal list, shows the chosen product's extra
 * text and renewal notice, and starts payment for the selected product. Products come from
 * PayManager.getProductList in initTitle and go to the adapter. The adapter's default pick and
 * later item clicks both pass through updateProductInfo, which also hands the product to
 * payTypeHelper, so initBeforeLayout must create that helper first. The grant button debounces,
 * tracks an event and checks the network, and may ask for login before paying. The EventBus
 * registration made in initBeforeLayout is undone in onDestroy, which also releases aliPayHelper.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.noober.background.view.BLTextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.VipBannerAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRewardListener
import unnamed.AppStateManager
import unnamed.AuthParams
import unnamed.DialogDataSource
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.InitGate
import unnamed.LoginEvent
import unnamed.StringDecryptor
import unnamed.UserInfoEvent
import unnamed.WebNavigator

class NatureGrantVipAct : BaseVipActivity() {

    /**
     * Reading this before initBeforeLayout assigns it throws; getDefaultPayType catches that and
     * falls back to PayType.ALI.
     */
    lateinit var payTypeHelper: PayTypeViewHelper
    /**
     * A single instance shared by initBeforeLayout, startPayment and onDestroy, which releases it.
     */
    private val aliPayHelper = AliPayHelper(this)
    val adapter by lazy { NatureVipProductAdapter() }
    val bannerAdapter by lazy { VipBannerAdapter(this, arrayListOf()) }

    /**
     * A null AuthParams, or one with no content or title, shows an empty nickname.
     */
    private fun updateNickname(w: AuthParams?) {
        this.findViewById<TextView>(R.id.tvVipNickName).text = w?.content?.title ?: ""
    }

    /**
     * TextUtils.isEmpty is true for null and "", so either one hides the info line. The product is
     * passed to payTypeHelper so the pay options follow the current selection.
     */
    private fun updateProductInfo(bean: VipProductBean) {
        if (!TextUtils.isEmpty(bean.goodsExtDoc)) {
            this.findViewById<TextView>(R.id.tvProductInfo).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.tvProductInfo).text = bean.goodsExtDoc
        } else {
            this.findViewById<TextView>(R.id.tvProductInfo).visibility = View.GONE
        }

        this.findViewById<TextView>(R.id.tvVipRenew).visibility =
                if (PayManager.isAutoRenewal(bean)) View.VISIBLE else View.GONE

        payTypeHelper.setProduct(bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        // Only login events update the nickname; a logout leaves the old name on screen.
        if (event.isLogin) {
            updateNickname(event.authParams)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        event.userInfo?.vip
    }

    override fun initViews() {
        super.initViews()
        AppStateManager.getUserInfo()?.wallpaperVipDto?.wallpaperVipList
        this.findViewById<RecyclerView>(R.id.listVip).let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
        }
    }

    override fun bindBackClick() {
        super.bindBackClick()
        this.findViewById<ImageView>(R.id.imgClose).setOnClickListener { onBackPressed() }

        // The selection is stored before the bounds check so the highlight moves even if the list
        // changed. notifyDataSetChanged redraws every item, which clears the old highlight.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
            val list = adapter.data
            if (position < list.size) {
                updateProductInfo(list[position])
            }
            adapter.notifyDataSetChanged()
        }

        this.findViewById<BLTextView>(R.id.tvVipGrant).setOnClickListener { onGrantClick() }

        this.findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                ))
            val text = StringDecryptor.decrypt("")
            val swPos = AppStateManager.buildTagLabel()
            // The page address is joined from decrypted pieces around the tag label and the
            // decrypted text.
            WebNavigator.openUrl(this, StringDecryptor.decrypt("") + swPos + StringDecryptor.decrypt("") + text + StringDecryptor.decrypt(""))
        }

        this.findViewById<ConstraintLayout>(R.id.clUserInfo).setOnClickListener { onLoginClick() }
    }

    override fun initTitle() {
        super.initTitle()
        PayManager.getProductList {
            showProducts(it)
        }
    }

    fun showProducts(list: ArrayList<VipProductBean>) {

        // An empty list returns early, leaving the adapter and the product info as they were.
        if (list.size == 0) {
            return
        }
        // The adapter gets the current pay type and calls back with its default product, which
        // fills the product info.
        adapter.setProductList(list, getDefaultPayType()) { default ->
            updateProductInfo(default)
        }
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        EventBus.getDefault().register(this)
        // The tip shows only when the user holds no VIP of any kind.
        findViewById<TextView>(R.id.tv_no_vip_tip).visibility = if (AppStateManager.hasAnyVip()) View.GONE else View.VISIBLE
        AppStateManager.getMainBodyTypeValue()
        restoreUserInfo()
        payTypeHelper = PayTypeViewHelper(findViewById(R.id.rlPayRoot)).apply {
            setStyle(PayTypeViewHelper.Style.NATURE)
            execute()
        }
        // A successful payment through this helper closes the screen.
        aliPayHelper.apply {
            this.eventHelper = BaseVipActivity.eventHelper
            successCallback = { onBackPressed() }
        }
    }

    private fun onLoginClick() {
        // The click opens the login dialog only when no login info is cached; otherwise it does
        // nothing.
        if (!AppStateManager.hasCachedWallpaperInfo()) {
            XPopup.Builder(this).asCustom(LoginDialog(this)).show()
        }
    }

    private fun onGrantClick() {
        // Taps on this view within 1000 ms of the last accepted tap are ignored.
        if (!DebouncingUtils.isValid(this.findViewById<BLTextView>(R.id.tvVipGrant), 1000)) {
            return
        }
        val list = adapter.data
        // bean is null when selectedPosition is past the end, for example position 0 before any
        // product has loaded. The event is still tracked with an empty name, and then the method
        // returns.
        val bean = if (adapter.selectedPosition < list.size) list[adapter.selectedPosition] else null
        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                bean?.showGoodsName ?: "",
                BaseVipActivity.eventHelper?.bean?.execId ?: "",
                seventhValue = BaseVipActivity.eventHelper?.fromPage ?: "",
            ))
        if (bean == null) {
            return
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
            return
        }

        // Ask for login first when it is required, then pay
        if (InitGate.isEnabled() && !AppStateManager.hasCachedWallpaperInfo()) {
            // Back cannot dismiss the dialog, and payment starts only from its login-success
            // callback.
            XPopup.Builder(this).dismissOnBackPressed(false).asCustom(
                    LoginDialog(this).withLoginSuccessCallBack { startPayment(bean) }
            ).show()
        } else {
            startPayment(bean)
        }
    }

    /**
     * Any exception, including the unassigned lateinit helper, yields PayType.ALI.
     */
    private fun getDefaultPayType(): PayType {
        return try {
            payTypeHelper.getPayType()
        } catch (ex: Exception) {
            PayType.ALI
        }
    }

    private fun startPayment(bean: VipProductBean) {
        val pm = PayManager
        // Only auto-renewal products are handed to aliPayHelper.
        if (pm.isAutoRenewal(bean)) {
            aliPayHelper.vipProduct = bean
        }
        pm.startPay(DialogDataSource(this, bean).apply {
            this.setAdRewardListener(object : AdRewardListener<Int, Int> {
                // A successful result reports exit code 0 to onVipExit.
                override fun onSuccess(result: Int) {
                    this@NatureGrantVipAct.onVipExit(0)
                }

                override fun onFailure(result: Int) {
                }
            })
            // The pay type is read when payment starts, so it reflects the option chosen in
            // payTypeHelper at that moment.
            payType = getDefaultPayType()
            val helper = BaseVipActivity.eventHelper
            // The shared helper may be null, in which case no pay mode is recorded.
            helper?.payMode = payType
            setEventHelper(helper)
            setAliPayHelper(aliPayHelper)
        })

    }

    private fun restoreUserInfo() {
        // A missing or empty stored string skips the restore. Otherwise the JSON is parsed into
        // AuthParams and cached in AppStateManager, so the later hasCachedWallpaperInfo checks see
        // it.
        SPUtils.getInstance().getString(StringDecryptor.decrypt("")).takeIf { !TextUtils.isEmpty(it) }?.let {
            val info = GsonUtils.fromJson<AuthParams>(it, AuthParams::class.java)
            Tag.logTag(StringDecryptor.decrypt("") + info)
            AppStateManager.cachedWallpaperInfo = info
            updateNickname(info)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_grant_vip_nature
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops event delivery to a destroyed activity.
        EventBus.getDefault().unregister(this)
        aliPayHelper.release()
    }

    companion object {
        /**
         * Starts the screen with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, NatureGrantVipAct::class.java))
        }
    }
}
