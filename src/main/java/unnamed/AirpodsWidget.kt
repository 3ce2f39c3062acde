package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum

/**
 * 耳机弹窗样式：服务端组件信息与本地样式
 */
data class AirpodsWidget(val widgetInfo: WidgetInfoBean, val style: AirpodsStyleEnum)
