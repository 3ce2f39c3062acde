/*
 * Scales each child of a horizontally scrolling RecyclerView so that items near the middle are
 * drawn at full size and shrink toward minScale as they move to either edge. drawChild works out
 * the factor from the child's left position every time a child is drawn, and sets it as the
 * child's scale before default drawing. A small id-to-View map caches findViewById lookups until
 * it is cleared.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

import unnamed.StringDecryptor

class GalleryRecyclerView : RecyclerView {

    private val viewCache = mutableMapOf<Int, View>()
    private val minScale = 0.5f

    fun findViewCached(viewId: Int): View? {
        // Only found views are cached, so an id with no view is searched again on every call; call
        // clearViewCache when the views under these ids change.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache.put(viewId, it) }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val iWidth = child.width - child.paddingLeft - child.paddingRight
        val iHeight = child.height - child.paddingTop - child.paddingBottom
        val iRecyclerViewWidth = width

        val itemWidth = child.width
        if (iRecyclerViewWidth <= itemWidth) //如果RecyclerView的宽度 小于等于 单个ITem宽度的时候
            return super.drawChild(canvas, child, drawingTime)    //不需要处理，直接返回原来的缩放系数
        val left = (child.left) * 1
        // The left offset at which a child of content width iWidth sits centred, e.g. (1000 - 400)
        // / 2 = 300.
        val centerX = (iRecyclerViewWidth - iWidth) / 2
        Log.d(
            StringDecryptor.decrypt(""),
            "${StringDecryptor.decrypt("")}${child.hashCode()}${StringDecryptor.decrypt("")}${left}"
        )
        abs(left - centerX)

        // 居中时缩放为1，越靠近两侧越接近minScale
        val scale: Float =
            if (left <= centerX) { //小于屏幕中轴线
                val a = 2 * (1 - minScale)
                // With minScale 0.5, a is 1: for width 1000 and iWidth 400, left 300 gives 700 /
                // 1400 + 0.5 = 1.0, and left -400 (fully off the left edge) gives 0.5.
                a * (left + iWidth) / (iWidth + iRecyclerViewWidth) + minScale
            } else {
                val a = 2 * (1 - minScale)
                // Mirror of the left branch: left 1000 (fully off the right edge) gives 0 + 0.5 =
                // 0.5, and both branches meet at 1.0 at centerX.
                a * (iRecyclerViewWidth - left) / (iWidth + iRecyclerViewWidth) + minScale
            }
        child.pivotX = (iWidth / 2).toFloat()
        child.pivotY = (iHeight / 2).toFloat()
        child.scaleX = scale
        child.scaleY = scale
        return super.drawChild(canvas, child, drawingTime)
    }
}
