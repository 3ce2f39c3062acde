/*
 * Room database for schema version 1 that validates two tables, creates its two DAOs lazily and
 * supplies the open helper that creates, drops, checks and opens the schema. The DAO getters use
 * double-checked locking on this instance, so each DAO is built once and then shared.
 * createOpenHelper wires an anonymous RoomOpenHelper.Delegate whose hooks run the schema
 * statements and pass create, open and destructive-migration events to every registered
 * RoomDatabase.Callback. onOpen stores the database before it initialises the invalidation tracker
 * built by createInvalidationTracker.
 */
package com.dalritro.pipi.wallpaper.widget_new.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.AppWidgetDao;
import unnamed.PageDaoImpl;
import unnamed.StringDecryptor;
import unnamed.WidgetDao;
import unnamed.WidgetDaoImpl;

public final class AppWidgetDatabase_Impl extends AppWidgetDatabase {

    /**
     * Volatile, so a DAO published inside the synchronized block is seen fully built by threads
     * reading it on the unlocked fast path.
     */
    private volatile AppWidgetDao configDao;

    private volatile WidgetDao widgetDao;

    /**
     * Returns the cached WidgetDao. The unlocked check skips locking once the field is set, and
     * the second check inside the lock stops two racing threads from each building a
     * WidgetDaoImpl.
     */
    @Override // com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
    public WidgetDao widgetDao() {
        WidgetDao widgetDao;
        if (this.widgetDao != null) {
            return this.widgetDao;
        }
        synchronized (this) {
            if (this.widgetDao == null) {
                this.widgetDao = new WidgetDaoImpl(this);
            }
            widgetDao = this.widgetDao;
        }
        return widgetDao;
    }

    /**
     * Uses the same double-checked pattern as widgetDao, but the instance built and cached here is
     * a PageDaoImpl.
     */
    @Override // com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase
    public AppWidgetDao configDao() {
        AppWidgetDao appWidgetDao;
        if (this.configDao != null) {
            return this.configDao;
        }
        synchronized (this) {
            if (this.configDao == null) {
                this.configDao = new PageDaoImpl(this);
            }
            appWidgetDao = this.configDao;
        }
        return appWidgetDao;
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean there are no shadow tables and no views to track, and the two table
        // names are the tables whose changes observers can be told about.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread, unless the configuration allows main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        // Both statements run in one transaction. If either throws, setTransactionSuccessful is
        // skipped and endTransaction rolls both back.
        try {
            super.beginTransaction();
            writableDatabase.execSQL(StringDecryptor.decrypt(""));
            writableDatabase.execSQL(StringDecryptor.decrypt(""));
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the statements succeeded. The query's cursor is closed at once
            // because only running the query matters, and the last statement runs only when no
            // outer transaction is still open on this connection.
            super.endTransaction();
            writableDatabase.query(StringDecryptor.decrypt("")).close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL(StringDecryptor.decrypt(""));
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) fixes the schema version at 1. The two trailing strings are the identity and
        // legacy hashes that RoomOpenHelper compares with the ones stored in the database to
        // detect a schema change.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs four statements, in this order, when the database file is first created.
                supportSQLiteDatabase.execSQL(StringDecryptor.decrypt(""));
                supportSQLiteDatabase.execSQL(StringDecryptor.decrypt(""));
                supportSQLiteDatabase.execSQL(StringDecryptor.decrypt(""));
                supportSQLiteDatabase.execSQL(StringDecryptor.decrypt(""));
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL(StringDecryptor.decrypt(""));
                supportSQLiteDatabase.execSQL(StringDecryptor.decrypt(""));
                if (AppWidgetDatabase_Impl.this.mCallbacks != null) {
                    int size = AppWidgetDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppWidgetDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (AppWidgetDatabase_Impl.this.mCallbacks != null) {
                    int size = AppWidgetDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppWidgetDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set first because the invalidation tracker initialised next works
                // on that connection, and callbacks run last so they see a fully set-up database.
                AppWidgetDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AppWidgetDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (AppWidgetDatabase_Impl.this.mCallbacks != null) {
                    int size = AppWidgetDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppWidgetDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes the FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(7);
                // Primary-key position 1 makes this the only primary-key column, while the other
                // six use 0. All seven are NOT NULL and marked as coming from the entity.
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1, null, 1));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, 1));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, 1));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, 1));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, 1));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, 1));
                hashMap.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, 1));
                // The empty foreign-key and index sets mean the expected table declares neither.
                TableInfo tableInfo = new TableInfo(StringDecryptor.decrypt(""), hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, StringDecryptor.decrypt(""));
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecryptor.decrypt("") + tableInfo + StringDecryptor.decrypt("") + read);
                }
                // The second table is checked only after the first one passes. Its three columns
                // follow the same rule, with the first column as the single primary key.
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 1, null, 1));
                hashMap2.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, 1));
                hashMap2.put(StringDecryptor.decrypt(""), new TableInfo.Column(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo(StringDecryptor.decrypt(""), hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, StringDecryptor.decrypt(""));
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecryptor.decrypt("") + tableInfo2 + StringDecryptor.decrypt("") + read2);
                }
                // Both tables matched, so opening continues without an error message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))).build());
    }
}
