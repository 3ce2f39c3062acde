/*
 * Room database for WidgetConfig and WidgetOptions rows, handed out as a single process-wide
 * instance through which callers reach the two DAOs.
 */
package com.dalritro.pipi.wallpaper.widget_new.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalritro.pipi.wallpaper.MainApplication
import unnamed.AppWidgetDao
import unnamed.StringDecryptor
import unnamed.WidgetConfig
import unnamed.WidgetDao
import unnamed.WidgetOptions

@Database(entities = [WidgetConfig::class, WidgetOptions::class], version = 1, exportSchema = true)
abstract class AppWidgetDatabase : RoomDatabase() {

    abstract fun configDao(): AppWidgetDao
    abstract fun widgetDao(): WidgetDao

    companion object {

        /**
         * The synchronized lazy builds the database once, on the first getInstance call, even when
         * several threads call at the same time. Because no migrations are registered, a schema
         * version change drops and recreates the tables. DAO queries may also run on the main
         * thread.
         */
        private val INSTANCE: AppWidgetDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                MainApplication.getCurrentInstance(),
                AppWidgetDatabase::class.java,
                StringDecryptor.decrypt("")
            )
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
        }

        fun getInstance(): AppWidgetDatabase {
            return INSTANCE
        }
    }
}
