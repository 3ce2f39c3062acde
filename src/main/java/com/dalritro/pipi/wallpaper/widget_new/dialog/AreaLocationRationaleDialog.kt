/*
 * Shows a centered popup that explains a location permission request and reports the user's
 * choice. Tapping the close icon passes RESULT_GO_CACHE (0) to the callback, and tapping the open
 * button passes RESULT_GO_PERM (1). In both cases the callback runs before the popup dismisses
 * itself.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_widget_area_location_rationale.view.*
import unnamed.ResultCallback2

@SuppressLint("ViewConstructor")
class AreaLocationRationaleDialog(
    context: Context,
    private val callback: ResultCallback2<Int>
) : BaseCenterPopupView(context) {
    companion object {
        // 开通权限
        const val RESULT_GO_PERM = 1
        // 关闭
        const val RESULT_GO_CACHE = 0
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_widget_area_location_rationale
    }

    override fun onCreate() {
        super.onCreate()
        // The result is delivered before dismiss(), so the caller gets it while the popup is still
        // attached.
        ivClose.setOnClickListener {
            callback.call(RESULT_GO_CACHE)
            dismiss()
        }
        tvOpen.setOnClickListener {
            callback.call(RESULT_GO_PERM)
            dismiss()
        }
    }

}
