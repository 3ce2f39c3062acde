/*
 * Holds one VIP product's display text, prices, discounts, pay channels and selection state as a
 * mutable bean, with @Keep so shrinking tools leave the class intact. The constructor's type is
 * exposed as the multi-item list type, so one list can mix layouts. Text fields start as empty
 * strings and lists as null.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * VIP产品信息
 */
@Keep
class VipProductBean(var type: Int = 0) : MultiItemEntity {
    /**
     * Returns type directly, so changing type after creation also changes which layout the adapter
     * picks for this item.
     */
    override val itemType: Int
        get() = type

    /**
     * 商品属性
     */
    var commodityProperty: String? = ""

    /**
     * 标记文案
     */
    var showDoc: String? = ""

    /**
     * 产品名称
     */
    var showGoodsName: String? = ""

    /**
     * 显示价格
     */
    var showAmount: String? = ""

    /**
     * 商品id
     */
    var showGoodsId: String = ""

    /**
     *显示日价格
     */
    var showDayAmount: String? = ""

    /**
     * 显示日价格文案
     */
    var showDayAmountStr: String? = ""

    /**
     * 原价标记文案
     */
    var originAmountDoc: String? = ""

    /**
     *原价格
     */
    var originAmount: String? = ""

    /**
     * 副标题
     */
    var goodsExtDoc: String? = ""

    /**
     * 是否选中
     */
    var checkStatus: Boolean = false

    /**
     * 折扣金额
     */
    var discountAmount: DiscountBean? = null

    /**
     * 展示的折扣
     */
    var discountList: ArrayList<VipRealBean>? = null

    /**
     * 天数
     */
    var freeDay: Int = 0

    /**
     * A flag that defaults to false; nothing in this class reads or changes it.
     */
    var isPay4Second: Boolean = false

    /**
     * 支付渠道
     */
    var payChannel: ArrayList<PayChannel>? = null

    /**
     * 签约类型
     */
    var signType: Int = 0

    /**
     * 是否是超级VIP
     */
    var supperGood: Boolean = false

    /**
     * 免费试用天数类型
     */
    var freeDayType: Int = 1

    /**
     * 商品点击说明
     */
    var commodityAttention: String? = ""

    /**
     * 支付协议弹窗文案
     */
    var paymentProtocolPopup: String? = ""

}
