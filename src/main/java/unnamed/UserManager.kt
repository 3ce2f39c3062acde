package unnamed

import com.blankj.utilcode.util.Utils
import java.util.concurrent.TimeUnit

/** Facts about the user of this install. */
object UserManager {
    /** A user counts as new during the first day after installing the app. */
    fun isNewUser(): Boolean =
        System.currentTimeMillis() - PackageUtils.getFirstInstallTime(Utils.getApp()) < TimeUnit.DAYS.toMillis(1)
}
