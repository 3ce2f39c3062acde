/*
 * Activity for widget configuration that reports a cancelled result as soon as it is created. It
 * also keeps a map that caches views found by id.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.dalritro.pipi.wallpaper.databinding.AppWidget1ConfigureBinding
import unnamed.StringDecryptor

class AppWidgetConfigureActivity : Activity() {

    private var widgetId: Int = 0
    private var binding: AppWidget1ConfigureBinding? = null
    private lateinit var input:EditText

    /**
     * 缓存view对象的map
     */
    var _ViewCache = mutableMapOf<Int, View>()

    /**
     * 清除缓存
     */
    fun clearViewCache() {
        // Call this whenever the content view changes; otherwise the map keeps handing out views
        // from the old layout.
        _ViewCache.clear()
    }

    /**
     * 查找view并且自动缓存
     */
    fun findCachedView(id: Int): View? {
        // A cached entry is returned without calling findViewById again. A miss looks the view up
        // and stores it only if it is found, so a missing id is searched again on every call.
        var view = _ViewCache[id]
        if (view == null) {
            view = findViewById(id)
            // 找不到的view不缓存
            if (view != null) {
                _ViewCache[id] = view
            }
        }
        return view
    }

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        // Setting RESULT_CANCELED first means that leaving the activity without confirming reports
        // a cancellation.
        setResult(RESULT_CANCELED)
    }

    private val clickListener = View.OnClickListener {
        val inputText = input.text.toString()
        val appWidgetManager = AppWidgetManager.getInstance(this)

        val resultValue = Intent()
        resultValue.putExtra(StringDecryptor.decrypt(""), widgetId)
        setResult(RESULT_OK, resultValue)

        finish()
    }
}
