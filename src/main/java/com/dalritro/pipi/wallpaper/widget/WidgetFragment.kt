/*
 * Lists nine widget styles, each row opening WidgetDetailActivity with its number as the widget
 * type, plus a row that opens the widget instructions screen. Listeners are attached once in
 * onFirstLoad; openWidgetDetail picks a title for the type, logs a click event carrying it and
 * starts the detail screen.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import android.widget.LinearLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import unnamed.EventTracker3
import unnamed.StringDecryptor

class WidgetFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_widget
    }

    /**
     * Uses requireView, so it must run after the view is created; row ll1 passes type 1, ll9
     * passes type 9, and so on.
     */
    override fun onFirstLoad() {
        super.onFirstLoad()
        
        requireView().findViewById<LinearLayout>(R.id.ll1).setOnClickListener { openWidgetDetail(1) }
        requireView().findViewById<LinearLayout>(R.id.ll2).setOnClickListener { openWidgetDetail(2) }
        requireView().findViewById<LinearLayout>(R.id.ll3).setOnClickListener { openWidgetDetail(3) }
        requireView().findViewById<LinearLayout>(R.id.ll4).setOnClickListener { openWidgetDetail(4) }
        requireView().findViewById<LinearLayout>(R.id.ll5).setOnClickListener { openWidgetDetail(5) }
        requireView().findViewById<LinearLayout>(R.id.ll6).setOnClickListener { openWidgetDetail(6) }
        requireView().findViewById<LinearLayout>(R.id.ll7).setOnClickListener { openWidgetDetail(7) }
        requireView().findViewById<LinearLayout>(R.id.ll8).setOnClickListener { openWidgetDetail(8) }
        requireView().findViewById<LinearLayout>(R.id.ll9).setOnClickListener { openWidgetDetail(9) }
        requireView().findViewById<LinearLayout>(R.id.llCourse).setOnClickListener {
            startActivity(Intent(requireContext(), WidgetCourseAct::class.java))
        }
    }

    /**
     * position must be 1 to 9 to match the detail screen's image and provider cases; other values
     * get the else title here and show no image there.
     */
    private fun openWidgetDetail(position: Int) {
        val intent = Intent(requireContext(), WidgetDetailActivity::class.java)
        intent.putExtra(WidgetDetailActivity.EXTRA_WIDGET_TYPE, position)

        val title = when (position) {
            // Types 1 and 2 share one title, as do 3 and 4; they differ only in the preview image
            // and provider the detail screen picks.
            1, 2 -> StringDecryptor.decrypt("")
            3, 4 -> StringDecryptor.decrypt("")
            5 -> StringDecryptor.decrypt("")
            6 -> StringDecryptor.decrypt("")
            7 -> StringDecryptor.decrypt("")
            8 -> StringDecryptor.decrypt("")
            9 -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
        // The detail screen falls back to its own title only if this extra is missing.
        intent.putExtra(WidgetDetailActivity.EXTRA_TITLE, title)

        // Logged before the activity starts, with the same title that was put in the extra.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), 
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""), 
                StringDecryptor.decrypt(""), 
                StringDecryptor.decrypt(""), 
                StringDecryptor.decrypt(""), 
                title
            )
        )
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
