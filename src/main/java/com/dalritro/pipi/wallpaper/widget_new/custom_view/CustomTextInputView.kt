/*
 * Shows an editable text field for one EditConfig.CustomText with its title and a
 * "(length/maximum)" counter. bindCustomText loads the item and caps its length. After that, each
 * edit reported by CustomEditText is written back into that same item, updates the counter and is
 * passed to listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class CustomTextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Each lazy lookup runs on first access, which comes after init has inflated the layout.
     */
    private val tvTitle: TextView by lazy {
        findViewById(com.nimble.ldbz.R.id.tvTitle)
    }
    private val tvCount: TextView by lazy {
        findViewById(R.id.tvCount)
    }
    private val etInput: CustomEditText by lazy {
        findViewById(R.id.etInput)
    }

    private var customText: EditConfig.CustomText? = null

    var listener: TextChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_custom_text, this)
        etInput.setOnTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged2(text: String) {
                // 内容未变化时不处理
                if (customText?.text == text) {
                    return
                }
                // The bound item is changed in place, so its holder sees every edit; with nothing
                // bound the counter shows "/0".
                customText?.text = text
                tvCount.text = "(${text.length}/${customText?.maximum ?: 0})"
                customText?.let {
                    listener?.onTextChanged(it)
                }
            }

        })
    }

    fun bindCustomText(item: EditConfig.CustomText) {
        this.customText = item
        // This replaces all existing filters; with maximum 10, input stops at 10 characters.
        etInput.filters = arrayOf(InputFilter.LengthFilter(item.maximum))
        tvTitle.text = item.title
        etInput.setText(item.text)
        tvCount.text = "(${item.text.length}/${customText?.maximum ?: 0})"
    }

    fun findCachedViewById(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById<View>(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    interface TextChangeListener {
        fun onTextChanged(item: EditConfig.CustomText)
    }
}
