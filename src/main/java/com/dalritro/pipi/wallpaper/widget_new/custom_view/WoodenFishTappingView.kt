/*
 * Lets the user choose between automatic and manual wooden-fish tapping with a radio group.
 * applyMethod shows the current mode of a config object and keeps a reference to it. Later user
 * choices write the auto flag straight into that same object and then notify listener. The
 * checkedId field mirrors the last known selection, so clearing and programmatic checks are not
 * reported as user changes.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 木鱼敲击方式（自动/手动）选择视图
 */
class WoodenFishTappingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    // 已查找过的子视图缓存
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    interface TappingListener {
        fun onAutoChanged(auto: Boolean)
    }

    var listener: TappingListener? = null

    private var tappingMethod : EditConfig.WoodenFishTappingMethod? = null

    /**
     * Resolved on first use, which happens in init after the layout is inflated; touching it
     * before inflation would not find the group.
     */
    private val radioGroupLazy: RadioGroup by lazy { findViewById<RadioGroup>(R.id.radioGroup) }

    private var checkedId : Int = R.id.rbManual

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_woodenfish_tapping_method, this)
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val newCheckedId = group.checkedRadioButtonId
            // clearCheck reports -1, and re-checking the already stored id is filtered out, so
            // only a real switch updates the config and fires onAutoChanged.
            if(newCheckedId != -1 && newCheckedId != this@WoodenFishTappingView.checkedId){
                this@WoodenFishTappingView.checkedId = newCheckedId
                tappingMethod?.run {
                    auto = newCheckedId == R.id.rbAuto
                }
                listener?.onAutoChanged(newCheckedId == R.id.rbAuto)
            }
        }
    }

    fun applyMethod(method: EditConfig.WoodenFishTappingMethod) {
        radioGroup.apply {
            clearCheck()
            // The field is set before check, so the change listener sees an unchanged id and
            // neither writes back nor notifies; tappingMethod is assigned only afterwards.
            checkedId  = if (method.auto) R.id.rbAuto else R.id.rbManual
            check(checkedId)
        }
        tappingMethod = method
    }

    private val radioGroup: RadioGroup get() = radioGroupLazy

    fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
