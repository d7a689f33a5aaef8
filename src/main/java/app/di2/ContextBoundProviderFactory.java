/*
 * A provider that builds a ShelfFacetMapper by calling AppModule.provideShelfFacetMapper with a
 * Context taken from contextProvider. Each call to get resolves the context and asks the module
 * again.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import android.content.Context;
import app.shelf2.ShelfFacetMapper;

public final class ContextBoundProviderFactory implements Provider<ShelfFacetMapper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ContextBoundProviderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ContextBoundProviderFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ContextBoundProviderFactory(module, contextProvider);
  }

  public static ShelfFacetMapper provide(AppModule instance, Context context) {
    // checkNotNull enforces the non-null contract of the module method at the point of use,
    // throwing instead of returning null.
    return Preconditions.checkNotNull(instance.provideShelfFacetMapper(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ShelfFacetMapper get() {
    return provide(module, contextProvider.get());
  }
}
