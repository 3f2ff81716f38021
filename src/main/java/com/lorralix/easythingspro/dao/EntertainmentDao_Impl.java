/*
 * Stores, removes and reads EntertainmentBean rows of entertainment_table in a Room database.
 * Adapters for insert, delete by id and update by id, plus two shared delete statements, are built
 * once in the constructor, and each write runs inside a transaction that rolls back if an
 * exception skips setTransactionSuccessful. The list of MeshEntertainmentAction objects is held in
 * one column, so a single converter turns it into a string when binding and back into a list when
 * reading. The list read gathers each row's columns and builds the bean through its constructor.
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

import com.lorralix.easythingspro.bean.EntertainmentBean;
import com.lorralix.telinkblemeshlib.MeshEntertainmentAction;

import java.util.ArrayList;
import java.util.List;

public final class EntertainmentDao_Impl implements EntertainmentDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<EntertainmentBean> __insertionAdapterOfEntertainmentBean;

  private final EntityDeletionOrUpdateAdapter<EntertainmentBean> __deletionAdapterOfEntertainmentBean;

  private final EntityDeletionOrUpdateAdapter<EntertainmentBean> __updateAdapterOfEntertainmentBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEntertainmentBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter shared by the insert and update adapters and by the list read, so the string it
   * writes and the parsing it does must stay in step.
   */
  private final MeshEntertainmentActionConverters meshEntertainmentActionConverters = new MeshEntertainmentActionConverters();

  public EntertainmentDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfEntertainmentBean = new EntityInsertionAdapter<EntertainmentBean>(db) {
      @Override
      public String createQuery() {
        // Column order fixes the placeholder positions, entId being 1 and id 5. nullif turns an id
        // of 0 into NULL so SQLite picks a new key for an integer primary key; a non-zero id
        // replaces any row holding that id.
        return "INSERT OR REPLACE INTO `entertainment_table` (`entId`,`name`,`actions`,`network_id`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntertainmentBean value) {
        stmt.bindLong(1, value.getEntId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final String _tmp;
        // The actions list is serialized into one string; if the converter returns null the column
        // is stored as NULL.
        _tmp = meshEntertainmentActionConverters.objectToString(value.getActions());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getNetwork_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNetwork_id());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfEntertainmentBean = new EntityDeletionOrUpdateAdapter<EntertainmentBean>(db) {
      @Override
      public String createQuery() {
        // The row is found by id alone; entId and the other fields take no part.
        return "DELETE FROM `entertainment_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntertainmentBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEntertainmentBean = new EntityDeletionOrUpdateAdapter<EntertainmentBean>(db) {
      @Override
      public String createQuery() {
        // id is set from the same value it is matched by (positions 5 and 6), so an update never
        // moves a row to another key; OR ABORT throws on a constraint violation.
        return "UPDATE OR ABORT `entertainment_table` SET `entId` = ?,`name` = ?,`actions` = ?,`network_id` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntertainmentBean value) {
        stmt.bindLong(1, value.getEntId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final String _tmp;
        _tmp = meshEntertainmentActionConverters.objectToString(value.getActions());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getNetwork_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNetwork_id());
        }
        stmt.bindLong(5, value.getId());
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteEntertainmentBean = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM entertainment_table WHERE network_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM entertainment_table";
        return _query;
      }
    };
  }

  @Override
  public void insertEntertainmentBean(final EntertainmentBean... entertainmentBean) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // One transaction for all beans: a failure part way rolls back every insert made in this
      // call.
      __insertionAdapterOfEntertainmentBean.insert(entertainmentBean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteEntertainmentBean(final EntertainmentBean... entertainmentBean) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfEntertainmentBean.handleMultiple(entertainmentBean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int updateEntertainmentBean(final EntertainmentBean... entertainmentBean) {
    db.assertNotSuspendingTransaction();
    int _total = 0;
    db.beginTransaction();
    try {
      // Sum of rows changed; a bean whose id has no row adds 0.
      _total +=__updateAdapterOfEntertainmentBean.handleMultiple(entertainmentBean);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteEntertainmentBean(final String network_id) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntertainmentBean.acquire();
    int _argIndex = 1;
    // A null network id binds SQL NULL, which network_id=? never matches, so nothing is removed.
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
      __preparedStmtOfDeleteEntertainmentBean.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      // No filter: entries of every network are deleted.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<EntertainmentBean> getEntertainmentBeanList(final String network_id) {
    final String _sql = "SELECT * FROM entertainment_table WHERE network_id=?";
    // Pooled query with one argument; it is released in the finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (network_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, network_id);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfEntId = CursorUtil.getColumnIndexOrThrow(_cursor, "entId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<EntertainmentBean> _result = new ArrayList<EntertainmentBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntertainmentBean _item;
        final int _tmpEntId;
        // NULL integer columns read as 0 and NULL strings as null.
        _tmpEntId = _cursor.getInt(_cursorIndexOfEntId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final List<MeshEntertainmentAction> _tmpActions;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfActions);
        // The stored string is parsed back into the actions list; a NULL column passes null to the
        // converter, whose handling decides what the field gets.
        _tmpActions = meshEntertainmentActionConverters.stringToObject(_tmp);
        final String _tmpNetwork_id;
        _tmpNetwork_id = _cursor.getString(_cursorIndexOfNetworkId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // Values are gathered first because the bean is built by its constructor, so the argument
        // order here must follow that constructor's parameters.
        _item = new EntertainmentBean(_tmpEntId,_tmpName,_tmpActions,_tmpNetwork_id,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
