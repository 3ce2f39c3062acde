/*
 * BaseView extension that receives one topic wallpaper bean to display.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean

interface TopicView : BaseView {
    fun showTopic(topic: TopicWallPaperBean)
}
