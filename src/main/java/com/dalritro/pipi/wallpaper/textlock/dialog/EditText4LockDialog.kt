/*
 * Bottom popup that collects one line of text and passes it, trimmed, to callBack. Tapping the
 * confirm text view and pressing the keyboard Done action both lead to submitText. That method
 * either delivers non-blank text and closes the popup, or shows a short toast and leaves the popup
 * open.
 */
package com.dalritro.pipi.wallpaper.textlock.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.textlock.R
import unnamed.StringDecryptor

class EditText4LockDialog(
    context: Context,
    var callBack: (String) -> Unit
) : BottomPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewCached<TextView>(R.id.tvLockDialog)!!.setOnClickListener { submitText() }
        findViewCached<EditText>(R.id.edtLockDialog)!!.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Returning true marks the Done action as handled, so the keyboard does not also
                // run its default action.
                EditorInfo.IME_ACTION_DONE -> submitText().let { true }
                else -> false
            }
        }
    }

    private fun submitText() {
        val edittext = findViewCached<EditText>(R.id.edtLockDialog)!!
        // Trimming first means input made only of spaces counts as empty and is rejected.
        val text = edittext.text.toString().trim()
        if (!TextUtils.isEmpty(text)) {
            callBack(text)
            dismiss()
        } else ToastUtils.showShort(StringDecryptor.decrypt(""))
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_edittext_for_lock

    /**
     * Maps view ids to views already found, so repeated lookups in onCreate and submitText skip
     * findViewById.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * If a cached view fails the safe cast, it falls back to a fresh lookup. Ids that findViewById
     * cannot resolve return null and are not cached.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <V : View> findViewCached(viewId: Int): V? =
        viewCache[viewId] as? V ?: findViewById<V>(viewId)?.also { viewCache[viewId] = it }

}
