/*
 * Supplies a MaintenanceRepository that AppModule.provideMaintenanceRepository builds from a
 * MaintenanceRemoteDataSource. get() reads the data source from its provider at call time and
 * forwards it to the static provideAppConfig. provideAppConfig rejects a null module result with a
 * NullPointerException carrying the @Provides message.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import maintenance.MaintenanceRemoteDataSource;
import maintenance.MaintenanceRepository;

public final class AppConfigProvider implements Provider<MaintenanceRepository> {
    private final AppModule module;
    private final Provider<MaintenanceRemoteDataSource> provider;

    public AppConfigProvider(AppModule appModule, Provider<MaintenanceRemoteDataSource> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static AppConfigProvider create(AppModule appModule, Provider<MaintenanceRemoteDataSource> provider) {
        return new AppConfigProvider(appModule, provider);
    }

    public static MaintenanceRepository provideAppConfig(AppModule appModule, MaintenanceRemoteDataSource maintenanceRemoteDataSource) {
        return Preconditions.checkNotNull(appModule.provideMaintenanceRepository(maintenanceRemoteDataSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MaintenanceRepository get() {
        // Each call asks the module again; nothing is stored between calls.
        return provideAppConfig(this.module, this.provider.get());
    }
}
