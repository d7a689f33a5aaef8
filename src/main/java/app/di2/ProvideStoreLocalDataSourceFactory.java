/*
 * Turns a StoreLocalStorage into a StoreLocalDataSource through AppModule. Its input type is what
 * ContextSettingsFactory yields, and its output is the second input that
 * ProvideStoreRepositoryFactory expects. Each get() resolves the storage and calls the module
 * anew.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.store.StoreLocalStorage;
import store.StoreLocalDataSource;

public final class ProvideStoreLocalDataSourceFactory implements Provider<StoreLocalDataSource> {
  private final AppModule module;

  private final Provider<StoreLocalStorage> dependencyProvider;

  public ProvideStoreLocalDataSourceFactory(
      AppModule module, Provider<StoreLocalStorage> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideStoreLocalDataSourceFactory create(
      AppModule module, Provider<StoreLocalStorage> dependencyProvider) {
    return new ProvideStoreLocalDataSourceFactory(module, dependencyProvider);
  }

  public static StoreLocalDataSource provideStoreLocalDataSource(
      AppModule module, StoreLocalStorage storeLocalStorage) {
    // A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideStoreLocalDataSource(storeLocalStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StoreLocalDataSource get() {
    return provideStoreLocalDataSource(module, dependencyProvider.get());
  }
}
