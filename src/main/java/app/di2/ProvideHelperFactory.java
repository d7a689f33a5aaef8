package app.di2;

import app.shelves.data.Helper;
import dagger.internal.Preconditions;
import search.SearchRepository;

/**
 * Has no Provider get(), so callers must pass the SearchRepository themselves.
 */
public final class ProvideHelperFactory {
  public static Helper provideChecked(AppModule module, SearchRepository default_) {
    return Preconditions.checkNotNull(module.provideHelper(default_), "Cannot return null from a non-@Nullable @Provides method");
  }
}
