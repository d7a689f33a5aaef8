/*
 * Provider that builds a new FilterViewModel on every get() call, pulling one instance from each
 * of its four stored providers: shelves repository, filter manager, translator and IO dispatcher
 * holder. The providers are kept from construction and asked again for every view model, so
 * whether those dependencies are shared depends on how the providers themselves are scoped. The
 * static create builds the same object as the constructor.
 */
package app.filter;

import javax.inject.Provider;
import app.filter.FilterManager;
import app.translation.Translator;
import app.util.IoDispatcherHolder;
import shelves.ShelvesRepository;

public final class SearchServicesFactory implements Provider {

    private final Provider<ShelvesRepository> shelvesRepositoryProvider;
    private final Provider<FilterManager> filterManagerProvider;
    private final Provider<Translator> translatorProvider;
    private final Provider<IoDispatcherHolder> ioDispatcherHolderProvider;

    public SearchServicesFactory(Provider<ShelvesRepository> shelvesRepositoryProvider,
            Provider<FilterManager> filterManagerProvider, Provider<Translator> translatorProvider,
            Provider<IoDispatcherHolder> ioDispatcherHolderProvider) {
        this.shelvesRepositoryProvider = shelvesRepositoryProvider;
        this.filterManagerProvider = filterManagerProvider;
        this.translatorProvider = translatorProvider;
        this.ioDispatcherHolderProvider = ioDispatcherHolderProvider;
    }

    public static SearchServicesFactory create(Provider<ShelvesRepository> searchEngineProvider,
            Provider<FilterManager> filterProvider,
            Provider<Translator> analyticsProvider,
            Provider<IoDispatcherHolder> suggestionProvider) {
        return new SearchServicesFactory(searchEngineProvider, filterProvider, analyticsProvider, suggestionProvider);
    }

    @Override
    public FilterViewModel get() {
        // The four dependencies are fetched in constructor order, one get() on each provider per
        // view model.
        return new FilterViewModel(shelvesRepositoryProvider.get(), filterManagerProvider.get(), translatorProvider.get(), ioDispatcherHolderProvider.get()
        );
    }
}
