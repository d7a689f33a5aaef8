/*
 * Static setters write each dependency straight into the package-visible fields of a
 * SizePickerSheet: session, basket store, analytics tracker and translator. The sheet reads these
 * fields from onCreateView onward, so they must be set before its view is built.
 */
package cart;

import app.analytics.AnalyticsTracker;
import app.di2.SessionManager2;
import app.translation.Translator;
import banner.BasketStore;

public final class SizePickerInjector {
    public static void injectSession(SizePickerSheet sizePickerSheet, SessionManager2 sessionManager2) {
        sizePickerSheet.session = sessionManager2;
    }

    public static void injectCart(SizePickerSheet sizePickerSheet, BasketStore basketStore) {
        sizePickerSheet.cart = basketStore;
    }

    public static void injectTracker(SizePickerSheet sizePickerSheet, AnalyticsTracker analyticsTracker) {
        sizePickerSheet.tracker = analyticsTracker;
    }

    public static void injectStrings(SizePickerSheet sizePickerSheet, Translator translator) {
        sizePickerSheet.strings = translator;
    }
}
