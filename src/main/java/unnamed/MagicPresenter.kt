/*
 * Registers each source file of a magic-screen bean with its local path, then starts loading them.
 * The local paths come from MagicRepository, the same paths MagicRenderer loads its textures from.
 */
package unnamed

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean

/** 下载魔法屏的原图（用户制作的除外）与全部素材图 */
class MagicPresenter(landingParams: LandingParams) : BaseLandingModule(landingParams) {

    private var magicBean: MagicBean? = null

    /**
     * Returns -1 until bindBean has stored a bean.
     */
    override fun getLandingId(): Int = magicBean?.id ?: -1

    fun bindBean(bean: MagicBean) {
        magicBean = bean
        // A user-made bean has no original image to fetch, so only its materials are registered.
        // Otherwise sourceImage must be non-null.
        if (!bean.userMake) {
            prepareSource(MagicRepository.backgroundPath(bean.id.toString()), bean.sourceImage!!, bean.id)
        }
        bean.elementGroup.forEach {
            prepareSource(MagicRepository.materialPath(it.materialNo!!), it.imgUrl!!, bean.id)
        }
        // startLoad is called once, after every source has been registered.
        startLoad()
    }
}
