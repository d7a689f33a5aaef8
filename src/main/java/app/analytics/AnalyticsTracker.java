/*
 * Declares the analytics callbacks that screens and checkout flows call: lifecycle hooks,
 * navigation and browsing events, basket and order events, account events, error logging and
 * marketing events. Implementations get raw values and decide how to report them. The money types
 * differ between methods: some take Float, some Double, and some pass amounts as Strings.
 */
package app.analytics;

import app.checkout.model.OrderedProduct;

import java.util.HashMap;
import java.util.List;

import lbo.sdkapifront.model.BasketItem;
import lbo.sdkapifront.model.ReturnOrderProduct;

public interface AnalyticsTracker {

    void onStart();

    void onResume();

    void onPause();

    void onDismiss();

    void onNavigateUp();

    void onRetry();

    void onSessionEnded();

    void onCartEmptied();

    void trackFilterApplied(String key);

    void trackSortChanged(String key);

    void trackCategoryView(String key);

    void trackPageView(String key);

    void trackNotification(String key);

    void trackDeepLink(String key);

    void trackQuantityChange(String id, int quantity);

    void trackProductView(String key);

    void trackWishlistAdd(String key);

    /**
     * The shipping cost arrives as a String while the total is a primitive float, so callers must
     * format shipping before the call.
     */
    void trackBasketUpdate(List<BasketItem> basket, String shippingCost, float totalCost, String key);

    /**
     * Takes two shipping values, a Double and a String, plus the total as a String and taxes as a
     * Double; implementations choose which of these to report.
     */
    void trackOrderConfirmed(Double shippingCost, List<OrderedProduct> items, String shippingCost1, String totalCost, String currency, String key, String uri, Double taxes);

    void trackReturnRequest(List<ReturnOrderProduct> returnOrderProducts, String key);

    void trackLogin(String key);

    void trackRegistration(String key);

    void trackSearch(String key);

    void trackCheckoutPayment(Float totalCost, String currency, String key, int quantity);

    void trackPurchase(Float totalCost, String currency, String key, int quantity);

    /**
     * Unlike trackPurchase and trackCheckoutPayment, the numbers here are Floats.
     */
    void trackRating(Float rating, String itemId, String itemName, Float maxRating);

    void trackCustomEvent(String key, String id);

    /**
     * Unlike logFailure, this takes an untyped extra value next to the identifier, so
     * implementations must handle any object, including null.
     */
    void logException(Exception key, String id, Object value);

    void logFailure(Exception key, HashMap<String, String> id);

    void logApiError(Exception key, Object code, String value);

    void trackShippingCost(Float key, String currency, String id);

    void trackCouponApplied(String key);

    void trackShare(String key);


    /**
     * Nested enums in an interface are implicitly public and static, so callers refer to them as
     * AnalyticsTracker.LoginProvider and AnalyticsTracker.PaypalEvent.
     */
    enum LoginProvider {
        EMAIL,
        FACEBOOK
    }

    enum PaypalEvent {
        PAYPAL_PAYMENT_INITIALIZED,
        PAYPAL_PAYMENT_FAILED,
        PAYPAL_PAYMENT_ABORTED_BY_USER
    }
}
