/*
 * Room entity for a saved widget. Its config column holds JSON that parseConfig turns into the
 * widget's own config class, and the entity also serves as an ExecCardSource keyed by its type
 * code.
 */
package unnamed

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.blankj.utilcode.util.GsonUtils

/**
 * 保存的小部件（表 MyAppWidgetPo）：[code] 部件类型（WidgetType.code），[category] 尺寸规格，
 * [config] 用户编辑后的配置 JSON，[status] 0 有效 / 1 已删除，[vipStatus] 解锁方式（2 免费）
 */
@Keep
@Entity(tableName = "MyAppWidgetPo")
class WidgetConfig(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var code: String = "",
    var name: String = "",
    var category: String = "",
    var config: String = "",
    var status: Int = 0,
    var vipStatus: Int = 2
) : ExecCardSource {

    /**
     * The widget's type code doubles as its exec id, and the widget reports no VIP features.
     */
    override val execId: String
        get() = code

    override val execVipFeatures: Int
        get() = 0

    /** 把 [config] 解析成部件自己的配置类，没有保存过配置时返回 null */
    fun <T> parseConfig(clazz: Class<T>): T? {
        // An empty string means the config was never saved, so null is returned without calling
        // Gson.
        if (config.isEmpty()) return null
        return GsonUtils.fromJson(config, clazz)
    }
}
