/*
 * Turns a CmsApi into a CmsRemoteDataSource through AppModule.provideCmsRemoteDataSource. The API
 * comes from the injected provider when get() runs. provideAuthApi can also be used directly with
 * a resolved CmsApi, and it throws NullPointerException instead of returning null.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.CmsApi;
import cms.CmsRemoteDataSource;

public final class AuthApiProvider implements Provider<CmsRemoteDataSource> {
    private final AppModule module;
    private final Provider<CmsApi> provider;

    public AuthApiProvider(AppModule appModule, Provider<CmsApi> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static AuthApiProvider create(AppModule appModule, Provider<CmsApi> provider) {
        return new AuthApiProvider(appModule, provider);
    }

    public static CmsRemoteDataSource provideAuthApi(AppModule appModule, CmsApi cmsApi) {
        return Preconditions.checkNotNull(appModule.provideCmsRemoteDataSource(cmsApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CmsRemoteDataSource get() {
        // The CmsApi provider is queried on every call.
        return provideAuthApi(this.module, this.provider.get());
    }
}
