package app.di;

import android.content.Context;

import app.search2.AppStoreConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import network.HttpClient;
import network.HttpClient.ApiConfig;

/**
 * Supplies the AppModule HttpClient, built from the app Context, an ApiConfig and an
 * AppStoreConfig.
 */
public final class ModuleDatabaseFactory implements Provider<HttpClient> {
    private final AppModule module;
    private final Provider<Context> context;
    private final Provider<ApiConfig> authConfig;
    private final Provider<AppStoreConfig> deviceInfo;

    public ModuleDatabaseFactory(AppModule module, Provider<Context> context2, Provider<ApiConfig> authConfig2, Provider<AppStoreConfig> deviceInfo2) {
        this.module = module;
        this.context = context2;
        this.authConfig = authConfig2;
        this.deviceInfo = deviceInfo2;
    }

    public static ModuleDatabaseFactory create(AppModule module, Provider<Context> context2, Provider<ApiConfig> authConfig2, Provider<AppStoreConfig> deviceInfo2) {
        return new ModuleDatabaseFactory(module, context2, authConfig2, deviceInfo2);
    }

    public static HttpClient buildOkHttpClient(AppModule instance, Context context, ApiConfig authConfig, AppStoreConfig deviceInfo) {
        return Preconditions.checkNotNull(instance.buildOkHttpClient(context, authConfig, deviceInfo), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HttpClient get() {
        // All three providers are resolved on every call, in the order context, ApiConfig,
        // AppStoreConfig. None is cached, and a null client throws NullPointerException.
        return buildOkHttpClient(this.module, this.context.get(), this.authConfig.get(), this.deviceInfo.get());
    }
}
