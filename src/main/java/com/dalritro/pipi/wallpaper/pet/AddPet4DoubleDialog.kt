/*
 * Centred popup that previews the first two entries of PetManager.pets and lets the user replace
 * either one with the PetBean given to the constructor. onCreate fills pet1 and pet2 before wiring
 * the click listeners, and the replace handlers read those fields at click time. The close and
 * replace buttons each record an analytics event, and onDismiss records one more.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import unnamed.PetManager
import unnamed.ResultCallback2
import unnamed.StringDecryptor

/**
 * 功能说明：双宠添加弹窗
 */
class AddPet4DoubleDialog : BaseCenterPopupView {
    /**
     * Receives 1 after either replace button is tapped; the close button never calls it.
     */
    var callBack: ResultCallback2<Int>? = null
    var pet1: PetBean? = null
    var pet2: PetBean? = null
    lateinit var mContext: Context
    var petBean: PetBean

    constructor(
        context: Context,
        bean: PetBean,
        callback: ResultCallback2<Int>? = null
    ) : super(context) {
        mContext = context
        petBean = bean
        callBack = callback
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_add_pet_for_double

    override fun onCreate() {
        super.onCreate()

        loadPreviewPets()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { v ->

            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""))
            )

            // Closing skips callBack, so the caller gets no result, and onDismiss still records
            // its own event afterwards.
            dismiss()
        }

        findViewById<TextView>(R.id.tvReplacePet1).setOnClickListener { v ->
            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    pet1?.wallpaperName?:""))
            // If pet1 is null because fewer than two pets exist, replacePet is skipped, but
            // callBack still receives 1 and the dialog closes.
            pet1?.let { PetManager.replacePet(it, petBean) }
            callBack?.call(1)
            dismiss()
        }

        findViewById<TextView>(R.id.tvReplacePet2).setOnClickListener { v ->

            EventTracker3.trackEvent(
                StringDecryptor.decrypt(""),
                EventTracker3.buildProperties(
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    pet2?.wallpaperName?:""))
            // Mirrors the first button, using pet2, which is index 1 of PetManager.pets.
            pet2?.let { PetManager.replacePet(it, petBean) }
            callBack?.call(1)
            dismiss()
        }
    }

    private fun loadPreviewPets() {
        val petList = PetManager.pets
        // With zero or one pet, neither preview loads and pet1 and pet2 stay null. With three or
        // more pets, only indices 0 and 1 are shown.
        if (petList.size >= 2) {
            // 加载第一个宠物预览
            pet1 = petList[0].petBean
            Glide.with(mContext)
                .load(pet1?.previewImage)
                .into(findViewById<ImageView>(R.id.imgPet1))

            // 加载第二个宠物预览
            pet2 = petList[1].petBean
            Glide.with(mContext)
                .load(pet2?.previewImage)
                .into(findViewById<ImageView>(R.id.imgPet2))
        }
    }

    override fun getMaxWidth(): Int {
        // Leaves 64dp of total horizontal margin. For example, on a 1080px-wide screen at density
        // 3, the maximum width is 1080 - 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    /**
     * Records an event whenever the base popup reports a dismissal, on top of any event a button
     * has already sent.
     */
    override fun onDismiss() {
        super.onDismiss()

        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
                ))
    }
}
