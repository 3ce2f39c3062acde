/*
 * Shows an inflated lock-screen layout that the user drags upward to dismiss. onTouchEvent moves
 * the content with scrollTo while the finger moves. On release, it either animates the content off
 * the top or snaps it back, through smoothScrollTo, the Scroller and computeScroll. Crossing the
 * threshold disables touch and reports 1 to dismissCallback. setWallPaperBean loads the background
 * image into imgBg with Glide, using findCachedView to look the image view up.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Scroller
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.bumptech.glide.Glide
import unnamed.ResultCallback2
import unnamed.StringDecryptor

class LockView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val mScroller by lazy {
        Scroller(context)
    }
    /**
     * Hex 0x15e is 350 pixels of upward scroll.
     */
    private var dismissThreshold = 0x15e // 触发关闭的上滑距离

    /**
     * Set to false after a dismissal; nothing in this class sets it back, so later touches go
     * unhandled.
     */
    private var touchEnabled = true

    var dismissCallback: ResultCallback2<Int>? = null
    private var currentY = 0f
    private var viewHeight = 0
    private var downY = 0f
    init {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.layout_lock_view, this, false)
        addView(inflate)
    }

    /**
     * Turns an absolute target into a delta from the current scroll position, e.g. scrollY 200 to
     * target 0 gives dy -200.
     */
    private fun smoothScrollTo(destX: Int, destY: Int) {
        val offsetX: Int = destX - scrollX
        val offsetY: Int = destY - scrollY
        smoothScrollBy(offsetX, offsetY)
    }

    private fun loadBackground(lockView: LockView, it: String?) {
        Glide.with(lockView.context)
            .load(it)
            .into(lockView.findCachedView(R.id.imgBg) as ImageView)
    }

    private fun smoothScrollBy(dx: Int, dy: Int) {
        Tag.logTag(StringDecryptor.decrypt("") + scrollY + StringDecryptor.decrypt("") + dy + " ")
        // Starting the Scroller only records the animation; the invalidate call triggers draws
        // that call computeScroll.
        mScroller.startScroll(0, scrollY, dx, dy)
        invalidate()
    }

    /**
     * Each frame applies the Scroller's current position and invalidates again until the animation
     * reports it has finished.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Remembered as the dismissal destination, so the content scrolls a full view height off
        // the top.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                currentY = event.y
                val offsetY: Float = currentY - downY
                // A negative offset means the finger moved up. The scrollY check lets a drag back
                // down keep moving content that is already scrolled up.
                if (offsetY < 0 || scrollY > 0) {
                    scrollTo(0, (-offsetY * 1).toInt())
                }
            }
            MotionEvent.ACTION_UP -> {
                // Released after more than 350 px of upward scroll: animate fully off, block
                // further touches and notify with 1.
                if (scrollY > dismissThreshold) {
                    smoothScrollTo(0, viewHeight)
                    touchEnabled = false
                    dismissCallback?.call(1)
                } else {
                    smoothScrollTo(0, 0)
                }
                invalidate()
            }
        }
        return true
    }

    fun setDismissListener(dismissCallback: ResultCallback2<Int>?) {
        this.dismissCallback = dismissCallback
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()
    /**
     * The load is posted to the image view so it runs later on the UI thread.
     */
    fun setWallPaperBean(wallPaperBean: WallPaperBean) {
        val videoImg = wallPaperBean.videoImg
        (this@LockView.findCachedView(R.id.imgBg) as ImageView).post { loadBackground(this@LockView, videoImg) }
    }

    fun clearCache() {
        viewCache.clear()
    }

    /**
     * Caches each successful findViewById result by id; missing views are not cached, so they are
     * looked up again on every call until clearCache empties the map.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
