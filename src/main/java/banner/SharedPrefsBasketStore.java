/*
 * Keeps the basket as Gson JSON strings in a PreferenceStore under three keys: the cart under
 * "cart_history", the promotion under "PROMO_CODE" and the low-stock list under
 * "CART_LAST_AVAILABLE_PRODUCT_LIST". Every change reads the stored value, edits the deserialized
 * copy and writes the whole value back, so nothing is cached between calls. checkLastAvailable
 * fills the low-stock list from live basket-service stock; removing an item drops its entry and
 * clearing the cart empties it.
 */
package banner;

import androidx.annotation.NonNull;

import lbo.sdkapifront.model.BasketItem;
import lbo.sdkapifront.model.BasketPromotion;

import app.basket.BasketItem2;
import app.basket.ItemCart;

import checkout2.BasketService;

import app.di2.PreferenceStore;

import com.google.gson.Gson;

public class SharedPrefsBasketStore implements BasketStore {

    private PreferenceStore preferences;

    public SharedPrefsBasketStore(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public PreferenceStore getPreferences() {
        return preferences;
    }

    // Returns the stock left for the item in the basket, or -1 if unknown
    private int findAvailableQuantity(BasketItem2 cartItem, BasketService basketService) {

        // Without a basket in the service the result is -1.
        if ((basketService.getBasket() != null)) {
            // A product without sizes matches on product id; with sizes, the entry's size id is
            // compared with cartItem.getTime(), falling back to product id when the entry has
            // none. The first match with a non-null available quantity wins; matches with null are
            // skipped.
            for (BasketItem basketInfo : basketService.getBasket().getBasketItems()) {
                if (cartItem.getProduct().getSizes().isEmpty()) {
                    if (cartItem.getProduct().getProductID() != basketInfo.getProductId()) {
                        continue;
                    }
                } else {

                    if (basketInfo.getProductSizeId() != null) {
                        long sizeSelected = basketInfo.getProductSizeId().intValue();
                        if (cartItem.getTime() != sizeSelected) {
                            continue;
                        }
                    } else {
                        if (cartItem.getProduct().getProductID() != basketInfo.getProductId()) {
                            continue;
                        }
                    }
                }

                if (basketInfo.getQuantityAvailable() != null) {
                    return basketInfo.getQuantityAvailable();
                }
            }
        }

        return -1;
    }

    @Override
    public BasketPromotion getPromotion() {
        Gson serializer = new Gson();
        // Unlike getCart, no empty default is substituted, so callers get Gson's result as is.
        return serializer.fromJson(preferences.getString("PROMO_CODE"), BasketPromotion.class);
    }

    @Override
    public void removeItem(BasketItem2 item) {

        ItemCart cart = getCart();

        // Nothing is written for a null item or an empty cart; otherwise the cart is saved and the
        // matching low-stock entry is dropped so the banner no longer offers a removed item.
        if ((item != null) && (cart.getItems().size() > 0)) {
            cart.removeItem(item);
            Gson serializer = new Gson();
            String str = serializer.toJson(cart);
            preferences.putString2("cart_history", str);


            removeFromLastAvailable(item);

        }
    }

    @Override
    public void addItem(long id, String model, long time, int quantity) {
        ItemCart cart = getCart();
        // A new entry is appended even when the same id and model are already present;
        // addOrIncrementItem is the merging variant.
        BasketItem2 item = new BasketItem2(id, model, time, quantity);
        cart.getItems().add(item);
        Gson serializer = new Gson();
        String str = serializer.toJson(cart);
        preferences.putString2("cart_history", str);
    }

    @Override
    public void updateQuantity(int adapterPosition, int newQuantity) {
        ItemCart cart = getCart();
        // adapterPosition indexes the stored item order, so it must match the order of the list
        // the adapter shows.
        BasketItem2 item = cart.getItems().get(adapterPosition);
        item.setQuantity(newQuantity);
        Gson serializer = new Gson();
        String str = serializer.toJson(cart);
        preferences.putString2("cart_history", str);
    }

    @Override
    public void addOrIncrementItem(long id, String model, long time, int quantity) {

        ItemCart cart = getCart();

        boolean ajout = false;
        // The quantity argument is a cap: a matching entry grows by one only while below it, e.g.
        // 2 with cap 3 becomes 3 and 3 stays 3. The loop does not stop, so every matching entry is
        // bumped; matching ignores the case of the model name.
        for (BasketItem2 item : cart.getItems()) {
            if ((item.getId() == id) && (item.getName().equalsIgnoreCase(model))) {
                if (item.getQuantity() < quantity)
                    item.setQuantity(item.getQuantity() + 1);

                ajout = true;
            }
        }

        // A new entry starts at quantity 1, not at the cap passed in.
        if (!ajout) {
            BasketItem2 item = new BasketItem2(id, model, time, 1);
            cart.getItems().add(item);
        }

        Gson serializer = new Gson();
        String str = serializer.toJson(cart);
        preferences.putString2("cart_history", str);
    }

    @Override
    public ItemCart getCart() {
        Gson serializer = new Gson();
        ItemCart itemCart = serializer.fromJson(preferences.getString("cart_history"), ItemCart.class);
        // A null result from Gson is replaced by an empty cart, so callers can iterate without a
        // null check.
        return itemCart != null ? itemCart : new ItemCart();
    }

    @Override
    public void checkLastAvailable(BasketItem2 item, BasketService basketService) {
        int qteDispo = findAvailableQuantity(item, basketService);
        // Only known stock of at most 2 is recorded: 2 is added, 3 or unknown (-1) is not. Calling
        // again for the same item adds another entry.
        if ((qteDispo != -1) && (qteDispo <= 2)) {
            LastProductBanner.LastAvailableProducts lastAvailableProducts = getLastAvailable();
            lastAvailableProducts.getItems().add(item);

            Gson serializer = new Gson();
            String str = serializer.toJson(lastAvailableProducts);
            preferences.putString2("CART_LAST_AVAILABLE_PRODUCT_LIST", str);
        }
    }

    @Override
    public int getItemCount() {
        int quantity = 0;
        // Counts units, not entries: entries with quantities 2 and 1 give 3.
        for (BasketItem2 item : getCart().getItems())
            quantity += item.getQuantity();

        return quantity;
    }

    @Override
    public void setPromoCode(String promoCode) {
        // Only the code is filled; the other five promotion fields are null.
        BasketPromotion promotion = new BasketPromotion(promoCode, null, null, null, null, null);
        Gson serializer = new Gson();
        String str = serializer.toJson(promotion);
        preferences.putString2("PROMO_CODE", str);
    }

    @Override
    public void clearPromoCode() {
        preferences.remove2("PROMO_CODE");
    }

    @Override
    public void clearCart() {
        preferences.remove2("cart_history");
        // Clearing the cart also empties the low-stock list so the banner has nothing left to
        // offer.
        clearLastAvailable();
    }

    @Override
    @NonNull
    public LastProductBanner.LastAvailableProducts getLastAvailable() {
        Gson serializer = new Gson();
        LastProductBanner.LastAvailableProducts products = serializer.fromJson(preferences.getString("CART_LAST_AVAILABLE_PRODUCT_LIST"), LastProductBanner.LastAvailableProducts.class);
        // As with getCart, an empty list object replaces a null result, matching the NonNull
        // contract.
        return (products != null) ? products : new LastProductBanner.LastAvailableProducts();
    }

    @Override
    public void clearLastAvailable() {
        preferences.remove2("CART_LAST_AVAILABLE_PRODUCT_LIST");
    }

    public void removeFromLastAvailable(BasketItem2 item) {
        LastProductBanner.LastAvailableProducts products = getLastAvailable();

        // Nothing is written when the list is missing or empty; removal uses
        // LastAvailableProducts.removeItem's match on id, time and quantity.
        if ((products.getItems() != null) && (products.getItems().size() > 0)) {
            products.removeItem(item);
            Gson serializer = new Gson();
            String str = serializer.toJson(products);

            preferences.putString2("CART_LAST_AVAILABLE_PRODUCT_LIST", str);
        }
    }
}
