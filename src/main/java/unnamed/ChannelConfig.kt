package unnamed

/** 渠道包配置：包内带有自然版 tab 模块（可经路由取得其服务）时启用 */
object ChannelConfig {
    val isEnabled: Boolean
        get() = ServiceLocator.natureTabHelper != null
}
