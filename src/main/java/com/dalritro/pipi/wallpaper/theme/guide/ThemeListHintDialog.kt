/*
 * Full-screen first-use popup that shows one ThemeBean as a card and steers the user to its detail
 * screen. onCreate fills the card, records a shown event, wires clicks and clears the
 * pending-tutorial flag. A card tap records a click event, opens ThemeDetailAct and dismisses. A
 * background tap only dismisses. onDismiss adds a close event each time, so a card tap records two
 * events and a background tap records one.
 */
package com.dalritro.pipi.wallpaper.theme.guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.DailyFlagStore
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.StringDecryptor

/**
 * 新手引导弹框，全屏模式，引导用户点击主题进入详情页面
 */
class ThemeListHintDialog(
    var mContext: Context,
    val item: ThemeBean
) : BaseFullScreenPopupView(mContext) {

    override fun onDismiss() {
        // The event is tracked before super.onDismiss, so every dismissal path records it.
        trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        super.onDismiss()
    }

    override fun onCreate() {
        super.onCreate()
        bindData()
        setupListeners()
        DailyFlagStore.clearTutorialPending()
    }
    
    override fun getImplLayoutId(): Int = R.layout.dialog_theme_list_hint_guide

    private fun setupListeners() {
        trackEvent("", StringDecryptor.decrypt(""))
        findViewById<ConstraintLayout>(R.id.dialogLayout).setOnClickListener { dismiss() }
        findViewById<ConstraintLayout>(R.id.themeContainer).setOnClickListener {
            trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            val intent = Intent(mContext, ThemeDetailAct::class.java)
            // The theme id goes under the key from ThemeDetailAct.getSourceKey() as a string; for
            // example, id 42 is sent as "42".
            intent.putExtra(ThemeDetailAct.getSourceKey(), item.id.toString())
            mContext.startActivity(intent)
            dismiss()
        }
    }

    private fun bindData() {
        Glide.with(context)
            .load(item.coverImg)
            .into(findViewById<ImageView>(R.id.imgCover))
        // The avatar is requested only when both author and headUrl are non-null.
        item.author?.headUrl?.let { headUrl ->
            Glide.with(context)
                .load(headUrl)
                .placeholder(R.drawable.place_holder_c12)
                .into(findViewById<CircleImageView>(R.id.imgAuthor))
        }
        // A null title, author name or usage text falls back to an empty string.
        findViewById<TextView>(R.id.tvName).text = item.themeTitle ?: ""
        findViewById<TextView>(R.id.tvAuthor).text = item.author?.name ?: ""
        findViewById<TextView>(R.id.tvUseInfo).text = item.usedCountStr ?: ""

        // Only vipFeatures exactly 1 shows the badge. A value of 0, 2 or anything else hides it
        // with GONE.
        if (item.vipFeatures == 1) {
            findViewById<ImageView>(R.id.vipLogo).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.vipLogo).visibility = View.GONE
        }
    }

    private fun trackEvent(content: String, action: String) {
        EventTracker3.trackEvent(StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                content,
                action
            )
        )
    }
}
