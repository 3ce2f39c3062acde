/*
 * A membership purchase screen. It loads a product list, a banner and the user's membership dates
 * from the network, shows details for the tapped product, and on the grant button hands the
 * selected product to PayManager, asking for login first when InitGate is enabled. The companion's
 * private functions are the click handlers wired in bindBackClick, and they reach straight into
 * the activity's adapter, payTypeHelper and clickBackHelper. A successful payment arrives through
 * the DialogDataSource listener or the back-press retention handler, and both end in onVipExit,
 * which broadcasts the change and then leaves through handleIntentBack.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ABType
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AbTestManager
import unnamed.AdRewardListener
import unnamed.AppStateManager
import unnamed.AuthParams
import unnamed.DetainClickHandler
import unnamed.DialogDataSource
import com.lxj.xpopup.XPopup
import unnamed.EventTracker3
import unnamed.HttpCallbacks
import com.bumptech.glide.Glide
import unnamed.InitGate
import unnamed.LoginEvent2
import unnamed.PageNavigator
import unnamed.VipStatusManager
import unnamed.ReportSender
import unnamed.StringDecryptor
import com.bumptech.glide.request.target.ViewTarget
import unnamed.VipDateEvent
import unnamed.WebNavigator

/**
 * 会员开通页面
 */
class GrantVipAct : BaseVipActivity() {

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance for the life of the
         * process; this class only reads and writes it through the two accessors below.
         */
        private var vipGranted = false

        fun isVipGranted(): Boolean = vipGranted

        fun setVipGranted(value: Boolean) {
            vipGranted = value
        }

        fun start2(context: Context) {
            context.startActivity(Intent(context, GrantVipAct::class.java))
        }

        private fun onBackClick(act: GrantVipAct, view: View) {
            act.onBackPressed()
        }

        private fun onGrantClick(act: GrantVipAct, view: View) {
            // Runs before the debounce check, so even a tap rejected as too quick is marked on the
            // retention handler.
            act.clickBackHelper.markHandled()
            // The debounce is keyed on the grant button with a 1000 ms window: a second tap 400 ms
            // after the first returns here.
            if (!DebouncingUtils.isValid(act.findViewById<TextView>(R.id.tvVipGrant), 1000L)) {
                return
            }
            // 取当前选中的商品
            var selected: VipProductBean? = null
            val list = act.adapter.data
            // selectedPosition can point past the list, for example when no products have loaded
            // yet (performProductInfo ignores an empty list); selected then stays null.
            if (act.adapter.selectedPosition < list.size) {
                selected = list[act.adapter.selectedPosition]
            }
            // The click is tracked before the null, network and login checks, so it is recorded
            // even when no payment follows.
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    selected?.showGoodsName ?: "",
                    BaseVipActivity.eventHelper?.bean?.execId ?: "",
                    act.payTypeHelper.getPayType().code,
                    BaseVipActivity.eventHelper?.fromPage ?: ""
                )
            )
            // Nothing is paid for without a selected product.
            val product = selected ?: return
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
                return
            }
            // 需要登录且未登录时先弹登录框，登录成功后再发起支付
            if (InitGate.isEnabled() && !AppStateManager.isLoggedIn()) {
                XPopup.Builder(act)
                    .dismissOnTouchOutside(false)
                    .asCustom(LoginDialog(act).withLoginSuccessCallBack(object : LoginDialog.ErrorCallback {
                        override fun onLoginSuccess() {
                            act.launchPayment(product)
                        }
                    }))
                    .show()
            } else {
                act.launchPayment(product)
            }
        }

        private fun onAgreementClick(act: GrantVipAct, view: View) {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            // The address is prefix + appMode + middle + agreementRaw + suffix, so the app mode
            // changes which agreement page opens.
            val agreementRaw = StringDecryptor.decrypt("")
            val appMode = AppStateManager.appMode
            WebNavigator.openUrl(
                act,
                StringDecryptor.decrypt("") + appMode + StringDecryptor.decrypt("") + agreementRaw + StringDecryptor.decrypt("")
            )
        }

        /**
         * Only tracks the toggle; the checkbox itself is passed to DialogDataSource in
         * launchPayment.
         */
        private fun onAgreeChanged(button: CompoundButton, isChecked: Boolean) {
            val checkedLabel = StringDecryptor.decrypt(if (isChecked) "" else "")
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    checkedLabel
                )
            )
        }

        private fun onProductItemClick(act: GrantVipAct, adapter1: BaseQuickAdapter<*, *>, view: View, i: Int) {
            // The adapter's data is cast to VipProductBean, and i is the position reported by the
            // item click.
            val vipProductBean = act.adapter.data[i] as VipProductBean
            act.showProductDetail(vipProductBean)
            // Set after the details are shown; notifyDataSetChanged redraws every item so both the
            // old and the new selection update.
            act.adapter.selectedPosition = i
            act.adapter.notifyDataSetChanged()
        }

        private fun openRenewPage(act: GrantVipAct, view: View) {
            // The renewal page address embeds the first-day flag between fixed pieces.
            val flag = StringDecryptor.decrypt("")
            val firstDayFlag = AppStateManager.getFirstDayFlag()
            WebNavigator.openUrl(
                act,
                StringDecryptor.decrypt("") + firstDayFlag + StringDecryptor.decrypt("") + flag + StringDecryptor.decrypt("")
            )
        }
    }

    /**
     * Created lazily on first access, which is in initViews or bindBackClick, depending on which
     * the base class calls first.
     */
    val adapter by lazy { VipProductAdapter() }

    /**
     * Built when the activity is constructed and released in onDestroy.
     */
    private val aliPayHelper = AliPayHelper(this)

    /**
     * Assigned in initTitle; getPayType catches the exception thrown if it is read earlier.
     */
    lateinit var payTypeHelper: PayTypeViewHelper

    val vipBannerAdapter by lazy {
        VipBannerAdapter(
            this,
            ArrayList()
        )
    }

    var clickBackHelper = DetainClickHandler(this)

    /**
     * Tracks the payment start with the chosen pay type, then packs product, pay type, event
     * helper, Alipay helper and agreement checkbox into a DialogDataSource and passes it to
     * PayManager.startPay.
     */
    private fun launchPayment(bean: VipProductBean) {
        val type = getPayType()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                bean.showGoodsName ?: "",
                BaseVipActivity.eventHelper?.bean?.execId ?: "",
                type.code,
                BaseVipActivity.eventHelper?.fromPage ?: ""
            )
        )
        val manager = PayManager
        // Only auto-renewal products are stored on the Alipay helper.
        if (manager.isAutoRenewal(bean)) {
            aliPayHelper.vipProduct = bean
        }
        val up = DialogDataSource(this, bean)
        up.setAdRewardListener(object : AdRewardListener<Int, Int> {
            // A success result leaves the page as a new member; a failure is ignored and the user
            // stays on the page.
            override fun onSuccess(result: Int) {
                onVipExit(0)
            }

            override fun onFailure(result: Int) {
            }
        })
        up.setPayType(type)
        val helper = BaseVipActivity.eventHelper
        // Writes the chosen pay type onto the shared event helper so later events carry it.
        helper?.payMode = type
        up.setEventHelper(helper)
        up.setAliPayHelper(aliPayHelper)
        up.setCheckBox(findViewById<CheckBox>(R.id.cbAgree))
        manager.startPay(up)
    }

    /**
     * Falls back to ALI when the helper throws, for example if product data arrives before
     * initTitle has created payTypeHelper.
     */
    private fun getPayType(): PayType = try {
        payTypeHelper.getPayType()
    } catch (e: Exception) {
        PayType.ALI
    }

    /**
     * Makes three separate visibility choices from the product. Example: a product that is not
     * auto-renewal hides both the agreement checkbox and the renewal link whatever the AB value;
     * an auto-renewal product always shows the link but shows the checkbox only if
     * CHECK_IS_AGREE_PROXY also holds.
     */
    private fun showProductDetail(bean: VipProductBean) {
        val productExt = bean.goodsExtDoc
        if (!TextUtils.isEmpty(productExt)) {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductInfo).text = productExt
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.GONE
        }
        val manager = PayManager
        if (manager.isAutoRenewal(bean) && AbTestManager.getValue(ABType.CHECK_IS_AGREE_PROXY, 1)) {
            findViewById<CheckBox>(R.id.cbAgree).visibility = View.VISIBLE
        } else {
            findViewById<CheckBox>(R.id.cbAgree).visibility = View.GONE
        }
        if (manager.isAutoRenewal(bean)) {
            findViewById<TextView>(R.id.tvVipRenew).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvVipRenew).visibility = View.GONE
        }
        // Needs payTypeHelper to be initialised, otherwise this throws.
        payTypeHelper.setProduct(bean)
    }

    override fun initTitle() {
        super.initTitle()
        // The pay-type view helper is built from rlPayRoot and must exist before any product is
        // shown.
        val helper = PayTypeViewHelper(findViewById(R.id.rlPayRoot))
        helper.execute()
        payTypeHelper = helper
        aliPayHelper.eventHelper = BaseVipActivity.eventHelper
        // An Alipay success goes through onBackPressed, so the retention handler decides whether
        // to close or to treat it as a successful payment.
        aliPayHelper.successCallback = {
            onBackPressed()
        }
        loadBannerData()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The product list is requested here and delivered to performProductInfo through the
        // callback.
        PayManager.getProductList { list ->
            performProductInfo(list)
        }
        bindVipDates()
    }

    fun performProductInfo(list: ArrayList<VipProductBean>) {
        // An empty list leaves the adapter and the current details untouched.
        if (list.size == 0) {
            return
        }
        // The adapter receives the list and the current pay type; its callback shows the details
        // of the bean it passes back.
        adapter.setProductList(list, getPayType()) { bean ->
            showProductDetail(bean)
        }
    }

    private fun initBanner() {
        // The banner is made visible and started only after loadBannerData has given the adapter
        // its data.
        findViewById<Banner<OpenVipBannerItemBean, VipBannerAdapter>>(R.id.openVipBanner).visibility = View.VISIBLE
        findViewById<Banner<OpenVipBannerItemBean, VipBannerAdapter>>(R.id.openVipBanner)
            .addBannerLifecycleObserver(this)
            .setAdapter(vipBannerAdapter)
            .setOrientation(Banner.VERTICAL)
            .setIndicator(CircleIndicator(this), false)
        findViewById<Banner<OpenVipBannerItemBean, VipBannerAdapter>>(R.id.openVipBanner).start()
    }

    private fun loadBannerData() {
        ReportSender().sendWithSink(object : HttpCallbacks.DefaultResponseCallback {
            override fun onSuccess(value: JSONObject?) {
                // A null response, or a group with null lamps, skips setup, so the banner is never
                // started.
                val bannerGroup = value?.let {
                    GsonUtils.fromJson(it.optString(StringDecryptor.decrypt("")), OpenVipBannerItemBeanGroup::class.java)
                }
                bannerGroup?.lamps?.also {
                    vipBannerAdapter.setDatas(it)
                    initBanner()
                }
            }

            // A failure leaves the banner untouched.
            override fun onFailure(value: JSONObject?) {
            }
        })
    }

    private fun bindUserInfo(w: AuthParams?) {
        var pair: ViewTarget<ImageView, Drawable>? = null
        w?.content?.let { userInfo ->
            val iv = userInfo.description
            val nk = userInfo.title
            findViewById<TextView>(R.id.tvName).text = nk ?: ""
            if (iv != null) {
                pair = Glide.with(this).load(iv).into(findViewById<CircleImageView>(R.id.imgPhoto))
            }
        }
        // 未加载到头像时显示默认昵称
        pair ?: run { findViewById<TextView>(R.id.tvName).text = StringDecryptor.decrypt("") }
    }

    override fun onStart() {
        super.onStart()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                BaseVipActivity.eventHelper?.bean?.execId ?: "",
                BaseVipActivity.eventHelper?.fromPage ?: ""
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Alipay helper after the base class has torn down.
        aliPayHelper.release()
    }

    /**
     * The back event is tracked on every press, even when the retention handler keeps the page
     * open; scenes other than the two below do nothing.
     */
    override fun onBackPressed() {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                BaseVipActivity.eventHelper?.fromPage ?: ""
            )
        )
        // 交给挽留逻辑决定是关闭页面还是按支付成功处理
        clickBackHelper.handleClose(BaseVipActivity.eventHelper) { scene: Detain4ClickBackScene ->
            when (scene) {
                // Calls the base implementation directly so the retention logic is not run again.
                Detain4ClickBackScene.CLOSE -> super.onBackPressed()
                Detain4ClickBackScene.PAY_SUCCESSFUL -> onVipExit(0)
                else -> {
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_grant_vip

    /**
     * Refreshes VIP status, dismisses the wallpaper popup if its weak reference is still alive,
     * posts LoginEvent2 and, only for one specific source page, VipDateEvent, then leaves.
     */
    override fun onVipExit(vipType: Int) {
        VipStatusManager.notifyVipChanged()
        WallPaperModuleHelper.popupRef?.let { weakReference ->
            weakReference.get()?.dismiss()
        }

        EventBus.getDefault().post(LoginEvent2())
        if (BaseVipActivity.eventHelper?.fromPage == StringDecryptor.decrypt("")) {
            EventBus.getDefault().post(VipDateEvent())
        }
        handleIntentBack()
    }

    override fun initViews() {
        super.initViews()
        // The grant button's text comes from PayManager rather than the layout.
        val text = PayManager.getProxyCheckText()
        findViewById<TextView>(R.id.tvVipGrant).text = text

        // Uses cached user data, so no request is made here.
        bindUserInfo(AppStateManager.loadCachedWallpaperInfo())

        findViewById<RecyclerView>(R.id.listVip).apply {
            // Products scroll horizontally.
            layoutManager = LinearLayoutManager(this@GrantVipAct, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@GrantVipAct.adapter
        }
    }

    override fun bindBackClick() {
        super.bindBackClick()
        val act = this
        // The close icon goes through onBackPressed, so it gets the same tracking and retention
        // handling as the system back key.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { view -> onBackClick(act, view) }
        adapter.setOnItemClickListener { adapter1, view, i ->
            onProductItemClick(act, adapter1, view, i)
        }
        findViewById<TextView>(R.id.tvVipGrant).setOnClickListener { view -> onGrantClick(act, view) }
        findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener { view -> onAgreementClick(act, view) }
        findViewById<TextView>(R.id.tvVipRenew).setOnClickListener { view -> openRenewPage(act, view) }
        findViewById<CheckBox>(R.id.cbAgree)
            .setOnCheckedChangeListener { button, isChecked -> onAgreeChanged(button, isChecked) }
    }

    private fun bindVipDates() {
        // The result code is ignored; the text is read from the state after the refresh.
        AppStateManager.refreshUserInfo(object : AppStateManager.ResultCallback {
            override fun onResult(result: Int) {
                val bp = AppStateManager
                // Every benefit with vipType 1 writes tvDes, so if several match, the last one in
                // the list wins.
                if (bp.hasBasicVip()) {
                    val vipBenefits = bp.getUserInfo()?.wallpaperVipDto?.wallpaperVipList
                    vipBenefits?.forEach { benefit ->
                        if (benefit.vipType == 1) {
                            findViewById<TextView>(R.id.tvDes)?.text = benefit.vipDate ?: ""
                        }
                    }
                } else {
                    findViewById<TextView>(R.id.tvDes)?.text = StringDecryptor.decrypt("")
                }
            }
        })
    }

    private fun handleIntentBack() {
        // A page-navigator intent gets a progress indicator and is finished 1000 ms later on the
        // main looper; any other intent finishes at once.
        if (PageNavigator.isPageIntent(intent)) {
            AppStateManager.showProgress(StringDecryptor.decrypt(""), activity = this)
            Handler(Looper.getMainLooper()).postDelayed(this::finishAfterDelay, 1000L)
        } else {
            super.onBackPressed()
        }
    }

    private fun finishAfterDelay() {
        AppStateManager.dismissProgress(this)
        // Closes the progress indicator first, then calls the base back handling, skipping the
        // retention logic.
        super.onBackPressed()
    }
}
