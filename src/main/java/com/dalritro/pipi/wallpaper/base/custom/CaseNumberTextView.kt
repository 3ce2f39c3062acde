/*
 * A text view whose every click starts an activity for an action and URI taken from
 * StringDecryptor, and which keeps a public map of looked-up child views by id.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import unnamed.StringDecryptor

class CaseNumberTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        // Passing null still installs the link-opening listener, because the override replaces
        // whatever it is given.
        setOnClickListener(null)
    }

    private fun openLink() {
        val uri = Uri.parse(StringDecryptor.decrypt(""))
        val intent = Intent(StringDecryptor.decrypt(""), uri)
        context.startActivity(intent)
    }

    // The given listener is ignored; a click always opens the link.
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener { openLink() }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A miss falls through to findViewById, and only non-null results are stored, so ids that are
     * not found are looked up again on each call.
     */
    fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also {
        viewCache[id] = it
    }

}
