/*
 * Trampoline activity that pinned shortcuts open on O and above. It reads two strings from the
 * launching intent, builds a component from them and starts it as a new task with no transition
 * animation. It does this both for a new instance and for an intent delivered to an existing one.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.StringDecryptor

class ShortcutsTransitAct: Activity() {

    /**
     * Deferred with decorView.post so the launch runs on the UI thread after the current work. The
     * first extra becomes the package of the ComponentName and the second its class, and nothing
     * starts if either is missing.
     */
    private fun handleIntent(intent: Intent?) {
        window.decorView.post {
            Tag.logTag(StringDecryptor.decrypt(""))
            val className  = intent?.getStringExtra(StringDecryptor.decrypt(""))
            val launcherCls = intent?.getStringExtra(StringDecryptor.decrypt(""))
            if (className != null && launcherCls != null) {
                Intent(StringDecryptor.decrypt("")).let { target ->
                    target.addCategory(StringDecryptor.decrypt(""))
                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    target.setComponent(ComponentName(className, launcherCls))
                    Tag.logTag(StringDecryptor.decrypt(""))
                    startActivity(target)
                    overridePendingTransition(0, 0)
                    Tag.logTag(StringDecryptor.decrypt(""))
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_null_icon)
        handleIntent(intent)
    }
    /**
     * Handles a shortcut tap delivered to an instance that already exists instead of creating a
     * new one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }
}
