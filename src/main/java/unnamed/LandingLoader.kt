/*
 * Queues every element image of a landing group for download, then starts one load.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean

/** 下载落地页某一分组的全部元素图片 */
class LandingLoader(private val id: Int, landingParams: LandingParams) : BaseLandingModule(landingParams) {

    override fun getLandingId(): Int = id

    fun load(group: LandingElementGroupBean) {
        group.elements.forEach {
            // Throws if an element's materialNo or imgUrl is null. Each image is saved under the
            // path built from its material number.
            prepareSource(LandingWallpaperManager.buildPath(it.materialNo!!), it.imgUrl!!, id)
        }
        // Called once, after every element is queued, rather than once per element.
        startLoad()
    }
}
