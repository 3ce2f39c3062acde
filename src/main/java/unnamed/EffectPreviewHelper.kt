/*
 * Shows the preview view, loads the image into it with Glide tied to the activity, and hides the
 * view again on tap.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * 组件详情页的特效预览：把特效图铺到预览层上，点击预览层收起
 */
object EffectPreviewHelper {

    fun showEffectPreview(activity: Activity, previewView: ImageView, imageUrl: String) {
        previewView.visibility = View.VISIBLE
        Glide.with(activity).load(imageUrl).into(previewView)
        previewView.setOnClickListener { it.visibility = View.GONE }
    }
}
