/*
 * Static setters that assign the translator and analytics fields of a PaypalActivity, reaching
 * them as package-private fields from the same package.
 */
package com.lanlevio.lbo.checkout.payment;

import app.analytics.AnalyticsTracker;
import app.translation.Translator;

public final class PaypalActivityInjector {

    public static void injectTranslator(PaypalActivity target, Translator _translator) {
        target.translator = _translator;
    }

    public static void injectAnalytics(PaypalActivity target, AnalyticsTracker _analytics) {
        target.analytics = _analytics;
    }

}
