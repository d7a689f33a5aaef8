/*
 * Builds an AccountDeletionViewModel from three injected providers: the constructor only stores
 * the providers, and each get() call resolves all three and constructs a new view model from their
 * results.
 */
package accountdeletion;

import app.account2.DeleteAccountUseCase;

import javax.inject.Provider;

import app.translation.Translator;

import app.util.IoDispatcherHolder;

public final class DependencyFactory implements Provider {
    private final Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;
    private final Provider<IoDispatcherHolder> ioDispatcherHolderProvider;
    private final Provider<Translator> translatorProvider;

    public DependencyFactory(Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider, Provider<IoDispatcherHolder> ioDispatcherHolderProvider, Provider<Translator> translatorProvider) {
        this.deleteAccountUseCaseProvider = deleteAccountUseCaseProvider;
        this.ioDispatcherHolderProvider = ioDispatcherHolderProvider;
        this.translatorProvider = translatorProvider;
    }

    /**
     * Static factory equivalent to the constructor; it adds no caching, so each call yields a
     * distinct factory.
     */
    public static DependencyFactory create(Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider, Provider<IoDispatcherHolder> ioDispatcherHolderProvider, Provider<Translator> translatorProvider) {
        return new DependencyFactory(deleteAccountUseCaseProvider, ioDispatcherHolderProvider, translatorProvider);
    }

    /**
     * Each call returns a new view model; the providers are resolved here rather than when the
     * factory is built, so whatever instances they supply at that moment are used.
     */
    @Override
    public AccountDeletionViewModel get() {
        return new AccountDeletionViewModel(this.deleteAccountUseCaseProvider.get(), this.ioDispatcherHolderProvider.get(), this.translatorProvider.get());
    }
}
