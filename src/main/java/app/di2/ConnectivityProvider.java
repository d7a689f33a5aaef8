package app.di2;

import api.ContactApi;
import contact.ContactRemoteDataSource;

/**
 * Supplies the ContactRemoteDataSource that the module's provideConnectivityService builds from a
 * ContactApi.
 */
public final class ConnectivityProvider implements gr.a_2<ContactRemoteDataSource> {
    private final AppModule module;
    private final gr.a_2<ContactApi> provider;

    public ConnectivityProvider(AppModule appModule, gr.a_2<ContactApi> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static ConnectivityProvider create(AppModule appModule, gr.a_2<ContactApi> provider) {
        return new ConnectivityProvider(appModule, provider);
    }

    public static ContactRemoteDataSource provideConnectivity(AppModule appModule, ContactApi contactApi) {
        return ip.b_2.c(appModule.provideConnectivityService(contactApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ContactRemoteDataSource get() {
        return provideConnectivity(this.module, this.provider.get());
    }
}
