/*
 * Renders the landing wallpaper as a full-screen background with elements falling on top of it.
 * The preview Activity and the wallpaper service each use their own saved group, chosen by
 * showType. loadTextures must run before drawLayers, because it fills the textures and the count
 * and starts the clock the fall timing is measured from.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType

/**
 * 落地页渲染：底层是原图，分组里的元素（树叶）从顶部依次落下，停在底部。
 * 预览/制作界面（Activity）显示待设置的分组，壁纸服务显示已保存的分组。
 */
class LandingRenderer(context: Context) : SpriteRenderer(context) {

    /**
     * Any context that is not an Activity, such as the wallpaper service, uses the wallpaper
     * group.
     */
    private val showType = if (context is Activity) ShowType.preview else ShowType.wallpaper
    private var background = 0
    private var elements = IntArray(0)
    private var count = 0
    private var startTime = 0L

    override fun loadTextures() {
        background = loadTexture(LandingWallpaperManager.getSelectedPath(showType))
        elements = LandingWallpaperManager.getElements2(showType)
            .map { loadTexture(LandingWallpaperManager.buildPath(it.materialNo!!)) }.toIntArray()
        // The count may differ from the number of textures. Drawing reuses the textures in turn.
        count = LandingWallpaperManager.getElementCount(showType)
        startTime = SystemClock.uptimeMillis()
    }

    override fun drawLayers() {
        drawQuad(background, width / 2f, height / 2f, width.toFloat(), height.toFloat())
        if (elements.isEmpty()) return
        val seconds = (SystemClock.uptimeMillis() - startTime) / 1000f
        // Sizes are relative to a 1080-wide screen, so on a 720 px screen the scale is 0.667.
        val scale = width / 1080f
        for (i in 0 until count) {
            val size = LandingWallpaperManager.getGroupedSize(i) * scale
            // Steps of 0.618 spread elements across the width without a pattern: i=1 is at
            // 0.618·width and i=2 at 0.236·width.
            val x = (i * 0.618f % 1f) * width
            // 每个元素晚 0.3 秒出发，下落到底部后停住
            val y = minOf((seconds - i * 0.3f) * height / 2f, height - size / 2f)
            // drawQuad takes a centre point, as the full-screen background call shows. With height
            // 2000, i=2 and 1.6 s elapsed, y = (1.6 - 0.6)·1000 = 1000. A negative y before the
            // start time keeps the element above the screen.
            drawQuad(elements[i % elements.size], x, y, size, size)
        }
    }
}
