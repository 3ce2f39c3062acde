/*
 * Pairs a reassignable list of wallpaper beans with an integer position.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

data class WallPaperSelection(var items:ArrayList<WallPaperBean>,
                              var position: Int) {


}
