/*
 * Concrete Room database for the UartDaliDevice table at schema version 1. createOpenHelper wires
 * a RoomOpenHelper delegate that creates, drops, validates and opens the schema. The invalidation
 * tracker watches the same table so that observers learn of writes. The DAO is created lazily and
 * then shared, and clearAllTables empties the table and compacts the file.
 */
package com.lorralix.telinkblemeshlib.db;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UartDaliDeviceDatabase_Impl extends UartDaliDeviceDatabase {
  private volatile UartDaliDeviceDao _UartDaliDeviceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version that is compared with the stored version to choose between
    // creating, migrating or destructively dropping the schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key allows one row per (dali_address, gateway_address) pair.
        // device_type and name may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UartDaliDevice` (`dali_address` INTEGER NOT NULL, `gateway_address` INTEGER NOT NULL, `device_type` TEXT, `name` TEXT, PRIMARY KEY(`dali_address`, `gateway_address`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here equals the first hash passed to RoomOpenHelper below. On open the
        // two are compared to detect a stored schema that does not match this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c40b807de61704826130bf041c95693b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UartDaliDevice`");
        // mCallbacks holds the callbacks registered on the builder and is null when none were
        // added. Each registered callback is told that the table was dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // The database is stored and the tracker initialised before user onOpen callbacks run, so
        // those callbacks can already run observed queries.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUartDaliDevice = new HashMap<String, TableInfo.Column>(4);
        // The arguments are column name, SQL type, not-null flag and primary key position.
        // Positions 1 and 2 must match the order in the PRIMARY KEY clause above, and 0 marks a
        // column that is not part of the key.
        _columnsUartDaliDevice.put("dali_address", new TableInfo.Column("dali_address", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUartDaliDevice.put("gateway_address", new TableInfo.Column("gateway_address", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUartDaliDevice.put("device_type", new TableInfo.Column("device_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUartDaliDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUartDaliDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUartDaliDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUartDaliDevice = new TableInfo("UartDaliDevice", _columnsUartDaliDevice, _foreignKeysUartDaliDevice, _indicesUartDaliDevice);
        final TableInfo _existingUartDaliDevice = TableInfo.read(_db, "UartDaliDevice");
        // Any difference from the table on disk in columns, foreign keys or indices returns an
        // invalid result. That result makes opening the database fail, with both the expected and
        // the found description in the message.
        if (! _infoUartDaliDevice.equals(_existingUartDaliDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "UartDaliDevice(com.lorralix.telinkblemeshlib.models.UartDaliDevice).\n"
                  + " Expected:\n" + _infoUartDaliDevice + "\n"
                  + " Found:\n" + _existingUartDaliDevice);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c40b807de61704826130bf041c95693b", "9c97b60d8760254c5e7df318ed97137d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder's configuration creates the actual SQLite helper, so the
    // callback above runs whenever that helper opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are tracked, only the single entity table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UartDaliDevice");
  }

  @Override
  public void clearAllTables() {
    // Guards against running this delete-and-vacuum on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UartDaliDevice`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so that the deletions move from the
      // write-ahead log into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UartDaliDeviceDao.class, UartDaliDeviceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  UartDaliDeviceDao uartDaliDeviceDao() {
    // Double-checked: the volatile field lets the fast path skip the lock. The re-check inside the
    // lock ensures only one DAO is built for this database.
    if (_UartDaliDeviceDao != null) {
      return _UartDaliDeviceDao;
    } else {
      synchronized(this) {
        if(_UartDaliDeviceDao == null) {
          _UartDaliDeviceDao = new UartDaliDeviceDao_Impl(this);
        }
        return _UartDaliDeviceDao;
      }
    }
  }
}
