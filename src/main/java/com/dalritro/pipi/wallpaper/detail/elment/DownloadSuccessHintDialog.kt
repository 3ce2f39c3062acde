/*
 * Shows a centered popup after a download. It has an optional hint line, two dismiss controls that
 * each send a tracking event, and a flow ad loaded into an embedded container. hintInfo must be
 * set through withHintInfo before the popup is created, because onCreate reads it once to decide
 * whether the hint line appears. belongType picks between two ad ids in onCreate and between two
 * tracked values in onShow. wallPaperBean only feeds the content id of the show event.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdSlot2
import unnamed.AppStateManager
import unnamed.EventTracker3
import unnamed.SlotState
import unnamed.StringDecryptor

class DownloadSuccessHintDialog : BaseCenterPopupView {
    var myContext: Activity
    /**
     * 0 selects one ad id and any other value the other. On show, 0 and 1 map to their own tracked
     * values and the rest to an empty string.
     */
    var belongType: Int = 0
    /**
     * When null, the show event's content id is sent as an empty string.
     */
    var wallPaperBean: WallPaperBean? = null
    /**
     * Left empty, the hint line is hidden.
     */
    var hintInfo:String = ""

    constructor(
        context: Activity,
        belongType: Int = 0,
        wallPaperBean: WallPaperBean? = null
    ) : super(context) {
        myContext = context
        this.belongType = belongType
        this.wallPaperBean = wallPaperBean
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_download_success_hint
    }

    override fun onCreate() {
        super.onCreate()

        // Runs each time the popup is created, before any view setup.
        WallPaperModuleHelper.decrementSetCount()
        //初始化弹窗内容
        try {
            // An empty hint collapses the line with GONE so it takes no space. Otherwise the line
            // is made visible and filled.
            if (TextUtils.isEmpty(hintInfo)) {
                val tvDownloadHintInfo: TextView = findViewById(R.id.tvDownloadHintInfo)
                tvDownloadHintInfo.visibility = View.GONE
            } else {
                val tvDownloadHintInfo: TextView = findViewById(R.id.tvDownloadHintInfo)
                tvDownloadHintInfo.visibility = View.VISIBLE
                tvDownloadHintInfo.text = hintInfo
            }

            val tvDownloadSure: TextView = findViewById(R.id.tvDownloadSure)
            // Builds four decrypted properties and tracks the event before dismissing, so the tap
            // is recorded while the popup is still open.
            tvDownloadSure.setOnClickListener {

                val properties =
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                    )
                EventTracker3.trackEvent(StringDecryptor.decrypt(""), properties)
                dismiss()
            }
            val imgDownloadClose: ImageView = findViewById(R.id.imgDownloadClose)
            // The close icon tracks its own event in the same way as the confirm button, then
            // dismisses.
            imgDownloadClose.setOnClickListener {
                val properties =
                    EventTracker3.buildProperties(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                    )
                EventTracker3.trackEvent(StringDecryptor.decrypt(""), properties)
                dismiss()
            }

            //初始化广告
            val adId = StringDecryptor.decrypt(if (belongType == 0) "" else "")

            // Binding flDownloadAd through SlotState before build makes the flow ad render inside
            // this popup. Loading uses the activity from the constructor.
            val builder = AdSlot2.Builder(adId, StringDecryptor.decrypt(""), AdType.FLOW).withSkipLimit()
            val slotState = SlotState()
            val flDownloadAd: FrameLayout = findViewById(R.id.flDownloadAd)
            slotState.setContainer(flDownloadAd)
            val adSlot2 = builder.withContainer(slotState).build()
            adSlot2.loadAd(myContext)

        } catch (e: Exception) {
        }
    }

    /**
     * Returns this for chaining. Call it before the popup is created, since onCreate reads
     * hintInfo only once.
     */
    fun withHintInfo(hintInfo: String) : DownloadSuccessHintDialog {
        this.hintInfo = hintInfo
        return this
    }
    /**
     * Sends the display tracking event whenever onShow is called.
     */
    override fun onShow() {
        super.onShow()

        val eventName = StringDecryptor.decrypt("")
        val pageName = StringDecryptor.decrypt("")
        val objectType = StringDecryptor.decrypt("")
        val objectName = StringDecryptor.decrypt("")

        // A missing category or wallpaper id falls back to an empty string, so the event is still
        // sent with blank fields.
        val categoryName = DetailPresenter.currentCategory()?.name ?: ""
        val contentId = wallPaperBean?.id?.toString() ?: ""
        // Properties go in this order: page, object type, object name, category, content id, an
        // empty field, AppStateManager.getSex(), then the value chosen by belongType.
        val properties =
            EventTracker3.buildProperties(
                pageName,
                objectType,
                objectName,
                categoryName,
                contentId,
                "",
                AppStateManager.getSex(),
                when (belongType) {
                    0 -> StringDecryptor.decrypt("")
                    1 -> StringDecryptor.decrypt("")
                    else -> ""
                },
            )
        EventTracker3.trackEvent(eventName, properties)
    }
}
