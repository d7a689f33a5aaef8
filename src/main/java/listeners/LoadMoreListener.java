package listeners;

/**
 * Told by the promo input cell when a code is submitted, from the validate button or the
 * keyboard's Done action.
 */
public interface LoadMoreListener {
    void onPromoCodeSubmitted(String code);
}
