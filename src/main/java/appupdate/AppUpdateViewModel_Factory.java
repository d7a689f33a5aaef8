/*
 * Builds AppUpdateViewModel instances for dependency injection, holding one Provider per
 * dependency. On each get it constructs the view model with the Context from contextProvider, then
 * assigns the five collaborators through AppUpdateViewModel_MembersInjector. The constructor
 * itself already injects from the application component and runs checkInternationalFlag. So the
 * assignments here happen after that check and replace the references the component had set.
 */
package appupdate;

import app.analytics.AnalyticsTracker;

import android.content.Context;

import banner.BannerView;

import app.search2.AppStoreConfig;

import app.datasource.NewsletterDataSource;

import javax.inject.Provider;

import app.store.StoreLocalStorage;

public final class AppUpdateViewModel_Factory implements Provider<AppUpdateViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BannerView> settingsRepositoryProvider;

  private final Provider<NewsletterDataSource> apiServiceProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<StoreLocalStorage> storeLocalStorageProvider;

  private final Provider<AppStoreConfig> configurationProvider;

  public AppUpdateViewModel_Factory(Provider<Context> contextProvider, Provider<BannerView> settingsRepositoryProvider, Provider<NewsletterDataSource> apiServiceProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<StoreLocalStorage> storeLocalStorageProvider, Provider<AppStoreConfig> configurationProvider) {
    
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.storeLocalStorageProvider = storeLocalStorageProvider;
    this.configurationProvider = configurationProvider;
  }

  /**
   * Static entry point equal to the constructor; the providers are stored, not called, so no
   * dependency is resolved until get.
   */
  public static AppUpdateViewModel_Factory create(Provider<Context> contextProvider, Provider<BannerView> settingsRepositoryProvider, Provider<NewsletterDataSource> apiServiceProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<StoreLocalStorage> storeLocalStorageProvider, Provider<AppStoreConfig> configurationProvider) {
    return new AppUpdateViewModel_Factory(contextProvider, settingsRepositoryProvider, apiServiceProvider, analyticsTrackerProvider, storeLocalStorageProvider, configurationProvider);
  }

  @Override
  public AppUpdateViewModel get() {
    // Every call to get asks each provider again, so each call yields a new view model wired with
    // whatever the providers hand back at that moment.
    AppUpdateViewModel instance = new AppUpdateViewModel(contextProvider.get());
    // The order of these five calls does not matter to this code: each only assigns one field, and
    // none of them triggers a read of the others.
    AppUpdateViewModel_MembersInjector.injectSettingsRepository(instance, settingsRepositoryProvider.get());
    AppUpdateViewModel_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    AppUpdateViewModel_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    AppUpdateViewModel_MembersInjector.injectStoreLocalStorage(instance, storeLocalStorageProvider.get());
    AppUpdateViewModel_MembersInjector.injectConfiguration(instance, configurationProvider.get());
    return instance;
  }
}
