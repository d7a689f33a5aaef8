/*
 * A provider that builds a MaintenanceRemoteDataSource through
 * AppModule.provideMaintenanceRemoteDataSource, feeding it a SiteAvailabilityApi pulled from the
 * api provider. The static provide can be used without a factory instance and rejects a null
 * module result.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.SiteAvailabilityApi;
import maintenance.MaintenanceRemoteDataSource;

public final class ProductRepositoryFactory implements Provider<MaintenanceRemoteDataSource> {
  private final AppModule module;

  private final Provider<SiteAvailabilityApi> api;

  public ProductRepositoryFactory(AppModule module, Provider<SiteAvailabilityApi> api) {
    this.module = module;
    this.api = api;
  }

  public static ProductRepositoryFactory create(AppModule module,
      Provider<SiteAvailabilityApi> api) {
    return new ProductRepositoryFactory(module, api);
  }

  public static MaintenanceRemoteDataSource provide(AppModule instance, SiteAvailabilityApi api) {
    return Preconditions.checkNotNull(instance.provideMaintenanceRemoteDataSource(api), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MaintenanceRemoteDataSource get() {
    // api.get() is called on every get, before the module method is invoked, and its result is
    // passed straight into that method.
    return provide(module, api.get());
  }
}
