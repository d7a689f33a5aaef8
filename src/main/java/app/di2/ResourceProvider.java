package app.di2;

import api.OrderApi;
import app.order.data.OrderRemoteDataSource;

/**
 * Supplies the OrderRemoteDataSource that the module builds from an OrderApi.
 */
public final class ResourceProvider implements gr.a_2<OrderRemoteDataSource> {
    private final AppModule module;
    private final gr.a_2<OrderApi> provider;

    public ResourceProvider(AppModule appModule, gr.a_2<OrderApi> provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static ResourceProvider create(AppModule appModule, gr.a_2<OrderApi> provider) {
        return new ResourceProvider(appModule, provider);
    }

    public static OrderRemoteDataSource provideResource(AppModule appModule, OrderApi orderApi) {
        return ip.b_2.c(appModule.provideOrderRemoteDataSource(orderApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrderRemoteDataSource get() {
        return provideResource(this.module, this.provider.get());
    }
}
