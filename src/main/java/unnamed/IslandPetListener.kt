/*
 * Island pet page view: the pet list and the unlock result.
 */
package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean

/**
 * 灵动岛宠物页：宠物列表与解锁结果
 */
interface IslandPetListener : BaseView {
    fun onPetsLoaded(list: ArrayList<IslandPetBean>)

    /**
     * onResult gets an int named from, meaning where the result came from.
     */
    fun onResult(from: Int)
}
