/*
 * Room DAO base that gives each subclass an insert that replaces the existing row on a conflict
 * and returns the row id, plus a vararg update that returns the number of rows changed.
 */
package unnamed

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * DAO 公共的插入与更新
 */
abstract class BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: T): Long

    @Update
    abstract fun update(vararg items: T): Int
}
