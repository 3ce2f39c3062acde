/*
 * Decides which membership product starts out selected when a product list is shown, and keeps
 * that choice in selectedPosition. setProductList drops auto-select products when PayManager
 * reports auto-select disabled, picks a default index with findDefaultSelectPosition, hands the
 * list to setList, then passes the selected bean to the caller's callback. selectedPosition is
 * shared state: getCheckedPosition reads it, while setCheckedPosition and every setProductList
 * call overwrite it.
 */
package com.dalritro.pipi.wallpaper.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * 会员商品列表的基类
 */
abstract class BaseVipProductAdapter(layoutResId: Int) : BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutResId) {


    //选中item的索引
    var selectedPosition: Int = 0

    /**
     * 设置选中item
     *
     */
    fun setCheckedPosition(recommendPosition: Int) {
        // Stores the index as given, without checking it against the current list size.
        this.selectedPosition = recommendPosition
    }

    /**
     * Returns the index of the first product PayManager flags as auto-select, or -1 when none
     * matches or the list is empty.
     */
    private fun findAutoSelectPosition(list: ArrayList<VipProductBean>): Int {
        var thisItemPosition = -1

        for ((index, bean) in list.withIndex()) {
            if (PayManager.isAutoSelectProduct(bean)) {
                thisItemPosition = index
                break
            }
        }

        return thisItemPosition
    }

    private fun findAliPayPosition(list: ArrayList<VipProductBean>): Int {
        return findPayTypePosition(list, PayType.ALI)
    }

    private fun findWeChatPosition(list: ArrayList<VipProductBean>): Int {
        return findPayTypePosition(list, PayType.WX)
    }

    /**
     * Returns the index of the first product with any channel whose channelCode equals
     * payType.code, or -1 when none matches; a null payChannel counts as no match.
     */
    private fun findPayTypePosition(list: ArrayList<VipProductBean>, payType: PayType): Int {
        var thisItemPosition = -1

        for ((index, bean) in list.withIndex()) {
            if (bean.payChannel?.any { it.channelCode == payType.code } == true) {
                thisItemPosition = index
            }

            // Stopping here makes the earliest matching product win over later ones.
            if (thisItemPosition != -1) {
                break
            }
        }

        return thisItemPosition
    }

    fun getCheckedPosition(): Int {
        return selectedPosition
    }


    /**
     * 显示商品列表数据
     *
     */
    fun setProductList(data: ArrayList<VipProductBean>, payType: PayType, action: Function1<in VipProductBean, Unit>) {
        val disableAutoSelect = !PayManager.isAutoSelectEnabled() //为true时去掉自动选择的商品
        val currentShowList = if (disableAutoSelect) {
            // The filtered items go into a new ArrayList, so the caller's list is left unchanged.
            ArrayList(data.filter { !PayManager.isAutoSelectProduct(it) })
        } else {
            data
        }

        //选中item的索引
        this.selectedPosition = findDefaultSelectPosition(currentShowList)

        //更新数据源
        setList(currentShowList)

        // With an empty list the default index 0 is outside data.indices, so the callback is
        // skipped rather than failing on a missing item.
        if (selectedPosition in this.data.indices) {
            action.invoke(this.data[this.selectedPosition])
        }
    }

    /**
     * 逻辑：
     *  1、支持商品自动选择： 优先自动选择的商品，其次支付宝，再次微信
     *  2、不支持商品自动选择： 优先微信
     *  都找不到就选第一个
     */
    private fun findDefaultSelectPosition(currentShowList: ArrayList<VipProductBean>): Int {
        // Example: for the list [WX product, ALI product] with no auto-select product, the enabled
        // branch returns 1 (Alipay first) and the disabled branch returns 0 (WeChat).
        return if (PayManager.isAutoSelectEnabled()) {
            //先找自动选择的
            val recommendPosition = findAutoSelectPosition(currentShowList)
            if (recommendPosition != -1) {
                recommendPosition
            } else {//没有找到自动选择的，先支付宝，再微信
                val firstTryAlPosition = findAliPayPosition(currentShowList)
                if (firstTryAlPosition != -1) {
                    firstTryAlPosition
                } else {
                    val firstTryWeChatPosition = findWeChatPosition(currentShowList)
                    if (firstTryWeChatPosition != -1) {
                        firstTryWeChatPosition
                    } else {
                        0 // 都找不到了就按照列表顺序
                    }
                }
            }
        } else {
            val firstTryWeChatPosition = findWeChatPosition(currentShowList)
            if (firstTryWeChatPosition != -1) {
                firstTryWeChatPosition
            } else {
                0 // 没有微信支付的商品就选第一个
            }
        }
    }
}
