/*
 * Stores, changes, deletes and reads WidgetConfig rows through a Room database, and wraps each
 * write in its own transaction. The constructor builds four reusable pieces on the given database.
 * Two adapters bind all seven entity fields by position, and two shared statements handle a
 * one-column update and a delete by id. Write methods bind their arguments and run between
 * beginTransaction, setTransactionSuccessful and endTransaction, so a thrown exception rolls the
 * write back. Read methods take a pooled query, bind arguments, look up seven column indices once
 * per cursor and map each row to a new WidgetConfig; single-row reads return null when nothing
 * matches.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PageDaoImpl extends AppWidgetDao {
  /**
   * Holds the database that every adapter and shared statement is built on; the write methods also
   * open and close their transactions on it.
   */
  private final RoomDatabase database;

  /**
   * Writes one WidgetConfig by binding seven positional parameters in the order id, code,
   * category, label, note, rank, item kind, so the insert SQL has to list its columns in that same
   * order.
   */
  private final EntityInsertionAdapter<WidgetConfig> insertionAdapter;

  /**
   * Uses the same seven bindings as the insertion adapter plus the id again as an eighth
   * parameter; update runs it once for each entity passed in.
   */
  private final EntityDeletionOrUpdateAdapter<WidgetConfig> updateAdapter;

  /**
   * Reusable compiled statement with two parameters: the config text at position 1 and the row id
   * at position 2, as bound by updateConfig.
   */
  private final SharedSQLiteStatement updateConfigStatement;

  /**
   * Reusable compiled statement with one parameter, the id of the row that deleteById removes.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Only builds the adapters and statements, and runs no SQL itself; each createQuery supplies its
   * SQL text when Room prepares that statement.
   */
  public PageDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<WidgetConfig>(__db) {
      @Override
      public String createQuery() {
        return StringDecryptor.decrypt("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WidgetConfig entity) {
        // Bind positions are 1-based. Id, rank and item kind are ints widened to long, so id 7 is
        // bound as 7L.
        statement.bindLong(1, entity.getId());
        // A null string field is bound as SQL NULL instead of being passed to bindString, which
        // rejects null.
        if (entity.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCode());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCategory());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLabel());
        }
        if (entity.getNote() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNote());
        }
        statement.bindLong(6, entity.getRank());
        statement.bindLong(7, entity.getItemKind());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<WidgetConfig>(__db) {
      @Override
      public String createQuery() {
        return StringDecryptor.decrypt("");
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WidgetConfig entity) {
        // Positions 1 to 7 follow the insert binding exactly, so a change to WidgetConfig's fields
        // has to be mirrored in both bind methods and both SQL texts.
        statement.bindLong(1, entity.getId());
        if (entity.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCode());
        }
        if (entity.getCategory() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCategory());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLabel());
        }
        if (entity.getNote() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNote());
        }
        statement.bindLong(6, entity.getRank());
        statement.bindLong(7, entity.getItemKind());
        // The id again, for the row selection of the update
        statement.bindLong(8, entity.getId());
      }
    };
    this.updateConfigStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        StringDecryptor.decrypt("");
        final String _query = StringDecryptor.decrypt("");
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        StringDecryptor.decrypt("");
        final String _query = StringDecryptor.decrypt("");
        return _query;
      }
    };
  }

  @Override
  public long insert(final WidgetConfig config) {
    // Room throws here if this blocking call is made while a suspending transaction is active on
    // the database.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the row id SQLite assigns to the new row. If the insert throws, the finally block
      // ends the transaction without marking it successful, so it rolls back.
      final long _result = insertionAdapter.insertAndReturnId(config);
      // Must come after the write and before endTransaction; without it, endTransaction rolls the
      // insert back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int update(final WidgetConfig... config) {
    database.assertNotSuspendingTransaction();
    int _total = 0;
    database.beginTransaction();
    try {
      // handleMultiple binds and runs the update once per entity and sums the rows each run
      // changed. For example, three configs where one id matches no row give 2.
      _total +=updateAdapter.handleMultiple(config);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateConfig(final int id, final String config) {
    database.assertNotSuspendingTransaction();
    // Acquires the shared compiled statement, which may be reused across calls; it has to be
    // handed back with release, which the finally block does.
    final SupportSQLiteStatement _stmt = updateConfigStatement.acquire();
    int _argIndex = 1;
    // A null config is written as SQL NULL rather than reaching bindString.
    if (config == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, config);
    }
    _argIndex = 2;
    // The id follows the config text, so it goes at position 2 to match the statement's parameter
    // order.
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      // The affected-row count is not passed on to the caller, so an id that matches no row
      // completes without error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // The transaction ends first, and the statement is released afterwards. Because both are in
      // the finally block, the shared statement goes back even when execution throws.
      database.endTransaction();
      updateConfigStatement.release(_stmt);
    }
  }

  @Override
  public void deleteById(final int id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    // The int id is widened to long and bound as the only parameter.
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      // As in updateConfig, deleting an id that has no row completes without error and returns
      // nothing.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // The transaction closes before the shared statement is released, in the same order as
      // updateConfig.
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public WidgetConfig getByCode(final String code) {
    StringDecryptor.decrypt("");
    final String _sql = StringDecryptor.decrypt("");
    // Takes a pooled query object sized for one argument; the finally block returns it to the pool
    // with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as SQL NULL instead of being passed to bindString.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    database.assertNotSuspendingTransaction();
    // The false flag means the cursor is not copied into memory first, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indices are looked up once by name. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, so the query must return all seven.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfItemKind = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final WidgetConfig _result;
      // Only the first row is mapped; any further rows are ignored, and an empty result gives
      // null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        final int _tmpItemKind;
        _tmpItemKind = _cursor.getInt(_cursorIndexOfItemKind);
        // The arguments follow the constructor order id, code, category, label, note, rank, item
        // kind; the cursor reads above fetch values in that same order.
        _result = new WidgetConfig(_tmpId,_tmpCode,_tmpCategory,_tmpLabel,_tmpNote,_tmpRank,_tmpItemKind);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, whether mapping
      // succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WidgetConfig getById(final int id) {
    StringDecryptor.decrypt("");
    final String _sql = StringDecryptor.decrypt("");
    // Takes a pooled query for one argument; the finally block releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding.
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Throws if any of the seven columns is missing from the result, exactly as in getByCode.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfItemKind = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final WidgetConfig _result;
      // Returns null when no row matches; otherwise only the first row is used.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        final int _tmpItemKind;
        _tmpItemKind = _cursor.getInt(_cursorIndexOfItemKind);
        _result = new WidgetConfig(_tmpId,_tmpCode,_tmpCategory,_tmpLabel,_tmpNote,_tmpRank,_tmpItemKind);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor, then releases the pooled query, on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WidgetConfig getByNumber(final int number) {
    StringDecryptor.decrypt("");
    final String _sql = StringDecryptor.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int number is widened to long as the single bound argument.
    _statement.bindLong(_argIndex, number);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each index lookup throws if the result has no column of that name.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfItemKind = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final WidgetConfig _result;
      // If several rows match the number, only the first is returned; none gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        final int _tmpItemKind;
        _tmpItemKind = _cursor.getInt(_cursorIndexOfItemKind);
        _result = new WidgetConfig(_tmpId,_tmpCode,_tmpCategory,_tmpLabel,_tmpNote,_tmpRank,_tmpItemKind);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Releases the cursor and pooled query on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WidgetConfig> identifies(final List<String> codes) {
    // The SQL is assembled on each call because the number of placeholders depends on the list
    // size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecryptor.decrypt(""));
    _stringBuilder.append(StringDecryptor.decrypt(""));
    _stringBuilder.append(StringDecryptor.decrypt(""));
    // A null list throws NullPointerException here, before any query is built.
    final int _inputSize = codes.size();
    // Writes one "?" per code, separated by commas, so three codes give "?,?,?"; an empty list
    // writes no placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(StringDecryptor.decrypt(""));
    final String _sql = _stringBuilder.toString();
    // The pooled query must be sized to the number of placeholders, here one argument per code.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in list iteration order starting at position 1. The index advances for nulls too, so
    // position i always matches the i-th code.
    for (String _item : codes) {
      // A null entry is bound as SQL NULL instead of being passed to bindString.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfItemKind = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      // The list capacity is preset to the row count, and one new object is added per row in the
      // order the query returns them.
      final List<WidgetConfig> _result = new ArrayList<WidgetConfig>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is visited; an empty result gives an
      // empty list, never null.
      while(_cursor.moveToNext()) {
        final WidgetConfig _item_1;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        final int _tmpItemKind;
        _tmpItemKind = _cursor.getInt(_cursorIndexOfItemKind);
        _item_1 = new WidgetConfig(_tmpId,_tmpCode,_tmpCategory,_tmpLabel,_tmpNote,_tmpRank,_tmpItemKind);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WidgetConfig> getAll() {
    StringDecryptor.decrypt("");
    final String _sql = StringDecryptor.decrypt("");
    // Sized for zero arguments because nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfItemKind = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      // One object per returned row; an empty table yields an empty list rather than null.
      final List<WidgetConfig> _result = new ArrayList<WidgetConfig>(_cursor.getCount());
      // Visits every row from the start, in the order the query returns them.
      while(_cursor.moveToNext()) {
        final WidgetConfig _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        final int _tmpItemKind;
        _tmpItemKind = _cursor.getInt(_cursorIndexOfItemKind);
        _item = new WidgetConfig(_tmpId,_tmpCode,_tmpCategory,_tmpLabel,_tmpNote,_tmpRank,_tmpItemKind);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WidgetConfig> getAllByKind(final String kind) {
    StringDecryptor.decrypt("");
    final String _sql = StringDecryptor.decrypt("");
    // Takes a pooled query with one argument slot for the kind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null kind is bound as SQL NULL instead of being passed to bindString.
    if (kind == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kind);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfItemKind = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      // Collects every matching row in query order; no match yields an empty list.
      final List<WidgetConfig> _result = new ArrayList<WidgetConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WidgetConfig _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        final int _tmpItemKind;
        _tmpItemKind = _cursor.getInt(_cursorIndexOfItemKind);
        _item = new WidgetConfig(_tmpId,_tmpCode,_tmpCategory,_tmpLabel,_tmpNote,_tmpRank,_tmpItemKind);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and then releases the pooled query, even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WidgetConfig> getAllByCode(final String code) {
    StringDecryptor.decrypt("");
    final String _sql = StringDecryptor.decrypt("");
    // Takes a pooled query for one argument, the code.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as SQL NULL instead of being passed to bindString.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      final int _cursorIndexOfItemKind = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecryptor.decrypt(""));
      // Unlike getByCode, which keeps only the first row, this returns all matching rows as a
      // list, empty when none match.
      final List<WidgetConfig> _result = new ArrayList<WidgetConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WidgetConfig _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final int _tmpRank;
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        final int _tmpItemKind;
        _tmpItemKind = _cursor.getInt(_cursorIndexOfItemKind);
        _item = new WidgetConfig(_tmpId,_tmpCode,_tmpCategory,_tmpLabel,_tmpNote,_tmpRank,_tmpItemKind);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query on every exit path.
      _cursor.close();
      _statement.release();
    }
  }
}
