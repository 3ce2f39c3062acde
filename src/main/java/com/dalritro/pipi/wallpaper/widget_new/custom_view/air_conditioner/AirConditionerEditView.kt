/*
 * Hosts the air conditioner editing controls and turns user taps into EditListener callbacks. The
 * constructor inflates the layout and wires the overlay, effect checkbox, open and preview
 * controls. bindConfig then supplies the EditConfig.AirConditioner that the handlers read and
 * update. Until bindConfig runs, config is null, so the checkbox and open handlers do nothing,
 * while preview still notifies the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * @Description：空调编辑页，对应 R.layout.widget_detail_custom_air_conditioner。
 */
class AirConditionerEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Holds the same object passed to bindConfig, so setting effect in onEffectCheckChanged
     * changes the caller's instance too.
     */
    private var config: EditConfig.AirConditioner? = null
    var listener: EditListener? = null

    interface EditListener {
        fun onEffectChanged(enabled: Boolean)
        fun onControlOpen()
        fun onSettingsOpen()
        fun onPreview()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_air_conditioner, this)
        findCachedView(R.id.tvFloat)!!.apply {
            // The overlay entry shows only on API 23 (M) and above; below that it is GONE and
            // takes no space.
            visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) VISIBLE else GONE
            setOnClickListener { requestOverlayPermission(it) }
        }
        findCachedView(R.id.cbEffect)!!.apply {
            (this as android.widget.CheckBox).setOnCheckedChangeListener { button, isChecked ->
                onEffectCheckChanged(this@AirConditionerEditView, button, isChecked)
            }
        }
        findCachedView(R.id.tvOpen)!!.setOnClickListener { view ->
            onOpenClick(this@AirConditionerEditView, view)
        }
        findCachedView(R.id.tvPreview)!!.setOnClickListener { view ->
            onPreviewClick(this@AirConditionerEditView, view)
        }
    }

    /**
     * Assigns config before touching the checkbox. Setting isChecked can fire the change listener,
     * which then finds cfg.effect already equal and sends no onEffectChanged. For example, binding
     * effect=true over an unchecked box triggers the listener with true, and it returns early.
     */
    fun bindConfig(newConfig: EditConfig.AirConditioner) {
        config = newConfig
        (findCachedView(R.id.gpEffect) as Group).visibility =
            if (newConfig.control) View.GONE else View.VISIBLE
        (findCachedView(R.id.cbEffect) as CheckBox).isChecked = newConfig.effect
    }

    private fun onEffectCheckChanged(
        view: AirConditionerEditView,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        val cfg = view.config ?: return
        if (cfg.control) {
            return
        }
        // Skipping equal values stops the programmatic set in bindConfig from echoing back to the
        // listener.
        if (cfg.effect == isChecked) {
            return
        }
        cfg.effect = isChecked
        view.listener?.onEffectChanged(isChecked)
    }

    /**
     * Routes the single open button: control configs go to onControlOpen, others to
     * onSettingsOpen.
     */
    private fun onOpenClick(view: AirConditionerEditView, target: View) {
        val cfg = view.config ?: return
        if (cfg.control) {
            view.listener?.onControlOpen()
        } else {
            view.listener?.onSettingsOpen()
        }
    }

    private fun onPreviewClick(view: AirConditionerEditView, target: View) {
        view.listener?.onPreview()
    }

    private fun requestOverlayPermission(target: View) {
        // Mirrors the visibility check in init, so the request is skipped before API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        PermissionUtils
            .requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                }

                override fun onDenied() {
                }
            })
    }

    /**
     * Lookups go through viewCache. A null result is not remembered by getOrPut, so a missing id
     * is searched again next time.
     */
    private fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View?>(id)
        }
    }

    fun clearCache() {
        viewCache.clear()
    }
}
