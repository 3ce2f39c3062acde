/*
 * A clickable area that opens the image picker for one image at the current aspect ratio and
 * forwards the first returned path to listener. aspectRatio is read at click time, so
 * updateAspectRatio takes effect on the next pick.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import unnamed.WidgetUtils

/**
 * 点击选择照片的区域
 */
class PhotoSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    var listener: PhotoSelectListener? = null

    var aspectRatio: Size = Size(1, 1)

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_quick_start_photo_select, this)

        setOnClickListener {
            // Asks for one image; the ratio goes in as floats, e.g. Size(16, 9) becomes 16f and
            // 9f.
            WidgetUtils.pickImages(context, 1, aspectRatio.width.toFloat(), aspectRatio.height.toFloat(), object : WidgetUtils.PathsCallback {
                override fun onPathsReady(list: List<String>) {
                    // An empty result never reaches the listener.
                    if (list.isNotEmpty()) {
                        listener?.onPhotoSelected(list[0])
                    }
                }
            })
        }
    }

    /**
     * A null size leaves the previous ratio unchanged.
     */
    fun updateAspectRatio(size: Size?) {
        if (size == null) {
            return
        } else {
            aspectRatio = size
        }
    }

    interface PhotoSelectListener {
        fun onPhotoSelected(path: String)
    }
}
