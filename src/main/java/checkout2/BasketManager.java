/*
 * Keeps the checkout basket in step with the server. createBasket turns a local cart and promotion
 * into a Basket request and saves it through the data source. loadBasket wraps that call: on
 * success it caches the returned prices, promotion and default carrier, then rebuilds the local
 * cart from the server's items. Loading state is posted on the global EventBus around each load.
 * The free-shipping threshold is fetched separately and kept in a preference store for
 * getFreeShipping to read back.
 */
package checkout2;

import com.lanlevio.lbo.base.ApiCallbackWrapper;
import com.lanlevio.lbo.base.Callback;
import com.lanlevio.lbo.base.ErrorResponseList;

import app.datasource.CheckoutDataSource;
import app.basket.BasketItem2;
import app.basket.ItemCart;
import app.di2.PreferenceStore;
import app.di2.SessionManager2;
import app.search2.AppStoreConfig;
import banner.BasketStore;
import account.AccountManager;
import flags.Toggles;
import app.events.LoadingEvent;
import org.greenrobot.eventbus.EventBus;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import lbo.sdkapifront.model.Basket;
import lbo.sdkapifront.model.BasketItem;
import lbo.sdkapifront.model.BasketPromotion;
import lbo.sdkapifront.model.CarrierFreeShipping;
import lbo.sdkapifront.model.CarrierPrice;

public class BasketManager implements BasketService {

    private CheckoutDataSource api;

    private SessionManager2 basketRepository;

    /**
     * Holds the request built by createBasket, then the server's basket once loadBasket succeeds.
     */
    private Basket basket;

    /**
     * Duty-inclusive price of the default carrier from the last successful load, or 0 when the
     * server gave none.
     */
    private float carrierPrice;

    private float priceWithDefaultCarrier;

    /**
     * Static so the static storeFreeShipping can reach it.
     */
    private static PreferenceStore preferences;

    private BasketStore checkout;

    private AccountManager addressProvider;

    private AppStoreConfig config;

    private BasketPromotion promotion;

    private float basketPrice;

    private CarrierPrice defaultCarrierPrice;

    public BasketManager(CheckoutDataSource api,
                         SessionManager2 basketRepository,
                         PreferenceStore preferences,
                         BasketStore checkout,
                         AccountManager addressProvider,
                         AppStoreConfig config) {
        this.api = api;
        this.basketRepository = basketRepository;
        this.checkout = checkout;
        this.addressProvider = addressProvider;
        this.config = config;
        basket = null;
        // Each construction replaces the static store, so every instance reads the store of the
        // most recently built manager.
        BasketManager.preferences = preferences;
    }


    /**
     * Cuts the threshold to two decimals before storing, e.g. 49.999 is stored as 49.99. A null
     * threshold leaves the stored value untouched.
     */
    private static void storeFreeShipping(CarrierFreeShipping carrierFreeShipping) {
        if (carrierFreeShipping.getFreeShipping() != null){
            float freeShipping = carrierFreeShipping.getFreeShipping().setScale(2, RoundingMode.DOWN).floatValue();
            preferences.putFloat3("FREE_SHIPPING", freeShipping);
        }
    }


    /**
     * Free-shipping fetch failures are dropped, so getFreeShipping keeps returning the earlier
     * value or -1.
     */
    private static void ignoreError(Exception error) {
        /* ignore */
    }

    @Override
    public void loadBasket(Callback<Basket> callback) {
        // Every outcome posts a closing LoadingEvent. On failure, the callback receives the errors.
        EventBus.getDefault().post(new LoadingEvent(true, false));

        // Sends the stored cart and promotion. The cached price fields change only on success, so
        // after a failure they keep the previous load's values, or zero and null before any load.
        createBasket(checkout.getCart(), checkout.getPromotion(), new Callback<Basket>() {
            @Override
            public void ok(Basket basket) {

                carrierPrice = basket.getDefaultCarrier() != null && basket.getDefaultCarrier().getPrice() != null ?
                        basket.getDefaultCarrier().getPrice().getPriceWithDuty().floatValue() : 0;

                priceWithDefaultCarrier = basket.getPriceWithDefaultCarrier();
                promotion = basket.getBasketPromotion();

                // Null when the server returned no default carrier or no carrier price.
                defaultCarrierPrice =  basket.getDefaultCarrier() != null && basket.getDefaultCarrier().getPrice() != null ?
                        basket.getDefaultCarrier().getPrice() : null;

                basketPrice = basket.getPrice();

                // rebuild the cart from the items returned by the server, capping quantities at what is available

                final int oldItemCount = checkout.getItemCount();

                // Keeps the pre-clear item list so local names and size ids can be matched against
                // the server's items after clearCart.
                ItemCart cart = new ItemCart();
                cart.setItems(checkout.getCart().getItems());


                checkout.clearCart();

                // A server item matches a local one on product id and size: a null server size id
                // matches a local time of 0, otherwise the two must be equal. Quantity is capped
                // at quantityAvailable, e.g. 5 requested with 3 available adds 3. Server items
                // with no local match are not added back.
                for (BasketItem item : basket.getBasketItems()) {
                    for( BasketItem2 i : cart.getItems()){
                        if (item.getProductId() == i.getId() && ( (item.getProductSizeId() == null && i.getTime() == 0) || (item.getProductSizeId() != null && item.getProductSizeId() == i.getTime()) )) {
                            checkout.addItem(item.getProductId(),i.getName(), i.getTime(),
                                    item.getQuantityAvailable() != null && item.getQuantity() > item.getQuantityAvailable() ? item.getQuantityAvailable() : item.getQuantity());
                        }
                    }
                }
                BasketManager.this.basket = basket;

                // Passes whether capping or dropping items changed the count, e.g. 4 items before
                // and 3 after gives true.
                EventBus.getDefault().post(new LoadingEvent(false, oldItemCount != checkout.getItemCount()));
                EventBus.getDefault().post(new Toggles(false, false, false));


                if (callback != null) {
                    callback.ok(BasketManager.this.basket);
                }

            }

            @Override
            public void nok(ErrorResponseList errorsResponse) {
                // Closes the loading state with no change flag; cached prices and the basket stay
                // as they were.
                EventBus.getDefault().post(new LoadingEvent(false, false));
                if (callback != null) {
                    callback.nok(errorsResponse);
                }
            }
        });

    }

    @Override
    public BasketPromotion getBasketPromotion() {
        return promotion;
    }

    @Override
    public float getPrice2() {
        return basketPrice;
    }


    @Override
    public void loadFreeShipping() {
        // Asynchronous; the result reaches the preference store later, not before this returns.
        api.getCarrierFreeShipping(carrierFreeShipping ->
                storeFreeShipping(carrierFreeShipping), error -> ignoreError(error)
        );
    }

    @Override
    public float getPriceWithDefaultCarrier() {
        return priceWithDefaultCarrier;
    }

    @Override
    public void createBasket(ItemCart cart, BasketPromotion promotion,Callback<Basket> callback) {

        String defaultCountryCode = config.getAppLanguage();

        // Uses the saved address's ISO country code, falling back to the app language string from
        // config when no address exists.
        final String countryCode = addressProvider.getAddress() != null ? addressProvider.getAddress().getCountryIsoCode2() : defaultCountryCode;

        List<BasketItem> basketItems = new ArrayList<BasketItem>();

        for (BasketItem2 item : cart.getItems()) {

            // A size name of TU, in any case, sends no size id; any other item sends its time
            // value as the size id.
            final Integer productSizeId = item.getName().equalsIgnoreCase("TU") ?
                    null : (int) item.getTime();

            basketItems.add(new BasketItem((int) item.getId(), item.getQuantity(), productSizeId,null, null, null, null, null));
        }

        // Replaces the cached basket with this request before the call, so getBasket returns the
        // request until a successful loadBasket swaps in the server response.
        basket = new Basket( basketItems, countryCode, 2, promotion, null, null, null, null, null);
        ApiCallbackWrapper<Basket> callBackWrapper = new ApiCallbackWrapper<Basket>(callback);

        api.saveBasket(basket, callBackWrapper);
    }

    @Override
    public float getFreeShipping() {
        // Returns -1 when no threshold has ever been stored.
        return preferences.getFloat("FREE_SHIPPING",-1F);

    }

    @Override
    public Basket getBasket() {
        return basket;
    }

    @Override
    public void clearPromotion() {
        promotion = null;
    }

    @Override
    public float getCarrierPrice() {
        return this.carrierPrice;
    }

    @Override
    public CarrierPrice getDefaultCarrierPrice() {
        return this.defaultCarrierPrice;
    }
}
