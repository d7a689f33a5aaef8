/*
 * Supplies a CmsRepository that AppModule.provideCmsRepository builds around a
 * CmsRemoteDataSource. The data source comes from the injected provider when get() runs.
 * provideHttpClient can also be called directly with a resolved data source, and it turns a null
 * module result into a NullPointerException.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import cms.CmsRemoteDataSource;
import cms.CmsRepository;

public final class HttpClientProvider implements Provider<CmsRepository> {
    private final AppModule module;
    private final Provider<CmsRemoteDataSource> provider;

    public HttpClientProvider(AppModule appModule, Provider<CmsRemoteDataSource> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static HttpClientProvider create(AppModule appModule, Provider<CmsRemoteDataSource> provider) {
        return new HttpClientProvider(appModule, provider);
    }

    public static CmsRepository provideHttpClient(AppModule appModule, CmsRemoteDataSource cmsRemoteDataSource) {
        return Preconditions.checkNotNull(appModule.provideCmsRepository(cmsRemoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CmsRepository get() {
        // Nothing is cached; each call reaches the module again.
        return provideHttpClient(this.module, this.provider.get());
    }
}
