/*
 * Runs the Alipay or WeChat choice inside the given root. execute wires both options and marks the
 * current type, and setProduct hides the channels a product lacks. After each select, exactly one
 * of the two views is selected.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * 支付方式选择（支付宝 / 微信），只显示当前商品支持的支付渠道
 */
class PayTypeViewHelper(private val root: View) {

    enum class Style { OPEN_VIP_DIALOG, NATURE }

    private var style = Style.OPEN_VIP_DIALOG
    private var payType = PayType.ALI
    /**
     * Both getters look the view up on every access, so root must contain both ids.
     */
    private val aliView: View get() = root.findViewById(R.id.tvAliPay)
    private val wxView: View get() = root.findViewById(R.id.tvWxPay)

    fun setStyle(style: Style) {
        this.style = style
    }

    fun execute() {
        aliView.setOnClickListener { select(PayType.ALI) }
        wxView.setOnClickListener { select(PayType.WX) }
        select(payType)
    }

    /** 按商品支持的渠道显示选项；当前选中的渠道不支持时改选另一个 */
    fun setProduct(bean: VipProductBean) {
        val codes = bean.payChannel?.map { it.channelCode }
        // A product without a channel list allows both. Example: codes [WX.code] hides Alipay and,
        // if Alipay was chosen, switches to WeChat. If neither channel is allowed, the choice
        // stays as it was with both views hidden.
        val aliOk = codes == null || PayType.ALI.code in codes
        val wxOk = codes == null || PayType.WX.code in codes
        aliView.visibility = if (aliOk) View.VISIBLE else View.GONE
        wxView.visibility = if (wxOk) View.VISIBLE else View.GONE
        if (payType == PayType.ALI && !aliOk && wxOk) select(PayType.WX)
        if (payType == PayType.WX && !wxOk && aliOk) select(PayType.ALI)
    }

    fun getPayType(): PayType = payType

    private fun select(type: PayType) {
        payType = type
        aliView.isSelected = type == PayType.ALI
        wxView.isSelected = type == PayType.WX
    }
}
