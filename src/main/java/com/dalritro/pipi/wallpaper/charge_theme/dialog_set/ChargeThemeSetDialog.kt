/*
 * Presents a centered popup with three choices (cancel, watch an ad, unlock with VIP) and reports
 * the picked one to the caller. The companion show builds it through XPopup. onCreate binds the
 * inflated layout, optionally swaps the image for the sound variant, and wires each button to a
 * handler. Each handler passes its SetType to onResult and then dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.charge_theme.dialog_set

import android.content.Context
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.databinding.DialogChargeThemeSetBinding

import com.lxj.xpopup.XPopup

class ChargeThemeSetDialog(
    context: Context,
    private val isSoundSet: Boolean  = false,
    private val onResult: (SetType) -> Unit
) : BaseCenterPopupView(context) {
    companion object {
        fun show(
            context: Context,
            isSoundSet: Boolean,
            onResult: (SetType) -> Unit
        ) {
            XPopup.Builder(context)
                .asCustom(
                    ChargeThemeSetDialog(context, isSoundSet, onResult)
                )
                .show()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_charge_theme_set

    override fun onCreate() {
        // Binds to the view already inflated from getImplLayoutId, so this has to run in onCreate,
        // after inflation.
        val binding = DialogChargeThemeSetBinding.bind(getPopupImplView())
        // When the flag is false, the image set in the layout is kept.
        if (isSoundSet) {
            binding.soundSetImage.setImageResource(R.mipmap.bg_dialog_sound_set)
        }
        binding.cancelButton.setOnClickListener {onCancelClick(binding.cancelButton) }
        binding.watchAdButton.setOnClickListener {onWatchAdClick(binding.watchAdButton) }
        binding.vipUnlockButton.setOnClickListener {onVipUnlockClick(binding.vipUnlockButton) }
    }

    private fun onWatchAdClick(view: View) {
        // onResult runs before dismiss, so the caller gets the choice while the popup is still on
        // screen.
        onResult(SetType.watchAd)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        onResult(SetType.cancel)
        dismiss()
    }

    private fun onVipUnlockClick(view: View) {
        onResult(SetType.vipUnlock)
        dismiss()
    }

    /**
     * The width and height limits equal the full screen size, so the popup may span the whole
     * screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }
}
