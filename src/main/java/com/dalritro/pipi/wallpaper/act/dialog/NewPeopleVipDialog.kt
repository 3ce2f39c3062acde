/*
 * Shows a centered popup describing a free VIP offer from a NewPeopleVipBean and reports user
 * actions through EventTracker3. Calling show first calls NewPeopleVipManager.setFirstFlag.
 * onCreate then fills the doc, title and rule text views from freeVipContent and wires the confirm
 * and close buttons. Both buttons log an event and dismiss. Any dismissal ends in onDismiss, which
 * notifies the optional DialogCallback, and views found by id are kept in viewCache for reuse.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.lxj.xpopup.core.BasePopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.StringDecryptor
import unnamed.NewPeopleVipManager

class NewPeopleVipDialog(var mContext: Context,
                         var newPeopleVipBean: NewPeopleVipBean,
                         var callback: DialogCallback? = null) : BaseCenterPopupView(mContext) {

    /**
     * Limits the popup width to 296dp, converted to pixels for the screen's density.
     */
    override fun getMaxWidth(): Int {
        return ConvertUtils.dp2px(296f)
    }

    /**
     * The manager flag is set before delegating, on every call to show.
     */
    override fun show(): BasePopupView {
        NewPeopleVipManager.setFirstFlag()
        return super.show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_new_people_vip
    }

    override fun onCreate() {
        super.onCreate()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        (findCachedView(R.id.tvDoc) as TextView).text = if (TextUtils.isEmpty(newPeopleVipBean.freeVipContent?.giftDoc)) StringDecryptor.decrypt("") else newPeopleVipBean.freeVipContent?.giftDoc
        (findCachedView(R.id.tvDes) as TextView).text = newPeopleVipBean.freeVipContent?.title ?: ""
        // Rules are joined one per line, each followed by a newline, so rules "a" and "b" give
        // "a\nb\n". When rulesDoc is null, the hint view keeps whatever text the layout gives it.
        newPeopleVipBean.freeVipContent?.rulesDoc?.let { rules ->
            var hint = ""
            rules.forEach {
                hint += "$it\n"
            }
            (findCachedView(R.id.tvHint) as TextView).text = hint
        }
        (findCachedView(R.id.tvSure) as TextView).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            // Dismissing here leads to onDismiss, so the callback also runs when the confirm
            // button is used.
            this.dismiss()
        }

        (findCachedView(R.id.imgClose) as ImageView).setOnClickListener {
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
                )
            )
            this.dismiss()
        }
    }

    override fun onDismiss(){
        super.onDismiss()
        // Runs for every dismissal path, both buttons included, so the owner hears about each
        // close.
        callback?.close()
    }

    private val viewCache = mutableMapOf<Int, View>()


    /**
     * Returns a cached view if present. Otherwise it searches the hierarchy and caches only a
     * non-null result, so a missing id is looked up again on the next call.
     */
    private fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    /**
     * Lets the dialog's owner react after the dialog has been dismissed.
     */
    interface DialogCallback {
        fun close()
    }

}
