/*
 * Hands out the IoDispatcherHolder from the no-argument AppModule.provideIoDispatcherHolder, so
 * the module call can be passed around as a Provider; provideJson throws NullPointerException when
 * the module returns null.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import app.util.IoDispatcherHolder;

public final class JsonProvider implements Provider<IoDispatcherHolder> {
    private final AppModule module;

    public JsonProvider(AppModule appModule) {
        this.module = appModule;
    }

    public static JsonProvider create(AppModule appModule) {
        return new JsonProvider(appModule);
    }

    public static IoDispatcherHolder provideJson(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.provideIoDispatcherHolder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IoDispatcherHolder get() {
        // The module method runs on every call.
        return provideJson(this.module);
    }
}
