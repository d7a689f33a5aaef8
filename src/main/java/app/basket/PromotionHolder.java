/*
 * Wraps a single basket promotion that is exposed read-only through its getter.
 */
package app.basket;

import lbo.sdkapifront.model.BasketPromotion;

public class PromotionHolder {

    private BasketPromotion promotion;

    public BasketPromotion getPromotion() {
        return promotion;
    }
}
