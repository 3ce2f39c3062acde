/*
 * Room DAO over the MyAppWidgetPo table, where status 0 marks a row as active. The finder queries
 * filter on that status, markAsDone sets it to 1 and updateConfig resets it to 0. saveOrUpdate
 * matches rows by code: it updates the config of an existing row or inserts a new one, then reads
 * the row back.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Query
import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

@Dao
abstract class AppWidgetDao : BaseDao<WidgetConfig>() {

    @Query("select * from MyAppWidgetPo where code in (:code)")
    abstract fun findByCodes(code: List<String>): List<WidgetConfig>

    fun findWidgetsForCategory(category: String): List<WidgetConfig> {
        // Any category that SizeRatios accepts returns the active rows of both super_small
        // categories, horizontal and vertical, instead of an exact category match.
        return if (SizeRatios.isKnownRatio(category)) {
            findSuperSmallWidgets()
        } else {
            findByCategory(category)
        }
    }

    @Query("select * from MyAppWidgetPo where category=:category and status=0")
    abstract fun findByCategory(category: String): List<WidgetConfig>

    @Query("select * from MyAppWidgetPo where id=:id and status=0")
    abstract fun findActiveById(id: Int): WidgetConfig?

    fun saveOrUpdate(myAppWidgetPo: WidgetConfig): WidgetConfig? {
        // findByCode returns only the first row for the code, so if codes repeat, only that one
        // row is updated.
        val appWidgetPo = AppWidgetDatabase.getInstance().configDao()
            .findByCode(myAppWidgetPo.code)
        if (appWidgetPo != null) {
            AppWidgetDatabase.getInstance().configDao()
                .updateConfig(appWidgetPo.id, myAppWidgetPo.config)
            return AppWidgetDatabase.getInstance().configDao().findById(appWidgetPo.id)
        } else {
            val id = AppWidgetDatabase.getInstance().configDao().insert(myAppWidgetPo)
            // The row id returned by insert is narrowed to Int, and this lookup returns null
            // unless the new row has status 0.
            return AppWidgetDatabase.getInstance().configDao().findActiveById(id.toInt())
        }
    }

    @Query("update MyAppWidgetPo set config=:config, status=0 where id=:id")

    abstract fun updateConfig(id: Int, config: String)

    @Query("select * from MyAppWidgetPo where id=:id")
    abstract fun findById(id: Int): WidgetConfig?

    @Query("update MyAppWidgetPo set status=1 where id=:id")

    abstract fun markAsDone(id: Int)

    @Query("select * from MyAppWidgetPo where code=:code limit 1")

    abstract fun findByCode(code: String): WidgetConfig?

    @Query("select * from MyAppWidgetPo where (category='super_small_h' or category='super_small_v') and status=0")
    abstract fun findSuperSmallWidgets(): List<WidgetConfig>

    @Query("select * from MyAppWidgetPo where code=:code and status=0")
    abstract fun findActiveByCode(code: String): List<WidgetConfig>
}
