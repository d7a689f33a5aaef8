/*
 * Supplies an OkHttpClient.Builder from AppModule.newOkHttpClientBuilder with no other inputs, and
 * rejects null; ModuleDatabaseFactory takes a provider of this type.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ModuleSettingsFactory implements Provider<OkHttpClient.Builder> {
    private final AppModule module;

    public ModuleSettingsFactory(AppModule module) {
        this.module = module;
    }

    public static ModuleSettingsFactory create(AppModule module) {
        return new ModuleSettingsFactory(module);
    }

    /**
     * Throws NullPointerException with this message if the module returns null.
     */
    public static OkHttpClient.Builder newOkHttpClientBuilder(AppModule instance) {
        return Preconditions.checkNotNull(instance.newOkHttpClientBuilder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The module is called on every get, so each call yields whatever builder the module returns
     * then.
     */
    @Override
    public OkHttpClient.Builder get() {
        return newOkHttpClientBuilder(this.module);
    }
}
