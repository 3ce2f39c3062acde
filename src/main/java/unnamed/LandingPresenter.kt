/*
 * Landing module that builds a cache key from the image cache directory and the landing id. It
 * then prepares the source image and starts loading once a landing bean is set.
 */
package unnamed

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean

internal class LandingPresenter(landingParams: LandingParams) : BaseLandingModule(landingParams) {

    private var cacheKey: String = WallPaperModuleHelper.getImageCacheDir()

    override fun getLandingId(): Int {
        // -1 stands for no landing bean set yet.
        return landingBean?.id ?: -1
    }

    private var landingBean: LandingBean? = null
    fun setLandingBean(landingBean: LandingBean) {
        this.landingBean = landingBean
        if (landingBean.make) {
            cacheKey = cacheKey + landingBean.id + StringDecryptor.decrypt("")
        } else {
            cacheKey = cacheKey + landingBean.id + StringDecryptor.decrypt("")
        }
        // sourceImage must be non-null here, or the !! throws.
        prepareSource(cacheKey, landingBean.sourceImage!!, landingBean.id)
        startLoad()
    }
}
