/*
 * Static setters that assign the injectable fields of AppUpdateViewModel one at a time. They can
 * do so because those fields are package-private and this class sits in the same package. Each
 * stores the reference given as is, and the factory calls all five right after construction.
 */
package appupdate;

import app.analytics.AnalyticsTracker;

import banner.BannerView;

import app.search2.AppStoreConfig;

import app.datasource.NewsletterDataSource;

import app.store.StoreLocalStorage;

public final class AppUpdateViewModel_MembersInjector {
  public static void injectConfiguration(AppUpdateViewModel instance,
                       AppStoreConfig configuration) {
    instance.configuration = configuration;
  }

  public static void injectSettingsRepository(AppUpdateViewModel instance,
                       BannerView settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  public static void injectApiService(AppUpdateViewModel instance,
                       NewsletterDataSource apiService) {
    instance.apiService = apiService;
  }

  public static void injectStoreLocalStorage(AppUpdateViewModel instance, StoreLocalStorage storeLocalStorage) {
    instance.storeLocalStorage = storeLocalStorage;
  }

  public static void injectAnalyticsTracker(AppUpdateViewModel instance,
                       AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
