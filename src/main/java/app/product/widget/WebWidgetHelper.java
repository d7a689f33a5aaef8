/*
 * Static helpers that build the identifiers and options for the web size widget and report placed
 * orders to it. Shop name, country and language come from the selected store only when the
 * international feature is available. Otherwise they are fixed values, and in the international
 * case a null store gives empty strings. buildProductKey joins the shop name and product id, and
 * the same key is used when loading a product sheet and when reporting purchased items.
 */
package app.product.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

import app.checkout.model.Order;
import app.checkout.model.OrderedProduct;
import app.checkout.model.StoreUi;

import com.lanlevio.lbo.LboApplication;
import com.lanlevio.lbo.product.model.ProductLbo;
import com.lanlevio.lbo.product.model.ProductSize;

import feature.FeatureFlags;
import feature.RegionUtils;

import java.util.ArrayList;
import java.util.List;

import widget.ManufacturedSize;
import widget.Offer;
import widget.PurchaseReporter;
import widget.WebWidget;
import widget.WidgetListener;
import widget.WidgetOptions;

public class WebWidgetHelper {
    /**
     * Rejects null and any name equal, ignoring case, to "new user" or "null". For example, "New
     * User" gives false and "Anna" gives true.
     */
    public static boolean isValidUserName(String name) {
        return name != null && !name.toLowerCase().equals("new user") && !name.toLowerCase().equalsIgnoreCase("null");
    }

    public static String getShopName(StoreUi store) {
        if (RegionUtils.isFeatureAvailable(FeatureFlags.AvailabilityFeature.INTERNATIONAL, LboApplication.getInstance())) {
            return store != null ? store.getName() : "";
        } else {
            return "laboutiqueofficielle";
        }
    }

    /**
     * Every size is kept, including sold-out ones; a size counts as available only when its
     * quantity is above 0.
     */
    private static List<ManufacturedSize> buildSizeList(ProductLbo product) {
        List<ManufacturedSize> sizes = new ArrayList<>();
        // Add all sizes
        for (ProductSize currentSize : product.getSizes()) {
            boolean availability = currentSize.getQuantity() > 0;
            sizes.add(new ManufacturedSize(currentSize.getSize(), availability));
        }
        return sizes;
    }

    /**
     * For example, shop name "shop" and id 42 give "shop-42".
     */
    public static String buildProductKey(long productId, StoreUi store) {
        return String.format("%s-%s", getShopName(store), productId);
    }

    private static String getCountryCode(StoreUi store) {
        if (RegionUtils.isFeatureAvailable(FeatureFlags.AvailabilityFeature.INTERNATIONAL, LboApplication.getInstance())) {
            // The store's country code is upper-cased, so "fr" becomes "FR".
            return store != null ? store.getCountryCode().toUpperCase() : "";
        } else {
            return "FR";
        }
    }

    private static String getLanguageCode(StoreUi store) {
        if (RegionUtils.isFeatureAvailable(FeatureFlags.AvailabilityFeature.INTERNATIONAL, LboApplication.getInstance())) {
            // The store's language code is lower-cased, so "FR" becomes "fr".
            return store != null ? store.getLangCode().toLowerCase() : "";
        } else {
            return "fr";
        }
    }

    /**
     * Combines the store's language and country with the metric option, the product's size list
     * and cart support.
     */
    public static WidgetOptions buildProductSheet(ProductLbo product, StoreUi store) {
        return new WidgetOptions()
                .setLanguage(getLanguageCode(store))
                .setShopCountry(getCountryCode(store))
                .setMetric(WidgetOptions.ON_VALUE)
                .setSizes(WebWidgetHelper.buildSizeList(product))
                .setCart(Boolean.TRUE);
    }

    public static void loadWebWidget(WebView webView, WidgetListener listener) {
        // The widget is bound to the given web view and reports to the listener; load starts it
        // straight away.
        WebWidget widget = new WebWidget(webView, listener);
        widget.load();
    }

    /**
     * Reports each ordered product that has a size as its own purchase. A null or empty product
     * list reports nothing.
     */
    public static void trackCartItems(Context context, Order order, Long customerId, StoreUi store) {
        if (order.getProducts() != null && !order.getProducts().isEmpty()) {
            for (OrderedProduct item : order.getProducts()) {
                if (item.getSize() != null) {
                    // An AsyncTask can execute only once, so a new reporter is created for each
                    // item.
                    AsyncTask<Offer, Integer, Long> task = new PurchaseReporter(context);
                    // A missing product id is reported as 0, so its key ends in "-0".
                    String productId = buildProductKey(item.getProductId() != null ? item.getProductId() : 0, store);
                    // The currency is always "EUR", whatever the store.
                    Offer offer = new Offer(productId, Long.toString(order.getOrderId()), item.getSize(), item.getPrice(), "EUR");
                    offer.setTitle(Long.toString(customerId));
                    offer.setKind(getLanguageCode(store));
                    offer.setPhase(getCountryCode(store));
                    task.execute(new Offer[]{offer});
                }
            }
        }

    }
}
