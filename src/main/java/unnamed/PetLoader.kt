package unnamed

import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.pipi.wallpaper.networkv2.NetConfigHelper

/**
 * 宠物详情页加载宠物：把还没有的各方向动画文件逐个从服务器的 `load/宠物id/动画名`（[NetConfigHelper.host] 下）
 * 下载到 [PetManager.getAnimFile]，都有了回调成功，有一个下载失败就回调失败（回调在主线程）
 */
class PetLoader(
    private val petBean: PetBean,
    private val listener: AdRewardListener<PetBean, PetBean>
) {
    fun load() {
        val anim = PetAnimLottie.values().firstOrNull { !PetManager.getAnimFile(petBean, it).exists() }
        if (anim == null) {
            listener.onSuccess(petBean)
            return
        }
        val url = "${NetConfigHelper.host.trimEnd('/')}/$PATH/${petBean.id}/${PetManager.getAnimName(anim)}"
        DownloadHelper.download(url, PetManager.getAnimFile(petBean, anim).path, object : DownloadCallback<String> {
            override fun onSuccess(result: String) = load()

            override fun onFailed() = listener.onFailure(petBean)

            override fun onProgress(progress: Int, total: Int) {}
        })
    }

    companion object {
        private const val PATH = "load"
    }
}
