/*
 * A vertical block of the VIP product list, the pay choice and the open button. Tapping a product
 * selects it and narrows the pay channels to that product. Tapping the open button hands the
 * selected product to openVipCallback, or does nothing when the selection is not in the list.
 * setScene fetches products from PayManager and passes them to the adapter together with the
 * current pay type.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * 会员商品区：商品列表、支付方式、协议勾选框与开通按钮，点击开通把选中的商品交给 [setOpenVipCallback] 的回调
 */
class VipProductView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    enum class Scene { LAUNCH_VIP }

    private var scene = Scene.LAUNCH_VIP
    /**
     * Used until setOpenVipCallback replaces it; reset puts it back.
     */
    private var openVipCallback: (VipProductBean) -> Unit = VipProductViewOpenCallBack1
    private val adapter by lazy(VipProductViewAdapter2)
    private val payTypeViewHelper: PayTypeViewHelper

    val payType: PayType get() = payTypeViewHelper.getPayType()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_vip_product_view, this, true)
        // Must be built after inflating, because it looks up views under rlPayRoot; execute wires
        // their clicks right away.
        payTypeViewHelper = PayTypeViewHelper(findViewById(R.id.rlPayRoot)).apply { execute() }
        findViewById<RecyclerView>(R.id.listVip).also {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
            payTypeViewHelper.setProduct(adapter.data[position])
        }
        findViewById<View>(R.id.tvVipGrant).setOnClickListener {
            // getOrNull turns an out-of-range selectedPosition into a no-op; with an empty list,
            // any position gives null.
            adapter.data.getOrNull(adapter.selectedPosition)?.let(openVipCallback)
        }
    }

    /** 设置场景并加载该场景的商品列表 */
    fun setScene(scene: Scene) {
        this.scene = scene
        // Besides the list, the adapter gets a function that applies a product's channels to the
        // pay choice.
        PayManager.getProductList { list ->
            adapter.setProductList(list, payType) { bean -> payTypeViewHelper.setProduct(bean) }
        }
    }

    fun setOpenVipCallback(callback: (VipProductBean) -> Unit) {
        openVipCallback = callback
    }

    fun reset() {
        openVipCallback = VipProductViewOpenCallBack1
    }
}
