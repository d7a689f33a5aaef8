/*
 * Puts the given Translator into a PromoCodeViewHolder's package-private strings field, which bind
 * then reads.
 */
package app.cart.ui;

import app.translation.Translator;

public final class PromoCodeViewHolderInjector {
    public static void injectStrings(PromoCodeViewHolder promoCodeViewHolder, Translator strings) {
        promoCodeViewHolder.strings = strings;
    }
}
