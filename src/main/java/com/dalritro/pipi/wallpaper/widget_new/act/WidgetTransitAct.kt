/*
 * Acts as an invisible hop for widget taps. createIntent packs a widget config id and a tab index
 * into an intent; when started, or when handed a new intent, the activity reads them back and
 * forwards the user. If MainActivity.liveDeskActive is true, the values go to WidgetDetailAct
 * after any open detail page is closed; otherwise the launcher activity starts in a cleared task.
 * Both routes run without a transition animation and end by finishing this activity.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.StringDecryptor
import unnamed.WidgetConfig

/**
 * 小组件透明过渡页面
 */
class WidgetTransitAct : Activity() {

    companion object {
        /**
         * 创建指向此透明 Activity 的 Intent
         * @param context 上下文
         * @param tabIdx Tab 索引
         * @param widgetConfig 小组件配置
         * @return 配置好的 Intent
         */
        fun createIntent(
            context: Context,
            tabIdx: Int,
            widgetConfig: WidgetConfig
        ): Intent {
            return Intent(context, WidgetTransitAct::class.java).apply {
                putExtra(StringDecryptor.decrypt(""), widgetConfig.id)
                putExtra(StringDecryptor.decrypt(""), tabIdx)
                // NEW_TASK allows the intent to be started from a context that is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_null_icon)
        handleIntent(intent)
    }
    
    /**
     * Runs the same routing for a fresh intent that reaches an existing instance, reading that new
     * intent rather than the one the activity was created with.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }
    
    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        // 通过 decorView.post 延后跳转
        window.decorView.post {
            if (MainActivity.liveDeskActive) {
                // Missing extras read as -1 and are passed on unchanged to the detail page.
                val widgetConfigId = intent.getIntExtra(StringDecryptor.decrypt(""), -1)
                val tabIdx = intent.getIntExtra(StringDecryptor.decrypt(""), -1)

                val detailIntent = Intent(this, WidgetDetailAct::class.java).apply {
                    putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                    putExtra(StringDecryptor.decrypt(""), widgetConfigId)
                    putExtra(StringDecryptor.decrypt(""), tabIdx)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // 先关闭已打开的详情页
                ActivityUtils.finishActivity(WidgetDetailAct::class.java,false)
                startActivity(detailIntent)
                overridePendingTransition(0, 0)
            } else {
                val launchIntent = Intent(this, MyLauncherActivity::class.java).apply {
                    // CLEAR_TASK together with NEW_TASK empties the task before the launcher
                    // starts, so Back does not return to activities that were left in it.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(launchIntent)
                overridePendingTransition(0, 0)
            }

                // 关闭当前透明跳转页
            finish()
        }
    }

}
