/*
 * Adds ImageView extensions that build Glide request options and start a request bound to the
 * view's context. The generic loader picks the decode path from the URL suffix. The rounded
 * variants share one centre-crop-then-round transform and differ only in source: a URL, a resource
 * ID or a file path. These set automatic disk caching, while loadImageOpt relies only on the
 * options its caller passes in.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 通用图片加载方法，根据URL自动处理不同类型的图片。
 *
 * @param url 图片的URL
 * @param placeholderRes 加载中显示的占位资源ID
 * @param errorRes 加载失败显示的错误占位资源ID
 */
fun ImageView.loadImage(
    url: String, placeholderRes: Int = 0, errorRes: Int = 0,
) {
    // Each builder call's result is reassigned, and 0 means "no resource", so errorRes = 0 leaves
    // the error drawable unset.
    var requestOptions = RequestOptions()
    if (placeholderRes != 0) {
        requestOptions = requestOptions.placeholder(placeholderRes)
    }
    if (errorRes != 0) {
        requestOptions = requestOptions.error(errorRes)
    }

    requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    // 根据URL的格式判断图片类型
    when {
        // GIF图片
        url.endsWith(".gif", ignoreCase = false) -> {
            // The suffix match is case-sensitive, so "a.GIF" is not matched here and falls to the
            // else branch.
            Glide.with(context).asGif().load(url).apply(requestOptions).into(this)
        }

        // WebP图片
        url.endsWith(".webp", ignoreCase = false) -> {
            // WebP goes through the default request, with no asBitmap and no cross-fade.
            Glide.with(context).load(url).apply(requestOptions).into(this)
        }

        // 通用图片 (PNG, JPEG等)
        else -> {
            // The bitmap cross-fade transition needs asBitmap, and the options applied afterwards
            // still add the placeholder and error drawables.
            Glide.with(context).asBitmap().load(url)
                .transition(withCrossFade())
                .apply(requestOptions).into(this)
        }
    }
}


/**
 * 加载圆角图片
 * @param url 图片的URL地址
 * @param roundedRadius 圆角半径
 */
fun ImageView.loadRoundedImage(url: String, roundedRadius: Int) {
    // CenterCrop runs before the rounding, so the corners are cut on the cropped bitmap; the
    // second argument, 0, is the transformation's margin.
    val options: RequestOptions = RequestOptions()
        .transform(CenterCrop(), RoundedCornersTransformation(roundedRadius, 0))
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    Glide.with(context).asBitmap().load(url).transition(withCrossFade())
        .apply(options)
        .into(this)
}

/**
 * 加载圆角图片
 * @param resId 图片的ResId
 * @param roundedRadius 圆角半径
 */
fun ImageView.loadRoundedRes(resId: Int, roundedRadius: Int) {
    val options: RequestOptions = RequestOptions()
        .transform(CenterCrop(), RoundedCornersTransformation(roundedRadius, 0))
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    Glide.with(context).asBitmap().load(resId).transition(withCrossFade())
        .apply(options)
        .into(this)
}

/**
 * 加载文件中圆角图片
 * @param filePath 图片的文件路径
 * @param roundedRadius 圆角半径
 */
fun ImageView.loadRoundedFile(filePath: String, roundedRadius: Int) {
    val options: RequestOptions = RequestOptions()
        .transform(CenterCrop(), RoundedCornersTransformation(roundedRadius, 0))
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    // Wrapping the path in a File makes Glide read it from local storage.
    Glide.with(context).asBitmap().load(File(filePath))
        .transition(withCrossFade())
        .apply(options)
        .into(this)
}

/**
 * 使用指定的请求选项加载资源图片
 */
fun ImageView.loadImageOpt(resId: Int, option: RequestOptions) {
    // Only the supplied options shape this request, and no disk cache strategy is added here.
    Glide.with(context)
        .asBitmap()
        .load(resId)
        .transition(withCrossFade()) // 添加交叉淡入淡出过渡效果
        .apply(option)
        .into(this)
}
