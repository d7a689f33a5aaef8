package app.di2;

import cms.CmsRemoteDataSource;
import cms.CmsRepository;

/**
 * Supplies the CmsRepository that the module builds over a CmsRemoteDataSource.
 */
public final class HttpClientProvider implements gr.a_2<CmsRepository> {
    private final AppModule module;
    private final gr.a_2<CmsRemoteDataSource> provider;

    public HttpClientProvider(AppModule appModule, gr.a_2<CmsRemoteDataSource> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static HttpClientProvider create(AppModule appModule, gr.a_2<CmsRemoteDataSource> provider) {
        return new HttpClientProvider(appModule, provider);
    }

    public static CmsRepository provideHttpClient(AppModule appModule, CmsRemoteDataSource cmsRemoteDataSource) {
        return ip.b_2.c(appModule.provideCmsRepository(cmsRemoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CmsRepository get() {
        return provideHttpClient(this.module, this.provider.get());
    }
}
