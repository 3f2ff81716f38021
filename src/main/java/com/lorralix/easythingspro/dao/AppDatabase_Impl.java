/*
 * Opens the SQLite file through Room's open helper. On a new file it creates five tables plus
 * room_master_table, and on every open it compares each table's columns on disk with the expected
 * layout before the database is used. DAO instances are built lazily, once per database object,
 * each around this object. The invalidation tracker watches the same five tables, and
 * clearAllTables empties all of them together before compacting the file.
 */
package com.lorralix.easythingspro.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room-style implementation of AppDatabase ("HomeeLife.db"). The tables hold exactly the columns
 * the DAO _Impl classes beside it bind and read; non-null Kotlin fields are NOT NULL, and an id
 * inserted through nullif(?, 0) is an AUTOINCREMENT key.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until the first networkDao() call. Volatile, so the unlocked first check in the getter
  // sees a fully built instance; the four DAO fields below work the same way.
  private volatile NetworkDao _networkDao;

  private volatile DeviceDao _deviceDao;

  private volatile RoomDao _roomDao;

  private volatile SceneDao _sceneDao;

  private volatile EntertainmentDao _entertainmentDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 3, as declared on AppDatabase. The identity hash is checked against
    // room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // networkId is the only text primary key. The other four tables refer to a network through
        // a nullable network_id column, so their rows may belong to no network.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `network_table` (`networkId` TEXT NOT NULL, `name` TEXT NOT NULL, `password` TEXT NOT NULL, `createTimestamp` TEXT NOT NULL, `updateTimestamp` TEXT NOT NULL, `bleConnect` INTEGER NOT NULL, PRIMARY KEY(`networkId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shortAddress` INTEGER NOT NULL, `mac` TEXT NOT NULL, `type` INTEGER NOT NULL, `subtype` INTEGER NOT NULL, `name` TEXT NOT NULL, `network_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `room_table` (`imgIndex` INTEGER NOT NULL, `name` TEXT NOT NULL, `roomId` INTEGER NOT NULL, `network_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scene_table` (`imgIndex` INTEGER NOT NULL, `name` TEXT NOT NULL, `sceneId` INTEGER NOT NULL, `network_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `entertainment_table` (`entId` INTEGER NOT NULL, `name` TEXT NOT NULL, `actions` TEXT NOT NULL, `network_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps a single row with id 42. INSERT OR REPLACE overwrites that row,
        // so creating the tables again after a drop never leaves two identity rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1886e9178d2df258bee49973ff158bf6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five entity tables are dropped; room_master_table stays, and its row is
        // replaced when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `network_table`");
        _db.execSQL("DROP TABLE IF EXISTS `device_table`");
        _db.execSQL("DROP TABLE IF EXISTS `room_table`");
        _db.execSQL("DROP TABLE IF EXISTS `scene_table`");
        _db.execSQL("DROP TABLE IF EXISTS `entertainment_table`");
        // Registered callbacks are told of the destructive migration only after all five tables
        // are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file, so callbacks see the empty tables already in
        // place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker attached before user callbacks
        // run, so the callbacks find this object fully set up.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's FTS sync triggers are removed before migrating; the empty shadow-table map below
        // shows none of these tables is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The fourth Column argument is the position in the primary key (0 = not a key).
        final HashMap<String, TableInfo.Column> _columnsNetwork = new HashMap<String, TableInfo.Column>(6);
        // Example: networkId is TEXT, not null and at key position 1, just as in the CREATE
        // statement; changing only one side makes validation fail.
        _columnsNetwork.put("networkId", new TableInfo.Column("networkId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("createTimestamp", new TableInfo.Column("createTimestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("updateTimestamp", new TableInfo.Column("updateTimestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetwork.put("bleConnect", new TableInfo.Column("bleConnect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Tables are checked in a fixed order, and the first mismatch is returned at once, so a
        // later broken table is reported only after the earlier ones pass.
        RoomOpenHelper.ValidationResult _result = validate(_db, "network_table", "NetworkBean", _columnsNetwork);
        if (!_result.isValid) {
          return _result;
        }
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(7);
        _columnsDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("shortAddress", new TableInfo.Column("shortAddress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("mac", new TableInfo.Column("mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("subtype", new TableInfo.Column("subtype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // network_id is the one nullable column (notNull false), matching the TEXT column declared
        // without NOT NULL.
        _columnsDevice.put("network_id", new TableInfo.Column("network_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _result = validate(_db, "device_table", "DeviceBean", _columnsDevice);
        if (!_result.isValid) {
          return _result;
        }
        final HashMap<String, TableInfo.Column> _columnsRoom = new HashMap<String, TableInfo.Column>(5);
        _columnsRoom.put("imgIndex", new TableInfo.Column("imgIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("network_id", new TableInfo.Column("network_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id comes last here, as in the CREATE statement, but the columns sit in a HashMap keyed
        // by name, so their order does not affect the comparison.
        _columnsRoom.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _result = validate(_db, "room_table", "RoomBean", _columnsRoom);
        if (!_result.isValid) {
          return _result;
        }
        final HashMap<String, TableInfo.Column> _columnsScene = new HashMap<String, TableInfo.Column>(5);
        _columnsScene.put("imgIndex", new TableInfo.Column("imgIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("sceneId", new TableInfo.Column("sceneId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("network_id", new TableInfo.Column("network_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _result = validate(_db, "scene_table", "SceneBean", _columnsScene);
        if (!_result.isValid) {
          return _result;
        }
        final HashMap<String, TableInfo.Column> _columnsEntertainment = new HashMap<String, TableInfo.Column>(5);
        _columnsEntertainment.put("entId", new TableInfo.Column("entId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntertainment.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntertainment.put("actions", new TableInfo.Column("actions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntertainment.put("network_id", new TableInfo.Column("network_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntertainment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The last table's result is returned as it is, valid or not.
        return validate(_db, "entertainment_table", "EntertainmentBean", _columnsEntertainment);
      }
    }, "1886e9178d2df258bee49973ff158bf6", "e88841dbd8ea0d24ff36ad7abfa777f9");
    // The file name and the open-helper factory come from the builder's configuration; the
    // callback above is what creates, migrates and validates the schema.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Compares one table as found on disk with the expected columns; none of the tables has foreign
   * keys or indices.
   */
  private static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase _db, String table,
      String entity, HashMap<String, TableInfo.Column> columns) {
    final TableInfo _info = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    // TableInfo.read describes the table as it exists in the file; equals then compares it with
    // the layout built from the expected columns.
    final TableInfo _existing = TableInfo.read(_db, table);
    if (! _info.equals(_existing)) {
      // The message names the table and its entity class and prints both layouts, for example
      // network_table(com.lorralix.easythingspro.bean.NetworkBean) followed by Expected and Found.
      return new RoomOpenHelper.ValidationResult(false, table + "(com.lorralix.easythingspro.bean." + entity + ").\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and changes are tracked
    // on the five tables by name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "network_table","device_table","room_table","scene_table","entertainment_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five DELETEs share one transaction, so either every table is emptied or, on failure,
      // none of them is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `network_table`");
      _db.execSQL("DELETE FROM `device_table`");
      _db.execSQL("DELETE FROM `room_table`");
      _db.execSQL("DELETE FROM `scene_table`");
      _db.execSQL("DELETE FROM `entertainment_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed DELETE: the WAL is first checkpointed into the main file, then
      // VACUUM shrinks it. VACUUM is skipped while an outer transaction is still open, because
      // SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The converters are plain @TypeConverter classes (none is @ProvidedTypeConverter), so no DAO
    // needs one supplied through the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NetworkDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DeviceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(RoomDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SceneDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EntertainmentDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public NetworkDao networkDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock; inside the lock
    // the null check is repeated, so two threads racing here still build only one NetworkDao_Impl.
    if (_networkDao != null) {
      return _networkDao;
    } else {
      synchronized(this) {
        if(_networkDao == null) {
          _networkDao = new NetworkDao_Impl(this);
        }
        return _networkDao;
      }
    }
  }

  @Override
  public DeviceDao deviceDao() {
    // The same lazy, once-only creation as networkDao(), locking on this database object.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }

  @Override
  public RoomDao roomDao() {
    // The same lazy, once-only creation as networkDao().
    if (_roomDao != null) {
      return _roomDao;
    } else {
      synchronized(this) {
        if(_roomDao == null) {
          _roomDao = new RoomDao_Impl(this);
        }
        return _roomDao;
      }
    }
  }

  @Override
  public SceneDao sceneDao() {
    // The same lazy, once-only creation as networkDao().
    if (_sceneDao != null) {
      return _sceneDao;
    } else {
      synchronized(this) {
        if(_sceneDao == null) {
          _sceneDao = new SceneDao_Impl(this);
        }
        return _sceneDao;
      }
    }
  }

  @Override
  public EntertainmentDao entertainmentDao() {
    // The same lazy, once-only creation as networkDao(); every call after the first returns the
    // cached instance.
    if (_entertainmentDao != null) {
      return _entertainmentDao;
    } else {
      synchronized(this) {
        if(_entertainmentDao == null) {
          _entertainmentDao = new EntertainmentDao_Impl(this);
        }
        return _entertainmentDao;
      }
    }
  }
}
