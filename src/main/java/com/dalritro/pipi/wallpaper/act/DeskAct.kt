/*
 * Activity that shows the mWebView from activity_desk and opens through start(). initViews defers
 * web view setup with post. The listener it installs sends web actions to ActionLauncher with a
 * new EventHelper and sends report requests to ReportHelper.reportChannel with this activity.
 */
package com.dalritro.pipi.wallpaper.act

import android.content.Context
import android.content.Intent

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper

import kotlinx.android.synthetic.main.activity_desk.*

import unnamed.ActionLauncher
import unnamed.NavigationListener
import unnamed.ReportHelper

/**
 * 新页面
 */
class DeskAct : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_desk
    }

    override fun initViews() {
        super.initViews()
        // post queues initWebView on the view's message queue, so it runs later on the main
        // thread, after initViews has returned.
        mWebView.post { initWebView(this) }
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, DeskAct::class.java))
        }

        private fun initWebView(activity: DeskAct) {
            activity.mWebView.setupWebView(object : NavigationListener {

                override fun onAction() {
                    ActionLauncher.launch(activity, EventHelper())
                }

                override fun onReport() {
                    ReportHelper.reportChannel(activity)
                }
            })
        }
    }

}
