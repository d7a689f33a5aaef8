package app.product.events;

/**
 * Told by the promo code cell when its delete icon is tapped.
 */
public interface PromoCodeListener {
    void onPromoCodeDeleted();
}
