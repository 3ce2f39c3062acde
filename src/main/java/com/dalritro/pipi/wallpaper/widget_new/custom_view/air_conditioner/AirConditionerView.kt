/*
 * Renders the air conditioner display face and, on request, adds a cold-sweep layout on top of it.
 * bindState maps an AirConditionerWidgetState onto the mode, wind and temperature readouts.
 * updateBackground and setBackgroundAlpha restyle ivBg. All child access runs through
 * findCachedView, which keeps found views in viewCache until clearCache is called. Off states hide
 * the readouts with INVISIBLE without clearing their icons or text.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundAlphaSetter
import unnamed.BackgroundColorApplier

/**
 * @Description：空调展示页，对应 R.layout.view_widget_creativity_air_conditioner。
 */
class AirConditionerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Keyed by view id. Entries whose lookup returned null are retried on the next call, because
     * getOrPut treats null as absent.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_air_conditioner, this)
    }

    fun addColdSweepLayout() {
        // Each call inflates and attaches another copy of the cold-sweep layout, so two calls
        // leave two copies. Ids in it that were looked up earlier and came back null are found on
        // the next lookup.
        LayoutInflater.from(context).inflate(R.layout.layout_widget_creativity_air_conditioner_cold_sweep, this, true)
    }

    /**
     * Sets the seven readouts VISIBLE first and then may hide the wind-direction pair, so the
     * later assignments win.
     */
    fun bindState(state: AirConditionerWidgetState) {
        if (state.state) {
            findCachedView(R.id.ivMode)!!.visibility = View.VISIBLE
            findCachedView(R.id.tvWindSpeed)!!.visibility = View.VISIBLE
            findCachedView(R.id.ivWindSpeed)!!.visibility = View.VISIBLE
            findCachedView(R.id.tvWindDirection)!!.visibility = View.VISIBLE
            findCachedView(R.id.ivWindDirection)!!.visibility = View.VISIBLE
            findCachedView(R.id.tvTemperature)!!.visibility = View.VISIBLE
            findCachedView(R.id.tvTemperature2)!!.visibility = View.VISIBLE

            findCachedView(R.id.ivMode)!!.let {
                // Only mode 2 maps to the hot icon; e.g. mode 1 or 3 shows cold.
                val res = if (state.mode == 2) {
                    R.mipmap.ic_widget_creativity_air_conditioner_hot
                } else {
                    R.mipmap.ic_widget_creativity_air_conditioner_cold
                }
                (it as android.widget.ImageView).setImageResource(res)
            }
            findCachedView(R.id.ivWindSpeed)!!.let {
                // Speeds 2 and 3 select matching icons; 1 and any other value, such as 0 or 4, use
                // speed1.
                val res = when (state.windSpeed) {
                    2 -> R.mipmap.ic_widget_creativity_air_conditioner_speed2
                    3 -> R.mipmap.ic_widget_creativity_air_conditioner_speed3
                    else -> R.mipmap.ic_widget_creativity_air_conditioner_speed1
                }
                (it as android.widget.ImageView).setImageResource(res)
            }
            // Only windDirection 1 keeps the direction label and icon visible.
            val showDirection = state.windDirection == 1
            findCachedView(R.id.tvWindDirection)!!.visibility =
                if (showDirection) View.VISIBLE else View.INVISIBLE
            findCachedView(R.id.ivWindDirection)!!.visibility =
                if (showDirection) View.VISIBLE else View.INVISIBLE
            // Temperature is shown as its plain toString, e.g. 24 gives "24", with no unit added
            // here.
            findCachedView(R.id.tvTemperature)!!.let {
                (it as android.widget.TextView).text = state.temperature.toString()
            }
        } else {
            // Hiding with INVISIBLE keeps the layout positions, and the last icons and text remain
            // for the next bind.
            findCachedView(R.id.ivMode)!!.visibility = View.INVISIBLE
            findCachedView(R.id.tvWindSpeed)!!.visibility = View.INVISIBLE
            findCachedView(R.id.ivWindSpeed)!!.visibility = View.INVISIBLE
            findCachedView(R.id.tvWindDirection)!!.visibility = View.INVISIBLE
            findCachedView(R.id.ivWindDirection)!!.visibility = View.INVISIBLE
            findCachedView(R.id.tvTemperature)!!.visibility = View.INVISIBLE
            findCachedView(R.id.tvTemperature2)!!.visibility = View.INVISIBLE
        }
    }

    fun updateBackground(chooseItem: BackgroundColorChoose) {
        // ivBg may be passed as null to the applier. The lambda's own cast is non-null and would
        // throw if ivBg were missing when it runs.
        BackgroundColorApplier.apply(context, findCachedView(R.id.ivBg) as ImageView?, chooseItem) {
            (findCachedView(R.id.ivBg) as ImageView).setImageResource(android.R.color.transparent)
        }
    }

    fun setBackgroundAlpha(alpha: Int) {
        // Throws if ivBg is not found, since the cast is to a non-null ImageView.
        BackgroundAlphaSetter.setAlpha(findCachedView(R.id.ivBg) as ImageView, alpha)
    }

    private fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View?>(id)
        }
    }

    /**
     * Empties viewCache so every id is resolved again by findViewById on its next use.
     */
    fun clearCache() {
        viewCache.clear()
    }
}
