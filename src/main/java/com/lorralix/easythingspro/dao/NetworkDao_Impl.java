/*
 * Stores and loads network_table rows as NetworkBean objects through the RoomDatabase handed to
 * the constructor. The constructor builds its insert, delete and update adapters and one shared
 * delete-all statement once, and every write method reuses them. Each write method runs inside a
 * begin, mark-successful, end transaction, so an exception part way through a batch skips the
 * success mark and rolls the whole batch back. Insert replaces any row it clashes with, while
 * delete and update find rows by networkId. The two readers run pooled SELECT queries, copy the
 * six columns of each row into a bean, and close the cursor and release the query in finally
 * blocks.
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

import com.lorralix.easythingspro.bean.NetworkBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkDao_Impl implements NetworkDao {
  // Database shared by all adapters and queries below; each method checks threading against it and
  // opens its transactions on it.
  private final RoomDatabase __db;

  // Built once and reused by insertNetwork, so the INSERT text is prepared per call rather than
  // per bean.
  private final EntityInsertionAdapter<NetworkBean> __insertionAdapterOfNetworkBean;

  private final EntityDeletionOrUpdateAdapter<NetworkBean> __deletionAdapterOfNetworkBean;

  // Shares the delete adapter's base class; handle and handleMultiple return how many rows the
  // UPDATE touched.
  private final EntityDeletionOrUpdateAdapter<NetworkBean> __updateAdapterOfNetworkBean;

  // Reusable DELETE statement for deleteAll, taken with acquire and handed back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NetworkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkBean = new EntityInsertionAdapter<NetworkBean>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a clash on a unique or primary key delete the old row and store the new
        // one, so inserting an existing network overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `network_table` (`networkId`,`name`,`password`,`createTimestamp`,`updateTimestamp`,`bleConnect`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkBean value) {
        // Each nullable String field binds SQL NULL when absent, because bindString cannot take
        // null.
        if (value.getNetworkId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNetworkId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
        if (value.getCreateTimestamp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreateTimestamp());
        }
        if (value.getUpdateTimestamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpdateTimestamp());
        }
        // The boolean is stored as an integer, true as 1 and false as 0; the readers turn any
        // nonzero value back into true.
        stmt.bindLong(6, value.getBleConnect() ? 1L : 0L);
      }
    };
    this.__deletionAdapterOfNetworkBean = new EntityDeletionOrUpdateAdapter<NetworkBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are found only by networkId; a bean whose networkId is null binds NULL, and since
        // NULL never equals anything in SQL, no row is deleted.
        return "DELETE FROM `network_table` WHERE `networkId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkBean value) {
        if (value.getNetworkId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNetworkId());
        }
      }
    };
    this.__updateAdapterOfNetworkBean = new EntityDeletionOrUpdateAdapter<NetworkBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw and undo this statement, which also skips
        // setTransactionSuccessful in the calling method.
        return "UPDATE OR ABORT `network_table` SET `networkId` = ?,`name` = ?,`password` = ?,`createTimestamp` = ?,`updateTimestamp` = ?,`bleConnect` = ? WHERE `networkId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkBean value) {
        if (value.getNetworkId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNetworkId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
        if (value.getCreateTimestamp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreateTimestamp());
        }
        if (value.getUpdateTimestamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpdateTimestamp());
        }
        stmt.bindLong(6, value.getBleConnect() ? 1L : 0L);
        // Parameter 7 is the WHERE key, bound from the same getter as parameter 1, so the row is
        // matched by its current networkId and that column keeps the same value.
        if (value.getNetworkId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNetworkId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM network_table";
        return _query;
      }
    };
  }

  @Override
  public void insertNetwork(final NetworkBean... users) {
    // Throws if called from inside a suspending transaction, where this blocking call must not
    // run.
    __db.assertNotSuspendingTransaction();
    // Every bean in the array is written in this one transaction; setTransactionSuccessful is
    // reached only if all inserts finish, otherwise endTransaction rolls them all back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNetworkBean.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNetwork(final NetworkBean... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once per bean; a bean with no matching row is simply skipped.
      __deletionAdapterOfNetworkBean.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateNetwork(final NetworkBean... users) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int result = 0;
      // The total is the sum of rows changed across beans, e.g. three beans of which one has no
      // stored networkId give 2.
      result += __updateAdapterOfNetworkBean.handleMultiple(users);
      _total = result;
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public int updateNetwork(final NetworkBean users) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int result = 0;
      result += __updateAdapterOfNetworkBean.handle(users);
      _total = result;
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released only after it ends, so no
    // other caller can use it meanwhile.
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
  public List<NetworkBean> getAllNetworks() {
    final String _sql = "SELECT * FROM network_table";
    // Taken from a pool sized for zero bind arguments; the finally block must release it so it can
    // be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // before any row is read.
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimestamp");
      final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimestamp");
      final int _cursorIndexOfBleConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "bleConnect");
      // Sized from the row count so the list never has to grow while rows are added.
      final List<NetworkBean> _result = new ArrayList<NetworkBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NetworkBean _item;
        final String _tmpNetworkId;
        _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        final String _tmpCreateTimestamp;
        _tmpCreateTimestamp = _cursor.getString(_cursorIndexOfCreateTimestamp);
        final String _tmpUpdateTimestamp;
        _tmpUpdateTimestamp = _cursor.getString(_cursorIndexOfUpdateTimestamp);
        // The constructor takes only five fields, so bleConnect is set on the new bean straight
        // after it.
        _item = new NetworkBean(_tmpNetworkId,_tmpName,_tmpPassword,_tmpCreateTimestamp,_tmpUpdateTimestamp);
        final boolean _tmpBleConnect;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBleConnect);
        // Any nonzero stored value reads as true, e.g. 1 gives true and 0 gives false.
        _tmpBleConnect = _tmp != 0;
        _item.setBleConnect(_tmpBleConnect);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to its pool; both run even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NetworkBean getNetwork(final String network_id) {
    final String _sql = "SELECT * FROM network_table WHERE networkId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the method then returns null.
    if (network_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, network_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfCreateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimestamp");
      final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimestamp");
      final int _cursorIndexOfBleConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "bleConnect");
      final NetworkBean _result;
      // Only the first matching row is read; if none matches the result is null.
      if(_cursor.moveToFirst()) {
        final String _tmpNetworkId;
        _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        final String _tmpCreateTimestamp;
        _tmpCreateTimestamp = _cursor.getString(_cursorIndexOfCreateTimestamp);
        final String _tmpUpdateTimestamp;
        _tmpUpdateTimestamp = _cursor.getString(_cursorIndexOfUpdateTimestamp);
        _result = new NetworkBean(_tmpNetworkId,_tmpName,_tmpPassword,_tmpCreateTimestamp,_tmpUpdateTimestamp);
        final boolean _tmpBleConnect;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBleConnect);
        _tmpBleConnect = _tmp != 0;
        _result.setBleConnect(_tmpBleConnect);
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
