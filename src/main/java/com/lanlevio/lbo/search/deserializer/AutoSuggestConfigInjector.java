/*
 * Lets code outside the package set the injected config field of an AutoSuggestDeserializer by
 * hand.
 */
package com.lanlevio.lbo.search.deserializer;

import app.search2.AppStoreConfig;

public final class AutoSuggestConfigInjector {
    public static void setConfig(AutoSuggestDeserializer autoSuggest, AppStoreConfig config) {
        autoSuggest.config = config;
    }
}
