/*
 * Closes itself at once: onCreate calls finish right after super.onCreate, so nothing is shown.
 */
package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.os.Bundle

/** 主题图标快捷方式所属的空页面：快捷方式本身带跳转意图，此页被打开时直接关闭 */
class NullIcon4ThemeAct : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
