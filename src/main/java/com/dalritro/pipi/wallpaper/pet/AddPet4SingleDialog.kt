/*
 * Shows a centred popup that puts petBean on screen, either as an added pet or in place of the one
 * pet already shown. pet1 is filled once in onCreate, before the click listeners are bound, and
 * only the replace button reads it. The add and replace buttons both report 1 through callBack
 * before they dismiss the dialog; the close button only dismisses.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker3
import unnamed.PetManager
import unnamed.ResultCallback2
import unnamed.StringDecryptor

class AddPet4SingleDialog(
    context: Context,
    var petBean: PetBean,
    var callBack: ResultCallback2<Int>? = null
) :
    BaseCenterPopupView(context) {

    var mContext: Context = context

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_pet_for_single
    }

    /**
     * Caps the popup at the screen width minus 64dp, which leaves a 32dp margin on each side.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    /**
     * Stays null unless PetManager.pets held exactly one entry when the dialog was created. With
     * zero pets, or two or more, there is no single pet to replace.
     */
    var pet1: PetBean? = null

    /**
     * Runs once from onCreate, so later changes to PetManager.pets are not seen while the dialog
     * is open.
     */
    private fun loadPet1() {
        val pets = PetManager.pets
        if (pets.size == 1) {
            pet1 = pets[0].petBean
        }
    }

    override fun onCreate() {
        super.onCreate()
        loadPet1()
        bindClickListeners()

    }

    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                null,
                StringDecryptor.decrypt("")
            )
        )

    }

    /**
     * The lambdas pass the dialog and the clicked view on to the handlers below; the handlers use
     * only the dialog.
     */
    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(this, it) }
        findViewById<ConstraintLayout>(R.id.clAddPet).setOnClickListener { onAddPetClick(this, it) }
        findViewById<ConstraintLayout>(R.id.clReplacePet)
            .setOnClickListener { onReplacePetClick(this, it) }
    }


    private fun onCloseClick(
        dialog: AddPet4SingleDialog,
        it: View
    ) {
        //事件统计
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        dialog.dismiss()
    }

    private fun onAddPetClick(dialog: AddPet4SingleDialog, it: View) {
        //事件统计
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        // Hands petBean to PetManager with no check of how many pets are already present.
        PetManager.addPetToService(petBean)
        callBack?.call(1)
        dialog.dismiss()
    }


    private fun onReplacePetClick(dialog: AddPet4SingleDialog, it: View) {
        ///事件统计
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
        )
        // When pet1 is null, nothing is replaced, yet the callback still gets 1 and the dialog
        // still closes.
        pet1?.let { PetManager.replacePet(it, petBean) }
        callBack?.call(1)
        dialog.dismiss()
    }
}
