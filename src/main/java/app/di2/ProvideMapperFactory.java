/*
 * Supplies a HomeRepository built by AppModule.provideHomeRepository from a CmsDataSource and a
 * PreferenceStore. get() reads both Providers, CMS first, and passes the values to the static
 * provideChecked, which throws NullPointerException if the module returns null. Each get() repeats
 * this, as the factory stores no repository.
 */
package app.di2;

import app.datasource.CmsDataSource;
import javax.inject.Provider;
import home.HomeRepository;
import dagger.internal.Preconditions;

public final class ProvideMapperFactory implements Provider<HomeRepository> {
  private final AppModule module;

  private final Provider<CmsDataSource> cmsDataSourceProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public ProvideMapperFactory(AppModule module, Provider<CmsDataSource> cmsDataSourceProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.cmsDataSourceProvider = cmsDataSourceProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public HomeRepository get() {
    return provideChecked(module, cmsDataSourceProvider.get(), preferenceStoreProvider.get());
  }

  public static ProvideMapperFactory create(AppModule module,
      Provider<CmsDataSource> cmsDataSourceProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new ProvideMapperFactory(module, cmsDataSourceProvider, preferenceStoreProvider);
  }

  public static HomeRepository provideChecked(AppModule module, CmsDataSource cmsDataSource,
      PreferenceStore preferenceStore) {
    // Argument order matches the module method: data source, then preference store. The two types
    // differ, so a swap cannot compile.
    return Preconditions.checkNotNull(module.provideHomeRepository(cmsDataSource, preferenceStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
