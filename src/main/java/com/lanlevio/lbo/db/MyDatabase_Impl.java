/*
 * Concrete Room database for the shelves and sub_shelves tables. Each DAO accessor lazily creates
 * a single instance. createOpenHelper builds the SQLite open helper, whose delegate creates,
 * drops, validates and opens the schema at version 4. onOpen stores the connection, turns foreign
 * keys on and starts invalidation tracking, so sub_shelves.shelve_id is checked against shelves.id
 * and observers of either table hear about writes. clearAllTables empties both tables, and the
 * remaining hooks report the DAOs' type converters and no auto migrations.
 */
package com.lanlevio.lbo.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.shelf.ShelfDao;
import app.shelf.ShelfDaoImpl;
import app.shelf.ShelfWithSubShelvesDao;
import app.shelf.ShelfWithSubShelvesDaoImpl;
import app.shelf.SubShelfDao;
import app.shelf.SubShelfDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyDatabase_Impl extends MyDatabase {
  // Volatile so that a thread taking the unsynchronized fast path in the accessor sees a fully
  // built DAO; the same holds for the two fields below.
  private volatile ShelfDao shelveDao;

  private volatile ShelfWithSubShelvesDao subShelveDao;

  private volatile SubShelfDao shelveSubShelveDao;

  @Override
  public ShelfDao shelveDao() {
    if (shelveDao != null) {
      return shelveDao;
    } else {
      // Double-checked locking: the second null test inside the lock means two threads racing on
      // the first call still end up sharing one instance.
      synchronized(this) {
        if(shelveDao == null) {
          shelveDao = new ShelfDaoImpl(this);
        }
        return shelveDao;
      }
    }
  }

  @Override
  public ShelfWithSubShelvesDao subShelveDao() {
    if (subShelveDao != null) {
      return subShelveDao;
    } else {
      synchronized(this) {
        if(subShelveDao == null) {
          subShelveDao = new ShelfWithSubShelvesDaoImpl(this);
        }
        return subShelveDao;
      }
    }
  }

  @Override
  public SubShelfDao shelveSubShelveDao() {
    if (shelveSubShelveDao != null) {
      return shelveSubShelveDao;
    } else {
      synchronized(this) {
        if(shelveSubShelveDao == null) {
          shelveSubShelveDao = new SubShelfDaoImpl(this);
        }
        return shelveSubShelveDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // No shadow tables and no views are tracked, only the two real tables, so invalidation covers
    // writes to shelves and sub_shelves alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "shelves","sub_shelves");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 4 is the schema version; the delegate's callbacks are driven by RoomOpenHelper when
    // the file is created, opened or migrated.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `shelves` (`id` TEXT NOT NULL, `orderId` INTEGER NOT NULL, `name` TEXT, `algoliaName` TEXT, `nbArticles` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // shelve_id is nullable, so a sub-shelf row may belong to no shelf; when it is set, the
        // foreign key requires a matching shelves.id once foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sub_shelves` (`shelve_id` TEXT, `id` TEXT NOT NULL, `orderId` INTEGER NOT NULL, `name` TEXT, `algoliaName` TEXT, `nbArticles` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`shelve_id`) REFERENCES `shelves`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sub_shelves_shelve_id` ON `sub_shelves` (`shelve_id`)");
        // The identity hash written here must match the first hash passed to RoomOpenHelper below,
        // otherwise opening treats the stored schema as different.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a0d4752c742db57bbca9705c8621c992')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `shelves`");
        db.execSQL("DROP TABLE IF EXISTS `sub_shelves`");
        // After a destructive drop, every registered callback is told in list order; the tables
        // are not recreated here.
        if (MyDatabase_Impl.this.mCallbacks != null) {
          int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) MyDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (MyDatabase_Impl.this.mCallbacks != null) {
          int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) MyDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        MyDatabase_Impl.this.mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Runs after mDatabase is set, because the tracker works on this connection.
        MyDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (MyDatabase_Impl.this.mCallbacks != null) {
          int _size = MyDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ((RoomDatabase.Callback) MyDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsShelves = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, type, not-null flag, primary-key position (1 for id, 0 for
        // the rest), default value and creation source.
        _columnsShelves.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsShelves.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0, null, 1));
        _columnsShelves.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsShelves.put("algoliaName", new TableInfo.Column("algoliaName", "TEXT", false, 0, null, 1));
        _columnsShelves.put("nbArticles", new TableInfo.Column("nbArticles", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShelves = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShelves = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShelves = new TableInfo("shelves", _columnsShelves, _foreignKeysShelves, _indicesShelves);
        final TableInfo _existingShelves = TableInfo.read(db, "shelves");
        // TableInfo equality compares columns, foreign keys and indices, so a missing index or a
        // changed nullability also fails validation, and the message lists expected and found
        // schemas.
        if (!_infoShelves.equals(_existingShelves)) {
          return new RoomOpenHelper.ValidationResult(false, "shelves(com.lanlevio.lbo.db.models.Shelve).\n"
                  + " Expected:\n" + _infoShelves + "\n"
                  + " Found:\n" + _existingShelves);
        }
        final HashMap<String, TableInfo.Column> _columnsSubShelves = new HashMap<String, TableInfo.Column>(6);
        _columnsSubShelves.put("shelve_id", new TableInfo.Column("shelve_id", "TEXT", false, 0, null, 1));
        _columnsSubShelves.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSubShelves.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0, null, 1));
        _columnsSubShelves.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSubShelves.put("algoliaName", new TableInfo.Column("algoliaName", "TEXT", false, 0, null, 1));
        _columnsSubShelves.put("nbArticles", new TableInfo.Column("nbArticles", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubShelves = new HashSet<TableInfo.ForeignKey>(1);
        // Must mirror the CREATE TABLE clause: shelve_id references shelves.id with NO ACTION on
        // update and delete.
        _foreignKeysSubShelves.add(new TableInfo.ForeignKey("shelves", "NO ACTION", "NO ACTION", Arrays.asList("shelve_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSubShelves = new HashSet<TableInfo.Index>(1);
        _indicesSubShelves.add(new TableInfo.Index("index_sub_shelves_shelve_id", false, Arrays.asList("shelve_id"), Arrays.asList("ASC")));
        final TableInfo _infoSubShelves = new TableInfo("sub_shelves", _columnsSubShelves, _foreignKeysSubShelves, _indicesSubShelves);
        final TableInfo _existingSubShelves = TableInfo.read(db, "sub_shelves");
        if (!_infoSubShelves.equals(_existingSubShelves)) {
          return new RoomOpenHelper.ValidationResult(false, "sub_shelves(com.lanlevio.lbo.db.models.SubShelve).\n"
                  + " Expected:\n" + _infoSubShelves + "\n"
                  + " Found:\n" + _existingSubShelves);
        }
        // Reached only when both tables match their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a0d4752c742db57bbca9705c8621c992", "3569af5f032526f5c194f4f04c90984c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // Uses the factory from the configuration, so the concrete SQLite implementation is chosen by
    // whoever builds the database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, where the library forbids this blocking work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Postpones foreign-key checks to commit, so the deletes can run in any order inside the
      // transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Child rows are removed before their parent shelves.
      _db.execSQL("DELETE FROM `sub_shelves`");
      _db.execSQL("DELETE FROM `shelves`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the WAL checkpoint sees committed deletes; the cursor
      // is closed at once as only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations exist, so upgrades rely on manually supplied migrations or destructive
    // fallback.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares, for Room to
    // check against the converters it was given.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ShelfDao.class, ShelfDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SubShelfDao.class, SubShelfDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ShelfWithSubShelvesDao.class, ShelfWithSubShelvesDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
