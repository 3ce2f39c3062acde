/*
 * An EditText that reports user edits to a listener only after typing pauses, while text set
 * through setText(String) is not reported. Each edit removes the pending runnable and posts it
 * again 300 ms later, so a burst of keystrokes gives one callback with the final text.
 * isSettingText is raised only around the programmatic super.setText call, and that call makes
 * afterTextChanged return without scheduling anything.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class CustomEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    private var isSettingText = false
    private var changeListener: TextChangeListener? = null

    interface TextChangeListener {
        fun onTextChanged2(text: String)
    }

    init {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    return
                }
                if (isSettingText) {
                    return
                }
                // Debounce: notify only after typing pauses for 300 ms
                this@CustomEditText.removeCallbacks(changeRunnable)
                this@CustomEditText.postDelayed(changeRunnable, 300)
            }

        })
    }

    private val changeRunnable = Runnable {
        notifyTextChanged()
    }

    private fun notifyTextChanged() {
        // Reads the text when the delay ends, not the text at the moment of the edit that
        // scheduled it.
        val t = text?.toString() ?: return
        changeListener?.onTextChanged2(t)
    }

    /**
     * 设置文本变化监听
     */
    fun setOnTextChangeListener(listener: TextChangeListener) {
        changeListener = listener
    }

    /**
     * Sets text without notifying the text change listener.
     */
    fun setText(text: String) {
        // The watcher runs inside super.setText before the flag is lowered again, so it sees the
        // flag set and posts nothing.
        isSettingText = true
        super.setText(text)
        isSettingText = false
    }
}
