/*
 * Serializable category record holding an id, display name, parent id, code, icon, wallpaper type
 * and default-tab flags, plus a toString for inspection.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecryptor

@Keep
class CategoryBean :Serializable{

    var id =0
    var name:String? = ""
    var parentId = 0
    var code:String? =""
    var beforeIcon:String? = ""
    var wallpaperType = 0
    var defaultShow = false
    var tabPos = 0

    /**
     * Places each field's value after a fragment from StringDecryptor.decrypt, in the order name,
     * id, parentId, wallpaperType, defaultShow, beforeIcon, code, tabPos, and closes with a
     * parenthesis.
     */
    override fun toString(): String {
        return "${StringDecryptor.decrypt("")}$name${StringDecryptor.decrypt("")}$id${StringDecryptor.decrypt("")}$parentId${StringDecryptor.decrypt("")}$wallpaperType${StringDecryptor.decrypt("")}$defaultShow${StringDecryptor.decrypt("")}$beforeIcon${StringDecryptor.decrypt("")}$code${StringDecryptor.decrypt("")}$tabPos)"
    }

}
