/*
 * Assembles the SearchRepository from six dependencies by calling
 * AppModule.provideSearchRepository: a NewsletterDataSource, an Algolia ClientSearch, the
 * PreferenceStore, a ShelfFacetMapper, an AlgoliaIndexResolver and a Translator. Each dependency
 * has its own provider field. get() resolves all six in that order and passes them, with the
 * module, to provideCustomerRepository. That static method calls the module and turns a null
 * result into a NullPointerException with the @Provides message.
 */
package app.di2;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import com.algolia.search.client.ClientSearch;
import app.datasource.NewsletterDataSource;
import app.search2.AlgoliaIndexResolver;
import app.shelf2.ShelfFacetMapper;
import app.translation.Translator;
import search.SearchRepository;

public final class CustomerRepositoryProvider implements Provider<SearchRepository> {
    private final AppModule module;
    private final Provider<NewsletterDataSource> provider;
    private final Provider<ClientSearch> secondProvider;
    private final Provider<PreferenceStore> thirdProvider;
    private final Provider<ShelfFacetMapper> fourthProvider;
    private final Provider<AlgoliaIndexResolver> fifthProvider;
    private final Provider<Translator> sixthProvider;

    public CustomerRepositoryProvider(AppModule appModule, Provider<NewsletterDataSource> provider, Provider<ClientSearch> provider2, Provider<PreferenceStore> provider3, Provider<ShelfFacetMapper> provider4, Provider<AlgoliaIndexResolver> provider5, Provider<Translator> provider6) {
        this.module = appModule;
        this.provider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
        this.fifthProvider = provider5;
        this.sixthProvider = provider6;
    }

    public static CustomerRepositoryProvider create(AppModule appModule, Provider<NewsletterDataSource> provider, Provider<ClientSearch> provider2, Provider<PreferenceStore> provider3, Provider<ShelfFacetMapper> provider4, Provider<AlgoliaIndexResolver> provider5, Provider<Translator> provider6) {
        return new CustomerRepositoryProvider(appModule, provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * The parameter order here is the order AppModule.provideSearchRepository takes. A change to
     * that method's signature must be mirrored here, in get() and in the constructor.
     */
    public static SearchRepository provideCustomerRepository(AppModule appModule, NewsletterDataSource newsletterDataSource, ClientSearch algoliaClient, PreferenceStore preferenceStore, ShelfFacetMapper shelfFacetMapper, AlgoliaIndexResolver algoliaIndexResolver, Translator translator) {
        return Preconditions.checkNotNull(appModule.provideSearchRepository(newsletterDataSource, algoliaClient, preferenceStore, shelfFacetMapper, algoliaIndexResolver, translator), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SearchRepository get() {
        // All six providers are queried on every call, so whatever each one returns at that moment
        // reaches the module.
        return provideCustomerRepository(this.module, this.provider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get());
    }
}
