package app.shelf;

import androidx.room.RoomDatabase;

import app.model.CategoryLink;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.List;

import p7.f_2;
import p7.l_2;

import t7.k_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubShelfDaoImpl implements SubShelfDao {
  private final RoomDatabase __db;

  private final f_2<CategoryLink> __insertionAdapterOfCategoryLink;

  private final l_2 __preparedStmtOfDeleteAllSubShelves;

  public SubShelfDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryLink = new f_2<CategoryLink>(__db) {
      @Override
      public String d() {
        // OR REPLACE replaces a row that conflicts on a unique or primary key. shelve_id is what
        // ShelfWithSubShelvesDaoImpl matches against the shelf id.
        return "INSERT OR REPLACE INTO `sub_shelves` (`shelve_id`,`id`,`orderId`,`name`,`algoliaName`,`nbArticles`) VALUES (?,?,?,?,?,?)";
      }

      // Placeholders are 1-based in INSERT column order, with shelve_id first. Null strings become
      // NULL, while orderId and nbArticles are always bound as numbers.
      @Override
      public void g(final k_2 statement,
          final CategoryLink entity) {
        if (entity.getShelveId() == null) {
          statement.h1(1);
        } else {
          statement.P(1, entity.getShelveId());
        }
        if (entity.getId() == null) {
          statement.h1(2);
        } else {
          statement.P(2, entity.getId());
        }
        statement.C0(3, entity.getOrderId());
        if (entity.getName() == null) {
          statement.h1(4);
        } else {
          statement.P(4, entity.getName());
        }
        if (entity.getAlgoliaName() == null) {
          statement.h1(5);
        } else {
          statement.P(5, entity.getAlgoliaName());
        }
        statement.C0(6, entity.getNbArticles());
      }
    };
    this.__preparedStmtOfDeleteAllSubShelves = new l_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM sub_shelves";
        return _query;
      }
    };
  }

  // Every column is a String or an int, so no converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertSubShelves(final List<CategoryLink> subShelves) {
    // _span is null whenever there is no current transaction, which is why each span call is
    // guarded.
    ISpan transaction = Sentry.p();
    final ISpan _span = transaction != null ? transaction.x("db", "com.lanlevio.lbo.db.dao.SubShelveDao") : null;
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfCategoryLink.h(subShelves);
      // Only reached once the whole list is written; any throw skips it.
      __db.C();
      if (_span != null) {
        _span.setStatus(SpanStatus.OK);
      }
    } catch (Exception _ex) {
      if (_span != null) {
        _span.setStatus(SpanStatus.INTERNAL_ERROR);
        _span.setThrowable(_ex);
      }
      // The exception is recorded on the span, then rethrown unchanged.
      throw _ex;
    } finally {
      // This runs whether or not the insert threw, and the span is finished after it.
      __db.i();
      if (_span != null) {
        _span.n();
      }
    }
  }

  @Override
  public void deleteAllSubShelves() {
    ISpan transaction = Sentry.p();
    final ISpan _span = transaction != null ? transaction.x("db", "com.lanlevio.lbo.db.dao.SubShelveDao") : null;
    __db.d();
    // Taken outside the try and always handed back in finally, including after a failed delete.
    final k_2 _stmt = __preparedStmtOfDeleteAllSubShelves.a();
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
      __preparedStmtOfDeleteAllSubShelves.f(_stmt);
    }
  }
}
