/*
 * Bare activity that shows the text-lock parameter layout. Its companion, named launcher, offers a
 * start helper that opens the activity with an explicit intent.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity

/**
 * 文字锁参数设置页，页面内容由 [TextLockParameterView] 提供
 */
class TextLockParameterActivity : BaseActivity() {

    companion object launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, TextLockParameterActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_text_lock_parameter
}
