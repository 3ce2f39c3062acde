/*
 * Fixed set of six text-lock security questions, kept in declaration order.
 */
package com.dalritro.pipi.wallpaper.lock.secret

/**
 * 文字锁密保问题，key 为问题文字
 */
enum class IssuesEnum(val key: String) {
    issues_1("你的出生地是？"),
    issues_2("你母亲的名字是？"),
    issues_3("你父亲的名字是？"),
    issues_4("你小学的校名是？"),
    issues_5("你最好的朋友叫什么？"),
    issues_6("你最喜欢的颜色是？")
}
