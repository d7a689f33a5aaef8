package app.login;

import app.auth.LoginUseCase;
import app.analytics.AnalyticsTracker;
import account.repository.AccountDataSource;
import app.translation.Translator;
import app.util.IoDispatcherHolder;
import gr.a_2;
import maintenance.MaintenanceRepository;
import social.connect.SocialConnectUseCase;

/**
 * Builds a LoginViewModel from seven providers. The providers are stored unresolved, so
 * dependencies are fetched only when get() runs.
 */
public final class ServicesFactory implements a_2 {
    private final a_2<LoginUseCase> loginUseCaseProvider;
    private final a_2<SocialConnectUseCase> socialConnectUseCaseProvider;
    private final a_2<AccountDataSource> accountDataSourceProvider;
    private final a_2<MaintenanceRepository> maintenanceRepositoryProvider;
    private final a_2<Translator> translatorProvider;
    private final a_2<AnalyticsTracker> analyticsTrackerProvider;
    private final a_2<IoDispatcherHolder> ioDispatcherHolderProvider;

    public ServicesFactory(a_2<LoginUseCase> loginUseCaseProvider,
                           a_2<SocialConnectUseCase> socialConnectUseCaseProvider,
                           a_2<AccountDataSource> accountDataSourceProvider,
                           a_2<MaintenanceRepository> maintenanceRepositoryProvider,
                           a_2<Translator> translatorProvider,
                           a_2<AnalyticsTracker> analyticsTrackerProvider,
                           a_2<IoDispatcherHolder> ioDispatcherHolderProvider) {
        this.loginUseCaseProvider = loginUseCaseProvider;
        this.socialConnectUseCaseProvider = socialConnectUseCaseProvider;
        this.accountDataSourceProvider = accountDataSourceProvider;
        this.maintenanceRepositoryProvider = maintenanceRepositoryProvider;
        this.translatorProvider = translatorProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.ioDispatcherHolderProvider = ioDispatcherHolderProvider;
    }

    /**
     * Equivalent to the constructor and takes the same parameter order.
     */
    public static ServicesFactory create(a_2<LoginUseCase> loginUseCaseProvider,
                                                a_2<SocialConnectUseCase> socialConnectUseCaseProvider,
                                                a_2<AccountDataSource> accountDataSourceProvider,
                                                a_2<MaintenanceRepository> maintenanceRepositoryProvider,
                                                a_2<Translator> translatorProvider,
                                                a_2<AnalyticsTracker> analyticsTrackerProvider,
                                                a_2<IoDispatcherHolder> ioDispatcherHolderProvider) {
        return new ServicesFactory(
                loginUseCaseProvider, socialConnectUseCaseProvider, accountDataSourceProvider, maintenanceRepositoryProvider,
                translatorProvider, analyticsTrackerProvider, ioDispatcherHolderProvider);
    }

    @Override
    public LoginViewModel get() {
        // Each call asks every provider again and returns a new view model. Arguments follow the
        // LoginViewModel constructor order.
        return new LoginViewModel(
                loginUseCaseProvider.get(), socialConnectUseCaseProvider.get(), accountDataSourceProvider.get(),
                maintenanceRepositoryProvider.get(), translatorProvider.get(), analyticsTrackerProvider.get(),
                ioDispatcherHolderProvider.get());
    }
}
