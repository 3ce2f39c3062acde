/*
 * Shows the city and district chosen for a weather widget's area and lets a tap replace it through
 * a popup selection dialog. bindWeatherConfig stores the config, fills the label and reports the
 * current location once. A pick in the dialog writes the new location into that same config object
 * and reports again. The listener must be set before bindWeatherConfig, or the first report is
 * lost.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.CustomAreaSelectDialog
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.lxj.xpopup.XPopup

/**
 * 天气部件的自定义地区：显示所选地区，点按从地区列表另选。
 * 绑定配置时回调一次（isFirst = false，只为加载天气），用户选定后再回调（isFirst = true）
 */
class CustomAreaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: CustomAreaListener? = null
    private var weatherConfig: EditConfig.CustomAreaWeather? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_area, this)
        setOnClickListener { showAreaDialog() }
    }

    fun setListener(listener: CustomAreaListener?) {
        this.listener = listener
    }

    fun bindWeatherConfig(config: EditConfig.CustomAreaWeather) {
        weatherConfig = config
        findViewById<TextView>(R.id.tvArea).text = config.locationBean.cityAndDistrict()
        listener?.onLocationChanged(config.locationBean, false)
    }

    private fun showAreaDialog() {
        // A tap before bindWeatherConfig has no config to edit, so no dialog opens.
        val config = weatherConfig ?: return
        val dialog = CustomAreaSelectDialog(context, object : CustomAreaSelectDialog.LocationSelectListener {
            override fun onLocationSelected(location: LocationBean) {
                // Writes into the bound config object itself, so anyone holding that object sees
                // the choice without another call.
                config.locationBean = location
                findViewById<TextView>(R.id.tvArea).text = location.cityAndDistrict()
                listener?.onLocationChanged(location, true)
            }
        })
        dialog.setSelectedLocation(config.locationBean)
        XPopup.Builder(context).asCustom(dialog).show()
    }

    interface CustomAreaListener {
        fun onLocationChanged(bean: LocationBean, isFirst: Boolean)
    }
}
