/*
 * Supplies a ShelvesRemoteDataSource that AppModule.provideShelvesRemoteDataSource builds from an
 * Algolia ClientSearch and an AlgoliaIndexResolver. The two dependencies come from separate
 * providers held in fields. get() resolves them in argument order, client first, and then the
 * static provideCustomer checks the module's result for null.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import com.algolia.search.client.ClientSearch;
import app.search2.AlgoliaIndexResolver;
import shelves.ShelvesRemoteDataSource;

public final class CustomerProvider implements Provider<ShelvesRemoteDataSource> {
    private final AppModule module;
    private final Provider<ClientSearch> provider;
    private final Provider<AlgoliaIndexResolver> secondProvider;

    public CustomerProvider(AppModule appModule, Provider<ClientSearch> provider, Provider<AlgoliaIndexResolver> provider2) {
        this.module = appModule;
        this.provider = provider;
        this.secondProvider = provider2;
    }

    public static CustomerProvider create(AppModule appModule, Provider<ClientSearch> provider, Provider<AlgoliaIndexResolver> provider2) {
        return new CustomerProvider(appModule, provider, provider2);
    }

    public static ShelvesRemoteDataSource provideCustomer(AppModule appModule, ClientSearch algoliaClient, AlgoliaIndexResolver algoliaIndexResolver) {
        return Preconditions.checkNotNull(appModule.provideShelvesRemoteDataSource(algoliaClient, algoliaIndexResolver), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ShelvesRemoteDataSource get() {
        // Both providers are called on every get(). No instance is cached, so the module's own
        // method decides whether objects are reused.
        return provideCustomer(this.module, this.provider.get(), this.secondProvider.get());
    }
}
