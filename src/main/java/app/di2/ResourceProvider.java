/*
 * Produces the OrderRemoteDataSource that AppModule.provideOrderRemoteDataSource builds from an
 * OrderApi. get() takes the OrderApi from its provider when called and delegates to
 * provideResource. There a null module result raises a NullPointerException with the @Provides
 * message.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import api.OrderApi;
import app.order.data.OrderRemoteDataSource;

public final class ResourceProvider implements Provider<OrderRemoteDataSource> {
    private final AppModule module;
    private final Provider<OrderApi> provider;

    public ResourceProvider(AppModule appModule, Provider<OrderApi> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static ResourceProvider create(AppModule appModule, Provider<OrderApi> provider) {
        return new ResourceProvider(appModule, provider);
    }

    public static OrderRemoteDataSource provideResource(AppModule appModule, OrderApi orderApi) {
        return Preconditions.checkNotNull(appModule.provideOrderRemoteDataSource(orderApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrderRemoteDataSource get() {
        // The OrderApi provider and the module are both called again on every get.
        return provideResource(this.module, this.provider.get());
    }
}
