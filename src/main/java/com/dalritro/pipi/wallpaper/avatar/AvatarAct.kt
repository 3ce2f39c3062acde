/*
 * Shows the avatar personalization screen: the activity inflates its layout and adds one
 * AvatarFragment into the container view, and the companion start method launches it from any
 * Context.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

class AvatarAct: BaseActivity() {
    override fun getLayoutId(): Int {
        return com.dalritro.pipi.wallpaper.R.layout.activity_avatar_personalized
    }

    override fun initViews() {
        super.initViews()

        //设置fragment
        supportFragmentManager.beginTransaction()
            .add(R.id.container, AvatarFragment())
            .commitAllowingStateLoss()
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, AvatarAct::class.java)
            context.startActivity(starter)
        }
    }

}
