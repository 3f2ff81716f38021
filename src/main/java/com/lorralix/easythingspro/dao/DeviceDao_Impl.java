/*
 * Stores, removes and reads DeviceBean rows of device_table in a Room database, mapping each bean
 * field to one column. The constructor builds once three entity adapters (insert, delete by id,
 * update by id) and three shared delete statements. Every write method wraps its work in a
 * transaction that is committed only when setTransactionSuccessful is reached, so an exception
 * rolls it back. Reads bind a network id or short address into a pooled query, walk the cursor and
 * copy each column into a new bean; getDeviceLive wraps the same read in LiveData that reruns
 * whenever device_table changes.
 */
package com.lorralix.easythingspro.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorralix.easythingspro.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeviceDao_Impl implements DeviceDao {
  /**
   * Database that every adapter and statement below is bound to; it also supplies the transactions
   * and the invalidation tracker used by the live read.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<DeviceBean> __insertionAdapterOfDeviceBean;

  private final EntityDeletionOrUpdateAdapter<DeviceBean> __deletionAdapterOfDeviceBean;

  private final EntityDeletionOrUpdateAdapter<DeviceBean> __updateAdapterOfDeviceBean;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands out the same statement through
   * acquire and release, so every user must release it after each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDeviceByShortAddress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfDeviceBean = new EntityInsertionAdapter<DeviceBean>(db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes a row that clashes on a key and puts this bean in its place.
        // nullif turns an id of 0 into NULL, so for an integer primary key SQLite assigns a new
        // id, while a non-zero id overwrites the row holding that id.
        return "INSERT OR REPLACE INTO `device_table` (`id`,`shortAddress`,`mac`,`type`,`subtype`,`name`,`network_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceBean value) {
        // Placeholders are bound by position in the column order of the query above (id is 1,
        // network_id is 7), so reordering columns there must be matched here. Null strings are
        // bound with bindNull because bindString does not accept null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getShortAddress());
        if (value.getMac() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMac());
        }
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getSubtype());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getNetwork_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNetwork_id());
        }
      }
    };
    this.__deletionAdapterOfDeviceBean = new EntityDeletionOrUpdateAdapter<DeviceBean>(db) {
      @Override
      public String createQuery() {
        // The row is found by id alone; every other field of the bean is ignored.
        return "DELETE FROM `device_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDeviceBean = new EntityDeletionOrUpdateAdapter<DeviceBean>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and throw. Placeholder 1 sets
        // id to the same value that placeholder 8 matches, so the key never changes, and a bean
        // whose id has no row updates nothing.
        return "UPDATE OR ABORT `device_table` SET `id` = ?,`shortAddress` = ?,`mac` = ?,`type` = ?,`subtype` = ?,`name` = ?,`network_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getShortAddress());
        if (value.getMac() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMac());
        }
        stmt.bindLong(4, value.getType());
        stmt.bindLong(5, value.getSubtype());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getNetwork_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNetwork_id());
        }
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteDeviceByShortAddress = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Removes every row with this short address, however many there are.
        final String _query = "DELETE  FROM device_table WHERE shortAddress=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM device_table WHERE network_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM device_table";
        return _query;
      }
    };
  }

  @Override
  public void insertDevice(final DeviceBean... points) {
    // Room's check that this blocking call is not made from a thread that is inside a suspending
    // transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All beans are written in one transaction: if any insert throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back the earlier ones too.
      __insertionAdapterOfDeviceBean.insert(points);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteDevice(final DeviceBean... users) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Beans whose id matches no row are passed over without error.
      __deletionAdapterOfDeviceBean.handleMultiple(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int updateDevice(final DeviceBean... users) {
    db.assertNotSuspendingTransaction();
    int _total = 0;
    db.beginTransaction();
    try {
      // handleMultiple returns the number of rows changed; updating three beans where one id has
      // no row gives 2.
      _total +=__updateAdapterOfDeviceBean.handleMultiple(users);
      db.setTransactionSuccessful();
      // Returning inside try still runs the finally, which commits because the transaction was
      // marked successful on the line before.
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteDeviceByShortAddress(final int shortAddress) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeviceByShortAddress.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, shortAddress);
    // The argument is bound before the transaction opens; the finally ends the transaction first
    // and then hands the statement back, even when the delete throws.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteDeviceByShortAddress.release(_stmt);
    }
  }

  @Override
  public void deleteDevice(final String network_id) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    int _argIndex = 1;
    // A null network id is bound as SQL NULL, and network_id=NULL never matches, so nothing is
    // deleted.
    if (network_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, network_id);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      // No WHERE clause: every device of every network is removed.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DeviceBean>> getDeviceLive(final String network_id) {
    final String _sql = "SELECT * FROM device_table WHERE network_id=?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument, which must be
    // released once it is no longer needed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (network_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, network_id);
    }
    // Room runs this callable on its background executor and reruns it each time the invalidation
    // tracker reports a change to device_table while the LiveData is observed; false means the
    // query is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"device_table"}, false, new Callable<List<DeviceBean>>() {
      @Override
      public List<DeviceBean> call() throws Exception {
        // The same bound statement serves every rerun, so it cannot be released after one query;
        // finalize releases it when the callable is garbage collected.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run; getColumnIndexOrThrow throws if the
          // table lacks one of these columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShortAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shortAddress");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_id");
          // The list is presized from the row count; no matching rows give an empty list, never
          // null.
          final List<DeviceBean> _result = new ArrayList<DeviceBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceBean _item;
            _item = new DeviceBean();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpShortAddress;
            // getInt reads a NULL column as 0 and getString returns null, so the bean carries
            // NULLs in those forms.
            _tmpShortAddress = _cursor.getInt(_cursorIndexOfShortAddress);
            _item.setShortAddress(_tmpShortAddress);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpSubtype;
            _tmpSubtype = _cursor.getInt(_cursorIndexOfSubtype);
            _item.setSubtype(_tmpSubtype);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpNetwork_id;
            _tmpNetwork_id = _cursor.getString(_cursorIndexOfNetworkId);
            _item.setNetwork_id(_tmpNetwork_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement outlives it for later reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<DeviceBean> getDeviceList(final String network_id) {
    final String _sql = "SELECT * FROM device_table WHERE network_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (network_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, network_id);
    }
    // Unlike the live read, this one runs on the caller's thread and blocks until all rows are
    // copied.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShortAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shortAddress");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_id");
      final List<DeviceBean> _result = new ArrayList<DeviceBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceBean _item;
        _item = new DeviceBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpShortAddress;
        _tmpShortAddress = _cursor.getInt(_cursorIndexOfShortAddress);
        _item.setShortAddress(_tmpShortAddress);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _item.setMac(_tmpMac);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpSubtype;
        _tmpSubtype = _cursor.getInt(_cursorIndexOfSubtype);
        _item.setSubtype(_tmpSubtype);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNetwork_id;
        _tmpNetwork_id = _cursor.getString(_cursorIndexOfNetworkId);
        _item.setNetwork_id(_tmpNetwork_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool right after this single query, since this read never
      // reruns.
      _statement.release();
    }
  }

  @Override
  public DeviceBean getDeviceByShortAddress(final int shortAddress) {
    final String _sql = "SELECT  * FROM device_table WHERE shortAddress=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shortAddress);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShortAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shortAddress");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_id");
      final DeviceBean _result;
      // Only the first row is read. With no match the method returns null; if several rows share
      // the short address, which comes first is not fixed because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new DeviceBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpShortAddress;
        _tmpShortAddress = _cursor.getInt(_cursorIndexOfShortAddress);
        _result.setShortAddress(_tmpShortAddress);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        _result.setMac(_tmpMac);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final int _tmpSubtype;
        _tmpSubtype = _cursor.getInt(_cursorIndexOfSubtype);
        _result.setSubtype(_tmpSubtype);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpNetwork_id;
        _tmpNetwork_id = _cursor.getString(_cursorIndexOfNetworkId);
        _result.setNetwork_id(_tmpNetwork_id);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
