/*
 * Supplies an id, an Int of VIP features and an author bean, null by default.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.AuthorBean

interface ExecCardSource {

    val execId: String

    val execVipFeatures: Int

    val execAuthorPhoto: AuthorBean?
        get() = null
}
