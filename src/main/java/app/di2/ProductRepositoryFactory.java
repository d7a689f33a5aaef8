package app.di2;

import api.SiteAvailabilityApi;
import maintenance.MaintenanceRemoteDataSource;

public final class ProductRepositoryFactory implements gr.a_2<MaintenanceRemoteDataSource> {
  private final AppModule module;

  private final gr.a_2<SiteAvailabilityApi> api;

  public ProductRepositoryFactory(AppModule module, gr.a_2<SiteAvailabilityApi> api) {
    this.module = module;
    this.api = api;
  }

  public static ProductRepositoryFactory create(AppModule module,
      gr.a_2<SiteAvailabilityApi> api) {
    return new ProductRepositoryFactory(module, api);
  }

  public static MaintenanceRemoteDataSource provide(AppModule instance, SiteAvailabilityApi api) {
    return ip.b_2.c(instance.provideMaintenanceDataSource(api), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MaintenanceRemoteDataSource get() {
    // Nothing is cached here, so every get() reads the api provider and calls the module again.
    return provide(module, api.get());
  }
}
