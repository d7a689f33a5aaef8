/*
 * Puts the given Translator into a PromoInputViewHolder's package-private strings field, which
 * bind then reads.
 */
package app.cart.ui;

import app.translation.Translator;

public final class PromoInputViewHolderInjector {
    public static void injectStrings(PromoInputViewHolder promoInputViewHolder, Translator strings) {
        promoInputViewHolder.strings = strings;
    }
}
