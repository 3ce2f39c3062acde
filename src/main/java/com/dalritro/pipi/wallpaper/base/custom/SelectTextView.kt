/*
 * Makes a text view act as a two-state switch by swapping its background between an "open" and a
 * "closed" drawable. Both drawables and the initial checked flag come from XML attributes, while
 * the background itself changes only through setCheck.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalritro.pipi.wallpaper.R

class SelectTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    var openRes: Int = R.mipmap.ic_common_switch_open;

    var closeRes: Int = R.mipmap.ic_common_switch_close;

    var isChecked: Boolean = false
        private set

    init {
        // Attribute indices within R.styleable.SelectTextView
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectTextView)
        // When an attribute is absent, the common switch mipmaps are used as defaults.
        openRes = typedArray.getResourceId(2, R.mipmap.ic_common_switch_open)
        closeRes = typedArray.getResourceId(1, R.mipmap.ic_common_switch_close)
        isChecked = typedArray.getBoolean(0, false)
        // Recycling hands the TypedArray back, so it must come after every read.
        typedArray.recycle()
    }

    /**
     * Callers can change isChecked only here, since its setter is private, and this keeps the flag
     * and the background in step.
     */
    fun setCheck(isChecked: Boolean) {
        this.isChecked = isChecked
        if (this.isChecked) {
            setBackgroundResource(openRes)
        } else {
            setBackgroundResource(closeRes)
        }
    }
}
