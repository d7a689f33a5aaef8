package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import search.AlgoliaClient;

public final class ModuleProviderFactory implements Provider<AlgoliaClient> {
  private final AppModule module;

  public ModuleProviderFactory(AppModule module) {
    this.module = module;
  }

  public static ModuleProviderFactory create(AppModule module) {
    return new ModuleProviderFactory(module);
  }

  public static AlgoliaClient provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideAlgoliaClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AlgoliaClient get() {
    // Takes no dependencies. Each get() asks the module again, because nothing is cached here.
    return provide(module);
  }
}
