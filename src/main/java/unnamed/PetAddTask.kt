package unnamed

import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import com.dalritro.pipi.wallpaper.pet.PetBean

/** 添加宠物前的检查：宠物的各方向动画文件都已在 [PetManager.getPetDir] 中才算成功 */
class PetAddTask(
    private val petBean: PetBean,
    private val listener: AdRewardListener<PetBean, PetBean>
) {
    fun execute() {
        if (PetAnimLottie.values().all { PetManager.getAnimFile(petBean, it).exists() }) {
            listener.onSuccess(petBean)
        } else {
            listener.onFailure(petBean)
        }
    }
}
