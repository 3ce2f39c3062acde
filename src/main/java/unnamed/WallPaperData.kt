/*
 * Mutable holder wrapping a list of wallpaper beans in one object.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.ArrayList

data class WallPaperData(
    var wallPaperList: ArrayList<WallPaperBean>,
)
