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

import widget.a_2;
import widget.b_2;
import widget.d_2;
import widget.e_2;
import widget.f_2;
import widget.g_2;

public class WebWidgetHelper {
    /**
     * False for null and for "new user" or "null" in any case. Any other string passes, including
     * an empty one.
     */
    public static boolean isValidUserName(String name) {
        return name != null && !name.toLowerCase().equals("new user") && !name.toLowerCase().equalsIgnoreCase("null");
    }

    /**
     * With the international feature off, every store maps to one fixed shop name. With it on, a
     * null store gives "".
     */
    public static String getShopName(StoreUi store) {
        if (RegionUtils.isFeatureAvailable(FeatureFlags.AvailabilityFeature.INTERNATIONAL, LboApplication.getInstance())) {
            return store != null ? store.getName() : "";
        } else {
            return "laboutiqueofficielle";
        }
    }

    /**
     * One entry per size, in product order. A size counts as available only when its quantity is
     * above 0.
     */
    private static List<f_2> buildSizeList(ProductLbo product) {
        List<f_2> sizes = new ArrayList<>();
        // Add all sizes
        for (ProductSize currentSize : product.getSizes()) {
            boolean availability = currentSize.getQuantity() > 0;
            sizes.add(new f_2(currentSize.getSize(), availability));
        }
        return sizes;
    }

    /**
     * Shop name, a hyphen, then the product id. For example, shop "abc" and id 42 give "abc-42".
     */
    public static String buildProductKey(long productId, StoreUi store) {
        return String.format("%s-%s", getShopName(store), productId);
    }

    /**
     * Country codes are upper-cased and language codes lower-cased. The fixed "FR" and "fr" apply
     * when the international feature is off.
     */
    private static String getCountryCode(StoreUi store) {
        if (RegionUtils.isFeatureAvailable(FeatureFlags.AvailabilityFeature.INTERNATIONAL, LboApplication.getInstance())) {
            return store != null ? store.getCountryCode().toUpperCase() : "";
        } else {
            return "FR";
        }
    }

    private static String getLanguageCode(StoreUi store) {
        if (RegionUtils.isFeatureAvailable(FeatureFlags.AvailabilityFeature.INTERNATIONAL, LboApplication.getInstance())) {
            return store != null ? store.getLangCode().toLowerCase() : "";
        } else {
            return "fr";
        }
    }

    public static g_2 buildProductSheet(ProductLbo product, StoreUi store) {
        return new g_2()
                .b(getLanguageCode(store))
                .f(getCountryCode(store))
                .e(g_2.m)
                .c(WebWidgetHelper.buildSizeList(product))
                .a(Boolean.TRUE);
    }

    public static void loadWebWidget(WebView webView, e_2 listener) {
        d_2 widget = new d_2(webView, listener);
        widget.j();
    }

    /**
     * Starts one background task per ordered item that has a size and skips the rest. A null
     * product id becomes 0 in the key, and the currency is always "EUR".
     */
    public static void trackCartItems(Context context, Order order, Long customerId, StoreUi store) {
        if (order.getProducts() != null && !order.getProducts().isEmpty()) {
            for (OrderedProduct item : order.getProducts()) {
                if (item.getSize() != null) {
                    AsyncTask<a_2, Integer, Long> task = new b_2(context);
                    String productId = buildProductKey(item.getProductId() != null ? item.getProductId() : 0, store);
                    a_2 offer = new a_2(productId, Long.toString(order.getOrderId()), item.getSize(), item.getPrice(), "EUR");
                    offer.r(Long.toString(customerId));
                    offer.q(getLanguageCode(store));
                    offer.p(getCountryCode(store));
                    task.execute(new a_2[]{offer});
                }
            }
        }

    }
}
