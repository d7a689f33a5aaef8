/*
 * Persistent basket contract covering cart items, an optional promo code and a list of low-stock
 * items that the last-product banner reads; the cart comes back as a whole ItemCart.
 */
package banner;

import lbo.sdkapifront.model.BasketPromotion;

import app.basket.BasketItem2;
import app.basket.ItemCart;

import checkout2.BasketService;

import app.di2.PreferenceStore;

public interface BasketStore {

    BasketPromotion getPromotion();

    void removeItem(BasketItem2 item);

    void addItem(long id, String model, long time, int quantity);

    void updateQuantity(int adapterPosition, int newQuantity);

    void addOrIncrementItem(long id, String model, long time, int quantity);

    ItemCart getCart();

    /**
     * Given an item and the live basket service, may record the item in the low-stock list later
     * returned by getLastAvailable.
     */
    void checkLastAvailable(BasketItem2 item, BasketService basketService);

    int getItemCount();

    void setPromoCode(String promoCode);

    void clearPromoCode();

    void clearCart();

    LastProductBanner.LastAvailableProducts getLastAvailable();

    void clearLastAvailable();

    /** The preferences the basket is kept in, where the last-product banner keeps its own flag too. */
    PreferenceStore getPreferences();
}
