/*
 * Opens single-item gallery pickers with PictureSelector and, on one path, square-crops the pick
 * with UCrop. selectMedia (images only) and selectMediaList (all media types) first log an
 * analytics event. On a non-empty result, they wrap the list, the mime-type constant and the
 * caller's target class into a SelectionResult for the callback. pickImages skips logging, hands
 * results straight to the caller's listener, and attaches a crop engine that routes each crop
 * request to cropImage. The object keeps no state between calls.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine

import java.util.ArrayList

/**
 *
 *  【选择图片】相关的工具类
 *
 */
object PictureHelper {

    /**
     * Bundles a picker result: the mime-type constant that was requested, the caller's target
     * class carried through unchanged, and the non-empty list of picked media.
     */
    data class SelectionResult(
        val type: Int,
        var targetClass: Class<*>,
        var selectedMedia: ArrayList<LocalMedia>
    )

    /**
     * 媒体选择
     */
    fun selectMedia(
        activityFrom: String,
        host: Activity,
        targetClass: Class<*>,
        callback: ResultCallback2<SelectionResult>) {

        /**
         * Records the picker opening, with the caller-supplied activityFrom as the last property.
         */
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
            StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                activityFrom
            )
        )

        /**
         * Captured separately so that onResult reports the same image-only type the gallery was
         * opened with.
         */
        val mediaType = SelectMimeType.ofImage()
        /**
         * Minimum and maximum are both 1, so a completed pick always holds exactly one item.
         */
        PictureSelector.create(host)
            .openGallery(SelectMimeType.ofImage()) // 指定显示的媒体类型
            .setMaxSelectNum(1)
            .isDisplayCamera(false)
            .isGif(true)
            .setSelectorUIStyle(PictureSelectorStyle())
            .isPreviewImage(true)
            .setMinSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty list reaches the callback as nothing at all, so callers see
                    // no result in that case.
                    if (!result.isNullOrEmpty()) {

                        val selectionResult = SelectionResult(
                            mediaType,
                            targetClass,
                            result
                        )

                        callback.call(selectionResult)
                    }
                }

                // Cancelling leaves the callback uncalled, just as an empty result does.
                override fun onCancel() {
                }
            })
    }

    /**
     * 媒体选择
     */
    fun pickImages(activity: Activity, callback: OnResultCallbackListener<LocalMedia>) {
        // Unlike the other two pickers, this one logs nothing and gives the caller's listener the
        // raw LocalMedia list, after any crop.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofAll()) // 全部
            .setMaxSelectNum(1)
            .isDisplayCamera(false)
            .setSelectorUIStyle(PictureSelectorStyle())
            .isPreviewImage(true)
            .setMinSelectNum(1)
            .setCropEngine(getCropLauncher())
            .forResult(callback)
    }

    /**
     * 媒体选择
     */
    fun selectMediaList(
        activityFrom: String,
        host: Activity,
        targetClass: Class<*>,
        callback: ResultCallback2<SelectionResult>
    ) {

        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""),
            EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                activityFrom
            )
        )

        // The all-media type, not the image type, is stored in the SelectionResult here.
        val mediaType = SelectMimeType.ofAll()

        PictureSelector.create(host)
            .openGallery(SelectMimeType.ofAll())
            .setMaxSelectNum(1)
            .isDisplayCamera(false)
            .setSelectorUIStyle(PictureSelectorStyle())
            .isPreviewImage(true)
            .setMinSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (!result.isNullOrEmpty()) {

                        val selectionResult = SelectionResult(
                            mediaType,
                            targetClass,
                            result
                        )

                        callback.call(selectionResult)
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * 拿到图片地址，去裁剪（自定义裁剪）
     */
    private fun getCropLauncher(): CropFileEngine {
        // Adapts PictureSelector's crop hook so that every crop request runs through cropImage
        // with the same arguments.
        return CropFileEngine { fragment, source, destination, inputData, requestCode ->
            cropImage(fragment, source, destination, inputData, requestCode)
        }
    }

    private fun cropImage(
        fragment: Fragment,
        source: Uri?,
        destination: Uri?,
        list: ArrayList<String>,
        requestCode: Int
    ) {
        // Both URIs are asserted non-null, so a null source or destination throws before UCrop
        // starts.
        val cropImageLauncher = UCrop.of(source!!, destination!!, list).apply {
            // 裁剪比例
            withAspectRatio(1f, 1f)

            // 裁剪属性
            withMaxResultSize(
                ConvertUtils.dp2px(156f),
                ConvertUtils.dp2px(156f),
            )

            setImageEngine(object : UCropImageEngine {

                override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                    // Loads through the fragment's context rather than the passed context, so the
                    // fragment must still be attached.
                    Glide.with(fragment.requireContext()).load(url).into(imageView!!)
                }

                override fun loadImage(context: Context?, uri: Uri?, width: Int, height: Int, callback: UCropImageEngine.OnCallbackListener<Bitmap>?) = Unit
            })
        }

        // Starting from the fragment routes the crop result back to that fragment under the given
        // requestCode.
        cropImageLauncher.start(fragment.requireActivity(), fragment, requestCode)
    }

}
