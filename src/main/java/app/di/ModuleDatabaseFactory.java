/*
 * Builds the OkHttpClient from three injected inputs: a Context, an OkHttpClient.Builder and an
 * AppStoreConfig. It passes them to AppModule.buildOkHttpClient in that order and rejects null.
 * The builder provider has the type that ModuleSettingsFactory supplies, and the client type
 * matches what the AppModule API factories here consume.
 */
package app.di;

import android.content.Context;

import app.search2.AppStoreConfig;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleDatabaseFactory implements Provider<OkHttpClient> {
    private final AppModule module;
    private final Provider<Context> context;
    private final Provider<OkHttpClient.Builder> authConfig;
    private final Provider<AppStoreConfig> deviceInfo;

    public ModuleDatabaseFactory(AppModule module, Provider<Context> context2, Provider<OkHttpClient.Builder> authConfig2, Provider<AppStoreConfig> deviceInfo2) {
        this.module = module;
        this.context = context2;
        this.authConfig = authConfig2;
        this.deviceInfo = deviceInfo2;
    }

    public static ModuleDatabaseFactory create(AppModule module, Provider<Context> context2, Provider<OkHttpClient.Builder> authConfig2, Provider<AppStoreConfig> deviceInfo2) {
        return new ModuleDatabaseFactory(module, context2, authConfig2, deviceInfo2);
    }

    /**
     * Throws NullPointerException with this message if the module builds null.
     */
    public static OkHttpClient buildOkHttpClient(AppModule instance, Context context, OkHttpClient.Builder authConfig, AppStoreConfig deviceInfo) {
        return Preconditions.checkNotNull(instance.buildOkHttpClient(context, authConfig, deviceInfo), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call reads all three providers and calls the module again, so this class itself keeps
     * no client between calls.
     */
    @Override
    public OkHttpClient get() {
        return buildOkHttpClient(this.module, this.context.get(), this.authConfig.get(), this.deviceInfo.get());
    }
}
