package unnamed

import com.dalritro.pipi.wallpaper.pet.PetBean

/** 宠物列表页：列表到达或请求失败 */
interface PetView : BaseView {
    fun showPetList(list: ArrayList<PetBean>)

    fun showNetError(code: Int)
}
