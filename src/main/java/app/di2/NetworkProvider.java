/*
 * Supplies a MaintenanceDataSource that AppModule.provideMaintenanceDataSource creates from a
 * SiteAvailabilityApi. The API is taken from its provider only when get() runs. provideNetwork
 * makes the module call and throws NullPointerException instead of handing back null.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.SiteAvailabilityApi;
import app.datasource.MaintenanceDataSource;

public final class NetworkProvider implements Provider<MaintenanceDataSource> {
    private final AppModule module;
    private final Provider<SiteAvailabilityApi> provider;

    public NetworkProvider(AppModule appModule, Provider<SiteAvailabilityApi> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static NetworkProvider create(AppModule appModule, Provider<SiteAvailabilityApi> provider) {
        return new NetworkProvider(appModule, provider);
    }

    public static MaintenanceDataSource provideNetwork(AppModule appModule, SiteAvailabilityApi siteAvailabilityApi) {
        return Preconditions.checkNotNull(appModule.provideMaintenanceDataSource(siteAvailabilityApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MaintenanceDataSource get() {
        // Each call resolves the API again and asks the module again; the class keeps no state
        // besides its two final fields.
        return provideNetwork(this.module, this.provider.get());
    }
}
