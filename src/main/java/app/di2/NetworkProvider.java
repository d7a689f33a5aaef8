package app.di2;

import api.SiteAvailabilityApi;
import app.datasource.MaintenanceDataSource;

/**
 * Supplies the MaintenanceDataSource that the module builds from a SiteAvailabilityApi.
 */
public final class NetworkProvider implements gr.a_2<MaintenanceDataSource> {
    private final AppModule module;
    private final gr.a_2<SiteAvailabilityApi> provider;

    public NetworkProvider(AppModule appModule, gr.a_2<SiteAvailabilityApi> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static NetworkProvider create(AppModule appModule, gr.a_2<SiteAvailabilityApi> provider) {
        return new NetworkProvider(appModule, provider);
    }

    public static MaintenanceDataSource provideNetwork(AppModule appModule, SiteAvailabilityApi siteAvailabilityApi) {
        return ip.b_2.c(appModule.provideMaintenanceDataSource(siteAvailabilityApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MaintenanceDataSource get() {
        return provideNetwork(this.module, this.provider.get());
    }
}
