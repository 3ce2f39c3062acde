/*
 * Holds fixed app settings: a network mode number, a product id, a prefix, and the Umeng analytics
 * key and secret. create hands a new Builder to the caller's lambda and then calls build, so any
 * value the lambda leaves unset takes the Builder default of mode 1 or an empty string.
 */
package unnamed

/**
 * app 的参数类目
 */
class AppConfig2(
    /**
     * 网络环境类型
     */
    val netMode: Int,
    /**
     * 产品 id
     */
    val prdId: String,
    /**
     * app 前缀信息
     */
    val prefix: String,
    /**
     * U 盟统计 app key
     */
    val umengAppKey: String,
    /**
     * 友盟统计 app secret
     */
    val umengAppSecret: String
) {

    companion object {
        fun create(block: (Builder).() -> Unit): AppConfig2 {
            val builder = Builder()
            block(builder)
            return builder.build()
        }
    }

    class Builder {

        private var netMode: Int = 1
        private var prdId = ""
        private var prefix = ""
        private var umengAppKey = ""
        private var umengAppSecret = ""

        /**
         * Each setter returns this same Builder through apply, so calls can be chained; calling a
         * setter again overwrites the earlier value.
         */
        fun setNetMode(mode: Int) = apply {
            this.netMode = mode
        }

        fun setPrdId(value: String) = apply {
            prdId = value
        }

        fun setPrefix(value: String) = apply {
            prefix = value
        }

        fun setUmengAppKey(value: String) = apply {
            umengAppKey = value
        }

        fun setUmengAppSecret(value: String) = apply {
            umengAppSecret = value
        }

        fun build() = AppConfig2(
            netMode,
            prdId,
            prefix,
            umengAppKey,
            umengAppSecret
        )
    }
}
