/*
 * Offers a bottom popup that guides the user toward search. Showing it records an event. The close
 * button records an event and dismisses, and the go-search button records an event, opens
 * SearchActivity through the context passed at construction, and then dismisses, so the search
 * screen is launched before the popup goes away.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.search.SearchActivity
import unnamed.EventTracker3
import unnamed.StringDecryptor

class SearchGuideDialog(mContext: Context) : BaseBottomPopupView(mContext) {

    /**
     * Kept so the click handler can start SearchActivity from the same context the popup was built
     * with.
     */
    var mContext: Context = mContext

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_search_guide
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
            dismiss()
        }

        findViewById<TextView>(R.id.tvGoSearch).setOnClickListener {
            EventTracker3.trackEvent(StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
            mContext.startActivity(Intent(mContext, SearchActivity::class.java))
            dismiss()
        }
    }

}
