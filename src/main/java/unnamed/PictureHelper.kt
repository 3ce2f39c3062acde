package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ConvertUtils
import com.luck.picture.lib.entity.LocalMedia

import java.util.ArrayList

/**
 *
 *  【选择图片】相关的工具类
 *
 */
object PictureHelper {

    data class SelectionResult(
        val type: Int,
        var clazz: Class<*>,
        var selectedMedia: ArrayList<LocalMedia>
    )

    /**
     * 媒体选择
     */
    fun selectMedia(
        activityFrom: String,
        activity: Activity,
        targetClass: Class<*>,
        callback: ResultCallback2<SelectionResult>) {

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

        val mediaType = MakeType.ofImage()
        MediaPicker.create(activity)
            .chooseMode(MakeType.ofImage()) // 指定显示的媒体类型
            .maxSelectNum(1)
            .isCamera(false)
            .isGif(true)
            .setPickerStyle(PickerStyle.defaultStyle())
            .isWeChatStyle(false)
            .isPreview(true)
            .setMinSelectNum(1)
            .forResult(object : MediaSelectCallback<LocalMedia> {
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

                override fun onCancel() {
                }
            })
    }

    /**
     * 媒体选择
     */
    fun pickImages(activity: Activity, callback: MediaSelectCallback<LocalMedia>) {
        MediaPicker.create(activity)
            .chooseMode(MakeType.ofAll()) // 全部
            .setSelectCount(1)
            .isCamera(false)
            .setPickerStyle(PickerStyle.defaultStyle())
            .isWeChatStyle(false)
            .isPreview(true)
            .isCrop(false)
            .setMinSelectNum(1)
            .setCropEngine(getCropLauncher())
            .forResult(callback)
    }

    /**
     * 媒体选择
     */
    fun selectMediaList(
        activityFrom: String,
        activity: Activity,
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

        val mediaType = MakeType.ofAll()

        MediaPicker.create(activity)
            .chooseMode(MakeType.ofAll())
            .setSelectCount(1)
            .isCamera(false)
            .setPickerStyle(PickerStyle.defaultStyle())
            .isWeChatStyle(false)
            .isPreview(true)
            .setMinSelectNum(1)
            .forResult(object : MediaSelectCallback<LocalMedia> {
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
    private fun getCropLauncher(): CropAction {
        return CropAction { fragment, source, destination, inputData, requestCode ->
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
        val cropImageLauncher = ImageCropper.create(source!!, destination!!, list).apply {
            // 裁剪比例
            setAspectRatio(1f, 1f)

            // 裁剪属性
            setMaxSize(
                ConvertUtils.dp2px(156f),
                ConvertUtils.dp2px(156f),
            )

            setImageLoader(object : ImageLoader {

                override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                    ImageLoader2.with(fragment.requireContext()).load(url).into(imageView!!)
                }

                override fun loadImageAsBitmap(context: Context?, uri: Uri?, width: Int, height: Int, callback: ImageLoader.BitmapCallback<Bitmap>?) = Unit
            })
        }

        cropImageLauncher.start(
            activity = fragment.requireActivity(),
            fragment = fragment,
            requestCode = requestCode
        )
    }

}
