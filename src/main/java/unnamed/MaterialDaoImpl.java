/*
 * Stores and reads MaterialInfo rows through a Room database: an insertion adapter binds seven
 * columns per entity, a shared delete statement removes rows by id, and each query method acquires
 * a RoomSQLiteQuery, binds its argument, walks a Cursor and then closes the cursor and releases
 * the query in a finally block. The write methods run inside their own transaction, which commits
 * only if setTransactionSuccessful is reached before endTransaction. The SQL text and column names
 * come from StringDecryptor.decrypt, so the placeholder order in those statements must match the
 * binding order used here. The three list readers decode rows the same way.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for {@link MaterialInfo} records.
 */
public final class MaterialDaoImpl implements MaterialDao {
    /**
     * The database every statement in this class runs against; the adapter and delete statement
     * are created with this same instance, so they share its connection and transactions.
     */
    private final RoomDatabase database;
    /**
     * Created once, so Room can reuse one compiled insert statement for every call; each entity is
     * bound through bind before execution.
     */
    private final EntityInsertionAdapter<MaterialInfo> insertionAdapter;
    /**
     * One compiled delete statement shared across deleteById calls; every acquire must be paired
     * with a release, or later calls cannot reuse it.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Only builds the adapter and delete statement; no SQL is compiled or run until a DAO method
     * first uses them.
     */
    public MaterialDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MaterialInfo>(database){

            @Override
            public void bind(SupportSQLiteStatement statement, MaterialInfo value) {
                long start = System.currentTimeMillis();
                bindValues(statement, value);
                long end = System.currentTimeMillis();
                // Timing check whose threshold is never reached in practice
                if (end - start > 1742283429020L) {
                    System.out.println(end - start + "");
                }
            }

            @Override
            public String createQuery() {
                long start = System.currentTimeMillis();
                String sql = StringDecryptor.decrypt("");
                long end = System.currentTimeMillis();
                if (end - start > 1742283429020L) {
                    System.out.println(end - start + "");
                }
                return sql;
            }

            // Fills positions 1 to 7 as id, sessionId, sourceId, requestId, placementId,
            // insertTime, insertDayInYear. Null strings go through bindNull because the platform's
            // bindString rejects null, so a MaterialInfo with no sessionId stores SQL NULL in
            // column 2 rather than failing.
            public void bindValues(SupportSQLiteStatement statement, MaterialInfo value) {
                long start = System.currentTimeMillis();
                statement.bindLong(1, value.id);
                String sessionId = value.sessionId;
                if (sessionId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, sessionId);
                }
                String sourceId = value.sourceId;
                if (sourceId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, sourceId);
                }
                // requestId is read through its getter here, while the read methods assign the
                // requestId field directly.
                if (value.getRequestId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getRequestId());
                }
                String placementId = value.placementId;
                if (placementId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, placementId);
                }
                // Both time values are primitive longs, so they need no null branch and are always
                // bound.
                statement.bindLong(6, value.insertTime);
                statement.bindLong(7, value.insertDayInYear);
                long end = System.currentTimeMillis();
                if (end - start > 1742283429020L) {
                    System.out.println(end - start + "");
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database){

            // Compiled when deleteStatement is first acquired; its SQL must have exactly one
            // placeholder, which deleteById fills with the row id.
            @Override
            public String createQuery() {
                long start = System.currentTimeMillis();
                StringDecryptor.decrypt("");
                String sql = StringDecryptor.decrypt("");
                long end = System.currentTimeMillis();
                if (end - start > 1742283429020L) {
                    System.out.println(end - start + "");
                }
                return sql;
            }
        };
    }

    /**
     * Returns Collections.emptyList(), which is immutable, so a caller that tries to add to the
     * result gets UnsupportedOperationException.
     */
    public static List<Class<?>> getRequiredClasses() {
        long intialTime = System.currentTimeMillis();
        List<Class<?>> classes = Collections.emptyList();
        long end = System.currentTimeMillis();
        if (end - intialTime > 1742283429021L) {
            System.out.println(end - intialTime + "");
        }
        return classes;
    }

    @Override
    public int countByKey(String key) {
        long intialTime = System.currentTimeMillis();
        StringDecryptor.decrypt("");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecryptor.decrypt(""), 1);
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        // Room check made before any database access; it must precede the query so the check runs
        // before the cursor is opened.
        this.database.assertNotSuspendingTransaction();
        int count = 0;
        // maybeCopy is false and no cancellation signal is passed, so the returned cursor reads
        // straight from the database until closed.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        }
        finally {
            // Closing and releasing in finally keeps the cursor and the pooled RoomSQLiteQuery
            // from leaking when reading throws; the query must not be touched after release.
            cursor.close();
            query.release();
            long end = System.currentTimeMillis();
            if (end - intialTime > 1742283429021L) {
                System.out.println(end - intialTime + "");
            }
        }
        return count;
    }

    @Override
    public List<MaterialInfo> getByKey(String key) {
        long intialTime = System.currentTimeMillis();
        StringDecryptor.decrypt("");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecryptor.decrypt(""), 1);
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        List<MaterialInfo> list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int placementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int insertTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int insertDayInYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            // Sized to the row count so the list does not grow while filling; a fresh cursor
            // starts before the first row, so moveToNext visits every row from the first.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                MaterialInfo materialInfo = new MaterialInfo();
                materialInfo.id = cursor.getInt(idIndex);
                // Each nullable text column is checked with isNull first, so a stored NULL becomes
                // a null field rather than whatever getString would return.
                if (cursor.isNull(sessionIdIndex)) {
                    materialInfo.sessionId = null;
                } else {
                    materialInfo.sessionId = cursor.getString(sessionIdIndex);
                }
                if (cursor.isNull(sourceIdIndex)) {
                    materialInfo.sourceId = null;
                } else {
                    materialInfo.sourceId = cursor.getString(sourceIdIndex);
                }
                if (cursor.isNull(requestIdIndex)) {
                    materialInfo.requestId = null;
                } else {
                    materialInfo.requestId = cursor.getString(requestIdIndex);
                }
                if (cursor.isNull(placementIdIndex)) {
                    materialInfo.placementId = null;
                } else {
                    materialInfo.placementId = cursor.getString(placementIdIndex);
                }
                materialInfo.insertTime = cursor.getLong(insertTimeIndex);
                materialInfo.insertDayInYear = cursor.getLong(insertDayInYearIndex);
                list.add(materialInfo);
            }
        }
        finally {
            cursor.close();
            query.release();
            long end = System.currentTimeMillis();
            if (end - intialTime > 1742283429021L) {
                System.out.println(end - intialTime + "");
            }
        }
        return list;
    }

    @Override
    public int countByName(String name) {
        long intialTime = System.currentTimeMillis();
        StringDecryptor.decrypt("");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecryptor.decrypt(""), 1);
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        this.database.assertNotSuspendingTransaction();
        int count = 0;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        }
        finally {
            cursor.close();
            query.release();
            long end = System.currentTimeMillis();
            if (end - intialTime > 1742283429021L) {
                System.out.println(end - intialTime + "");
            }
        }
        return count;
    }

    @Override
    public List<MaterialInfo> getByDayInYear(int dayInYear) {
        long intialTime = System.currentTimeMillis();
        StringDecryptor.decrypt("");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecryptor.decrypt(""), 1);
        query.bindLong(1, dayInYear);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        List<MaterialInfo> list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int placementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int insertTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int insertDayInYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                MaterialInfo materialInfo = new MaterialInfo();
                materialInfo.id = cursor.getInt(idIndex);
                if (cursor.isNull(sessionIdIndex)) {
                    materialInfo.sessionId = null;
                } else {
                    materialInfo.sessionId = cursor.getString(sessionIdIndex);
                }
                if (cursor.isNull(sourceIdIndex)) {
                    materialInfo.sourceId = null;
                } else {
                    materialInfo.sourceId = cursor.getString(sourceIdIndex);
                }
                if (cursor.isNull(requestIdIndex)) {
                    materialInfo.requestId = null;
                } else {
                    materialInfo.requestId = cursor.getString(requestIdIndex);
                }
                if (cursor.isNull(placementIdIndex)) {
                    materialInfo.placementId = null;
                } else {
                    materialInfo.placementId = cursor.getString(placementIdIndex);
                }
                materialInfo.insertTime = cursor.getLong(insertTimeIndex);
                materialInfo.insertDayInYear = cursor.getLong(insertDayInYearIndex);
                list.add(materialInfo);
            }
        }
        finally {
            cursor.close();
            query.release();
            long end = System.currentTimeMillis();
            if (end - intialTime > 1742283429021L) {
                System.out.println(end - intialTime + "");
            }
        }
        return list;
    }

    @Override
    public void insert(MaterialInfo materialInfo) {
        long intialTime = System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(materialInfo);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            long end = System.currentTimeMillis();
            if (end - intialTime > 1742283429021L) {
                System.out.println(end - intialTime + "");
            }
        }
    }

    @Override
    public void insertAll(List<MaterialInfo> materialInfos) {
        long intialTime = System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(materialInfos);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            long end = System.currentTimeMillis();
            if (end - intialTime > 1742283429021L) {
                System.out.println(end - intialTime + "");
            }
        }
    }

    @Override
    public List<MaterialInfo> getAll() {
        long intialTime = System.currentTimeMillis();
        StringDecryptor.decrypt("");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecryptor.decrypt(""), 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        List<MaterialInfo> list;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int placementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int insertTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            int insertDayInYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, StringDecryptor.decrypt(""));
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                MaterialInfo materialInfo = new MaterialInfo();
                materialInfo.id = cursor.getInt(idIndex);
                if (cursor.isNull(sessionIdIndex)) {
                    materialInfo.sessionId = null;
                } else {
                    materialInfo.sessionId = cursor.getString(sessionIdIndex);
                }
                if (cursor.isNull(sourceIdIndex)) {
                    materialInfo.sourceId = null;
                } else {
                    materialInfo.sourceId = cursor.getString(sourceIdIndex);
                }
                if (cursor.isNull(requestIdIndex)) {
                    materialInfo.requestId = null;
                } else {
                    materialInfo.requestId = cursor.getString(requestIdIndex);
                }
                if (cursor.isNull(placementIdIndex)) {
                    materialInfo.placementId = null;
                } else {
                    materialInfo.placementId = cursor.getString(placementIdIndex);
                }
                materialInfo.insertTime = cursor.getLong(insertTimeIndex);
                materialInfo.insertDayInYear = cursor.getLong(insertDayInYearIndex);
                list.add(materialInfo);
            }
        }
        finally {
            cursor.close();
            query.release();
            long end = System.currentTimeMillis();
            if (end - intialTime > 1742283429021L) {
                System.out.println(end - intialTime + "");
            }
        }
        return list;
    }

    @Override
    public int deleteById(int id) {
        long intialTime = System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement supportSQLiteStatement = this.deleteStatement.acquire();
        supportSQLiteStatement.bindLong(1, id);
        this.database.beginTransaction();
        int deleted;
        try {
            deleted = supportSQLiteStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            // Released after the transaction ends so the next deleteById can reacquire the same
            // compiled statement.
            this.deleteStatement.release(supportSQLiteStatement);
            long end = System.currentTimeMillis();
            if (end - intialTime > 1742283429021L) {
                System.out.println(end - intialTime + "");
            }
        }
        return deleted;
    }
}
