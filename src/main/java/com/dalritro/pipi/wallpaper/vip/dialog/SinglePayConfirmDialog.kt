/*
 * Bottom-sheet dialog that confirms a one-time payment to unlock a single wallpaper or theme.
 * prepare picks the pay channel from PayManager.isAliInstalled() and the product from the bean's
 * beanType, then tracks an event. run paints the channel icon, label and price from those two
 * fields. Tapping pay tracks an event, fills a DialogDataSource with product, pay type,
 * eventHelper and extra payload and hands it to PayManager; its success listener records the
 * unlock, calls commonCallBack with 0 and dismisses. Closing tracks an event, dismisses, then
 * invokes callback.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import kotlinx.android.synthetic.main.dialog_single_pay_confirm.view.*
import unnamed.AdRewardListener
import unnamed.AppStateManager
import unnamed.DialogDataSource
import unnamed.EventTracker3
import unnamed.ExecCardSource
import unnamed.Lifecycle2
import unnamed.StringDecryptor
import unnamed.WebNavigator

/**
 * mActivity hosts the popup and is also passed to the pay request and the agreement page;
 * commonCallBack hears only onSuccess(0), after a successful payment.
 */
class SinglePayDialog(
    var mActivity: Activity,
    var scene: SinglePayDialog.Scene,
    var eventHelper: EventHelper,
    var commonCallBack: AdRewardListener<Int, Int>
) : BaseBottomPopupView(mActivity), Lifecycle2 {

    enum class Scene { WALLPAPER }

    // 关闭单次支付后的去处（如改为开通会员）
    var callback: () -> Unit = {}

    private var vipProduct: VipProductBean? = null
    /**
     * The ALI default holds only until prepare runs: prepare sets ALI when isAliInstalled() is
     * true and WX otherwise. payTypeStr, run and the pay request all read this field.
     */
    private var payType = PayType.ALI

    /**
     * This label goes into every tracked event; any pay type other than WX or ALI maps to an empty
     * string.
     */
    val payTypeStr: String
        get() = when (payType) {
            PayType.WX -> {
                StringDecryptor.decrypt("")
            }

            PayType.ALI -> {
                StringDecryptor.decrypt("")
            }

            else -> {
                ""
            }
        }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_single_pay_confirm
    }

    override fun finish() {
    }

    /**
     * Each handler gets this dialog as a parameter and reads all state through it.
     */
    override fun afterRun() {
        imgClose.setOnClickListener { onCloseClick(this) }
        tvAgreementInfo.setOnClickListener { onAgreementClick(this) }
        llPay.setOnClickListener { onPayClick(this) }
    }

    override fun onCreate() {
        super.onCreate()
        execute()
    }

    override fun prepare() {
        val bean = eventHelper.bean
        val manager = PayManager
        // The channel is set before the event below is tracked, so payTypeStr already reports the
        // chosen channel.
        payType = if (manager.isAliInstalled()) PayType.ALI else PayType.WX

        // Pick the product that matches the kind of content being unlocked
        if (bean is BaseBean) {
            // Example: a WALLPAPER_STATIC bean gets getPendingProduct() and a THEME bean gets
            // getSingleProduct(). Any other type leaves vipProduct null, and then the pay button
            // only shows a toast.
            vipProduct = when (bean.beanType) {
                BeanType.WALLPAPER_DYNAMIC,
                BeanType.WALLPAPER_STATIC -> {
                    manager.getPendingProduct()
                }

                BeanType.THEME -> {
                    manager.getSingleProduct()
                }

                else -> {
                    null
                }
            }
        }

        // The event is tracked whenever a bean exists, even when no product matched its type; in
        // that case getBeanTypeStr returns an empty string.
        eventHelper.bean?.let { bean ->
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    getBeanTypeStr(bean),
                    bean.execId,
                    payTypeStr
                )
            )
        }
    }

    /**
     * run depends on prepare having set payType and vipProduct. With vipProduct null, the price
     * text stays as the layout defines it.
     */
    override fun run() {
        if (payType == PayType.ALI) {
            imgPayIcon.setImageResource(R.mipmap.ic_ali_pay)
            tvPayInfo.text = StringDecryptor.decrypt("")
        } else {
            imgPayIcon.setImageResource(R.mipmap.ic_wechat_pay)
            tvPayInfo.text = StringDecryptor.decrypt("")
        }

        vipProduct?.let {
            tvPrice.text = StringDecryptor.decrypt("") + it.showAmount
        }
    }

    private fun onAgreementClick(dialog: SinglePayDialog) {
        val suffix = StringDecryptor.decrypt("")
        val tagLabel = AppStateManager.buildTagLabel()
        // The URL is built in fixed order: prefix, tag label, middle part, suffix, ending.
        WebNavigator.openUrl(
            dialog.mActivity,
            StringDecryptor.decrypt("") + "${tagLabel}" + StringDecryptor.decrypt("") + "${suffix}" + StringDecryptor.decrypt("")
        )
    }

    private fun onPayClick(dialog: SinglePayDialog) {
        // Without a product, nothing is tracked and no request is made; only the toast in the
        // fallback branch appears.
        vipProduct?.let {
            dialog.eventHelper.bean?.let { bean ->
                EventTracker3.trackEvent(
                    StringDecryptor.decrypt(""),
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        dialog.getBeanTypeStr(bean),
                        bean.execId,
                        seventhValue = dialog.payTypeStr
                    )
                )
            }

            val manager = PayManager
            val request = DialogDataSource(dialog.mActivity, it)
            request.setAdRewardListener(object : AdRewardListener<Int, Int> {

                // The unlock is recorded before commonCallBack is told, and dismiss comes last.
                override fun onSuccess(value: Int) {
                    dialog.reportFreeVipUsage()
                    dialog.commonCallBack.onSuccess(0)
                    dialog.dismiss()
                }

                override fun onFailure(error: Int) {
                }
            })

            request.setPayType(dialog.payType)
            // payMode is read back from request.payType, so eventHelper carries whatever value the
            // request holds after setPayType.
            dialog.eventHelper.payMode = request.payType
            dialog.eventHelper.payScene = PayScene.SINGLE_PAY
            request.setEventHelper(dialog.eventHelper)
            request.setExtra(dialog.getExtra())

            // The pay type, eventHelper and extra must all be set on the request before this call.
            manager.startPay(request)
        } ?: kotlin.run {
            ToastUtils.showShort(StringDecryptor.decrypt(""))
        }
    }

    private fun onCloseClick(dialog: SinglePayDialog) {
        dialog.eventHelper.bean?.let { bean ->
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    dialog.getBeanTypeStr(bean),
                    bean.execId,
                    seventhValue = dialog.payTypeStr
                )
            )
        }

        // dismiss is requested before callback runs, so any follow-up flow starts with this popup
        // already closing.
        dialog.dismiss()
        dialog.callback()
    }

    /**
     * Only BaseBean items get a label, and both wallpaper kinds share the same label. Other
     * ExecCardSource kinds, and bean types other than wallpaper or theme, return an empty string.
     */
    fun getBeanTypeStr(item: ExecCardSource): String {
        var result = ""
        when (item) {
            is BaseBean -> {
                result = when (item.beanType) {
                    BeanType.WALLPAPER_DYNAMIC,
                    BeanType.WALLPAPER_STATIC -> {
                        StringDecryptor.decrypt("")
                    }

                    BeanType.THEME -> {
                        StringDecryptor.decrypt("")
                    }

                    else -> {
                        ""
                    }
                }
            }
        }

        return result
    }

    // Extra payload attached to the pay request, built from the content's type and id
    private fun getExtra(): String {
        var result = ""

        eventHelper.bean?.let {
            if (it is BaseBean) {
                val execId = it.execId
                val beanType = it.beanType

                // Example: an empty execId or beanType NONE leaves the result empty, and setExtra
                // still receives that empty string.
                if (!TextUtils.isEmpty(execId) && beanType != BeanType.NONE) {
                    result = DialogDataSource.buildExtra(beanType, execId)
                }
            }
        }

        return result
    }

    private fun reportFreeVipUsage() {
        eventHelper.bean?.let { bean ->
            if (bean is BaseBean) {
                // This is called only from the pay success listener. A bean that is not a BaseBean
                // records nothing.
                FreeVipHelper.markUnlocked(bean.execId, bean.beanType)
            }
        }
    }
}
