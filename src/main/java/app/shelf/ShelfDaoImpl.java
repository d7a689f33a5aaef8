package app.shelf;

import androidx.room.RoomDatabase;

import app.model.LocalContentItem;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.List;

import p7.f_2;
import p7.l_2;

import t7.k_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShelfDaoImpl implements ShelfDao {
  private final RoomDatabase __db;

  private final f_2<LocalContentItem> __insertionAdapterOfLocalContentItem;

  private final l_2 __preparedStmtOfDeleteAllShelves;

  public ShelfDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalContentItem = new f_2<LocalContentItem>(__db) {
      @Override
      public String d() {
        // With OR REPLACE, a row that conflicts on a unique or primary key replaces the stored one
        // instead of failing the batch.
        return "INSERT OR REPLACE INTO `shelves` (`id`,`orderId`,`name`,`algoliaName`,`nbArticles`) VALUES (?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column order of the INSERT. Null strings are bound
      // as NULL, while orderId and nbArticles are always bound as numbers.
      @Override
      public void g(final k_2 statement,
          final LocalContentItem entity) {
        if (entity.getId() == null) {
          statement.h1(1);
        } else {
          statement.P(1, entity.getId());
        }
        statement.C0(2, entity.getOrderId());
        if (entity.getName() == null) {
          statement.h1(3);
        } else {
          statement.P(3, entity.getName());
        }
        if (entity.getAlgoliaName() == null) {
          statement.h1(4);
        } else {
          statement.P(4, entity.getAlgoliaName());
        }
        statement.C0(5, entity.getNbArticles());
      }
    };
    this.__preparedStmtOfDeleteAllShelves = new l_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM shelves";
        return _query;
      }
    };
  }

  // Every column is a String or an int, so no converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertShelves(final List<LocalContentItem> shelves) {
    // _span stays null when there is no current transaction, so every span call below is guarded.
    ISpan transaction = Sentry.p();
    final ISpan _span = transaction != null ? transaction.x("db", "com.lanlevio.lbo.db.dao.ShelveDao") : null;
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfLocalContentItem.h(shelves);
      // This is reached only if every row was written; a throw skips it and goes to catch.
      __db.C();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } catch (Exception _ex) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(_ex);
      }
      // The exception is recorded on the span first, then rethrown unchanged to the caller.
      throw _ex;
    } finally {
      // This runs on success and on failure alike, and the span is finished after it.
      __db.i();
      if (_span != null) {
        _span.n();
      }
    }
  }

  @Override
  public void deleteAllShelves() {
    ISpan transaction = Sentry.p();
    final ISpan _span = transaction != null ? transaction.x("db", "com.lanlevio.lbo.db.dao.ShelveDao") : null;
    __db.d();
    // The statement is taken before the try and handed back in finally, even when the delete
    // throws.
    final k_2 _stmt = __preparedStmtOfDeleteAllShelves.a();
    __db.e();
    try {
      _stmt.X();
      __db.C();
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
      __db.i();
      if (_span != null) {
        _span.n();
      }
      __preparedStmtOfDeleteAllShelves.f(_stmt);
    }
  }
}
