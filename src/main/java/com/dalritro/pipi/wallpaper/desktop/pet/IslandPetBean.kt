/*
 * Holds one selectable pet with optional widget info and an ad-unlock flag, and exposes it as an
 * ExecCardSource with no author photo and zero VIP features.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import java.io.Serializable
import unnamed.ExecCardSource

@Keep
class IslandPetBean : Serializable, ExecCardSource {
    var pet : IslandPetEnum = IslandPetEnum.Null

    var widgetInfoBean: WidgetInfoBean? = null
    var petAdUnlock = false

    override val execId: String
        get() = pet.petIconId.toString()

    override val execAuthorPhoto: AuthorBean?
        get() = null

    override val execVipFeatures: Int
        get() = 0

    companion object {
        fun createDefault() : IslandPetBean{
            val instance = IslandPetBean()
            instance.pet = IslandPetEnum.Null
            return instance
        }
    }
}
