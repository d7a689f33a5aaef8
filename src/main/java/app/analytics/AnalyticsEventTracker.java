/*
 * Forwards app events to two analytics back ends, AppsFlyer and Firebase Analytics, and sends
 * errors to Firebase Crashlytics and Sentry. Most event methods build a map for AppsFlyer, whose
 * event name passes through localizeEventName to gain a store suffix, and a Bundle for Firebase
 * under a fixed name. Three fields, contentType, brand and artist, hold the current list context:
 * trackFilterApplied, trackSearch and trackSortChanged each set one and clear the other two, and
 * later list, cart, product, wishlist and rating events read them. Customer identity is read from
 * the session store's "CUSTOMER_ID" entry on each use and pushed to Sentry, AppsFlyer or
 * Crashlytics. Wherever a currency is sent, it is "EUR".
 */
package app.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.checkout.model.OrderedProduct;

import app.store.StoreLocalStorage;

import io.sentry.IScope;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.protocol.Mechanism;
import io.sentry.protocol.Message;
import io.sentry.protocol.Request;
import io.sentry.protocol.SentryException;
import io.sentry.protocol.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lbo.sdkapifront.model.BasketItem;
import lbo.sdkapifront.model.ReturnOrderProduct;

import feature.FeatureFlags;
import feature.RegionUtils;

import logging.Logger;

import json.JsonMapper;

import infrastructure.ClientErrorResponse;
import infrastructure.ClientException;
import infrastructure.ApiErrorResponse;
import infrastructure.ServerErrorResponse;
import infrastructure.ServerException;

import app.di2.PreferenceStore;

/**
 * One instance holds the list context across calls, so the context setters and the events that
 * read that context must run on the same instance.
 */
public class AnalyticsEventTracker implements AnalyticsTracker {

    // region: Properties
    private Context context;
    /**
     * Supplies the selected store whose code localizeEventName appends; while no store is
     * selected, AppsFlyer names go out unchanged.
     */
    private StoreLocalStorage localeProvider;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Read under the "CUSTOMER_ID" key on each identity and error call, so the current stored id
     * is used rather than one cached here.
     */
    private PreferenceStore sessionStore;
    /**
     * All three start empty, so onCartEmptied sends a null list id until one of the context
     * setters has run; it treats empty and null alike as unset.
     */
    private String contentType = "";
    private String brand = "";
    private String artist = "";
    // endregion

    // region: Constructors
    public AnalyticsEventTracker(Context context, StoreLocalStorage localeProvider,
                                 PreferenceStore sessionStore) {
        this.context = context;
        this.localeProvider = localeProvider;
        this.sessionStore = sessionStore;
        // The Firebase instance is fetched once here, whereas the AppsFlyer singleton is fetched
        // on every call through appsFlyer().
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    // endregion

    // region: Public Methods

    @Override
    public void onRetry() {
        // Firebase only, with no parameters; no AppsFlyer event is sent for this call.
        firebaseAnalytics.logEvent("listing_more_products_loaded", null);
    }

    @Override
    public void onDismiss() {
        HashMap<String, Object> eventValues = new HashMap<>();
        // The AppsFlyer name gets a store suffix from localizeEventName while the Firebase name
        // below stays fixed, so the same action can carry different names in the two back ends.
        appsFlyer().logEvent(context, localizeEventName("newsletter_unsubscribe"), eventValues);

        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("newsletter_unsubscribe", bundle);
    }

    @Override
    public void onPause() {
        HashMap<String, Object> eventValues = new HashMap<>();
        // AppsFlyer receives "af_opened_from_push_notification" plus any store suffix, while
        // Firebase receives the name without the "af_" prefix.
        appsFlyer().logEvent(context, localizeEventName("af_opened_from_push_notification"), eventValues);

        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("opened_from_push_notification", bundle);
    }

    @Override
    public void onNavigateUp() {
        // Sets the Sentry user from the stored customer id on every call; trackWishlistAdd also
        // ends here, so the stored id, not that method's argument, is what Sentry keeps.
        User user = new User();
        user.setId(sessionStore.getString("CUSTOMER_ID"));
        Sentry.setUser(user);
    }

    @Override
    public void onStart() {
        HashMap<String, Object> eventValues = new HashMap<>();
        appsFlyer().logEvent(context, localizeEventName("newsletter_subscribe"), eventValues);

        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("newsletter_subscribe", bundle);
    }

    @Override
    public void onResume() {
        // The same device details go to both back ends; a 1080 by 2340 pixel display gives
        // screen_size "1080x2340".
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("os", "Android");
        eventValues.put("phone_type", Build.BRAND + " " + Build.MODEL);
        eventValues.put("screen_size", metrics.widthPixels + "x" + metrics.heightPixels);
        appsFlyer().logEvent(context, localizeEventName("app_launched"), eventValues);

        Bundle bundle = new Bundle();
        bundle.putString("os", "Android");
        bundle.putString("phone_type", Build.BRAND + " " + Build.MODEL);
        bundle.putString("screen_size", metrics.widthPixels + "x" + metrics.heightPixels);
        firebaseAnalytics.logEvent("app_open", bundle);
    }

    @Override
    public void onSessionEnded() {
        // Firebase only, with no parameters.
        firebaseAnalytics.logEvent("view_item_from_list", null);
    }

    @Override
    public void onCartEmptied() {
        // Stays null when all three context fields are empty or null, and that null is still put
        // into the bundle and the event still sent.
        String listId = null;

        // The AppsFlyer list view is sent only for a contentType context; a brand or artist
        // context produces only the Firebase event.
        if (contentType != null && !contentType.isEmpty()) {
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("af_content_type", contentType);
            appsFlyer().logEvent(context, localizeEventName("af_list_view"), eventValues);
        }

        // Picks the first non-empty value in the order contentType, brand, artist; after
        // trackSearch("X") the other two are empty, so the id is "X".
        if (contentType != null && !contentType.isEmpty()) {
            listId = contentType;
        } else if (brand != null && !brand.isEmpty()) {
            listId = brand;
        } else if (artist != null && !artist.isEmpty()) {
            listId = artist;
        }

        Bundle bundle = new Bundle();
        bundle.putString("item_list_id", listId);
        firebaseAnalytics.logEvent("view_item_list", bundle);

        Logger.info("trackProductList with id: " + listId);
    }
    // endregion

    // region: Events
    @Override
    public void trackSortChanged(String artist) {
        // Makes artist the only list context; clearing the other two fields keeps onCartEmptied
        // from picking a stale contentType or brand ahead of it.
        contentType = "";
        brand = "";
        this.artist = artist;
    }

    @Override
    public void trackSearch(String brand) {
        // Makes brand the only list context; contentType and artist are cleared so they cannot win
        // the list-id choice in onCartEmptied.
        contentType = "";
        this.brand = brand;
        this.artist = "";
    }

    @Override
    public void trackCategoryView(String search) {
        Map<String, Object> eventValues = new HashMap<>();
        // The argument is sent as the registration method to AppsFlyer and under "method" in the
        // Firebase sign_up event.
        eventValues.put("af_registration_method", search);
        appsFlyer().logEvent(context, localizeEventName("af_complete_registration"), eventValues);

        Bundle bundle = new Bundle();
        bundle.putString("method", search);
        firebaseAnalytics.logEvent("sign_up", bundle);
    }

    @Override
    public void trackFilterApplied(String contentType) {
        // Makes contentType the list context; it also enables the AppsFlyer list view in
        // onCartEmptied and fills content_type in the product events.
        this.contentType = contentType;
        this.brand = "";
        this.artist = "";
    }

    @Override
    public void trackProductView(String method) {
        Map<String, Object> eventValues = new HashMap<>();
        // The argument is sent as the sign-in method to AppsFlyer and under "method" in the
        // Firebase login event.
        eventValues.put("af_sign_in_method", method);
        appsFlyer().logEvent(context, localizeEventName("af_login"), eventValues);

        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        firebaseAnalytics.logEvent("login", bundle);
    }

    @Override
    public void trackPageView(String search) {

        // Firebase is updated first (default parameters, user property, event), then the AppsFlyer
        // event is sent; both carry the argument as given.
        logFirebaseStoreSelection(search);
        logAppsFlyerStoreSelection(search);
    }

    @Override
    public void trackCustomEvent(String name, String method) {
        Map<String, Object> eventValues = new HashMap<>();
        // name becomes the content id and method the description for AppsFlyer; Firebase gets them
        // as item_id and method.
        eventValues.put("af_content_id", name);
        eventValues.put("af_description", method);
        appsFlyer().logEvent(context, localizeEventName("af_share"), eventValues);

        Bundle bundle = new Bundle();
        bundle.putString("item_id", name);
        bundle.putString("method", method);
        firebaseAnalytics.logEvent("share", bundle);
    }

    @Override
    public void trackQuantityChange(String quantity, int inventoryStatus) {
        Bundle bundle = new Bundle();
        // Firebase only: the string goes under "product_id" and the int under "count".
        bundle.putString("product_id", quantity);
        bundle.putInt("count", inventoryStatus);
        firebaseAnalytics.logEvent("video_played", bundle);
    }

    @Override
    public void trackBasketUpdate(List<BasketItem> items, String newVariant, float pricePerItem, String oldVariant) {
        // Parallel lists filled in basket order, so index i in each list refers to the same item;
        // two items give three lists of two entries.
        List<Float> price = new ArrayList<>();
        List<String> id = new ArrayList<>();
        List<Integer> quantity = new ArrayList<>();

        for (BasketItem basketItem : items) {
            price.add(basketItem.getPrice());
            id.add(Integer.toString(basketItem.getProductId()));
            quantity.add(basketItem.getQuantity());
        }

        // Whole seconds since the Unix epoch, milliseconds divided by 1000 and truncated, sent as
        // text.
        Long tsLong = System.currentTimeMillis() / 1000;
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_price", price);
        eventValues.put("af_content_id", id);
        eventValues.put("af_quantity", quantity);
        eventValues.put("af_date_a", tsLong.toString());
        eventValues.put("af_coupon_code", newVariant);
        // newVariant is sent as the coupon code and oldVariant as the cart identifier.
        eventValues.put("cart_UUID", oldVariant);
        appsFlyer().logEvent(context, localizeEventName("af_initiated_checkout"), eventValues);

        Bundle items1 = new Bundle();
        items1.putString("coupon", newVariant);
        // One bundle per basket item in basket order; an empty list yields an empty array and the
        // event is still sent.
        Bundle[] itemBundles = new Bundle[items.size()];

        for (int i = 0; i < items.size(); i++) {
            Bundle itemBundle = new Bundle();
            itemBundle.putInt("item_id", items.get(i).getProductId());
            itemBundle.putFloat("price", items.get(i).getPrice());
            itemBundle.putString("currency", "EUR");
            itemBundle.putInt("quantity", items.get(i).getQuantity());
            itemBundles[i] = itemBundle;
        }

        // value is the pricePerItem argument as passed; it is not recomputed from the item prices
        // above.
        items1.putFloat("value", pricePerItem);
        items1.putString("currency", "EUR");
        items1.putParcelableArray("items", itemBundles);

        firebaseAnalytics.logEvent("begin_checkout", items1);
    }

    @Override
    public void trackCheckoutPayment(Float price, String productId, String productName, int quantity) {
        Map<String, Object> eventValues = new HashMap<>();
        // Carries the current list context: contentType, brand and artist, empty strings unless a
        // setter has run.
        eventValues.put("af_price", price);
        eventValues.put("af_content_type", contentType);
        eventValues.put("af_content_id", productId);
        eventValues.put("af_content", productName);
        eventValues.put("af_quantity", quantity);
        eventValues.put("item_brand", brand);
        eventValues.put("item_artist", artist);
        appsFlyer().logEvent(context, localizeEventName("af_add_to_cart"), eventValues);

        Bundle items = new Bundle();
        // price is unboxed here, so it must be non-null for the Firebase half to run; the
        // AppsFlyer event has already been sent by this point.
        items.putFloat("value", price);
        items.putString("currency", "EUR");
        items.putString("content_type", contentType);
        items.putString("item_brand", brand);
        items.putString("item_artist", artist);
        Bundle item = new Bundle();
        item.putString("item_id", productId);
        item.putString("item_name", productName);
        item.putInt("quantity", quantity);
        // A one-element items array holding the single product passed in.
        items.putParcelableArray("items", new Bundle[]{item});
        firebaseAnalytics.logEvent("add_to_cart", items);
    }

    @Override
    public void trackShippingCost(Float price, String productId, String productName) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_price", price);
        eventValues.put("af_content_type", contentType);
        eventValues.put("af_content_id", productId);
        eventValues.put("af_content", productName);
        eventValues.put("item_brand", brand);
        eventValues.put("item_artist", artist);
        // Same context attributes as the add-to-cart event, but without a quantity.
        appsFlyer().logEvent(context, localizeEventName("af_content_view"), eventValues);

        Bundle items = new Bundle();
        items.putFloat("value", price);
        items.putString("currency", "EUR");
        items.putString("content_type", contentType);
        items.putString("item_brand", brand);
        items.putString("item_artist", artist);
        Bundle item = new Bundle();
        item.putString("item_id", productId);
        item.putString("item_name", productName);
        items.putParcelableArray("items", new Bundle[]{item});
        firebaseAnalytics.logEvent("view_item", items);
    }

    @Override
    public void trackCouponApplied(String couponCode) {
        Bundle bundle = new Bundle();
        // Firebase only; the coupon argument goes under "product_id".
        bundle.putString("product_id", couponCode);
        firebaseAnalytics.logEvent("video_muted", bundle);
    }

    @Override
    public void trackOrderConfirmed(Double revenue, List<OrderedProduct> products, String order, String trackingId, String couponCode, String customerId, String shippingMethod, Double shippingFees) {
        // Parallel lists in product order, so each index matches one ordered product.
        List<String> id = new ArrayList<>();
        List<String> name = new ArrayList<>();
        List<Integer> quantity = new ArrayList<>();

        for (OrderedProduct item : products) {
            id.add(Long.toString(item.getId()));
            name.add(item.getName());
            quantity.add(item.getQuantity());
        }

        Long tsLong = System.currentTimeMillis() / 1000;

        Map<String, Object> eventValues = new HashMap<>();
        // revenue and shippingFees go in as objects here but are unboxed by putDouble below, so
        // both must be non-null.
        eventValues.put("af_revenue", revenue);
        eventValues.put("af_content_id", id);
        eventValues.put("af_quantity", quantity);
        // order is sent as the receipt id and trackingId as the order id; in Firebase trackingId
        // becomes transaction_id and order custom_transaction_id.
        eventValues.put("af_receipt_id", order);
        eventValues.put("af_order_id", trackingId);
        eventValues.put("af_date_b", tsLong.toString());
        eventValues.put("af_coupon_code", couponCode);
        eventValues.put("af_customer_user_id", customerId);
        eventValues.put("shipping_method", shippingMethod);
        eventValues.put("shipping_fees", shippingFees);
        appsFlyer().logEvent(context, localizeEventName("af_purchase"), eventValues);

        Bundle bundle = new Bundle();
        bundle.putDouble("value", revenue);
        bundle.putString("currency", "EUR");
        bundle.putString("transaction_id", trackingId);
        bundle.putString("custom_transaction_id", order);
        bundle.putString("coupon", couponCode);
        bundle.putString("customer_user_id", customerId);
        bundle.putString("shipping_method", shippingMethod);
        bundle.putDouble("shipping", shippingFees);
        // One bundle per ordered product; the id is stored as a long rather than the string used
        // for AppsFlyer.
        Bundle[] itemBundles = new Bundle[products.size()];

        for (int i = 0; i < products.size(); i++) {
            Bundle itemBundle = new Bundle();
            itemBundle.putLong("item_id", products.get(i).getId());
            itemBundle.putString("item_name", products.get(i).getName());
            itemBundle.putInt("quantity", products.get(i).getQuantity());
            itemBundles[i] = itemBundle;
        }

        bundle.putParcelableArray("items", itemBundles);
        firebaseAnalytics.logEvent("purchase", bundle);
    }

    @Override
    public void trackReturnRequest(List<ReturnOrderProduct> products, String orderNumber) {
        List<String> id = new ArrayList<>();
        List<Integer> quantity = new ArrayList<>();
        List<Double> price = new ArrayList<>();

        for (ReturnOrderProduct returnProduct : products) {
            id.add(Long.toString(returnProduct.getId()));
            // Quantity is narrowed to int for AppsFlyer but stored with putLong for Firebase
            // below.
            quantity.add((int) returnProduct.getQuantity());
            // Each entry is the product's total price as returned, one per returned product.
            price.add(returnProduct.getTotalPrice());
        }

        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_content_id", id);
        eventValues.put("af_quantity", quantity);
        eventValues.put("af_price", price);
        eventValues.put("af_order_id", orderNumber);
        appsFlyer().logEvent(context, localizeEventName("purchase_refund"), eventValues);

        Bundle item = new Bundle();
        // The Firebase refund carries only the order number and the items; no overall value is
        // set.
        item.putString("transaction_id", orderNumber);
        Bundle[] items = new Bundle[products.size()];

        for (int i = 0; i < products.size(); i++) {
            Bundle itemBundle = new Bundle();
            itemBundle.putString("item_id", Long.toString(products.get(i).getId()));
            itemBundle.putDouble("price", products.get(i).getTotalPrice());
            itemBundle.putString("currency", "EUR");
            itemBundle.putLong("quantity", products.get(i).getQuantity());
            items[i] = itemBundle;
        }

        item.putParcelableArray("items", items);
        firebaseAnalytics.logEvent("refund", item);
    }

    @Override
    public void trackShare(String search) {
        // Sets only the Firebase "store" user property; unlike trackPageView it sends no event and
        // leaves default parameters unchanged.
        firebaseAnalytics.setUserProperty("store", search);
    }

    @Override
    public void trackNotification(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("product_id", name);
        firebaseAnalytics.logEvent("video_view_product", bundle);
    }

    @Override
    public void trackDeepLink(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("product_id", name);
        firebaseAnalytics.logEvent("video_unmuted", bundle);
    }

    @Override
    public void trackLogin(String login) {
        // The argument itself is the Firebase event name, so it must follow Firebase's event
        // naming rules.
        firebaseAnalytics.logEvent(login, null);
    }

    @Override
    public void trackRegistration(String loginMethod) {
        Map<String, Object> eventValues = new HashMap<>();
        // The argument is sent as the search string to AppsFlyer and as search_term in the
        // Firebase search event.
        eventValues.put("af_search_string", loginMethod);
        appsFlyer().logEvent(context, localizeEventName("af_search"), eventValues);

        Bundle bundle = new Bundle();
        bundle.putString("search_term", loginMethod);
        firebaseAnalytics.logEvent("search", bundle);
    }

    @Override
    public void trackWishlistAdd(String customerId) {
        // A null id clears both the AppsFlyer customer id and the Sentry user.
        if (customerId == null) {
            appsFlyer().setCustomerUserId(null);
            Sentry.setUser(null);
        } else if (AppsFlyerProperties.getInstance().getString("AppUserId") == null) {

            // An id is set only while the AppsFlyer "AppUserId" property is null, so an id already
            // present is not replaced here.
            appsFlyer().setCustomerUserId(customerId);
        }

        // Runs on both paths and sets the Sentry user from the stored "CUSTOMER_ID", so after a
        // null call Sentry gets a user whose id is whatever the store still holds.
        onNavigateUp();
    }

    @Override
    public void trackPurchase(Float revenue, String productId, String productName, int quantity) {
        // Same payload as the add-to-cart event, sent under the wishlist event names.
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("af_price", revenue);
        eventValues.put("af_content_type", contentType);
        eventValues.put("af_content_id", productId);
        eventValues.put("af_content", productName);
        eventValues.put("af_quantity", quantity);
        eventValues.put("item_brand", brand);
        eventValues.put("item_artist", artist);
        appsFlyer().logEvent(context, localizeEventName("af_add_to_wishlist"), eventValues);

        Bundle items = new Bundle();
        items.putFloat("value", revenue);
        items.putString("currency", "EUR");
        items.putString("content_type", contentType);
        items.putString("item_brand", brand);
        items.putString("item_artist", artist);
        Bundle item = new Bundle();
        item.putString("item_id", productId);
        item.putString("item_name", productName);
        item.putInt("quantity", quantity);
        items.putParcelableArray("items", new Bundle[]{item});
        firebaseAnalytics.logEvent("add_to_wishlist", items);
    }

    @Override
    public void logException(Exception throwable, String name, Object response) {
        // The id is attached to Crashlytics only when non-empty; otherwise any id set earlier
        // stays in place.
        String customerId = sessionStore.getString("CUSTOMER_ID");

        if (!TextUtils.isEmpty(customerId)) {
            FirebaseCrashlytics.getInstance().setUserId(customerId);
        }

        String jsonResponse = null;
        // A serialization failure is logged and leaves jsonResponse null, which the formatted
        // message below prints as "null".
        try {
            jsonResponse = new JsonMapper().toJson(response);
        } catch (Exception e) {
            Logger.error(e);
        }

        // Logged before recordException so the line goes with this non-fatal report; it joins the
        // exception message, name, customer id and JSON response.
        FirebaseCrashlytics.getInstance().log(String.format("description : %s --- %s userId: %s additional info: %s", throwable.getMessage(), name, customerId, jsonResponse));

        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    @Override
    public void logFailure(Exception throwable, HashMap<String, String> additionalInfo) {
        FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();

        // Each entry becomes a custom key; keys from earlier calls persist and a repeated key
        // takes the newer value. additionalInfo must be non-null.
        for (Map.Entry<String, String> entry : additionalInfo.entrySet()) {
            crashReporter.setCustomKey(entry.getKey(), entry.getValue());
        }

        String customerId = sessionStore.getString("CUSTOMER_ID");

        if (!TextUtils.isEmpty(customerId)) {
            crashReporter.setUserId(customerId);
        }

        // Recorded last so the custom keys and user id set above are attached to this report.
        crashReporter.recordException(throwable);
    }

    @Override
    public void trackRating(Float rating, String itemId, String itemName, Float maxRating) {
        Map<String, Object> eventValues = new HashMap<>();
        // Rating and maximum rating are sent as given; no range check is made here.
        eventValues.put("af_rating_value", rating);
        eventValues.put("af_content_type", contentType);
        eventValues.put("af_content_id", itemId);
        eventValues.put("af_content", itemName);
        eventValues.put("af_max_rating_value", maxRating);
        appsFlyer().logEvent(context, localizeEventName("af_rate"), eventValues);

        Bundle items = new Bundle();
        items.putFloat("rating_value", rating);
        // contentType is sent as item_category in Firebase, not as content_type as in the other
        // product events.
        items.putString("item_category", contentType);
        items.putString("item_id", itemId);
        items.putString("item_name", itemName);
        items.putFloat("max_rating_value", maxRating);
        firebaseAnalytics.logEvent("rate", items);
    }
    // endregion

    private void logFirebaseStoreSelection(String store) {
        Bundle bundle = new Bundle();
        bundle.putString("store", store);

        // Default parameters are added to every later Firebase event, so events after a store
        // choice all carry "store".
        firebaseAnalytics.setDefaultEventParameters(bundle);


        firebaseAnalytics.setUserProperty("store", store);

        // The same bundle also serves as this event's own parameters.
        firebaseAnalytics.logEvent("store_selection", bundle);
    }

    // Appends the selected store's code to the event name when the international feature is available.
    private String localizeEventName(String eventName) {
        // With the feature on and a selected store whose code is "it", "af_login" becomes
        // "af_login_it"; with the feature off or no store selected, the name is returned
        // unchanged.
        boolean isInternationalAvailable = RegionUtils.isAvailable(FeatureFlags.AvailabilityFeature.INTERNATIONAL, context);
        return isInternationalAvailable
                && localeProvider.getSelectedStore() != null
                ? eventName.concat("_").concat(localeProvider.getSelectedStore().getCode())
                : eventName;
    }

    private void logAppsFlyerStoreSelection(String store) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("store", store);
        // The event name's suffix comes from localeProvider's selected store, not from the store
        // argument, so it reflects whichever store is stored there at call time.
        appsFlyer().logEvent(context, localizeEventName("store_selection"), eventValues);
    }

    private AppsFlyerLib appsFlyer() {
        // Fetches the library singleton on each call rather than keeping a field.
        return AppsFlyerLib.getInstance();
    }

    /**
     * Flattens multi-valued headers: each list becomes its toString form, so Accept with values a
     * and b becomes "[a, b]"; every value list must be non-null.
     */
    private Map<String, String> stringifyEntries(Set<Map.Entry<String, List<String>>> entries) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : entries) {
            result.put(entry.getKey(), entry.getValue().toString());
        }
        return result;
    }

    // Client and server API errors are sent to Sentry with their request details; any other exception is captured as is.
    @Override
    public void logApiError(Exception exception, Object additionalData, String service) {
        // Any exception while building the event is caught and the original exception, not the new
        // one, goes to Logger, so nothing reaches Sentry in that case.
        try {
            if (exception instanceof ClientException || exception instanceof ServerException) {
                Request requestData = new Request();
                Map<String, String> headers = new HashMap<>();
                ApiErrorResponse errorResponse;
                int statusCode;
                // These empty defaults stand when the exception carries no response; requestData
                // then has no headers or data.
                String requestBody = "";
                String errorMessage = "";

                if (exception instanceof ClientException) {
                    errorResponse = ((ClientException) exception).getResponse();
                    statusCode = ((ClientException) exception).getStatusCode();

                    // The response is cast to the client response type; a response of another type
                    // throws ClassCastException and ends in the catch below.
                    ClientErrorResponse clientErrorResponse = (ClientErrorResponse) errorResponse;
                    if (clientErrorResponse != null) {
                        errorMessage = clientErrorResponse.getMessage();
                        // The body is cast to String for the mechanism data, while the request
                        // keeps the body object as it is.
                        requestBody = (String) clientErrorResponse.getBody();
                        headers = stringifyEntries(clientErrorResponse.getHeaders().entrySet());
                        requestData.setHeaders(headers);
                        requestData.setData(clientErrorResponse.getBody());
                    }
                } else {
                    errorResponse = ((ServerException) exception).getResponse();
                    statusCode = ((ServerException) exception).getStatusCode();


                    ServerErrorResponse serverErrorResponse = (ServerErrorResponse) errorResponse;
                    if (serverErrorResponse != null) {
                        errorMessage = serverErrorResponse.getMessage();
                        requestBody = (String) serverErrorResponse.getBody();
                        headers = stringifyEntries(serverErrorResponse.getHeaders().entrySet());
                        requestData.setHeaders(headers);
                        requestData.setData(serverErrorResponse.getBody());
                    }
                }

                SentryEvent sentryEvent = new SentryEvent();
                // For service "cart", status 404 and message "Not found" this gives "Service: cart
                // - statusCode: 404 - message: Not found ".
                String message = String.format("Service: %s - statusCode: %s - message: %s ",  service, statusCode, errorMessage);

                Message logEntry = new Message();
                logEntry.setFormatted(message);

                // With the same values the mechanism type is "cart [404] ".
                String typeExceptionMessage = String.format("%s [%s] ", service, statusCode);
                Mechanism exceptionInfo = new Mechanism();
                exceptionInfo.setType(typeExceptionMessage);
                // The whole exception is serialized to JSON as the description; a failure here
                // also lands in the catch.
                exceptionInfo.setDescription(new JsonMapper().toJson(exception));

                Map<String, Object> data = new HashMap<>();
                data.put("data", requestBody);
                exceptionInfo.setData(data);

                Map<String, Object> errorState = new HashMap<>();
                // The status code is repeated in the mechanism metadata under "ErrorResponse".
                errorState.put("ErrorResponse", statusCode);
                exceptionInfo.setMeta(errorState);

                SentryException exceptionEntry = new SentryException();
                exceptionEntry.setMechanism(exceptionInfo);
                // The exception entry is typed by the service name, with the status only in the
                // mechanism.
                exceptionEntry.setType(service);

                User sentryUser = new User();
                // The id is read fresh from the session store and may be null for a signed-out
                // user.
                sentryUser.setId(sessionStore.getString("CUSTOMER_ID"));

                // Sets "additional_info" on the current Sentry scope, so it stays on later events
                // too until replaced, not only on this one.
                Sentry.configureScope(scope -> addAdditionalInfo(additionalData, scope));

                sentryEvent.setMessage(logEntry);
                sentryEvent.setLevel(SentryLevel.ERROR);
                sentryEvent.setRequest(requestData);
                sentryEvent.setExceptions(Arrays.asList(exceptionEntry));
                sentryEvent.setUser(sentryUser);

                // Sent with message, ERROR level, request data, mechanism and user set above.
                Sentry.captureEvent(sentryEvent);
            } else {
                // Other exceptions are captured as they are, with no request, user or additional
                // info added here.
                Sentry.captureException(exception);
            }
        } catch (Exception e) {
            Logger.error(exception);
        }
    }

    private static void addAdditionalInfo(Object additionalData, IScope scope) {
        // additionalData is passed unchanged and stored under the "additional_info" context key.
        scope.setContexts("additional_info", additionalData);
    }
}
