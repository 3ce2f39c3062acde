/*
 * Runs a VIP purchase screen: it shows the signed-in user, a horizontal row of product cards and a
 * pay-type picker, then starts payment for the chosen card. Control runs from onCreate through
 * initView, which wires clicks, builds payTypeHelper and sets up the list, to initData, which
 * registers for EventBus login events and fills the list from PayManager. The list and the pay
 * button share selectedIndex: a card tap sets it and the pay button reads it. The pay button
 * checks debounce, network and login before startPay hands a DialogDataSource to PayManager, and a
 * payment or reward success ends the screen.
 */
package com.dalritro.pipi.wallpaper.nature

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.noober.background.drawable.DrawableCreator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.databinding.ActivityVipNatureBinding
import com.dalritro.pipi.wallpaper.databinding.FingertipItemVipCommodityBinding
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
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
import unnamed.VipStatusManager
import unnamed.InitGate
import unnamed.LoginEvent
import unnamed.StringDecryptor
import unnamed.VipDateEvent
import unnamed.WebNavigator
import unnamed.intDpToPx
import unnamed.intDpToPxInt
import unnamed.loadRoundedImage

class FingerTipVipActivity : AppCompatActivity() {
    //region properties
    private val aliPayHelper = AliPayHelper(this)
    /**
     * Assigned in initView; initData's product callback and updateDescription both call it, so
     * initView must run before either.
     */
    lateinit var payTypeHelper: PayTypeViewHelper
    lateinit var binding: ActivityVipNatureBinding

    /**
     * Opens the screen with a plain intent that carries no extras.
     */
    companion object Starter {
        fun start(context: Context){
            val intent = Intent(context, FingerTipVipActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is locked on every API level except O, and any exception from the assignment is
        // dropped so that creation goes on.
        try {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (_: Exception) {
        }
        // The binding must exist before initView, which reads its views and attaches listeners.
        binding = ActivityVipNatureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //初始化各个视图
        initView(savedInstanceState)
        setStatusBar()
        // This runs after initView because the product callback in initData calls
        // payTypeHelper.setProduct.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in initData.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Arrives on the main thread, so views are updated directly. On login the auth params are
     * shown, turned into JSON, logged and saved with SPUtils. On logout the in-memory cache is
     * cleared, a saved entry is removed, the header is reset and a toast is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent){
        if (event.isLogin) {
            val result = event.authParams
            showUserInfo(result?.content)
            val wallpaperInfo = GsonUtils.toJson(result)
            Tag.logTag(StringDecryptor.decrypt("") + wallpaperInfo)
            SPUtils.getInstance().put(StringDecryptor.decrypt(""), wallpaperInfo)
        } else {
            AppStateManager.cachedWallpaperInfo = null
            val cache = SPUtils.getInstance()
            cache.remove(StringDecryptor.decrypt(""))
            resetUserInfo()
            ToastUtils.showShort(StringDecryptor.decrypt(""))
        }
    }

    /**
     * The login dialog opens only when no cached login exists, so tapping the avatar or nickname
     * while signed in does nothing.
     */
    private fun showLogin() {
        if (AppStateManager.hasCachedWallpaperInfo()) {
            return
        }
        XPopup.Builder(this)
            .asCustom(LoginDialog(this)).show()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupList() {
        // Lays the cards out in a horizontal line with an 8dp gap between them.
        binding.productList.linear(RecyclerView.HORIZONTAL)
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(8.intDpToPxInt(this@FingerTipVipActivity))

            }
            .setup {
                addType<VipProductBean>(R.layout.fingertip_item_vip_commodity)
                // A tap stores the card's position, shows its description, passes it to
                // payTypeHelper, and then refreshes the whole list so that every visible card
                // redraws its selected or unselected style.
                onClick(R.id.csl_root) {
                    selectedIndex = layoutPosition
                    updateDescription(getModel<VipProductBean>())
                    notifyDataSetChanged()
                }
                onBind {
                    val bean = getModel<VipProductBean>()
                    val layoutBinding = FingertipItemVipCommodityBinding.bind(itemView)
                    // 每屏并排显示三个商品
                    val layoutParams =
                        layoutBinding.container.layoutParams as RecyclerView.LayoutParams
                    // Three cards fit across the screen. For example, a 1080px-wide screen at
                    // density 3 gives (1080 - 96 - 48) / 3 = 312px per card, and integer division
                    // drops any remainder.
                    layoutParams.width = (ScreenUtils.getScreenWidth() - 32.intDpToPxInt(context) - 16.intDpToPxInt(context)) / 3
                    layoutBinding.container.layoutParams = layoutParams
                    layoutBinding.amountText.text = bean.showAmount
                    layoutBinding.goodsName.text = bean.showGoodsName
                    // selectedIndex starts at 0, so the first card is drawn as selected until the
                    // user taps another.
                    val selected = selectedIndex == this.layoutPosition
                    // The selected card gets a 2dp stroke and the others a 1dp stroke, all with
                    // 10dp corners, and each stroke and text color is parsed from a decrypted
                    // string.
                    val gd = DrawableCreator.Builder()
                        .setStrokeColor(
                            Color.parseColor(
                                if (selected) {
                                    StringDecryptor.decrypt("")
                                } else {
                                    StringDecryptor.decrypt("")
                                }
                            )
                        )
                        .setCornersRadius(10.intDpToPx(context))
                        .setStrokeWidth(if (selected) 2.intDpToPx(context) else 1.intDpToPx(context))
                        .build()
                    layoutBinding.root.background = gd
                    layoutBinding.goodsName.setTextColor(
                        Color.parseColor(
                            if (selected) {
                                StringDecryptor.decrypt("")
                            } else {
                                StringDecryptor.decrypt("")
                            }
                        )
                    )
                    layoutBinding.amountText.setTextColor(
                        Color.parseColor(
                            if (selected) {
                                StringDecryptor.decrypt("")
                            } else {
                                StringDecryptor.decrypt("")
                            }
                        )
                    )
                    layoutBinding.subText.setTextColor(
                        Color.parseColor(
                            if (selected) {
                                StringDecryptor.decrypt("")
                            } else {
                                StringDecryptor.decrypt("")
                            }
                        )
                    )
                }

            }
    }

    /**
     * If the helper throws, Alipay is used as the pay type.
     */
    private fun getPayType(): PayType {
        return try {
            payTypeHelper.getPayType()
        } catch (e: Exception) {
            PayType.ALI
        }
    }

    /**
     * A null entry leaves the header as it is. Otherwise the entry's description loads as a
     * rounded avatar image with a 100dp radius, and its title becomes the nickname.
     */
    private fun showUserInfo(result: AuthParams.Entry?) {
        if (result != null) {
            binding.avatar
                .loadRoundedImage(
                    result.description,
                    100.intDpToPxInt(this@FingerTipVipActivity)
                )
            binding.nickname.text = result.title
        }
    }

    /**
     * Puts the header back to the signed-out state with the default avatar.
     */
    private fun resetUserInfo() {
        binding.nickname.text = StringDecryptor.decrypt("")
        binding.avatar.setImageResource(R.mipmap.fingertip_img_default_avatar)
    }

    private fun initData() {
        EventBus.getDefault().register(this)
        AppStateManager.getMainBodyTypeValue()
        // An empty result returns early and leaves the list as it was. Otherwise auto-renewal
        // products are dropped, the rest become the list models, and the last of them is passed to
        // payTypeHelper.
        PayManager.getProductList {
            if (it.isEmpty()) return@getProductList
            val normalRevenue = mutableListOf<VipProductBean>()
            it.forEach { product -> if (!PayManager.isAutoRenewal(product)) normalRevenue += product }
            binding.productList.models = normalRevenue
            if (normalRevenue.isNotEmpty()) payTypeHelper.setProduct(normalRevenue.last())
        }
    }

    private fun setStatusBar() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)
    }


    /**
     * The data source carries the product, the pay type, the shared event helper and aliPayHelper.
     * A reward success closes the screen through finishWithResult, and a reward failure is
     * ignored.
     */
    private fun startPay(product: VipProductBean) {
        if (PayManager.isAutoRenewal(product)) aliPayHelper.vipProduct = product
        val dataSource = DialogDataSource(this@FingerTipVipActivity, product)
        dataSource.setAdRewardListener(object : AdRewardListener<Int, Int> {
            override fun onFailure(obj: Int) = Unit
            override fun onSuccess(obj: Int) = finishWithResult(0)
        })
        dataSource.setPayType(getPayType())
        val eventHelper = BaseVipActivity.eventHelper
        // A null event helper skips this assignment, and the null is still passed to the data
        // source.
        eventHelper?.payMode = dataSource.payType
        dataSource.setEventHelper(eventHelper)
        dataSource.setAliPayHelper(aliPayHelper)
        PayManager.startPay(dataSource)
    }

    /**
     * A null or empty extended description hides the text view, and a non-empty one shows it. In
     * both cases the product goes to payTypeHelper.
     */
    private fun updateDescription(bean: VipProductBean) {
        val ghost = bean.goodsExtDoc
        if (ghost.isNullOrEmpty()) {
            binding.descView.visibility = View.GONE
        } else {
            binding.descView.visibility = View.VISIBLE
            binding.descView.text = bean.goodsExtDoc
        }
        payTypeHelper.setProduct(bean)
    }

    /**
     * This is the index into productList.models that both the card click and the pay button use.
     */
    private var selectedIndex = 0

    private fun initView(savedInstanceState: Bundle?) {
        binding.avatar.setOnClickListener { showLogin() }
        binding.nickname.setOnClickListener { showLogin() }
        ((AppStateManager.loadCachedWallpaperInfo()?.content)?.also {
            showUserInfo(it)
        })
        binding.backBtn.setOnClickListener { finish() }
        // 初始化支付方式组件
        payTypeHelper = PayTypeViewHelper(binding.payTypeLayout.root).also {
            // The style is set before execute, so the helper builds its views in the nature style.
            it.setStyle(PayTypeViewHelper.Style.NATURE)
            it.execute()
        }
        aliPayHelper.eventHelper = BaseVipActivity.eventHelper
        // A successful Alipay payment closes the screen through the back-press path.
        aliPayHelper.successCallback = {
            onBackPressed()
        }
        binding.serviceBtn.setOnClickListener {
            // The service page URL is made by joining decrypted pieces around a label from
            // AppStateManager.buildTagLabel.
            val subscribeUrl = StringDecryptor.decrypt("")
            val randomQueryParam = AppStateManager.buildTagLabel()
            WebNavigator.openUrl(
                this,
                StringDecryptor.decrypt("") + randomQueryParam + StringDecryptor.decrypt("") + subscribeUrl + StringDecryptor.decrypt("")
            )
        }
        binding.payButton.setOnClickListener {
            // A second tap within 1000ms of the last valid one is ignored.
            if (!DebouncingUtils.isValid(binding.payButton, 1000L)) return@setOnClickListener
            val models = binding.productList.models
            // Gives null when the models are not loaded or the index is out of range, for example
            // when the product request came back empty.
            val selected = if (models != null && selectedIndex < models.size) models[selectedIndex] else null
            // The tap is tracked before the null check, so a tap with no product is still logged
            // with an empty goods name.
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    (selected as? VipProductBean)?.showGoodsName.orEmpty(),
                    BaseVipActivity.eventHelper?.bean?.execId.orEmpty(),
                    seventhValue = BaseVipActivity.eventHelper?.fromPage.orEmpty(),
                ),
            )
            if (selected == null) {
                return@setOnClickListener
            }
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
                return@setOnClickListener
            }
            // Login is needed only when InitGate is enabled and nothing is cached. The dialog
            // cannot be closed with back, and payment starts only from its success callback.
            if (InitGate.isEnabled() && !AppStateManager.hasCachedWallpaperInfo()) {
                XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .asCustom(
                        LoginDialog(this)
                            .withLoginSuccessCallBack(object : LoginDialog.ErrorCallback {
                                override fun onLoginSuccess() {
                                    startPay(selected as VipProductBean)
                                }
                            })
                    )
                    .show()
            } else {
                startPay(selected as VipProductBean)
            }
        }
        setupList()
    }

    private fun finishWithResult(resultCode: Int) {
        // Reports the VIP change, dismisses the popup held by WallPaperModuleHelper if it still
        // exists, and posts VipDateEvent only when the source page matches a decrypted value, then
        // closes the screen.
        VipStatusManager.notifyVipChanged()
        WallPaperModuleHelper.popupRef?.get()?.dismiss()
        if (BaseVipActivity.eventHelper?.fromPage == StringDecryptor.decrypt("")) {
            EventBus.getDefault().post(VipDateEvent())
        }
        finish()
    }
}
