/*
 * Bundles a nullable list of LandingBean items with an integer position into one Serializable
 * object.
 */
package com.dalritro.pipi.wallpaper.landing.data

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import java.io.Serializable

@Keep
class LandingBeanList(): Serializable{
    var position = 0
    private var list : ArrayList<LandingBean>? = null

    /**
     * Null until setListData is called.
     */
    fun getListData(): ArrayList<LandingBean>? = list

    fun setListData(list: ArrayList<LandingBean>) {
        this.list = list
    }
}
