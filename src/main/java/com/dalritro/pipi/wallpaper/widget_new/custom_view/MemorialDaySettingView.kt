/*
 * A settings panel binds to one EditConfig.MemorialDaySetting and edits it in place: the radio
 * group sets its cycleTime code and a bottom date-picker dialog sets its time in millis. Both edit
 * paths then refresh tvTime and call listener.onChanged(). setMemorialDaySetting must run first,
 * because until then every write to the setting is a safe-call no-op and updateTimeText returns
 * early.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import unnamed.StringDecryptor
import com.bigkoo.pickerview.builder.TimePickerBuilder

class MemorialDaySettingView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null ) : LinearLayout(context, attrs) {

    private val rgCycleTime: RadioGroup by lazy { findViewById(R.id.rgCycleTime) }
    private val tvTime: TextView by lazy { findViewById(com.nimble.ldbz.R.id.tvTime) }

    private var memorialDaySetting: EditConfig.MemorialDaySetting? = null

    /**
     * Holds the radio id last handled, so the change listener can tell a real user change from a
     * repeat of the same id.
     */
    private var checkedId = R.id.rbNoRepeating

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_memorial_day_setting, this)
        rgCycleTime.setOnCheckedChangeListener { group, checkedId ->
            val currentCheckedId = group.checkedRadioButtonId
            // -1 appears while clearCheck() runs in setMemorialDaySetting. An id equal to
            // checkedId means nothing changed, so returning here prevents a duplicate onChanged.
            if (currentCheckedId == -1 || currentCheckedId == this.checkedId) return@setOnCheckedChangeListener
            this.checkedId = currentCheckedId
            // Maps radio ids to cycle codes, for example rbPreMonth gives 2. Any unknown id falls
            // back to 0.
            memorialDaySetting?.cycleTime = when(currentCheckedId) {
                R.id.rbNoRepeating -> 0
                R.id.rbPreYear -> 1
                R.id.rbPreMonth -> 2
                R.id.rbPreWeek -> 3
                else -> 0
            }
            updateTimeText()
            listener?.onChanged()
        }
        findViewById<ConstraintLayout>(R.id.clTime).setOnClickListener {
            showDatePicker(context)
        }
    }

    var listener: MemoLuacDayViewOnChangedListener? = null

    interface MemoLuacDayViewOnChangedListener {
        fun onChanged()
    }

    fun setMemorialDaySetting(memorialDaySetting: EditConfig.MemorialDaySetting) {
        this.memorialDaySetting = memorialDaySetting
        // checkedId is assigned before check() below, so the listener sees an equal id and
        // returns. Binding a setting therefore never fires onChanged.
        rgCycleTime.clearCheck()
        // Inverse of the listener's mapping: any code other than 1 to 3 selects rbNoRepeating.
        checkedId = when(memorialDaySetting.cycleTime) {
            1 -> R.id.rbPreYear
            2 -> R.id.rbPreMonth
            3 -> R.id.rbPreWeek
            else -> R.id.rbNoRepeating
        }
        rgCycleTime.check(checkedId)
        updateTimeText()
    }

    private fun updateTimeText() {
        // Returns without touching the text when no setting is bound.
        val time = memorialDaySetting?.time ?: return
        val cycleTime = memorialDaySetting?.cycleTime ?: return
        // The date pattern is chosen by cycleTime, so the shown text follows the repeat mode.
        tvTime.text = TimeUtils.millis2String(time,
            when(cycleTime) {
                1 -> StringDecryptor.decrypt("")
                2 -> StringDecryptor.decrypt("")
                3 -> StringDecryptor.decrypt("")
                else -> StringDecryptor.decrypt("")
            }
        )
    }

    private fun showDatePicker(context: Context) {
        // Runs when returnData() is called from the confirm button. It stores the picked date as
        // epoch millis.
        val builder = TimePickerBuilder(context) { date, _ ->
            memorialDaySetting?.time = date.time
            updateTimeText()
            listener?.onChanged()
        }
            // the custom layout needs no extra setup
            .setLayoutRes(R.layout.dialog_widget_custom_memorial_day_setting) { }
        // Flags follow the picker's year, month, day, hour, minute, second order. rbPreYear hides
        // only the year column. rbPreMonth and rbPreWeek fall to else and show year, month and
        // day.
        val type = when(checkedId) {
            R.id.rbNoRepeating -> booleanArrayOf(true, true, true, false, false, false)
            R.id.rbPreYear -> booleanArrayOf(false, true, true, false, false, false)
            else -> booleanArrayOf(true, true, true, false, false, false)
        }
        val typedBuilder = builder.setType(type)
        // The picker opens on the stored time, or on the current time when none is bound.
        val date = Calendar.getInstance().apply {
            timeInMillis = memorialDaySetting?.time ?: System.currentTimeMillis()
        }
        val timePickerView: TimePickerView = typedBuilder.setDate(date)
            .isCyclic(true).isCenterLabel(true).isDialog(true)
            .setOutSideCancelable(true).build()
        // The custom layout's confirm button must call returnData() itself, or the picked date
        // never reaches the callback.
        timePickerView.findViewById(com.nimble.ldbz.R.id.tvConfirm).setOnClickListener {
            timePickerView.returnData()
            timePickerView.dismiss()
        }
        // swallow clicks on the background
        timePickerView.findViewById(com.nimble.ldbz.R.id.bg).setOnClickListener { }
        // Only when the dialog has a window is it docked at the bottom, full screen width, with
        // the slide animation.
        val window = timePickerView.dialog.window
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_slide_anim)
            window.setGravity(Gravity.BOTTOM)
            window.attributes.width = ScreenUtils.getScreenWidth()
        }
        timePickerView.show()
    }
}
