package unnamed

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 桌面上的一个小部件（表 DesktopAppWidgetPo）：系统的 [appWidgetId] 对应保存的部件 [myWidgetId]（WidgetConfig.id）
 */
@Keep
@Entity(tableName = "DesktopAppWidgetPo")
class WidgetOptions(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var appWidgetId: Int,
    var myWidgetId: Int,
    var updateTime: Long
)
