/*
 * Loads every shelf row together with its sub-shelf rows and delivers them as a list of groups
 * through LiveData. The invalidation tracker reruns the query callable whenever shelves or
 * sub_shelves change. Each run reads all shelves and collects their non-null ids as map keys. A
 * second query with an IN clause over sub_shelves then fills the map, and a second pass over the
 * shelf cursor pairs each shelf with its list. Both reads share one transaction, so they see the
 * same data.
 */
package app.shelf;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import catalog.CategoryGroup;
import catalog.CategoryLink;
import catalog.LocalContentItem;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShelfWithSubShelvesDaoImpl implements ShelfWithSubShelvesDao {
  private final RoomDatabase __db;

  public ShelfWithSubShelvesDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in the map with the sub_shelves rows whose shelve_id equals that list's key,
  // mutating the lists in place instead of returning anything. Keys with no matching rows keep
  // their empty list.
  private void __fetchRelationshipsubShelvesAsCategoryLink(
      final ArrayMap<String, ArrayList<CategoryLink>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map would produce an empty IN () clause, so no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are queried in chunks of 999 bound parameters.
    if (_map.size() > 999) {
      // Example: 2,100 keys give recursive calls with 999, 999 and then 102 keys; each chunk map
      // holds the caller's own list objects, so results land in the original map.
      ArrayMap<String, ArrayList<CategoryLink>> _tmpInnerMap = new ArrayMap<String, ArrayList<CategoryLink>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A fresh map is started after each full chunk, so later chunks don't query keys that were
        // already sent.
        if (_tmpIndex == 999) {
          __fetchRelationshipsubShelvesAsCategoryLink(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<CategoryLink>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the leftover partial chunk, if there is one.
      if (_tmpIndex > 0) {
        __fetchRelationshipsubShelvesAsCategoryLink(_tmpInnerMap);
      }
      // Returning here keeps the single-query path below from running on the whole oversized map.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `shelve_id`,`id`,`orderId`,`name`,`algoliaName`,`nbArticles` FROM `sub_shelves` WHERE `shelve_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per key; for example, three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Binding follows the key set's iteration order, matching placeholder positions 1 to n.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The cursor is read directly, without first copying it.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "shelve_id");
      // With no shelve_id column no row can be matched to a list, so the lists stay empty; the
      // finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions are fixed by the order of the SELECT column list above.
      final int _cursorIndexOfShelvesId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfOrderId = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfAlgoliaName = 4;
      final int _cursorIndexOfNbArticles = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (!_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        } else {
          _tmpKey = null;
        }
        // Rows whose shelve_id is not a key in this map are skipped.
        final ArrayList<CategoryLink> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final CategoryLink _item_1;
          final String _tmpShelvesId;
          if (_cursor.isNull(_cursorIndexOfShelvesId)) {
            _tmpShelvesId = null;
          } else {
            _tmpShelvesId = _cursor.getString(_cursorIndexOfShelvesId);
          }
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final int _tmpOrderId;
          _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpAlgoliaName;
          if (_cursor.isNull(_cursorIndexOfAlgoliaName)) {
            _tmpAlgoliaName = null;
          } else {
            _tmpAlgoliaName = _cursor.getString(_cursorIndexOfAlgoliaName);
          }
          final int _tmpNbArticles;
          _tmpNbArticles = _cursor.getInt(_cursorIndexOfNbArticles);
          // The constructor takes shelve_id last, after the other columns.
          _item_1 = new CategoryLink(_tmpId,_tmpOrderId,_tmpName,_tmpAlgoliaName,_tmpNbArticles,_tmpShelvesId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public LiveData<List<CategoryGroup>> getShelvesWithSubShelves() {
    final String _sql = "SELECT * from shelves";
    // The query object is acquired once per LiveData and released only when the callable is
    // finalized, so every rerun reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observing both tables means a change to either reruns the callable; true marks the
    // computation as running in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"sub_shelves",
        "shelves"}, true, new Callable<List<CategoryGroup>>() {
      @Override
      public List<CategoryGroup> call() {
        ISpan transaction = Sentry.getSpan();
        final ISpan _span = transaction != null ? transaction.startChild("db", "com.lanlevio.lbo.db.dao.ShelvesAndSubShelvesDao") : null;
        // Both the shelf query and the sub-shelf query run in this one transaction, so a write
        // between them can't split the result.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are looked up by name because the query uses SELECT *; a missing column
            // throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAlgoliaName = CursorUtil.getColumnIndexOrThrow(_cursor, "algoliaName");
            final int _cursorIndexOfNbArticles = CursorUtil.getColumnIndexOrThrow(_cursor, "nbArticles");
            // Maps each shelf id to the list of its sub-shelves; the lists are filled later by the
            // relationship fetch.
            final ArrayMap<String, ArrayList<CategoryLink>> _collectionSubShelves = new ArrayMap<String, ArrayList<CategoryLink>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfId);
              }
              // Null ids get no entry, and a repeated id keeps its first list, so shelves with the
              // same id share one list.
              if (_tmpKey != null) {
                if (_collectionSubShelves.get(_tmpKey) == null) {
                  _collectionSubShelves.put(_tmpKey, new ArrayList<CategoryLink>());
                }
              }
            }
            // Rewinds to before the first row so the second pass starts from the top.
            _cursor.moveToPosition(-1);
            // Must run after every key is collected and before the second pass reads the lists.
            ShelfWithSubShelvesDaoImpl.this.__fetchRelationshipsubShelvesAsCategoryLink(_collectionSubShelves);
            final List<CategoryGroup> _result = new ArrayList<CategoryGroup>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final LocalContentItem _tmpShelve;
              // A shelf object is left null only when all five columns are NULL.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfAlgoliaName) && _cursor.isNull(_cursorIndexOfNbArticles)) {
                _tmpShelve = null;
              } else {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final int _tmpOrderId;
                _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpAlgoliaName;
                if (_cursor.isNull(_cursorIndexOfAlgoliaName)) {
                  _tmpAlgoliaName = null;
                } else {
                  _tmpAlgoliaName = _cursor.getString(_cursorIndexOfAlgoliaName);
                }
                final int _tmpNbArticles;
                _tmpNbArticles = _cursor.getInt(_cursorIndexOfNbArticles);
                _tmpShelve = new LocalContentItem(_tmpId,_tmpOrderId,_tmpName,_tmpAlgoliaName,_tmpNbArticles);
              }
              final ArrayList<CategoryLink> _tmpSubShelvesCollection;
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              }
              if (_tmpKey_1 != null) {
                _tmpSubShelvesCollection = _collectionSubShelves.get(_cursor.getString(_cursorIndexOfId));
              } else {
                _tmpSubShelvesCollection = null;
              }
              ArrayList<CategoryLink> _tmpSubShelvesCollection_1 = _tmpSubShelvesCollection;
              // Shelves with a null id or no map entry get a new empty list, so subShelves is
              // never null.
              if (_tmpSubShelvesCollection_1 == null) {
                _tmpSubShelvesCollection_1 = new ArrayList<CategoryLink>();
              }
              final CategoryGroup _item_1 = new CategoryGroup();
              _item_1.shelf = _tmpShelve;
              _item_1.subShelves = _tmpSubShelvesCollection_1;
              _result.add(_item_1);
            }
            // Marks the transaction successful only after the whole list is built; an exception
            // skips this line.
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            _cursor.close();
          }
        } catch (Exception _ex) {
          if (_span != null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(_ex);
          }
          throw _ex;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      // Returns the query to Room's shared pool once the garbage collector finalizes the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
