/*
 * Stores, replaces, updates, deletes and reads SceneBean rows of scene_table through the
 * RoomDatabase passed in at construction. The constructor builds one reusable statement holder for
 * each kind of write. Each write method wraps its work in a transaction whose end sits in a
 * finally block, so a thrown exception leaves the transaction unsuccessful and none of its changes
 * are committed. The read path binds a pooled query, walks a cursor column by column into new
 * SceneBean objects, and releases both the cursor and the query in finally.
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

import com.lorralix.easythingspro.bean.SceneBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SceneDao_Impl implements SceneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SceneBean> __insertionAdapterOfSceneBean;

  private final EntityDeletionOrUpdateAdapter<SceneBean> __deletionAdapterOfSceneBean;

  private final EntityDeletionOrUpdateAdapter<SceneBean> __updateAdapterOfSceneBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteScene;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the statement holders; no SQL runs until one of the DAO methods uses them.
  public SceneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSceneBean = new EntityInsertionAdapter<SceneBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a bean whose id is still 0 is not written with key
        // 0. A nonzero id that already exists makes REPLACE swap out the old row instead of
        // failing.
        return "INSERT OR REPLACE INTO `scene_table` (`imgIndex`,`name`,`sceneId`,`network_id`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneBean value) {
        // The bind indexes follow the column order in the INSERT text, with id last at index 5.
        stmt.bindLong(1, value.getImgIndex());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getSceneId());
        if (value.getNetwork_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNetwork_id());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfSceneBean = new EntityDeletionOrUpdateAdapter<SceneBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `scene_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneBean value) {
        // Only the id is bound, so the other fields of a bean passed to delete have no effect on
        // which row goes.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSceneBean = new EntityDeletionOrUpdateAdapter<SceneBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw, which skips setTransactionSuccessful in the
        // caller and rolls the whole batch back.
        return "UPDATE OR ABORT `scene_table` SET `imgIndex` = ?,`name` = ?,`sceneId` = ?,`network_id` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneBean value) {
        stmt.bindLong(1, value.getImgIndex());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getSceneId());
        if (value.getNetwork_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNetwork_id());
        }
        stmt.bindLong(5, value.getId());
        // The id is bound twice, once as the new value and once as the WHERE key. An update can
        // therefore change every other column of a row but never move it to another id.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteScene = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The compiled statement is shared across calls, so deleteScene(String) must acquire it
        // and release it for each use.
        final String _query = "DELETE  FROM scene_table WHERE network_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM scene_table";
        return _query;
      }
    };
  }

  @Override
  public void insertScene(final SceneBean... sceneBeans) {
    // All beans in the array are inserted in one transaction, so if a later one fails the earlier
    // ones are rolled back as well.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSceneBean.insert(sceneBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteScene(final SceneBean... sceneBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A bean whose id matches no row is skipped without error.
      __deletionAdapterOfSceneBean.handleMultiple(sceneBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateScene(final SceneBean... sceneBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The total counts only the rows actually changed. For example, updating two beans of which
      // only one id exists returns 1.
      _total += __updateAdapterOfSceneBean.handleMultiple(sceneBeans);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteScene(final String network_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScene.acquire();
    int _argIndex = 1;
    // A null network_id is bound as NULL, and because network_id=NULL is never true in SQL, the
    // delete then removes no rows.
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
      // The release sits in finally after endTransaction, so the shared statement is returned even
      // when the delete throws.
      __preparedStmtOfDeleteScene.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The statement has no WHERE clause, so every row in scene_table is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SceneBean> getSceneList(final String network_id) {
    final String _sql = "SELECT * FROM scene_table WHERE network_id=?";
    // The pooled query has one bind slot and must be released, which the finally block does after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in deleteScene(String), a null network_id matches no row and yields an empty list.
    if (network_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, network_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is looked up by name once, before the loop; a missing column throws here
      // rather than producing wrong data.
      final int _cursorIndexOfImgIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "imgIndex");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneId");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "network_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The cursor's row count presizes the list.
      final List<SceneBean> _result = new ArrayList<SceneBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SceneBean _item;
        final int _tmpImgIndex;
        _tmpImgIndex = _cursor.getInt(_cursorIndexOfImgIndex);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpSceneId;
        _tmpSceneId = _cursor.getInt(_cursorIndexOfSceneId);
        final String _tmpNetwork_id;
        _tmpNetwork_id = _cursor.getString(_cursorIndexOfNetworkId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new SceneBean(_tmpImgIndex,_tmpName,_tmpSceneId,_tmpNetwork_id,_tmpId);
        _result.add(_item);
      }
      // Sorted by sceneId, the order that SceneDao.getSceneList promises.
      _result.sort(Comparator.comparingInt(SceneBean::getSceneId));
      // List.sort is stable, so rows with equal sceneId keep their cursor order. For example,
      // sceneIds 3, 1, 3 come back as 1, 3, 3, with the two 3s in the order they were read.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
