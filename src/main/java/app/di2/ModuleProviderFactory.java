/*
 * A provider that obtains a ClientSearch from AppModule.provideAlgoliaClient each time get is
 * called, and fails through checkNotNull if the module returns null.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import com.algolia.search.client.ClientSearch;

public final class ModuleProviderFactory implements Provider<ClientSearch> {
  private final AppModule module;

  public ModuleProviderFactory(AppModule module) {
    this.module = module;
  }

  public static ModuleProviderFactory create(AppModule module) {
    return new ModuleProviderFactory(module);
  }

  public static ClientSearch provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideAlgoliaClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ClientSearch get() {
    // get delegates to the static provide, so both paths share the same null check.
    return provide(module);
  }
}
