package app.di2;

import android.content.Context;
import app.shelf2.ShelfFacetMapper;

public final class ContextBoundProviderFactory implements gr.a_2<ShelfFacetMapper> {
  private final AppModule module;

  private final gr.a_2<Context> contextProvider;

  public ContextBoundProviderFactory(AppModule module, gr.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ContextBoundProviderFactory create(AppModule module,
      gr.a_2<Context> contextProvider) {
    return new ContextBoundProviderFactory(module, contextProvider);
  }

  public static ShelfFacetMapper provide(AppModule instance, Context context) {
    return ip.b_2.c(instance.provideShelfFacetMapper(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ShelfFacetMapper get() {
    // Nothing is cached, so each get() reads a context from its provider and asks the module
    // again.
    return provide(module, contextProvider.get());
  }
}
