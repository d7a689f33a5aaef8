/*
 * Writes sub-shelf items into the sub_shelves table of a Room database and empties that table.
 * Each public method runs in its own transaction. When the caller has an active Sentry span, each
 * method records a child "db" span, marks it OK or INTERNAL_ERROR, and finishes it in the finally
 * block. The insert adapter and the delete statement are created once in the constructor and
 * reused across calls.
 */
package app.shelf;

import androidx.room.RoomDatabase;

import catalog.CategoryLink;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubShelfDaoImpl implements SubShelfDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoryLink> __insertionAdapterOfCategoryLink;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSubShelves;

  public SubShelfDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE overwrites a row that conflicts on a unique key rather than failing, so
    // writing an existing sub-shelf again updates it.
    this.__insertionAdapterOfCategoryLink = new EntityInsertionAdapter<CategoryLink>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `sub_shelves` (`shelve_id`,`id`,`orderId`,`name`,`algoliaName`,`nbArticles`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final CategoryLink entity) {
        // Parameter 1 is shelve_id, the parent shelf's id; the lookup in the
        // shelf-with-sub-shelves query matches on this value.
        if (entity.getShelveId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getShelveId());
        }
        // Parameters are 1-based in column list order; null strings go through bindNull instead of
        // bindString.
        if (entity.getId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getId());
        }
        statement.bindLong(3, entity.getOrderId());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getAlgoliaName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAlgoliaName());
        }
        statement.bindLong(6, entity.getNbArticles());
      }
    };
    this.__preparedStmtOfDeleteAllSubShelves = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM sub_shelves";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertSubShelves(final List<CategoryLink> subShelves) {
    ISpan transaction = Sentry.getSpan();
    final ISpan _span = transaction != null ? transaction.startChild("db", "com.lanlevio.lbo.db.dao.SubShelveDao") : null;
    // Fails fast when the calling thread is inside a suspending transaction, where this blocking
    // call may not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so an error on any item undoes the items
      // written before it.
      __insertionAdapterOfCategoryLink.insert(subShelves);
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } catch (Exception _ex) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(_ex);
      }
      // The exception is rethrown after the span records it, so the caller still sees the failure.
      throw _ex;
    } finally {
      // Runs on both paths; without setTransactionSuccessful the transaction rolls back instead of
      // committing.
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  @Override
  public void deleteAllSubShelves() {
    ISpan transaction = Sentry.getSpan();
    final ISpan _span = transaction != null ? transaction.startChild("db", "com.lanlevio.lbo.db.dao.SubShelveDao") : null;
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired outside the transaction and released in finally, so it is
    // always returned for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSubShelves.acquire();
    __db.beginTransaction();
    try {
      // Removes every sub-shelf row; the returned count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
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
      __preparedStmtOfDeleteAllSubShelves.release(_stmt);
    }
  }
}
