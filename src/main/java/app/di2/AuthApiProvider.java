package app.di2;

import api.CmsApi;
import cms.CmsRemoteDataSource;

/**
 * Supplies the CmsRemoteDataSource that the module builds from a CmsApi.
 */
public final class AuthApiProvider implements gr.a_2<CmsRemoteDataSource> {
    private final AppModule module;
    private final gr.a_2<CmsApi> provider;

    public AuthApiProvider(AppModule appModule, gr.a_2<CmsApi> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static AuthApiProvider create(AppModule appModule, gr.a_2<CmsApi> provider) {
        return new AuthApiProvider(appModule, provider);
    }

    public static CmsRemoteDataSource provideAuthApi(AppModule appModule, CmsApi cmsApi) {
        return ip.b_2.c(appModule.provideCmsRemoteDataSource(cmsApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CmsRemoteDataSource get() {
        return provideAuthApi(this.module, this.provider.get());
    }
}
