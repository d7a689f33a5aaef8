/*
 * Produces a ContactRemoteDataSource from a ContactApi via
 * AppModule.provideContactRemoteDataSource. get() resolves the ContactApi from its provider only
 * when it is called, then delegates to provideConnectivity. The null check there makes a null
 * module result fail with NullPointerException.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.ContactApi;
import contact.ContactRemoteDataSource;

public final class ConnectivityProvider implements Provider<ContactRemoteDataSource> {
    private final AppModule module;
    private final Provider<ContactApi> provider;

    public ConnectivityProvider(AppModule appModule, Provider<ContactApi> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static ConnectivityProvider create(AppModule appModule, Provider<ContactApi> provider) {
        return new ConnectivityProvider(appModule, provider);
    }

    public static ContactRemoteDataSource provideConnectivity(AppModule appModule, ContactApi contactApi) {
        return Preconditions.checkNotNull(appModule.provideContactRemoteDataSource(contactApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ContactRemoteDataSource get() {
        // The ContactApi is resolved here, not in the constructor, so building this object creates
        // nothing.
        return provideConnectivity(this.module, this.provider.get());
    }
}
