/*
 * Shows a column count between minus and plus buttons, bounded by the min and max of an
 * IconColumnNumBean. Each accepted click steps curNum by one, writes it into the text and the
 * bean, then passes that same bean to the listener. applyIconColumnNum swaps in a bean from
 * outside, and child views come from an id cache that clearViewCache empties.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.StringDecryptor

class IconColumnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {

    /**
     * Holds only successful lookups; an id that is not found is looked up again on each call.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    var iconColumnNum: IconColumnNumBean = IconColumnNumBean()
    var curNum: Int = 4

    interface OnNumChangeListener {
        fun onNumChanged(num: IconColumnNumBean)
    }

    var listener: OnNumChangeListener? = null

    /**
     * Inflation must run first, since the text update and the click binding both look up children
     * of the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_icon_column, this)
        updateNumText()
        bindClickListeners()
        initExtra()
    }

    private fun initExtra() {

    }

    private fun updateNumText() {
        findViewCached<TextView>(R.id.tvNum).text = "${iconColumnNum.curNum}"
    }

    private fun bindClickListeners() {
        findViewCached<TextView>(R.id.tvSub).setOnClickListener {
            // Ignores clicks that would go below min, e.g. with curNum 2 and min 2 nothing changes
            // and the listener is not called.
            if (curNum - 1 < iconColumnNum.min) return@setOnClickListener
            curNum -= 1
            findViewCached<TextView>(R.id.tvNum).text = "$curNum"
            iconColumnNum.curNum = curNum
            listener?.onNumChanged(this.iconColumnNum)
        }
        findViewCached<TextView>(R.id.tvAdd).setOnClickListener {
            if (curNum + 1 > iconColumnNum.max) return@setOnClickListener
            curNum += 1
            findViewCached<TextView>(R.id.tvNum).text = "$curNum"
            iconColumnNum.curNum = curNum
            listener?.onNumChanged(this.iconColumnNum)

        }
    }

    /**
     * Keeps the caller's bean instance, so later clicks change that same object; the shown value
     * comes from its curNum.
     */
    fun applyIconColumnNum(num: IconColumnNumBean) {
        Tag.logTag(StringDecryptor.decrypt("") + num)
        iconColumnNum = num
        curNum = num.curNum
        findViewCached<TextView>(R.id.tvNum).text = "$curNum"
    }

    // Looks up a child view by id and caches it for later lookups.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T {
        val view = viewCache[id] ?: findViewById<T?>(id).also {
            if (it != null) {
                viewCache[id] = it
            }
        }
        return view as T
    }


    fun clearViewCache() {
        viewCache.clear()
    }

}
