/*
 * Builds LoginViewModel instances from seven injected providers. The constructor and the static
 * create method only store the providers, and nothing is resolved until get is called. Each call
 * to get then pulls a value from every provider and passes them all to a new LoginViewModel. The
 * argument order in get must match the LoginViewModel constructor, because every dependency is
 * passed by position.
 */
package app.login;

import app.auth.LoginUseCase;
import app.analytics.AnalyticsTracker;
import account.repository.AccountDataSource;
import app.translation.Translator;
import app.util.IoDispatcherHolder;
import javax.inject.Provider;
import maintenance.MaintenanceRepository;
import social.connect.SocialConnectUseCase;

/**
 * Implements the raw Provider type, so code that sees only Provider gets the result of get typed
 * as Object.
 */
public final class ServicesFactory implements Provider {
    /**
     * Each field holds a provider rather than an instance, so dependencies are obtained only when
     * a view model is built and, depending on the provider, fresh for each one.
     */
    private final Provider<LoginUseCase> loginUseCaseProvider;
    private final Provider<SocialConnectUseCase> socialConnectUseCaseProvider;
    private final Provider<AccountDataSource> accountDataSourceProvider;
    private final Provider<MaintenanceRepository> maintenanceRepositoryProvider;
    private final Provider<Translator> translatorProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<IoDispatcherHolder> ioDispatcherHolderProvider;

    public ServicesFactory(Provider<LoginUseCase> loginUseCaseProvider,
                           Provider<SocialConnectUseCase> socialConnectUseCaseProvider,
                           Provider<AccountDataSource> accountDataSourceProvider,
                           Provider<MaintenanceRepository> maintenanceRepositoryProvider,
                           Provider<Translator> translatorProvider,
                           Provider<AnalyticsTracker> analyticsTrackerProvider,
                           Provider<IoDispatcherHolder> ioDispatcherHolderProvider) {
        this.loginUseCaseProvider = loginUseCaseProvider;
        this.socialConnectUseCaseProvider = socialConnectUseCaseProvider;
        this.accountDataSourceProvider = accountDataSourceProvider;
        this.maintenanceRepositoryProvider = maintenanceRepositoryProvider;
        this.translatorProvider = translatorProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.ioDispatcherHolderProvider = ioDispatcherHolderProvider;
    }

    /**
     * Equivalent to calling the constructor with the same arguments in the same order.
     */
    public static ServicesFactory create(Provider<LoginUseCase> loginUseCaseProvider,
                                                Provider<SocialConnectUseCase> socialConnectUseCaseProvider,
                                                Provider<AccountDataSource> accountDataSourceProvider,
                                                Provider<MaintenanceRepository> maintenanceRepositoryProvider,
                                                Provider<Translator> translatorProvider,
                                                Provider<AnalyticsTracker> analyticsTrackerProvider,
                                                Provider<IoDispatcherHolder> ioDispatcherHolderProvider) {
        return new ServicesFactory(
                loginUseCaseProvider, socialConnectUseCaseProvider, accountDataSourceProvider, maintenanceRepositoryProvider,
                translatorProvider, analyticsTrackerProvider, ioDispatcherHolderProvider);
    }

    @Override
    public LoginViewModel get() {
        // Returns a new view model on every call. Two calls give two separate instances, each
        // holding whatever the providers return at that moment.
        return new LoginViewModel(
                loginUseCaseProvider.get(), socialConnectUseCaseProvider.get(), accountDataSourceProvider.get(),
                maintenanceRepositoryProvider.get(), translatorProvider.get(), analyticsTrackerProvider.get(),
                ioDispatcherHolderProvider.get());
    }
}
