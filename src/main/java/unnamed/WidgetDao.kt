/*
 * Room access to the DesktopAppWidgetPo table. It lists widgets or fetches them by id, observes
 * one as LiveData, deletes one and stamps updateTime. saveWidget writes the config through the
 * config DAO and stamps the time inside one transaction.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

@Dao
abstract class WidgetDao : BaseDao<WidgetOptions>() {

    @Query("select * from DesktopAppWidgetPo")
    abstract fun queryAllWidgets(): List<WidgetOptions>

    /**
     * Filters on myWidgetId, while queryWidget and observeWidget match the id column.
     */
    @Query("select * from DesktopAppWidgetPo where myWidgetId in (:ids)")
    abstract fun queryWidgetsByIds(ids: List<Int>): List<WidgetOptions>

    /**
     * updateTime defaults to the current wall-clock time in milliseconds.
     */
    @Query("update DesktopAppWidgetPo set updateTime=:updateTime where myWidgetId=:myWidgetId")
    abstract fun updateTime(
        myWidgetId: Int,
        updateTime: Long = System.currentTimeMillis()
    )

    /**
     * 保存myWidgetId与配置的映射关系，同时更新调用时序updateTime
     */
    @Transaction
    open fun saveWidget(myWidgetId: Int, pluginInfo: String) {
        // The config goes through a separate DAO taken from the database singleton, before the
        // time stamp.
        AppWidgetDatabase.getInstance().configDao().updateConfig(myWidgetId, pluginInfo)
        updateTime(myWidgetId)
    }

    /**
     * 删除某个组件。
     */
    @Delete
    abstract fun deleteWidget(info: WidgetOptions)

    @Query("select * from DesktopAppWidgetPo where id = :appWidgetId")
    abstract fun queryWidget(appWidgetId: Int): WidgetOptions?

    @Query("select * from DesktopAppWidgetPo where id = :appWidgetId")
    abstract fun observeWidget(appWidgetId: Int): LiveData<WidgetOptions?>
}
