/*
 * Each property read asks ARouter again rather than caching, and yields null when no
 * implementation is registered.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.dalritro.pipi.route.service.INatureDetailAdapterHelper
import com.dalritro.pipi.route.service.INatureTabHelper

/** 经 ARouter 查找子模块提供的服务 */
object ServiceLocator {
    val natureTabHelper: INatureTabHelper?
        get() = ARouter.getInstance().navigation(INatureTabHelper::class.java)

    val natureHelper: INatureDetailAdapterHelper?
        get() = ARouter.getInstance().navigation(INatureDetailAdapterHelper::class.java)
}
