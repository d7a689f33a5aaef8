/*
 * Writes shelf items into the shelves table of a Room database and empties that table. Each public
 * method runs inside its own database transaction. When the caller has an active Sentry span, each
 * method opens a child "db" span, marks it OK or INTERNAL_ERROR, and finishes it in the finally
 * block. The insert adapter and the delete statement are built once in the constructor and reused
 * by every call.
 */
package app.shelf;

import androidx.room.RoomDatabase;

import catalog.LocalContentItem;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShelfDaoImpl implements ShelfDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalContentItem> __insertionAdapterOfLocalContentItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllShelves;

  public ShelfDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of failing, so
    // re-inserting the same shelf updates it.
    this.__insertionAdapterOfLocalContentItem = new EntityInsertionAdapter<LocalContentItem>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `shelves` (`id`,`orderId`,`name`,`algoliaName`,`nbArticles`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final LocalContentItem entity) {
        // Parameters are 1-based and follow the column list order; null strings are bound with
        // bindNull rather than bindString.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getOrderId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getAlgoliaName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAlgoliaName());
        }
        statement.bindLong(5, entity.getNbArticles());
      }
    };
    this.__preparedStmtOfDeleteAllShelves = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        final String _query = "DELETE FROM shelves";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertShelves(final List<LocalContentItem> shelves) {
    ISpan transaction = Sentry.getSpan();
    final ISpan _span = transaction != null ? transaction.startChild("db", "com.lanlevio.lbo.db.dao.ShelveDao") : null;
    // Fails fast when the calling thread is inside a suspending transaction, where this blocking
    // call may not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure on any item rolls back the
      // items already written.
      __insertionAdapterOfLocalContentItem.insert(shelves);
      __db.setTransactionSuccessful();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } catch (Exception _ex) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(_ex);
      }
      // The exception is rethrown after the span records it, so callers still see the failure.
      throw _ex;
    } finally {
      // Runs on success and failure alike; the transaction commits only if
      // setTransactionSuccessful was reached, otherwise it rolls back.
      __db.endTransaction();
      if (_span != null) {
        _span.finish();
      }
    }
  }

  @Override
  public void deleteAllShelves() {
    ISpan transaction = Sentry.getSpan();
    final ISpan _span = transaction != null ? transaction.startChild("db", "com.lanlevio.lbo.db.dao.ShelveDao") : null;
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so later
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllShelves.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row of shelves; the affected-row count is not used.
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
      __preparedStmtOfDeleteAllShelves.release(_stmt);
    }
  }
}
