package app.di2;

import search.AlgoliaClient;

public final class ModuleProviderFactory implements gr.a_2<AlgoliaClient> {
  private final AppModule module;

  public ModuleProviderFactory(AppModule module) {
    this.module = module;
  }

  public static ModuleProviderFactory create(AppModule module) {
    return new ModuleProviderFactory(module);
  }

  public static AlgoliaClient provide(AppModule instance) {
    return ip.b_2.c(instance.provideAlgoliaClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AlgoliaClient get() {
    // Takes no dependencies. Each get() asks the module again, because nothing is cached here.
    return provide(module);
  }
}
