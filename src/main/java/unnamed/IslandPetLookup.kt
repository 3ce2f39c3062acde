/*
 * Finds an IslandPetEnum by pet id or by widget code.
 */
package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum

object IslandPetLookup {

    /**
     * 由宠物标识找到宠物，找不到时为 Null
     */
    fun fromCode(code: String): IslandPetEnum {
        // This is a linear scan, and the first match wins. A miss returns the Null entry, never a
        // null reference, so callers compare against IslandPetEnum.Null.
        return IslandPetEnum.values().firstOrNull { it.petId == code } ?: IslandPetEnum.Null
    }

    /**
     * 由组件编码找到宠物，找不到时为 Null
     */
    fun fromWidgetCode(widgetCode: String): IslandPetEnum {
        return IslandPetEnum.values().firstOrNull { it.widgetCode == widgetCode } ?: IslandPetEnum.Null
    }
}
