/*
 * Puts the given Translator into a SizeViewHolder's package-private strings field, which bind then
 * reads.
 */
package app.cart.ui;

import app.translation.Translator;

public final class SizeViewHolderInjector {
    public static void injectStrings(SizeViewHolder sizeViewHolder, Translator strings) {
        sizeViewHolder.strings = strings;
    }
}
