/*
 * Maps LocationItem objects to and from rows of the locations table through Room. Writes use
 * reusable statements: insert and update go through entity adapters that bind each item's fields,
 * while deleteExcess and clearAll use shared statements that are acquired, executed once and
 * released. Each write runs in its own transaction and commits only after
 * setTransactionSuccessful. Both queries build a new LocationItem per cursor row and turn the
 * lat_lng text column back into a LatLng through LatLngJson. Each DAO method first asserts that it
 * is not running inside a suspending transaction.
 */
package app.location.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;

import app.location3.LocationItem;
import app.maps.LatLngJson;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDaoImpl implements LocationDao {
  // Shared by every adapter and statement below, and supplies the transaction that each write runs
  // in.
  private final RoomDatabase __db;

  // Binds a LocationItem to the INSERT OR REPLACE statement; insert is its only user here.
  private final EntityInsertionAdapter __insertionAdapterOfLocationItem;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocationItem;

  // Binds a LocationItem to the UPDATE OR IGNORE statement; update is its only user here.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLocationItem;

  // Compiled once and handed out through acquire and release, so each caller must release it even
  // when execution fails.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExcess;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Each adapter and statement needs the database at construction; their SQL is supplied through
  // createQuery rather than being run here.
  public LocationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationItem = new EntityInsertionAdapter<LocationItem>(__db) {
      @Override
      protected String createQuery() {
        // nullif binds an _id of 0 as NULL, so 0 is never written as a literal id. OR REPLACE
        // makes an insert that conflicts with an existing row replace that row instead of failing.
        return "INSERT OR REPLACE INTO `locations` (`_id`,`type`,`display_name`,`phone_number`,`lat_lng`,`address`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LocationItem value) {
        // Parameters are 1-based and follow the column list of the query: _id, type, display_name,
        // phone_number, lat_lng, address, timestamp.
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getType());
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoneNumber());
        }
        // lat_lng is stored as the text returned by LatLngJson.formatLatLng; when that is null the
        // column gets SQL NULL.
        final String _tmp = LatLngJson.formatLatLng(value.getLatLng());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        stmt.bindLong(7, value.getTimestampMs());
      }
    };
    this.__deletionAdapterOfLocationItem = new EntityDeletionOrUpdateAdapter<LocationItem>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `locations` WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LocationItem value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfLocationItem = new EntityDeletionOrUpdateAdapter<LocationItem>(__db) {
      @Override
      protected String createQuery() {
        // The id is bound twice, once to SET and once to WHERE. Both come from get_id, so the row
        // keeps its id. OR IGNORE skips an item whose update would break a constraint, leaving
        // that row unchanged instead of aborting.
        return "UPDATE OR IGNORE `locations` SET `_id` = ?,`type` = ?,`display_name` = ?,`phone_number` = ?,`lat_lng` = ?,`address` = ?,`timestamp` = ? WHERE `_id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LocationItem value) {
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getType());
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoneNumber());
        }
        final String _tmp = LatLngJson.formatLatLng(value.getLatLng());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAddress());
        }
        stmt.bindLong(7, value.getTimestampMs());
        // Parameter 8 selects the row; an item whose id matches no row changes nothing.
        stmt.bindLong(8, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteExcess = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery ranks only rows of the same type, so rows of other types do not count
        // toward keepCount. keepCount 0 deletes all rows of the type. A negative value means no
        // limit in SQLite, so nothing is deleted.
        final String _query = "DELETE FROM locations WHERE _id NOT IN (SELECT _id FROM locations WHERE type = ?2 ORDER BY timestamp DESC LIMIT ?1) AND type = ?2";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM locations";
        return _query;
      }
    };
  }

  // All items go in one transaction: if any insert throws, setTransactionSuccessful is skipped and
  // endTransaction rolls back the whole batch.
  @Override
  public void insert(final LocationItem... locationItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationItem.insert(locationItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteExcess(final int type, final int keepCount) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts and is released in the outer finally,
    // so it is returned for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExcess.acquire();
    int _argIndex = 1;
    // keepCount fills the LIMIT placeholder (1) and type fills both type filters (2).
    _stmt.bindLong(_argIndex, keepCount);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteExcess.release(_stmt);
    }
  }

  @Override
  public List<LocationItem> getLocationsByTypeAndAddress(final int type, final String address) {
    final String _sql = "SELECT * FROM locations WHERE type = ? AND address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null address binds NULL, and address = NULL is never true in SQL, so a null address always
    // yields an empty list.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of reading a wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfLatLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lat_lng");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Presized to the cursor's row count.
      final List<LocationItem> _result = new ArrayList<LocationItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationItem _item;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final LatLng _tmpLatLng;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLatLng)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLatLng);
        }
        // Reverses formatLatLng from the write path; it is also handed null when the column is
        // NULL.
        _tmpLatLng = LatLngJson.parseLatLng(_tmp);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final long _tmpTimestampMs;
        _tmpTimestampMs = _cursor.getLong(_cursorIndexOfTimestampMs);
        _item = new LocationItem(_tmpType,_tmpDisplayName,_tmpPhoneNumber,_tmpLatLng,_tmpAddress,_tmpTimestampMs);
        // The constructor takes no id, so the row id is set afterwards; update and delete locate
        // the row by this id.
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including a failing row
      // conversion.
      _cursor.close();
      _statement.release();
    }
  }

  // Removes rows of every type, whereas deleteExcess is limited to one type.
  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void update(final LocationItem... locationItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per item inside this single transaction, so an error
      // other than an ignored constraint rolls back earlier items too.
      __updateAdapterOfLocationItem.handleMultiple(locationItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocationItem> getLocationsByType(final int type, final int count) {
    // Rows are sorted by display_name ascending, with NULL names first in SQLite. count caps the
    // result: 0 returns an empty list, and a negative count means no limit.
    final String _sql = "SELECT * FROM locations WHERE type = ? ORDER BY display_name ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfLatLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lat_lng");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTimestampMs = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<LocationItem> _result = new ArrayList<LocationItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationItem _item;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpDisplayName;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplayName = null;
        } else {
          _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final LatLng _tmpLatLng;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLatLng)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLatLng);
        }
        _tmpLatLng = LatLngJson.parseLatLng(_tmp);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final long _tmpTimestampMs;
        _tmpTimestampMs = _cursor.getLong(_cursorIndexOfTimestampMs);
        _item = new LocationItem(_tmpType,_tmpDisplayName,_tmpPhoneNumber,_tmpLatLng,_tmpAddress,_tmpTimestampMs);
        _item.set_id(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Collections.emptyList returns a shared immutable list, so callers cannot add to it.
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
