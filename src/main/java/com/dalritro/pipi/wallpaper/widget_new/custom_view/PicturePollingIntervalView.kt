/*
 * Shows the chosen picture polling interval as a label and lets the user change it from a popup.
 * setPollingInterval stores an EditConfig.PicturePollingInterval and fills tvInterval from the
 * matching PollingIntervalEnum entry. A click opens PicturePollingIntervalDialog. A pick in the
 * dialog writes the entry's time into that same stored object, updates the label and notifies the
 * listener. Call setPollingInterval before a pick, or the pick only changes the label and the
 * listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.lxj.xpopup.XPopup

class PicturePollingIntervalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Held by reference, so a pick in the dialog changes the caller's config object in place.
     */
    private var pollingInterval: EditConfig.PicturePollingInterval? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_picture_polling_interval, this)
        setOnClickListener {
            showPollingDialog(context, this, it)
        }
    }

    fun setPollingInterval(interval: EditConfig.PicturePollingInterval) {
        this.pollingInterval = interval
        // If no enum entry has a time equal to interval.interval, the label is set to an empty
        // string.
        findViewById<TextView>(R.id.tvInterval)?.text =
            PicturePollingIntervalDialog.PollingIntervalEnum.values()
                .find {
                    it.time == interval.interval
                }?.enumName.orEmpty()
    }

    private fun showPollingDialog(context: Context, view: PicturePollingIntervalView, it: View) {
        // The popup needs an Activity, so in any other context a click does nothing.
        val activity = context as? Activity ?: return
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .setFullScreen(false)
            .hasShadowBg(false)
            .asCustom(
                PicturePollingIntervalDialog(
                    context,
                    {
                        // Skipped while no interval has been set, but the label update and
                        // listener call below still run.
                        view.pollingInterval?.interval = it.time
                        view.findViewById<TextView>(R.id.tvInterval)?.text = it.enumName
                        listener?.onIntervalChanged()
                    },
                )
            )
            .show()
    }

    /**
     * Fired only after the user picks an entry in the dialog, not by setPollingInterval.
     */
    var listener: PollingIntervalListener? = null

    interface PollingIntervalListener {
        fun onIntervalChanged()
    }

}
