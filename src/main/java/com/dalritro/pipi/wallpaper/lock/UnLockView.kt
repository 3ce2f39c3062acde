/*
 * A RelativeLayout that inflates the unlock layout into itself and posts initView, so setup runs
 * after the view is attached. Setup puts the TextLockerView into UNLOCK mode and attaches a click
 * listener to the whole view. Lookups by id are remembered in viewCache through findViewCached
 * until clearViewCache empties it.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockerView
import unnamed.StringDecryptor

/**
 * 解锁锁屏view
 */
class UnLockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    init {
        // A clickable view consumes the touches it receives, so taps do not fall through to views
        // beneath it.
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.layout_text_un_lock_view, this)
        post { initView(this) }
    }

    private fun initView(view: UnLockView) {
        with(view) {
            onInitComplete()
            setupLockView()
            setupClickListener()
        }
    }

    private fun UnLockView.setupLockView() {
        val lockView = findViewCached(R.id.textLockView) as TextLockerView
        lockView.setMode(LockViewMode.UNLOCK)
    }

    /**
     * The listener is set on the whole view rather than on a child, so any tap that no child
     * consumes calls onForgetPwdClick.
     */
    private fun UnLockView.setupClickListener() {
        setOnClickListener { view ->
            onForgetPwdClick(view)
        }
    }

    private fun UnLockView.onInitComplete() {

    }

    private fun onForgetPwdClick(view: View) {
        Tag.log(StringDecryptor.decrypt(""))
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Checks the cache first and falls back to findViewById. Only non-null results are stored, so
     * an id that is missing is searched again on every call, and cached views stay until
     * clearViewCache runs.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
