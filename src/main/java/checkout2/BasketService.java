/*
 * Contract for checkout basket operations: loading and saving the basket, reading the cached
 * prices, promotion and default carrier, and fetching the free-shipping threshold. getPrice is a
 * default method that delegates to getPrice2.
 */
package checkout2;

import com.lanlevio.lbo.base.Callback;

import app.basket.ItemCart;

import lbo.sdkapifront.model.Basket;
import lbo.sdkapifront.model.BasketPromotion;
import lbo.sdkapifront.model.CarrierPrice;

public interface BasketService {
    Basket getBasket();
    void loadBasket(Callback<Basket> callback);
    BasketPromotion getBasketPromotion();
    float getPrice2();

    /** The basket's price without delivery. */
    default float getPrice() {
        return getPrice2();
    }

    float getPriceWithDefaultCarrier();
    CarrierPrice getDefaultCarrierPrice();
    float getCarrierPrice();
    void loadFreeShipping();
    float getFreeShipping();
    void createBasket(ItemCart cart, BasketPromotion promotion, Callback<Basket> callback);
    void clearPromotion();
}
