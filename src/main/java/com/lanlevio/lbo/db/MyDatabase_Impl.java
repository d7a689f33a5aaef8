package com.lanlevio.lbo.db;

import androidx.annotation.NonNull;
import androidx.room.n_2;
import androidx.room.q_2;
import androidx.room.r_2;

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

import t7.g_2;
import t7.h_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyDatabase_Impl extends MyDatabase {
  // The DAO fields are volatile so that a thread which skips the lock in an accessor still sees a
  // fully built DAO written by another thread.
  private volatile ShelfDao shelveDao;

  private volatile ShelfWithSubShelvesDao subShelveDao;

  private volatile SubShelfDao shelveSubShelveDao;

  @Override
  public ShelfDao shelveDao() {
    if (shelveDao != null) {
      return shelveDao;
    } else {
      // The field is checked again under the lock, so two threads that both pass the first check
      // still create one instance and return the same DAO.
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
  protected n_2 g() {
    // Both maps stay empty. The table names listed must be the ones created in a() below.
    HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    return new n_2(this, _shadowTablesMap, _viewTables, "shelves","sub_shelves");
  }

  @Override
  protected h_2 h(androidx.room.h_2 config) {
    final r_2 _openCallback = new r_2(config, new r_2.a_2(4) {
      @Override
      public void a(g_2 db) {
        // These statements must match the table info built in g(db) below: column names, types,
        // NOT NULL, primary key, foreign key and index. Any difference makes that check fail.
        crashreport.O("CREATE TABLE IF NOT EXISTS `shelves` (`id` TEXT NOT NULL, `orderId` INTEGER NOT NULL, `name` TEXT, `algoliaName` TEXT, `nbArticles` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        crashreport.O("CREATE TABLE IF NOT EXISTS `sub_shelves` (`shelve_id` TEXT, `id` TEXT NOT NULL, `orderId` INTEGER NOT NULL, `name` TEXT, `algoliaName` TEXT, `nbArticles` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`shelve_id`) REFERENCES `shelves`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        crashreport.O("CREATE INDEX IF NOT EXISTS `index_sub_shelves_shelve_id` ON `sub_shelves` (`shelve_id`)");
        crashreport.O("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here is the same string passed as the first hash argument after this
        // callback, so a schema change must update both together.
        crashreport.O("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a0d4752c742db57bbca9705c8621c992')");
      }

      @Override
      public void b(g_2 db) {
        crashreport.O("DROP TABLE IF EXISTS `shelves`");
        crashreport.O("DROP TABLE IF EXISTS `sub_shelves`");
        // h may be null, so it is checked before each loop. The size is read once, so entries
        // added during the loop are not visited.
        if (MyDatabase_Impl.this.h != null) {
          int _size = MyDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((q_2.b_2) MyDatabase_Impl.this.h.get(_i)).b(db);
          }
        }
      }

      @Override
      protected void c(g_2 db) {
        if (MyDatabase_Impl.this.h != null) {
          int _size = MyDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((q_2.b_2) MyDatabase_Impl.this.h.get(_i)).a(db);
          }
        }
      }

      @Override
      public void d(g_2 db) {
        MyDatabase_Impl.this.a = db;
        crashreport.O("PRAGMA foreign_keys = ON");
        MyDatabase_Impl.this.v(db);
        if (MyDatabase_Impl.this.h != null) {
          int _size = MyDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((q_2.b_2) MyDatabase_Impl.this.h.get(_i)).c(db);
          }
        }
      }

      @Override
      public void e(g_2 db) {
      }

      @Override
      public void f(g_2 db) {
        r7.c_2.a(db);
      }

      @Override
      protected r_2.b_2 g(g_2 db) {
        // The capacity of 5 equals the five shelves columns. Each entry must mirror the CREATE
        // TABLE for shelves above.
        final HashMap<String, r7.g_2.a_2> _columnsShelves = new HashMap<String, r7.g_2.a_2>(5);
        _columnsShelves.put("id", new r7.g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsShelves.put("orderId", new r7.g_2.a_2("orderId", "INTEGER", true, 0, null, 1));
        _columnsShelves.put("name", new r7.g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsShelves.put("algoliaName", new r7.g_2.a_2("algoliaName", "TEXT", false, 0, null, 1));
        _columnsShelves.put("nbArticles", new r7.g_2.a_2("nbArticles", "INTEGER", true, 0, null, 1));
        final HashSet<r7.g_2.b_2> _foreignKeysShelves = new HashSet<r7.g_2.b_2>(0);
        final HashSet<r7.g_2.d_2> _indicesShelves = new HashSet<r7.g_2.d_2>(0);
        final r7.g_2 _infoShelves = new r7.g_2("shelves", _columnsShelves, _foreignKeysShelves, _indicesShelves);
        final r7.g_2 _existingShelves = r7.g_2.a(db, "shelves");
        // shelves is checked first. A mismatch returns at once with the expected and found info,
        // and sub_shelves is then never examined.
        if (!_infoShelves.equals(_existingShelves)) {
          return new r_2.b_2(false, "shelves(com.lanlevio.lbo.db.models.Shelve).\n"
                  + " Expected:\n" + _infoShelves + "\n"
                  + " Found:\n" + _existingShelves);
        }
        // The capacity is 6: the five shelves columns plus shelve_id.
        final HashMap<String, r7.g_2.a_2> _columnsSubShelves = new HashMap<String, r7.g_2.a_2>(6);
        _columnsSubShelves.put("shelve_id", new r7.g_2.a_2("shelve_id", "TEXT", false, 0, null, 1));
        _columnsSubShelves.put("id", new r7.g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsSubShelves.put("orderId", new r7.g_2.a_2("orderId", "INTEGER", true, 0, null, 1));
        _columnsSubShelves.put("name", new r7.g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsSubShelves.put("algoliaName", new r7.g_2.a_2("algoliaName", "TEXT", false, 0, null, 1));
        _columnsSubShelves.put("nbArticles", new r7.g_2.a_2("nbArticles", "INTEGER", true, 0, null, 1));
        final HashSet<r7.g_2.b_2> _foreignKeysSubShelves = new HashSet<r7.g_2.b_2>(1);
        // This must mirror the FOREIGN KEY clause above: shelve_id references shelves.id, with NO
        // ACTION on update and on delete.
        _foreignKeysSubShelves.add(new r7.g_2.b_2("shelves", "NO ACTION", "NO ACTION", Arrays.asList("shelve_id"), Arrays.asList("id")));
        final HashSet<r7.g_2.d_2> _indicesSubShelves = new HashSet<r7.g_2.d_2>(1);
        // This must mirror the index_sub_shelves_shelve_id statement above.
        _indicesSubShelves.add(new r7.g_2.d_2("index_sub_shelves_shelve_id", false, Arrays.asList("shelve_id"), Arrays.asList("ASC")));
        final r7.g_2 _infoSubShelves = new r7.g_2("sub_shelves", _columnsSubShelves, _foreignKeysSubShelves, _indicesSubShelves);
        final r7.g_2 _existingSubShelves = r7.g_2.a(db, "sub_shelves");
        if (!_infoSubShelves.equals(_existingSubShelves)) {
          return new r_2.b_2(false, "sub_shelves(com.lanlevio.lbo.db.models.SubShelve).\n"
                  + " Expected:\n" + _infoSubShelves + "\n"
                  + " Found:\n" + _existingSubShelves);
        }
        return new r_2.b_2(true, null);
      }
    }, "a0d4752c742db57bbca9705c8621c992", "3569af5f032526f5c194f4f04c90984c");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<q7.b_2> j(@NonNull final Map<Class<? extends q7.a_2>, q7.a_2> autoMigrationSpecs) {
    // The result is always an empty list, whatever map is passed.
    return Arrays.asList(new q7.b_2[0]);
  }

  @Override
  public Set<Class<? extends q7.a_2>> o() {
    final HashSet<Class<? extends q7.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends q7.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO interface is listed with its own implementation's converters, so a new DAO needs an
    // entry here too.
    _typeConvertersMap.put(ShelfDao.class, ShelfDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SubShelfDao.class, SubShelfDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ShelfWithSubShelvesDao.class, ShelfWithSubShelvesDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
