/*
 * Decides whether to show a banner about basket items with little stock left, and shows it.
 * checkAndLoad reads the low-stock list from BasketStore, picks one item, fetches its product
 * information and calls onLoaded with the image path and a single/multiple flag only when the
 * fetched stock is 1 or 2; the caller then passes those values to showBanner. A boolean under
 * bannerShownKey in the basket's preferences blocks further loads once showBanner has run, until
 * resetDisplayedFlag clears it. The banner hides itself after seven seconds or when touched or
 * closed.
 */
package banner;

import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlevio.lbo.base.ApiResponse;
import com.lanlevio.lbo.product.model.ProductCurrencyPrice;
import com.lanlevio.lbo.product.model.ProductLbo;
import com.lanlevio.lbo.product.model.ProductPicture;
import com.laboutiqueofficielle.app.R;
import com.squareup.picasso.Picasso;

import app.datasource.ProductDataSource;

import java.util.Comparator;
import java.util.Optional;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lbo.sdkapifront.model.ProductInformation;
import lbo.sdkapifront.model.ProductSize;

import app.search2.AppStoreConfig;

import app.di2.PreferenceStore;

import search3.ImageUrls;

import feature.FeatureFlags;

import app.basket.BasketItem2;

import app.translation.Translator;

import account.AccountManager;

public class LastProductBanner implements BannerView {
    /**
     * Preference key shared by shouldDisplay, markDisplayed and resetDisplayedFlag.
     */
    public static String bannerShownKey = "HAS_DISPLAYED_BANNER";
    private BasketStore basket;
    private AccountManager countrySession;
    private AppStoreConfig countryProvider;
    private ProductDataSource productApi;
    private FeatureFlags featureFlags;

    public LastProductBanner(BasketStore basket, AccountManager countrySession, AppStoreConfig countryProvider, ProductDataSource productApi, FeatureFlags featureFlags) {
        this.basket = basket;
        this.countrySession = countrySession;
        this.countryProvider = countryProvider;
        this.productApi = productApi;
        this.featureFlags = featureFlags;
    }

    /**
     * Static bridge that lets PriceLookupFunction reach the private priceOf when items are
     * compared by price.
     */
    public static Double priceFor(LastProductBanner banner, String countryIsoCode, BasketItem2 item) {
        return banner.priceOf(countryIsoCode, item);
    }

    /**
     * onLoaded receives the first product picture path and whether the low-stock list held exactly
     * one item; onFailed covers every other outcome.
     */
    public interface LoadCallback {
        void onLoaded(String productImagePath, Boolean singleItem);

        void onFailed();
    }

    /**
     * Returns the quantity of the size whose id matches, else the product-level quantity, which
     * also covers a null size list or no match; the result may be null.
     */
    private Integer findQuantity(ProductInformation product, long productSizeId) {

        if (product.getProductSizes() != null)
            for (ProductSize size : product.getProductSizes()) {
                if (size.getId() == productSizeId) {
                    return size.getQuantity();
                }
            }

        return product.getQuantity();
    }

    /**
     * Returns null when there is no list or it is empty, the item with true for a single entry,
     * and the highest-priced item with false for several.
     */
    private Pair<BasketItem2, Boolean> findLastAvailable() {

        LastAvailableProducts lastAvailableProducts = basket.getLastAvailable();

        if ((lastAvailableProducts == null) || (lastAvailableProducts.getItems() == null))
            return null;

        List<BasketItem2> lastAvailableList = lastAvailableProducts.getItems();
        Timber.tag(getClass().getName()).d("Last available prod size %s", lastAvailableList.size());

        if (lastAvailableList.size() == 1) {
            return new Pair<>(lastAvailableList.get(0), true);
        }

        if (lastAvailableList.size() > 1) {

            String countryIsoCode;
            // The session's country code is used when a country is set; otherwise the app language
            // value stands in as the key for price lookup.
            String countryIsoCode2 = countryProvider.getAppLanguage();

            if (countrySession.getCountry() != null) {
                countryIsoCode = countrySession.getCountry().getCountryIsoCode2();
            } else {
                countryIsoCode = countryIsoCode2;
            }

            // With several items, the most expensive one is shown
            Optional<BasketItem2> maxPricedItem = lastAvailableList.stream().max(Comparator.comparing(new PriceLookupFunction(this, countryIsoCode)));

            // The list has more than one entry here, so max always finds an item; items with no
            // price for the country compare as 0 and lose to any priced item.
            return new Pair<>(maxPricedItem.get(), false);
        }

        return null;
    }

    /**
     * Falls back to 0 when the product, its price table or the entry for the country is missing,
     * e.g. an item priced only in another country yields 0.
     */
    private double extractPrice(BasketItem2 item, String countryCode) {
        ProductLbo productLbo = item.getProduct();

        if ((productLbo == null) || (productLbo.getPrices() == null))
            return 0;

        ProductCurrencyPrice price = productLbo.getPrices().getPrice(countryCode);

        return (price != null) ? price.getPrice() : 0;
    }

    private Double priceOf(String countryIsoCode, BasketItem2 item) {
        return extractPrice(item, countryIsoCode);
    }

    /**
     * Every branch here ends by calling either onFailed or onLoaded on the callback, the network
     * branches from inside the listeners.
     */
    @Override
    public void checkAndLoad(final LoadCallback callback) {
        if (!shouldDisplay()) {
            callback.onFailed();
            return;
        }

        Pair<BasketItem2, Boolean> lastAvailable = findLastAvailable();

        if (lastAvailable == null) {
            callback.onFailed();
            return;
        }

        final BasketItem2 item = lastAvailable.first;
        // With no product or no pictures the image path is left empty and still reaches onLoaded.
        List<ProductPicture> pictures = item.getProduct() != null ? item.getProduct().getPictures() : Collections.emptyList();
        String picture = pictures.isEmpty() ? "" : pictures.get(0).getPicture();

        // The API version "v3" is requested only when the INTERNATIONAL flag is on; otherwise null
        // is passed.
        String api = null;
        if (featureFlags.isEnabled(FeatureFlags.AvailabilityFeature.INTERNATIONAL)) {
            api = "v3";
        }

        final Pair<BasketItem2, Boolean> lastPair = lastAvailable;

        productApi.requestProductInformation(item.getId(), api, new ApiResponse.ApiResponseListener<ProductInformation>() {
            @Override
            public void onResponse(ProductInformation productInformation) {
                // The item's getTime() value is used as the size id; a stock of 1 or 2 loads the
                // banner, while 0, 3 or null fails.
                Integer quantity = findQuantity(productInformation, item.getTime());
                if ((quantity != null) && ((quantity == 1) || (quantity == 2))) {
                    callback.onLoaded(picture, lastPair.second);
                } else {
                    callback.onFailed();
                }
            }
        }, new ApiResponse.ApiErrorListener() {
            @Override
            public void onErrorResponse(Exception e) {
                callback.onFailed();
            }
        });
    }

    @Override
    public void resetDisplayedFlag() {
        basket.getPreferences().putBoolean3(bannerShownKey, false);
    }

    @Override
    public void showBanner(String productImagePath, LayoutInflater layoutInflater, final View container, Translator translations, boolean singleItem, DismissListener dismissListener) {
        if (container.getVisibility() == View.VISIBLE) {
            return;
        }

        final View closeImage = container.findViewById(R.id.close_image);
        View holder = container.findViewById(R.id.holder);
        ImageView productImage = container.findViewById(R.id.product_image);
        final ProgressBar dismissProgress = container.findViewById(R.id.dismiss_progress);

        // The title key ends in "single" or "multiple", e.g.
        // "cart.last_product_banner.title.single".
        String suffix = (singleItem) ? "single" : "multiple";

        String title = translations.translate("cart.last_product_banner.title." + suffix);

        container.setVisibility(View.VISIBLE);
        ((TextView) container.findViewById(R.id.title)).setText(title);
        ((TextView) container.findViewById(R.id.subtitle)).setText(translations.translate("cart.last_product_banner.subtitle"));


        String url = ImageUrls.buildImageUrl(productImagePath, ImageUrls.ImageSize.PRODUCT_LIST);
        Picasso.get().load(url).into(productImage);

        // Marking here means any later checkAndLoad fails at shouldDisplay until
        // resetDisplayedFlag runs.
        markDisplayed();

        dismissProgress.setProgressTintList(ColorStateList.valueOf(container.getResources().getColor(R.color.alert)));

        // Hides the banner after 7 seconds, showing the remaining time in the progress bar
        CountDownTimer cnt = new CountDownTimer(7000, 70) {
            @Override
            public void onTick(long m) {
                // Progress is the remaining milliseconds in 70 ms steps: about 100 at the start,
                // 50 with 3500 ms left.
                int i = (int) (m / 70);
                dismissProgress.setProgress(i);
            }

            @Override
            public void onFinish() {
                // Progress is reset so the bar starts empty if the same views are shown again.
                container.setVisibility(View.GONE);
                dismissProgress.setProgress(0);
            }
        };

        cnt.start();


        // Touching the banner body hides it, notifies the dismiss listener and cancels the timer
        // so onFinish does not run later; returning true consumes the touch.
        holder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                container.setVisibility(View.GONE);
                dismissListener.onDismiss();
                cnt.cancel();
                return true;
            }
        });

        // The close button hides the banner and cancels the timer without calling the dismiss
        // listener.
        closeImage.setOnClickListener(clickedView -> hideAndCancel(container, cnt, clickedView));
    }

    private static void hideAndCancel(View container, CountDownTimer cnt, View clickedView) {
        container.setVisibility(View.GONE);
        cnt.cancel();
    }

    public boolean shouldDisplay() {
        return !basket.getPreferences().getBoolean(bannerShownKey, false);
    }

    public void markDisplayed() {
        basket.getPreferences().putBoolean3(bannerShownKey, true);
    }

    /**
     * Called only when the banner body is touched, not on the close button or when the timer ends.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Stored as JSON by SharedPrefsBasketStore; items starts as an empty list when built directly.
     */
    public static class LastAvailableProducts {
        private List<BasketItem2> items = new ArrayList<>();

        /**
         * Matches on id, getTime() and quantity together and removes only the first match;
         * returning straight after the removal keeps the for-each loop from stepping over the
         * changed list.
         */
        public void removeItem(BasketItem2 itemToDelete) {
            for (BasketItem2 item : items) {
                if ((item.getId() == itemToDelete.getId()) && (item.getTime() == itemToDelete.getTime()) && (item.getQuantity() == itemToDelete.getQuantity())) {
                    items.remove(item);
                    return;
                }
            }
        }


        public List<BasketItem2> getItems() {
            return items;
        }
    }
}
