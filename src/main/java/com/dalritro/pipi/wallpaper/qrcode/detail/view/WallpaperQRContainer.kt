/*
 * Shows a wallpaper bitmap scaled to fill this view with its edges cropped, and places a QR image
 * and a button overlay over a rectangle given in bitmap pixels. loadImage fetches the bitmap with
 * Glide. When it is ready, refreshLayout computes the scale and crop offsets, and scaleRect then
 * maps qrRect into view pixels for both the QR image and the overlay. setQRPosition stores the
 * rectangle, and setQrFilePath shows or clears the QR image. State goes out through
 * onSaveInstanceState or viewState; restoring it re-creates the overlay and reloads both images.
 * Taps are reported through OnQRCodeOverlayClickListener.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import com.noober.background.view.BLTextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.qrcode.detail.vm.WallpaperQRContainerState
import java.io.File
import unnamed.AppLogger
import unnamed.EventTracker3
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.StringDecryptor

/**
 * 二维码容器  负责加载图片，计算图片本身相对容器的实际大小
 */
class WallpaperQRContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG: String = StringDecryptor.decrypt("")
    /**
     * Bitmap size in pixels; it stays zero until a bitmap has loaded.
     */
    private var bitmapWidth = 0f
    private var bitmapHeight = 0f
    /**
     * Crop offsets are in bitmap pixels, not view pixels, because scaleRect subtracts them before
     * it multiplies by scale.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    private var scale = 1f
    /**
     * The QR rectangle is kept in bitmap pixel coordinates and is converted to view space only
     * when needed, so it survives size changes.
     */
    private var qrRect: RectF? = null
    private var qrRotation = 0f
    private var bitmapLoaded = false
    private var filePath: String? = null
    private var imageUrl: String? = null

    /**
     * Field initializers run before init, so both views exist when they are added. The background
     * is added first so the QR image draws above it, and the overlay is added later so it draws
     * above both.
     */
    private val backgroundImageView: ImageView = createBackgroundImageView()

    private val qrImageView: ImageView = createQrImageView()

    private var qrOverlayLayout: ScalableConstraintLayout? = null

    init {
        addView(backgroundImageView)
        addView(qrImageView)
    }

    /**
     * CENTER_CROP matches the math in updateScale, so rectangles mapped by scaleRect line up with
     * the pixels actually drawn.
     */
    private fun createBackgroundImageView(): ImageView {
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Stays hidden until setQrFilePath finds an existing file.
     */
    private fun createQrImageView(): ImageView {
        return ImageView(context).apply {
            visibility = View.GONE
        }
    }

    /**
     * Nests the parent state and this view's fields in one Bundle. The keys used here must match
     * the ones read back in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val afterState = WallpaperQRContainerState(
            bitmapWidth = bitmapWidth,
            bitmapHeight = bitmapHeight,
            offsetX = offsetX,
            offsetY = offsetY,
            scale = scale,
            qrRect = qrRect,
            qrRotation = qrRotation,
            bitmapLoaded = bitmapLoaded,
            filePath = filePath,
            imageUrl = imageUrl,
            materialId = materialId,
        )
        val bundle = Bundle()
        bundle.putParcelable(StringDecryptor.decrypt(""), superState)
        bundle.putParcelable(StringDecryptor.decrypt(""), afterState)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val viewState = state.getParcelable<WallpaperQRContainerState>(StringDecryptor.decrypt(""))
            if (viewState != null) {
                bitmapWidth = viewState.bitmapWidth
                bitmapHeight = viewState.bitmapHeight
                offsetX = viewState.offsetX
                offsetY = viewState.offsetY
                scale = viewState.scale
                qrRect = viewState.qrRect
                qrRotation = viewState.qrRotation
                // The overlay is inflated again here because the old overlay view is not part of
                // the saved state.
                addOverlayView()
                bitmapLoaded = viewState.bitmapLoaded
                filePath = viewState.filePath
                imageUrl = viewState.imageUrl
                // The bitmap itself is not saved. It is fetched again from imageUrl, and
                // setWallpaperBitmap then reruns refreshLayout.
                if (bitmapLoaded && imageUrl != null) {
                    loadImage(imageUrl!!)
                }
                filePath?.let {
                    setQrFilePath(it)
                }
            }
            // The parent's own state is unwrapped from the Bundle before it is handed back to
            // super.
            super.onRestoreInstanceState((state.getParcelable(StringDecryptor.decrypt(""))))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Attached to every tracking event and carried in the saved state.
     */
    var materialId: String = ""

    /**
     * Mirrors save and restore for callers outside the framework path; the setter repeats the
     * restore steps in the same order.
     */
    var viewState: WallpaperQRContainerState
        get() {
            return WallpaperQRContainerState(
                bitmapWidth,
                bitmapHeight,
                offsetX,
                offsetY,
                scale,
                qrRect,
                qrRotation,
                bitmapLoaded,
                filePath,
                imageUrl,
                materialId
            )
        }
        set(value) {
            bitmapWidth = value.bitmapWidth
            bitmapHeight = value.bitmapHeight
            offsetX = value.offsetX
            offsetY = value.offsetY
            scale = value.scale
            qrRect = value.qrRect
            qrRotation = value.qrRotation
            addOverlayView()
            bitmapLoaded = value.bitmapLoaded
            filePath = value.filePath
            imageUrl = value.imageUrl
            if (bitmapLoaded && imageUrl != null) {
                loadImage(imageUrl!!)
            }
            filePath?.let {
                setQrFilePath(it)
            }
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Layout is skipped until a bitmap exists, because updateScale divides by the bitmap size.
        if (bitmapLoaded) {
            refreshLayout()
        }
    }

    private fun refreshLayout() {
        updateScale()
        applyQrLayout()
        layoutQrOverlay()
    }

    /**
     * Example: a 1080x1920 view (ratio 0.5625) and a 1000x1000 bitmap (ratio 1) take the else
     * branch. That gives scale = 1920/1000 = 1.92 and offsetX = (1920-1080)/2/1.92 = 218.75 bitmap
     * pixels cropped on each side.
     */
    private fun updateScale() {
        val viewRatio = width.toFloat() / height
        val bitmapRatio = bitmapWidth / bitmapHeight

        if (viewRatio > bitmapRatio) {
            scale = width.toFloat() / bitmapWidth
            offsetX = 0f
            offsetY = (scale * bitmapHeight - height) / 2 / scale
        } else {
            scale = height.toFloat() / bitmapHeight
            offsetX = (scale * bitmapWidth - width) / 2 / scale
            offsetY = 0f
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            // Returning true on down is what makes the later up event arrive here.
            MotionEvent.ACTION_DOWN -> true
            MotionEvent.ACTION_UP -> {
                // The hit test uses the unrotated view-space rectangle. Both outcomes consume the
                // event, and only a missing qrRect falls through to super.
                qrRect?.let { rect ->
                    val adjustedRect = scaleRect(rect)
                    if (adjustedRect.contains(event.x, event.y)) {
                        onQRCodeOverlayClickListener?.onOverlayClick()
                        trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                        true
                    } else {
                        onQRCodeOverlayClickListener?.onOutsideClick()
                        true
                    }
                } ?: super.onTouchEvent(event)
            }

            else -> super.onTouchEvent(event)
        }
    }

    fun loadImage(url: String) {
        // The URL is stored before loading, so it is kept even if the load fails. Restore reloads
        // it only when bitmapLoaded is true.
        imageUrl = url
        Glide.with(context).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                setWallpaperBitmap(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                clearBitmap()
            }
        })
    }

    private fun setWallpaperBitmap(bitmap: Bitmap) {
        backgroundImageView.setImageBitmap(bitmap)
        // The size must be set before refreshLayout, which reads it.
        bitmapWidth = bitmap.width.toFloat()
        bitmapHeight = bitmap.height.toFloat()
        bitmapLoaded = true
        refreshLayout()
    }

    private fun clearBitmap() {
        backgroundImageView.setImageDrawable(null)
        bitmapLoaded = false
    }

    /**
     * Only the margins are set; the overlay keeps its inflated size and is scaled visually.
     * Example: a rectangle 320 view pixels wide gives scaleFactor 320/160 = 2.
     */
    private fun layoutQrOverlay() {
        qrRect?.let { rect ->
            val adjustedRect = scaleRect(rect)
            qrOverlayLayout?.let { overlay ->
                overlay.updateLayoutParams<LayoutParams> {
                    leftMargin = adjustedRect.left.toInt()
                    topMargin = adjustedRect.top.toInt()
                }.also {
                    overlay.scaleFactor = adjustedRect.width() / 160
                    AppLogger.log(
                        TAG,
                        StringDecryptor.decrypt("") + adjustedRect.width() + StringDecryptor.decrypt("") + overlay.scaleFactor
                    )
                    // Pivoting at the rectangle's centre makes the rotation turn the overlay about
                    // its middle.
                    overlay.pivotX = adjustedRect.width() / 2
                    overlay.pivotY = adjustedRect.height() / 2
                    overlay.rotation = qrRotation
                }
            }
            AppLogger.log(TAG, StringDecryptor.decrypt(""))
        }
    }

    private fun setupOverlayClick() {
        // Tapping the QR image toggles the overlay. Each call to showQrCode sets this listener
        // again, replacing the previous one.
        qrImageView.setOnClickListener { v ->
            trackEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            qrOverlayLayout?.let { overlay ->
                overlay.visibility = if (overlay.visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }


    var onQRCodeOverlayClickListener: OnQRCodeOverlayClickListener? = null

    /**
     * Example: centre (500,500) with size 200x100 gives the rectangle (400,450)-(600,550) in
     * bitmap pixels. Layout is posted to run later on the UI thread. If no bitmap has loaded yet,
     * it uses scale 1 and zero offsets until refreshLayout corrects them.
     */
    fun setQRPosition(centerX: Float, centerY: Float, effectWidth: Float, effectHeight: Float, rotation: Float) {
        val halfWidth: Float = effectWidth / 2
        val halfHeight = effectHeight / 2
        qrRect = RectF(
            centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight
        )
        qrRotation = rotation
        post {
            addOverlayView()
            applyQrLayout()
        }

    }

    fun isQrVisible(): Boolean {
        return qrImageView.visibility == VISIBLE
    }

    private fun applyQrLayout() {
        qrRect?.let { rect ->
            val adjusted = scaleRect(rect)
            // New layout params are set each time, so both the size and the margins follow the
            // current scale.
            qrImageView.layoutParams = LayoutParams(adjusted.width().toInt(), adjusted.height().toInt()).apply {
                leftMargin = adjusted.left.toInt()
                topMargin = adjusted.top.toInt()
            }
            qrImageView.pivotX = adjusted.width() / 2
            qrImageView.pivotY = adjusted.height() / 2
            qrImageView.rotation = qrRotation
        }
    }

    private fun addOverlayView() {
        // The previous overlay is removed first so that repeated calls never stack several
        // overlays.
        qrOverlayLayout?.let { removeView(it) }
        qrOverlayLayout =
            LayoutInflater.from(context).inflate(R.layout.layout_qrcode_wp_container_replace_overlay, this, false)
                    as ScalableConstraintLayout
        qrOverlayLayout?.apply {
            findViewById<BLTextView>(R.id.tv_btn_replace_qrcode).setOnClickListener { v ->
                trackQrEvent(StringDecryptor.decrypt(""))
                onQRCodeOverlayClickListener?.onReplaceClick()
            }
            findViewById<BLTextView>(R.id.tv_btn_re_crop_qrcode).setOnClickListener { v ->
                trackQrEvent(StringDecryptor.decrypt(""))
                onQRCodeOverlayClickListener?.onReCropClick()
            }
            this@WallpaperQRContainer.addView(this)
            AppLogger.log(TAG, StringDecryptor.decrypt(""))
            // Positioning is posted until after the overlay is attached. The overlay then starts
            // hidden, and a tap on the QR image shows it.
            this@WallpaperQRContainer.post {
                layoutQrOverlay()
                visibility = View.GONE
                AppLogger.log(
                    TAG,
                    "${StringDecryptor.decrypt("")}${qrOverlayLayout?.width}${StringDecryptor.decrypt("")}${qrOverlayLayout?.height}"
                )
            }
        }
    }

    /**
     * Works on a copy, so qrRect is never changed. Example: left 400 with offsetX 218.75 and scale
     * 1.92 maps to (400-218.75)*1.92 = 348 view pixels.
     */
    private fun scaleRect(rect: RectF): RectF {
        return RectF(rect).apply {
            offset(-offsetX, -offsetY)
            left *= scale
            top *= scale
            right *= scale
            bottom *= scale
        }
    }

    private fun loadQrImage(path: String) {
        qrRect?.let { rect ->
            val adjusted = scaleRect(rect)
            // Glide is asked to decode the image at the rectangle's displayed size. Nothing loads
            // while qrRect is null.
            val options = RequestOptions().override(adjusted.width().toInt(), adjusted.height().toInt())
            Glide.with(context).load(path).apply(options).into(qrImageView)
        }
    }

    private fun trackEvent(action: String, element: String) {
        // 按二维码图片当前是否显示取不同的值
        val module = StringDecryptor.decrypt(if (qrImageView.visibility == View.VISIBLE) "" else "")
        // Sends the event with materialId attached.
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                module,
                action,
                element,
                materialId
            )
        )
    }

    private fun showQrCode(path: String) {
        // The image is made visible and the listener is set before loading, so a tap works as soon
        // as the image appears.
        qrImageView.visibility = VISIBLE
        setupOverlayClick()
        loadQrImage(path)
    }

    private fun clearQrImage() {
        qrImageView.setImageDrawable(null)
        qrImageView.visibility = GONE
    }

    fun setQrFilePath(path: String) {
        // The overlay is hidden whenever the QR source changes. An empty or nonexistent path
        // clears the image instead of loading it.
        qrOverlayLayout?.visibility = View.GONE
        filePath = path
        if (path.isNotEmpty() && File(path).exists()) {
            showQrCode(path)
        } else {
            clearQrImage()
        }
        // Reapplied afterwards so the QR image's size and position follow the current scale.
        applyQrLayout()
    }

    fun hideOverlay(dismiss: Boolean) {
        // A false argument leaves the overlay as it is.
        if (dismiss) {
            qrOverlayLayout?.visibility = View.GONE
        }
    }

    /**
     * Unlike trackEvent, the values sent here do not depend on whether the QR image is shown.
     */
    private fun trackQrEvent(action: String) {
        EventTracker3.trackEvent(
            StringDecryptor.decrypt(""), EventTracker3.buildProperties(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                action,
                StringDecryptor.decrypt(""),
                materialId
            )
        )
    }

    /**
     * onOverlayClick and onOutsideClick come from taps on the container, while onReplaceClick and
     * onReCropClick come from the overlay's two buttons.
     */
    interface OnQRCodeOverlayClickListener {
        fun onReplaceClick()
        fun onOverlayClick()
        fun onReCropClick()
        fun onOutsideClick()
    }
}
