/*
 * Drives a detail screen where the user places their own cropped photo into a QR-code slot on a
 * wallpaper preview, then sets or saves the combined image. The bean arrives through the intent
 * and is held in QRCodeWpDetailVM, which also carries the chosen media and the container state
 * across recreation. Images flow from PictureSelector to a UCrop square crop, then
 * onActivityResult hands the output to WallpaperQRContainer. Both the set-wallpaper and upload
 * buttons first check that the QR slot is visible, then may require a reward ad before acting.
 * EventBus delivers the set-wallpaper result, which opens the success dialog.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.model.AspectRatio
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.databinding.ActivityQrcodeWpDetailBinding
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.qrcode.detail.view.WallpaperQRContainer
import com.dalritro.pipi.wallpaper.qrcode.detail.vm.QRCodeWpDetailVM
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import java.io.File
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdListener
import unnamed.AdSlot2
import unnamed.AppLogger
import unnamed.AppStateManager
import com.lxj.xpopup.XPopup
import unnamed.ActionCallback
import unnamed.EventTracker3
import com.yalantis.ucrop.UCrop
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import unnamed.SetWallpaperEvent
import unnamed.StringDecryptor
import com.blankj.utilcode.util.UriUtils
import com.luck.picture.lib.basic.PictureSelector

class QRCodeWpDetailActivity : BaseVBActivity<ActivityQrcodeWpDetailBinding, QRCodeWpDetailVM>() {

    companion object {
        /**
         * Extra key that initViews reads the QRCodeWpBean from.
         */
        private val EXTRA_BEAN = StringDecryptor.decrypt("")

        /**
         * Entry point; the bean must be Parcelable, because initViews reads it back with
         * getParcelableExtra.
         */
        fun start(context: Context, bean: QRCodeWpBean) {
            val intent = Intent(context, QRCodeWpDetailActivity::class.java).apply {
                putExtra(StringDecryptor.decrypt(""), bean)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set-wallpaper button handler: track the click, stop if the upload guide was shown, and
     * otherwise run execSetWallpaper, directly or behind a reward ad when isAdUnlocked says so.
     */
    private fun onSetWallpaperClick() {
        viewModel.trackClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        if (checkShowUploadDialog()) return
        if (viewModel.isAdUnlocked()) {
            showRewardAd { execSetWallpaper() }
        } else {
            execSetWallpaper()
        }
    }

    /** 设置壁纸：隐藏二维码浮层并缓存生成结果 → 弹出 QRCodeSetupWallpaperDialog */
    private fun execSetWallpaper() {
        // The work runs in lifecycleScope, so a capture still in progress is cancelled if the
        // activity is destroyed.
        lifecycleScope.launch {
            val bean = viewModel.qrCodeBean ?: return@launch
            // Hides the overlay before saveViewAsBitmap captures the container, so the captured
            // bitmap is taken with the overlay hidden.
            binding.fryContainer.hideOverlay(true)
            val result = viewModel.withLoading(this@QRCodeWpDetailActivity) {
                viewModel.saveViewAsBitmap(binding.fryContainer)
            }
            // Only a successful capture has a wallpaperPath to pass on; on failure the user just
            // gets a toast.
            if (result.isSuccess) {
                QRCodeSetupWallpaperDialog.show(
                    context = this@QRCodeWpDetailActivity,
                    bean = bean,
                    filePath = result.wallpaperPath
                )
            } else {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }
        }
    }

    private fun onPickImageClick() {
        // The tracked label is built from the button's current text, which differs once a cropped
        // image has replaced it.
        viewModel.trackClick(binding.layoutChangeImg.text.toString() + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        openPicker()
    }

    private fun onUploadClick() {
        viewModel.trackClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        // Same gate and ad flow as onSetWallpaperClick, but it ends in uploadWallpaper instead of
        // the setup dialog.
        if (checkShowUploadDialog()) return
        if (viewModel.isAdUnlocked()) {
            showRewardAd { uploadWallpaper() }
        } else {
            uploadWallpaper()
        }
    }

    /** 前置检查：isQrVisible 时放行；否则弹上传引导弹窗并拦截 */
    private fun checkShowUploadDialog(): Boolean {
        // Returning false lets the caller continue; a true result tells both button handlers to
        // stop.
        if (binding.fryContainer.isQrVisible()) return false
        // With no bean loaded, the action is blocked without any dialog.
        val bean = viewModel.qrCodeBean ?: return true
        // The dialog gets openPicker as its callback, so confirming it starts the same gallery
        // flow as the change-image button.
        QRCodeWpUploadDialog.Launcher.show(this@QRCodeWpDetailActivity, bean, ::openPicker)
        return true
    }

    /**
     * Hides the overlay first, like execSetWallpaper, so the ViewModel's download works from the
     * container without it.
     */
    private fun uploadWallpaper() {
        binding.fryContainer.hideOverlay(true)
        viewModel.download(binding.fryContainer)
    }

    private fun openPicker() {
        viewModel.trackPageEvent(StringDecryptor.decrypt(""), "", StringDecryptor.decrypt(""))
        // Gallery limited to exactly one image without a camera entry; the chosen item is stored
        // in the ViewModel and then cropped.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .isDisplayCamera(false)
            .isPreviewImage(true)
            .setSelectMaxFileSize(20480)
            .setMinSelectNum(1)
            .setSelectorUIStyle(PictureSelectorStyle())
            .forResult(object : OnResultCallbackListener<LocalMedia> {

                override fun onCancel() {
                    viewModel.trackPageEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),StringDecryptor.decrypt(""))
                }

                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result == null) return
                    // An empty list also returns early, so first() below cannot throw.
                    if (result.isNullOrEmpty()) return
                    viewModel.trackPageEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                    val selectedMedia = result.first()
                    // Kept so onReCropClick can crop the same source image again without reopening
                    // the gallery.
                    viewModel.selectedMedia = selectedMedia
                    cropMedia(selectedMedia)
                }
            })
    }

    private fun cropMedia(media: LocalMedia) {
        viewModel.trackPageEvent(StringDecryptor.decrypt(""), "", StringDecryptor.decrypt(""))
        // media.path is parsed as a Uri for UCrop's source.
        val sourceUri = Uri.parse(media.path)
        // The current time in the file name gives each crop its own output file in cacheDir
        // instead of overwriting the last one.
        val destUri = Uri.fromFile(File(cacheDir, StringDecryptor.decrypt("") + System.currentTimeMillis() + StringDecryptor.decrypt("")))
        UCrop.of(sourceUri, destUri)
            .withOptions(UCrop.Options().apply {
                // Only one ratio is offered and index 0 selects it, so every crop comes out
                // square.
                setAspectRatioOptions(0, AspectRatio("1:1", 1f, 1f))
                setAllowedGestures(1, 2, 1)
            })
            .start(this)
    }

    /**
     * Called from onActivityResult with UCrop's output; it resumes the ViewModel's save flow, then
     * converts the Uri to a file path for the container.
     */
    private fun showCroppedImage(resultUri: Uri) {
        viewModel.resumeSave()
        binding.fryContainer.setQrFilePath(UriUtils.uri2File(resultUri).absolutePath)
        binding.layoutChangeImg.text = StringDecryptor.decrypt("")
    }

    /**
     * 激励广告解锁：先弹支持作者弹窗，确认后加载激励视频，获得奖励或关闭后执行回调（只执行一次）
     */
    private fun showRewardAd(onRewarded: () -> Unit) {
        // EventHelper with actionType 15 and the current bean, if any, is passed to the support
        // dialog; the ad loads only once the user confirms in onAction.
        WallPaperModuleHelper.showSupportAuthorDialog(
            this@QRCodeWpDetailActivity,
            EventHelper().apply {
                actionType = 15
                viewModel.qrCodeBean?.let { bean = it }
            },
            object : ActionCallback {
                override fun onAction() {
                    AppStateManager.showProgress(StringDecryptor.decrypt(""), 1)
                    AdSlot2.Builder(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), AdType.MOTIVATIONAL)
                        .withSkipLimit()
                        .withListener(object : AdListener() {
                            // Guard shared by the rewarded and closed callbacks. If a reward is
                            // followed by a close, the first sets done and runs onRewarded, and
                            // the second sees done already true and skips it.
                            private var done = false
                            override fun onAdShown(adSlot: AdSlot2) {
                                AppStateManager.dismissProgress()
                            }
                            override fun onAdRewarded(adSlot: AdSlot2) {
                                EventTracker3.trackEvent(StringDecryptor.decrypt(""),
                                    EventTracker3.buildProperties (StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                                )
                                if (!done) { done = true; onRewarded() }
                            }
                            override fun onAdClosed(adSlot: AdSlot2) {
                                AppStateManager.dismissProgress()
                                if (!done) { done = true; onRewarded() }
                            }
                            // A failed load only hides the progress and logs an event; onRewarded
                            // is not called, so the pending action is dropped.
                            override fun onAdFailed(adSlot: AdSlot2) {
                                AppStateManager.dismissProgress()
                                EventTracker3.trackEvent(StringDecryptor.decrypt(""),
                                    EventTracker3.buildProperties (StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                                )
                            }
                        })
                        .build()
                        .loadAd(this@QRCodeWpDetailActivity)
                }
            }
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy so onMessageEvent gets SetWallpaperEvent
        // only while this screen exists.
        EventBus.getDefault().register(this)

        // 禁止截屏/录屏（含 Recent 任务预览屏蔽）
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // A null bundle means a fresh launch, so the bean comes from the intent; on recreation the
        // ViewModel's saved bean and container state are used instead.
        if (savedInstanceState == null) {
            viewModel.trackClick("", StringDecryptor.decrypt(""))
            viewModel.qrCodeBean = intent.getParcelableExtra(EXTRA_BEAN)
            val bean = viewModel.qrCodeBean
            if (bean != null) {
                binding.tvTitle.text = bean.wallpaperName
                binding.fryContainer.materialId = bean.id.toString()
                binding.fryContainer.loadImage(bean.previewImage)
                val layer = bean.layerInfo
                // The layer's x, y, w, h place the QR slot; t is converted to Float for
                // setQRPosition.
                binding.fryContainer.setQRPosition(layer.x, layer.y, layer.w, layer.h, layer.t.toFloat())
            }
        } else {
            // ── 从保存的状态恢复 ──────────────────────────────────────────
            binding.tvTitle.text = viewModel.qrCodeBean?.wallpaperName
            // Counterpart of saveViewState in onSaveInstanceState; the label is then reset to the
            // text used once an image has been chosen.
            viewModel.restoreViewState(binding.fryContainer)
            binding.layoutChangeImg.text = StringDecryptor.decrypt("")
        }

        binding.fryContainer.onQRCodeOverlayClickListener = object : WallpaperQRContainer.OnQRCodeOverlayClickListener {
            override fun onReplaceClick() = this@QRCodeWpDetailActivity.openPicker()
            override fun onOverlayClick() = this@QRCodeWpDetailActivity.openPicker()
            // Does nothing until a photo has been picked, because selectedMedia is set only in the
            // picker's onResult.
            override fun onReCropClick() {
                viewModel.selectedMedia?.let { this@QRCodeWpDetailActivity.cropMedia(it) }
            }
            override fun onOutsideClick() {
                // Tapping outside the QR area toggles the ratio panel's visibility each time.
                binding.layoutChangeRatio.isVisible = !binding.layoutChangeRatio.isVisible
            }
        }

        binding.imgBack.setOnClickListener { onBackPressed() }
        binding.layoutChangeImg.setOnClickListener { onPickImageClick() }
        binding.layoutBottom.setOnClickListener { onSetWallpaperClick() }
        binding.cvUpload.setOnClickListener { onUploadClick() }

        // Shows a toast and logs an event for each result the ViewModel posts, with separate text
        // and events for success and failure.
        viewModel.getResultLiveData().observe(this) {
            if (it.isSuccess) {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
                viewModel.trackPageEvent(StringDecryptor.decrypt(""), "", StringDecryptor.decrypt(""))
            } else {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
                viewModel.trackPageEvent(StringDecryptor.decrypt(""), "",StringDecryptor.decrypt(""))
            }
        }
    }

    /**
     * Nothing to load here; all setup happens in initViews.
     */
    override fun initData() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 69：裁剪请求码；96：裁剪出错结果码
        if (resultCode == RESULT_OK && requestCode == 69) {
            // UCrop.getOutput can return null, in which case the image is left unchanged.
            val resultUri = UCrop.getOutput(data!!)
            viewModel.trackPageEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            resultUri?.let { showCroppedImage(it) }
        } else if (resultCode == 96) {
            UCrop.getError(data!!)?.printStackTrace()
            ToastUtils.showShort(StringDecryptor.decrypt(""))
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled crop is only tracked; the previous image stays in the container.
            viewModel.trackPageEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Tracking runs after super.onBackPressed, which starts finishing the activity.
        viewModel.trackClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 设置成功页面弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(successEvent: SetWallpaperEvent) {
        // Failed events are ignored here; only success refreshes the ad and opens the dialog.
        if (successEvent.isSuccess) {
            viewModel.refreshAd()
            XPopup.Builder(this@QRCodeWpDetailActivity)
                .dismissOnBackPressed(false)
                .asCustom(
                    QRCodeSetSuccessfulDialog(
                        this@QRCodeWpDetailActivity,
                        (viewModel.qrCodeBean?.id ?: 0).toString()
                    )
                ).show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        AppLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        super.onSaveInstanceState(outState)
        // 将容器状态写入 ViewModel，供 Activity 重建后恢复
        viewModel.saveViewState(binding.fryContainer)
    }

}
