package unnamed

import com.blankj.utilcode.util.Utils

/** 应用内购买服务的入口 */
object AppContext {
    /**
     * Built on first access only, from the blankj application context, and reused afterwards.
     */
    private val buyService by lazy { InnerBuyService(Utils.getApp()) }

    @JvmStatic
    fun getInnerBuyService(): InnerBuyService = buyService
}
