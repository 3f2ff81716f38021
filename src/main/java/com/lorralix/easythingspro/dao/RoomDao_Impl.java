/*
 * Stores and loads room_table rows as RoomBean objects, each tied to a network by its network_id
 * column and found by its numeric id. The constructor builds the insert, delete and update
 * adapters plus two reusable DELETE statements, one for a single network's rooms and one for the
 * whole table. Each write runs in a transaction that is marked successful only after all its work
 * finishes, so a failure rolls back the whole batch. The readers bind network_id, and for getRoom
 * also roomId, into pooled queries and copy the five columns into beans; getRoomList also sorts
 * its list before returning it.
 */
package com.lorralix.easythingspro.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorralix.easythingspro.bean.RoomBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDao_Impl implements RoomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomBean> __insertionAdapterOfRoomBean;

  private final EntityDeletionOrUpdateAdapter<RoomBean> __deletionAdapterOfRoomBean;

  private final EntityDeletionOrUpdateAdapter<RoomBean> __updateAdapterOfRoomBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRoom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomBean = new EntityInsertionAdapter<RoomBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a bean with id 0 inserts NULL for id while a
        // bean with id 7 inserts 7; OR REPLACE overwrites any row that clashes on a key.
        return "INSERT OR REPLACE INTO `room_table` (`imgIndex`,`name`,`roomId`,`network_id`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomBean value) {
        stmt.bindLong(1, value.getImgIndex());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // imgIndex and roomId are primitives, so they always bind as integers and never as NULL.
        stmt.bindLong(3, value.getRoomId());
        if (value.getNetwork_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNetwork_id());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfRoomBean = new EntityDeletionOrUpdateAdapter<RoomBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are deleted by the numeric id alone; a bean whose id has no row removes nothing.
        return "DELETE FROM `room_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRoomBean = new EntityDeletionOrUpdateAdapter<RoomBean>(__db) {
      @Override
      public String createQuery() {
        // A clash with a constraint throws and undoes this statement, which stops updateRoom from
        // marking its transaction successful.
        return "UPDATE OR ABORT `room_table` SET `imgIndex` = ?,`name` = ?,`roomId` = ?,`network_id` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomBean value) {
        stmt.bindLong(1, value.getImgIndex());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getRoomId());
        if (value.getNetwork_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNetwork_id());
        }
        stmt.bindLong(5, value.getId());
        // The same id fills both the SET value and the WHERE key, so a row is found by its id and
        // that id stays the same.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteRoom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every room whose network_id equals the bound value, e.g. all rooms of one
        // network at once.
        final String _query = "DELETE  FROM room_table WHERE network_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM room_table";
        return _query;
      }
    };
  }

  @Override
  public void insertRoom(final RoomBean... rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rooms in the array are written in one transaction; if one insert throws, none of them
      // stay.
      __insertionAdapterOfRoomBean.insert(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRoom(final RoomBean... rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRoomBean.handleMultiple(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateRoom(final RoomBean... rooms) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int result = 0;
      // Sum of rows changed over all beans; a bean with no stored id adds 0.
      result += __updateAdapterOfRoomBean.handleMultiple(rooms);
      _total = result;
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public void deleteRoom(final String network_id) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before binding and released in the finally block after the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoom.acquire();
    int _argIndex = 1;
    // A null network_id binds NULL, which equals no row, so nothing is deleted.
    if (network_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, network_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRoom.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RoomBean> getRoomList(final String network_id) {
    final String _sql = "SELECT * FROM room_table WHERE network_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null network_id no row matches and an empty list is returned.
    if (network_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, network_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfImgIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "imgIndex");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<RoomBean> _result = new ArrayList<RoomBean>(_cursor.getCount());
      // Each row becomes one bean built from all five columns; id is read as a long to match the
      // bean's id type.
      while(_cursor.moveToNext()) {
        final RoomBean _item;
        final int _tmpImgIndex;
        _tmpImgIndex = _cursor.getInt(_cursorIndexOfImgIndex);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        final String _tmpNetwork_id;
        _tmpNetwork_id = _cursor.getString(_cursorIndexOfNetworkId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new RoomBean(_tmpImgIndex,_tmpName,_tmpRoomId,_tmpNetwork_id,_tmpId);
        _result.add(_item);
      }
      // Sorted by roomId, the order that RoomDao.getRoomList promises.
      _result.sort(Comparator.comparingInt(RoomBean::getRoomId));
      // Rooms with the same roomId keep the order the cursor gave them, since List.sort is a
      // stable sort.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RoomBean getRoom(final String network_id, final int roomId) {
    // Both network_id and roomId must match; the pool entry is sized for these two arguments.
    final String _sql = "SELECT * FROM room_table WHERE network_id=? AND roomId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (network_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, network_id);
    }
    _argIndex = 2;
    // The int roomId is widened to a long for binding.
    _statement.bindLong(_argIndex, roomId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfImgIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "imgIndex");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final RoomBean _result;
      // Only the first matching row is read, so if several rooms share the pair the rest are
      // ignored; no match gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpImgIndex;
        _tmpImgIndex = _cursor.getInt(_cursorIndexOfImgIndex);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpRoomId;
        _tmpRoomId = _cursor.getInt(_cursorIndexOfRoomId);
        final String _tmpNetwork_id;
        _tmpNetwork_id = _cursor.getString(_cursorIndexOfNetworkId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result = new RoomBean(_tmpImgIndex,_tmpName,_tmpRoomId,_tmpNetwork_id,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
