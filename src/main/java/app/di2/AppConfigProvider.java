package app.di2;

import maintenance.MaintenanceRemoteDataSource;
import maintenance.MaintenanceRepository;

/**
 * Supplies the MaintenanceRepository that the module builds on top of a
 * MaintenanceRemoteDataSource.
 */
public final class AppConfigProvider implements gr.a_2<MaintenanceRepository> {
    private final AppModule module;
    private final gr.a_2<MaintenanceRemoteDataSource> provider;

    public AppConfigProvider(AppModule appModule, gr.a_2<MaintenanceRemoteDataSource> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static AppConfigProvider create(AppModule appModule, gr.a_2<MaintenanceRemoteDataSource> provider) {
        return new AppConfigProvider(appModule, provider);
    }

    public static MaintenanceRepository provideAppConfig(AppModule appModule, MaintenanceRemoteDataSource maintenanceRemoteDataSource) {
        return ip.b_2.c(appModule.provideMaintenanceRepository(maintenanceRemoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MaintenanceRepository get() {
        return provideAppConfig(this.module, this.provider.get());
    }
}
