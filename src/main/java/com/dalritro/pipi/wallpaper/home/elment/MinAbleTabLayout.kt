/*
 * Extends TabLayout so that each of its three constructors calls overrideMinTabWidth after the
 * superclass has finished its own setup. The adjustment therefore applies whether the view is
 * created in code or inflated from XML, with or without a style attribute.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import unnamed.StringDecryptor

class MinAbleTabLayout : TabLayout {

    constructor(context: Context) : super(context) {
        overrideMinTabWidth()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        overrideMinTabWidth()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        overrideMinTabWidth()
    }

    // Sets a private TabLayout field to 10 through reflection
    private fun overrideMinTabWidth() {
        // Any reflection failure, such as a missing field or a rejected value, is printed and
        // ignored, and TabLayout keeps its own value.
        try {
            val field = TabLayout::class.java.getDeclaredField(StringDecryptor.decrypt("")
            )
            field.isAccessible = true
            // The value is written to this instance only, not to other TabLayouts.
            field.set(this, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
