/*
 * Holds a user's age and sex descriptions plus a list of hobby strings.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class UserInfoBean {

    var ageDescList = ArrayList<String>() //爱好
    var ageDesc: String? = null //年龄
    var sexDesc: String? = null //性别


}
