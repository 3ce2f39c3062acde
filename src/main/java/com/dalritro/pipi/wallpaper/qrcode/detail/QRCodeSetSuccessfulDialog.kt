/*
 * Shows a centered confirmation popup after a QR code is set, inflated from its own layout and
 * bound in onCreate. Creation and each of the two button clicks send a tracking event that carries
 * qrCodeBeanId, and either button then dismisses the popup. Views found by id are cached per
 * instance until clearCache runs.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.databinding.DialogQrCodeSetSuccessfulBinding
import unnamed.EventTracker3
import unnamed.StringDecryptor

class QRCodeSetSuccessfulDialog(context: Context, private val qrCodeBeanId: String = "") : BaseCenterPopupView(context) {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate() {
        super.onCreate()

        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), null, qrCodeBeanId, 0, null, StringDecryptor.decrypt("")))

        // Binds to popupImplView, the content inflated from getImplLayoutId, to reach both
        // buttons.
        val binding = DialogQrCodeSetSuccessfulBinding.bind(popupImplView)

        binding.primaryButton.setOnClickListener(this::onPrimaryButtonClick)
        binding.secondaryButton.setOnClickListener(this::onSecondaryButtonClick)
    }

    private fun onPrimaryButtonClick(view: View) {

        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), null, qrCodeBeanId, 0, null, StringDecryptor.decrypt("")))

        dismiss()
    }

    private fun onSecondaryButtonClick(view: View) {

        EventTracker3.trackEvent(StringDecryptor.decrypt(""), EventTracker3.buildProperties(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), null, qrCodeBeanId, 0, null, StringDecryptor.decrypt("")))

        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qr_code_set_successful
    }

    fun findCachedView(viewId: Int): View? {
        // Returns null without caching when findViewById misses, so a later call looks up again,
        // while hits stay cached until clearCache.
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }

    fun clearCache() {
        viewCache.clear()
    }
}
