/*
 * Draws the magic screen as layers: a full-size background quad, then one sprite quad for each
 * recent touch point. Touches build a trail of at most MAX_TRAIL points, and the trail is cleared
 * when the finger lifts.
 */
package unnamed

import android.app.Activity
import android.content.Context

/**
 * 魔法屏渲染：底层是原图，手指按住/滑过的位置画出当前素材（树叶图）的轨迹，抬起后消失。
 * 制作/预览界面（Activity）显示待设置的内容，壁纸服务显示已保存的内容。
 */
class MagicRenderer(context: Context) : SpriteRenderer(context) {

    /**
     * An Activity context means the make or preview screen, which reads the pending content. Any
     * other context reads the saved content first.
     */
    private val preview = context is Activity
    private var background = 0
    private var element = 0
    private val touches = ArrayList<FloatArray>()

    override fun loadTextures() {
        background = loadTexture(MagicRepository.getKey(preview)?.let { MagicRepository.backgroundPath(it) })
        element = loadTexture(MagicRepository.getMaterial(preview)?.let { MagicRepository.materialPath(it) })
    }

    override fun drawLayers() {
        drawQuad(background, width / 2f, height / 2f, width.toFloat(), height.toFloat())
        // Each sprite is a square one sixth of the surface width, so a 1080-wide surface draws
        // 180-pixel leaves.
        val size = width / 6f
        // Points are drawn oldest first, so the newest touch ends up on top.
        touches.forEach { drawQuad(element, it[0], it[1], size, size) }
    }

    fun onTouch(x: Float, y: Float) {
        touches.add(floatArrayOf(x, y))
        // This keeps the trail at 12 points: the 13th touch drops the oldest.
        if (touches.size > MAX_TRAIL) touches.removeAt(0)
    }

    fun onTouchEnd() {
        touches.clear()
    }

    companion object {
        private const val MAX_TRAIL = 12
    }
}
