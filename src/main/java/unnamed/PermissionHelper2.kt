package unnamed

import android.app.Activity
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils

/** 选取相册图片、视频前申请存储读写权限，结果交给 [PermissionUtils.SimpleCallback] */
object PermissionHelper2 {

    fun requestPermission(activity: Activity, callback: PermissionUtils.SimpleCallback) {
        PermissionUtils.permission(PermissionConstants.STORAGE).callback(callback).request()
    }
}
