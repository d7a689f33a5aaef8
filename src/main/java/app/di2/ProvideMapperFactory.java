package app.di2;

import app.datasource.CmsDataSource;
import gr.a_2;
import home.HomeRepository;
import ip.b_2;

/**
 * Supplies a HomeRepository from a CmsDataSource and a PreferenceStore.
 */
public final class ProvideMapperFactory implements a_2<HomeRepository> {
  private final AppModule module;

  private final a_2<CmsDataSource> cmsDataSourceProvider;

  private final a_2<PreferenceStore> preferenceStoreProvider;

  public ProvideMapperFactory(AppModule module, a_2<CmsDataSource> cmsDataSourceProvider,
      a_2<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.cmsDataSourceProvider = cmsDataSourceProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public HomeRepository get() {
    // CmsDataSource is requested before PreferenceStore. If the first fails, the second is never
    // asked and no HomeRepository is built.
    return provideChecked(module, cmsDataSourceProvider.get(), preferenceStoreProvider.get());
  }

  public static ProvideMapperFactory create(AppModule module,
      a_2<CmsDataSource> cmsDataSourceProvider,
      a_2<PreferenceStore> preferenceStoreProvider) {
    return new ProvideMapperFactory(module, cmsDataSourceProvider, preferenceStoreProvider);
  }

  public static HomeRepository provideChecked(AppModule module, CmsDataSource cmsDataSource,
      PreferenceStore preferenceStore) {
    return b_2.c(module.provideHomeRepository(cmsDataSource, preferenceStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
