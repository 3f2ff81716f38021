/*
 * Implements the DALI device queries on a RoomDatabase. Inserts go through an insertion adapter
 * that binds the four columns; the two deletes reuse shared prepared statements; the selects bind
 * pooled RoomSQLiteQuery objects and turn rows into devices with read(). Writes run between
 * beginTransaction and endTransaction, so an exception before setTransactionSuccessful rolls the
 * change back. Only address, gateway, type and name are columns, so devices read back carry
 * default data points.
 */
package com.lorralix.telinkblemeshlib.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorralix.telinkblemeshlib.models.UartDaliDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO over the UartDaliDevice table created by UartDaliDeviceDatabase_Impl; each write
 * runs in its own transaction and statements go back to their pools once used.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UartDaliDeviceDao_Impl implements UartDaliDeviceDao {
  // Every statement and transaction runs against this database.
  private final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE once and binds each device into it.
  private final EntityInsertionAdapter<UartDaliDevice> __insertionAdapterOfUartDaliDevice;

  // Hands out its compiled statement through acquire and release, so each delete must release the
  // statement it acquired.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UartDaliDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUartDaliDevice = new EntityInsertionAdapter<UartDaliDevice>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites the row with the same (dali_address, gateway_address) key.
        return "INSERT OR REPLACE INTO `UartDaliDevice` (`dali_address`,`gateway_address`,`device_type`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UartDaliDevice value) {
        // Binding order must match the VALUES placeholders: 1 DALI address, 2 gateway, 3 type, 4
        // name.
        stmt.bindLong(1, value.getDaliAddress());
        stmt.bindLong(2, value.getGatewayAddress());
        // A null type or name is bound with bindNull, so it is stored as SQL NULL.
        if (value.getDeviceType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceType());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UartDaliDevice WHERE gateway_address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UartDaliDevice WHERE dali_address = ? AND gateway_address = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UartDaliDevice uartDaliDevice) {
    // Throws if this thread is inside a suspending transaction, where these blocking calls are not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUartDaliDevice.insert(uartDaliDevice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final int gatewayAddress) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction opens and released in finally, so the statement returns to the
    // pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    _stmt.bindLong(1, gatewayAddress);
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
  public void delete(final int daliAddress, final int gatewayAddress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, daliAddress);
    _stmt.bindLong(2, gatewayAddress);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public UartDaliDevice select(final int daliAddress, final int gatewayAddress) {
    final String _sql = "SELECT * FROM UartDaliDevice WHERE dali_address = ? AND gateway_address = ?";
    // The second argument is the number of placeholders bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, daliAddress);
    _statement.bindLong(2, gatewayAddress);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No match returns null.
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      // Cursor and query object are freed on every path, including when read() throws on a missing
      // column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UartDaliDevice> selectAll(final int gatewayAddress) {
    final String _sql = "SELECT * FROM UartDaliDevice WHERE gateway_address = ? ORDER BY dali_address";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, gatewayAddress);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row count presizes the list; no rows gives an empty list, never null.
      final List<UartDaliDevice> _result = new ArrayList<UartDaliDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a device from the current row; its data points start at the defaults of its type.
   */
  private static UartDaliDevice read(Cursor _cursor) {
    // Columns are found by name, so their order in SELECT * does not matter; a missing column
    // throws.
    final int _cursorIndexOfDaliAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "dali_address");
    final int _cursorIndexOfGatewayAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "gateway_address");
    final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    // Built through the constructor, so data points follow the stored type; a null type gives only
    // ON_OFF and BRIGHTNESS.
    final UartDaliDevice _item = new UartDaliDevice(_cursor.getInt(_cursorIndexOfDaliAddress),
        _cursor.getInt(_cursorIndexOfGatewayAddress), _cursor.getString(_cursorIndexOfDeviceType));
    // The name has no constructor parameter and is set afterwards, possibly to null.
    _item.setName(_cursor.getString(_cursorIndexOfName));
    return _item;
  }

  // Returns an empty list, since every column is a plain int or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
