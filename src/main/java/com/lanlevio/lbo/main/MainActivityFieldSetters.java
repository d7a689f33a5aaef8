/*
 * Static setters that write each dependency straight into a MainActivity field, one setter per
 * field. The target field is not always named after the parameter type or the method, so check the
 * assigned field before changing a setter. There are no null checks, so a null argument leaves the
 * field null. Setters do not depend on each other, so they can run in any order, but all must run
 * before the activity reads the fields.
 */
package com.lanlevio.lbo.main;

import app.analytics.AnalyticsTracker;
import banner.BannerView;
import banner.BasketStore;
import app.search2.AppStoreConfig;
import checkout2.BasketService;
import app.customer.CustomerNameSource;
import app.datasource.SalesforceDataSource;
import app.deeplink.DeepLinkState;
import wishlist.AppDependency;
import app.filter.FilterManager;
import zalrizo.ZalrizoTracker;
import app.push.PushNotificationManager;
import app.di2.PreferenceStore;
import app.di2.SessionManager2;
import app.store.StoreLocalStorage;
import app.translation.Translator;
import viewmodel.AppViewModelFactory;

public final class MainActivityFieldSetters {
  /**
   * An AppStoreConfig goes into settingsStore.
   */
  public static void injectArrayCacheStore(MainActivity instance, AppStoreConfig arrayCacheStore) {
    instance.settingsStore = arrayCacheStore;
  }

  public static void injectNewSession(MainActivity instance, SessionManager2 newSession) {
    instance.session = newSession;
  }

  /**
   * The BannerView is stored in dialogHelper.
   */
  public static void injectBannerView(MainActivity instance, BannerView bannerView) {
    instance.dialogHelper = bannerView;
  }

  /**
   * BasketStore feeds cartManager while BasketService, in the next setter, feeds cartStore; keep
   * the two apart when rewiring.
   */
  public static void injectBasketStore(MainActivity instance, BasketStore basketStore) {
    instance.cartManager = basketStore;
  }

  public static void injectCheckoutService(MainActivity instance, BasketService checkoutService) {
    instance.cartStore = checkoutService;
  }

  public static void injectCustomerNameSource(MainActivity instance, CustomerNameSource customerNameSource) {
    instance.customerStore = customerNameSource;
  }

  public static void injectDeepLinkState(MainActivity instance, DeepLinkState deepLinkState) {
    instance.deepLinkHandler = deepLinkState;
  }

  public static void injectFavouritesCache(MainActivity instance, AppDependency favouritesCache) {
    instance.wishlistManager = favouritesCache;
  }

  /**
   * The FilterManager is written to trackingManager.
   */
  public static void injectFilterManager(MainActivity instance, FilterManager filterManager) {
    instance.trackingManager = filterManager;
  }

  public static void injectPreferenceStore(MainActivity instance, PreferenceStore preferenceStore) {
    instance.preferences = preferenceStore;
  }

  public static void injectStoreLocalStorage(MainActivity instance, StoreLocalStorage storeLocalStorage) {
    instance.countryStore = storeLocalStorage;
  }

  public static void injectZrAnalyticsTracker(MainActivity instance, AnalyticsTracker zrAnalyticsTracker) {
    instance.tracker = zrAnalyticsTracker;
  }

  public static void injectZrLocalizer(MainActivity instance, Translator zrLocalizer) {
    instance.localizer = zrLocalizer;
  }

  /**
   * The ZalrizoTracker is stored in accountHeader.
   */
  public static void injectZrZalrizoTracker(MainActivity instance, ZalrizoTracker zrZalrizoTracker) {
    instance.accountHeader = zrZalrizoTracker;
  }

  /**
   * The PushNotificationManager is written to syncManager.
   */
  public static void injectZrPushNotificationManager(MainActivity instance, PushNotificationManager zrPushNotificationManager) {
    instance.syncManager = zrPushNotificationManager;
  }

  /**
   * A SalesforceDataSource fills regionStore.
   */
  public static void injectZrRegionStore(MainActivity instance, SalesforceDataSource zrRegionStore) {
    instance.regionStore = zrRegionStore;
  }

  public static void injectZrViewModelFactory(MainActivity instance, AppViewModelFactory zrViewModelFactory) {
    instance.viewModelFactory = zrViewModelFactory;
  }
}
