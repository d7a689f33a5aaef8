package accountdeletion;

import app.account2.DeleteAccountUseCase;

import app.translation.Translator;

import app.util.IoDispatcherHolder;

/**
 * Holds providers rather than resolved instances, so each dependency is looked up only when a view
 * model is built.
 */
public final class DependencyFactory implements gr.a_2 {
    private final gr.a_2<DeleteAccountUseCase> deleteAccountUseCaseProvider;
    private final gr.a_2<IoDispatcherHolder> ioDispatcherHolderProvider;
    private final gr.a_2<Translator> translatorProvider;

    public DependencyFactory(gr.a_2<DeleteAccountUseCase> deleteAccountUseCaseProvider, gr.a_2<IoDispatcherHolder> ioDispatcherHolderProvider, gr.a_2<Translator> translatorProvider) {
        this.deleteAccountUseCaseProvider = deleteAccountUseCaseProvider;
        this.ioDispatcherHolderProvider = ioDispatcherHolderProvider;
        this.translatorProvider = translatorProvider;
    }

    public static DependencyFactory create(gr.a_2<DeleteAccountUseCase> deleteAccountUseCaseProvider, gr.a_2<IoDispatcherHolder> ioDispatcherHolderProvider, gr.a_2<Translator> translatorProvider) {
        return new DependencyFactory(deleteAccountUseCaseProvider, ioDispatcherHolderProvider, translatorProvider);
    }

    @Override
    public AccountDeletionViewModel get() {
        // Every call resolves all three providers again and builds a new AccountDeletionViewModel;
        // nothing is cached here.
        return new AccountDeletionViewModel(this.deleteAccountUseCaseProvider.get(), this.ioDispatcherHolderProvider.get(), this.translatorProvider.get());
    }
}
