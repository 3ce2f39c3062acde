/*
 * Four link kinds; MediaLinkInfo keeps one id or key for each.
 */
package com.dalritro.pipi.wallpaper.base

/**
 * 外部链接类型
 */
enum class LinkType {
    DOU_YIN,
    KUAI_SHOU,
    QQ_GROUP,
    QQ_CUSTOMER_SERVICES
}
