/*
 * Assigns ProductCellHolder's package-private injected fields through static setters, which works
 * only because this class shares the holder's package. Each setter overwrites exactly one field
 * with no null check, so a caller can replace a single dependency without running the application
 * component's injection.
 */
package app.product.list;

import account.AccountManager;

import app.analytics.AnalyticsTracker;
import app.di2.SessionManager2;
import app.search2.AppStoreConfig;
import app.translation.Translator;

import checkout2.BasketService;

import wishlist.AppDependency;

import search3.SearchService;

public final class ProductCellHolderBinder {

    /**
     * Writes defaultCountry, whose app language bind uses as the fallback price country code.
     */
    public static void setCountryProvider(ProductCellHolder instance, AppStoreConfig defaultCountry) {
        instance.defaultCountry = defaultCountry;
    }

    /**
     * basketStore and freeShippingSettings share a type but are distinct fields: this one feeds
     * getAvailableQuantity, the other the free-shipping threshold.
     */
    public static void setBasketStore(ProductCellHolder instance, BasketService basketStore) {
        instance.basketStore = basketStore;
    }

    public static void setCountrySession(ProductCellHolder instance, AccountManager countrySession) {
        instance.countrySession = countrySession;
    }

    public static void setSettingsProvider(ProductCellHolder instance, SessionManager2 settingsProvider) {
        instance.settingsProvider = settingsProvider;
    }

    /**
     * Sets the service whose free-shipping threshold bind compares against the product's price.
     */
    public static void setFreeShippingSettings(ProductCellHolder instance, BasketService freeShippingSettings) {
        instance.freeShippingSettings = freeShippingSettings;
    }

    public static void setAppDependency(ProductCellHolder instance, AppDependency appDependency) {
        instance.appDependency = appDependency;
    }

    public static void setImageUrlProvider(ProductCellHolder instance, SearchService imageUrlProvider) {
        instance.imageUrlProvider = imageUrlProvider;
    }

    public static void setPriceFormatter(ProductCellHolder instance, AnalyticsTracker priceFormatter) {
        instance.priceFormatter = priceFormatter;
    }

    public static void setTranslator(ProductCellHolder instance, Translator translator) {
        instance.translator = translator;
    }
}
