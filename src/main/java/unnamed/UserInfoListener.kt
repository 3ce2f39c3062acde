/*
 * A BaseView with one callback that receives a UserInfoBean.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean

interface UserInfoListener : BaseView {
    fun onUserInfoChanged(userInfo: UserInfoBean)
}
