/*
 * Static setters that assign LboApplication's six injected fields, one method per field, each a
 * plain assignment with no null check. They write the package-private fields directly, so they can
 * only be called from this package. They fill the same fields that LboApplication reads after
 * inject(this).
 */
package com.lanlevio.lbo;

import app.analytics.AnalyticsTracker;
import banner.BannerView;
import app.search2.AppStoreConfig;
import countrylist.CountryListProvider;
import app.di2.PreferenceStore;
import app.store.StoreLocalStorage;

public final class LboApplicationInjector {

    public static void injectStoreProvider(LboApplication targetInstance, AppStoreConfig value) {
        targetInstance.storeProvider = value;
    }

    public static void injectSyncService(LboApplication targetInstance, BannerView value) {
        targetInstance.syncService = value;
    }

    public static void injectCountryManager(LboApplication targetInstance, CountryListProvider value) {
        targetInstance.countryManager = value;
    }

    public static void injectPreferences(LboApplication targetInstance, PreferenceStore value) {
        targetInstance.preferences = value;
    }

    public static void injectSessionManager(LboApplication targetInstance, StoreLocalStorage value) {
        targetInstance.sessionManager = value;
    }

    public static void injectCustomerTracker(LboApplication targetInstance, AnalyticsTracker value) {
        targetInstance.customerTracker = value;
    }


}
