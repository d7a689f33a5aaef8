/*
 * Resolves dotted translation keys against a YAML file chosen for the current store or device
 * language, and keeps that file current. reload downloads a fresh file through
 * TranslationDataSource, saves it to app storage and posts TranslationsReadyEvent over EventBus.
 * translate lazily parses, in order of preference, the just-downloaded text, the saved file, or
 * the bundled asset of the same name, and caches the parsed map. A StoreChangedEvent or a new
 * download clears both caches, so the next lookup uses the right file. getProductName and
 * getLocale follow the same store-then-language decision as the file name.
 */
package app.translation;

import android.content.Context;
import android.util.Log;

import com.lanlevio.lbo.base.ApiCallbackWrapper;
import com.lanlevio.lbo.base.Callback;
import com.lanlevio.lbo.base.ErrorResponseList;
import com.lanlevio.lbo.product.model.ProductLbo;

import app.datasource.TranslationDataSource;

import events.StoreChangedEvent;

import feature.FeatureFlags.AvailabilityFeature;
import feature.RegionUtils;

import app.flag.TranslationsReadyEvent;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.instrumentation.file.SentryFileInputStream;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.Logger;

import app.store.StoreLocalStorage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.yaml.snakeyaml.Yaml;

public class TranslatorImpl implements Translator {


    private static final String TAG = TranslatorImpl.class.getName();
    /**
     * Parsed YAML tree of nested maps with string leaves; null means translate must load it again
     * on its next call.
     */
    private Map<String, Object> translations;
    /**
     * Raw text of the latest download, preferred over the saved file so a lookup right after a
     * download does not reread storage; cleared together with translations.
     */
    private String downloadedText;
    private final Context context;
    private final TranslationDataSource translationApi;
    private final StoreLocalStorage storeConfig;

    public TranslatorImpl(TranslationDataSource translationApi,
                          StoreLocalStorage storeConfig, Context context) {
        this.context = context;
        this.translationApi = translationApi;
        this.storeConfig = storeConfig;
        // Registering here lets onEvent receive StoreChangedEvent for as long as this object is
        // registered.
        EventBus.getDefault()
            .register(this);
    }



    /**
     * Fetches the translation file; errorAttempt counts failures so far, 0 on the call from
     * reload, and a failure at 1 stops retrying.
     */
    private void downloadTranslationFile(int errorAttempt) {

        translationApi.downloadTranslation("mobile","",
                new ApiCallbackWrapper<>(new Callback<File>() {

                    @Override
                    public void ok(File file) {
                        // A null file ends here with no TranslationsReadyEvent and the caches left
                        // as they were.
                        if (file != null) {
                            Log.d(TAG, "getTranslationFile: downloaded");
                            // The target name depends on the store selected when the download
                            // completes, so the saved file belongs to that store or language.
                            File translationFile = new File(context.getFilesDir() , getTranslationFileName());
                            if (translationFile.exists()) {
                                context.deleteFile(getTranslationFileName());
                            }

                            String str = null;
                            try {
                                // Caches are cleared before downloadedText is set, so the next
                                // translate parses this text rather than keeping a map from the
                                // older file.
                                clearCache();
                                str = new String(readFileBytes(file), StandardCharsets.UTF_8);
                                downloadedText = str;
                                Logger.log("getTranslationFile: translations: " + str);
                                // MODE_PRIVATE writes into the app's files directory under the
                                // same name translate checks, so the text is still used after a
                                // restart, when downloadedText is empty.
                                try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(getTranslationFileName(), Context.MODE_PRIVATE))) {
                                    outputStreamWriter.write(str);
                                }
                                // Listeners are told to refresh only after both the memory copy
                                // and the saved file are in place.
                                EventBus.getDefault().post(new TranslationsReadyEvent());
                            } catch (Exception e) {
                                // A read or write failure still posts the event, so listeners are
                                // not left waiting; lookups then use whichever source translate
                                // finds.
                                EventBus.getDefault().post(new TranslationsReadyEvent());
                                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(String.valueOf(e.getMessage()));
                            }

                        }
                    }

                    @Override
                    public void nok(ErrorResponseList errors) {
                         // retry the download once before giving up
                         if(errorAttempt == 0) {
                            downloadTranslationFile(1+errorAttempt);
                        } else {
                            // After the second failure the event is posted anyway, and lookups
                            // continue with any previously saved file or the bundled asset.
                            EventBus.getDefault().post(new TranslationsReadyEvent());
                        }
                    }
                }));
    }

    /**
     * Reads the whole file into an array sized from file.length(), through Sentry's instrumented
     * input stream.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream fis = SentryFileInputStream.Factory.create(new FileInputStream(file), file)) {
            fis.read(bytes);  //read file into bytes[]
        }
        return bytes;
    }

    /**
     * Picks the YAML file name in three steps: French when the international feature is off,
     * otherwise by selected store id, otherwise by device language, with the English (Ireland)
     * file for anything unlisted. For example, no selected store and device language "nl" gives
     * "mobile.be.nl_BE.yml". Download, saved file and asset all use this name, so a missing asset
     * makes translate return "" until a download succeeds.
     */
    private String getTranslationFileName() {

        if (RegionUtils.isAvailable(AvailabilityFeature.INTERNATIONAL, context)) {
            if (storeConfig.getSelectedStore() != null) {
                switch (storeConfig.getSelectedStore().getId()) {
                    case "ryses_be":
                        return "mobile.be.nl_BE.yml";
                    case "ryses_es":
                        return "mobile.es.es_ES.yml";
                    case "ryses_it":
                        return "mobile.it.it_IT.yml";
                    case "ryses_de":
                        return "mobile.de.de_DE.yml";
                    case "ryses_pt":
                        return "mobile.pt.pt_PT.yml";
                    case "laboutiqueofficielle":
                        return "mobile.fr.fr_FR.yml";
                    default:
                        return "mobile.en.en_IE.yml";

                }

            } else {
                // Only the language part of the default locale counts, so fr_CA and fr_FR both
                // pick the French file.
                switch (Locale.getDefault().getLanguage().toLowerCase()) {
                    case "fr":
                        return "mobile.fr.fr_FR.yml";
                    case "de":
                        return "mobile.de.de_DE.yml";
                    case "es":
                        return "mobile.es.es_ES.yml";
                    case "it":
                        return "mobile.it.it_IT.yml";
                    case "nl":
                        return "mobile.be.nl_BE.yml";
                    case "pt":
                        return "mobile.pt.pt_PT.yml";
                    default:
                        return "mobile.en.en_IE.yml";

                }
            }

        } else {
            return "mobile.fr.fr_FR.yml";
        }
    }

    /**
     * @param value        first, put actual value of key to fallback parameter
     * @param nextMapArray map of the current object , first is global yml object
     * @param keys         list of tokens
     * @param index        index to go to nested array section, first is zero
     * @return resolvedTranslationKey
     */
    private String resolveTranslation(String value, Map<String, Object> nextMapArray, List<String> keys, int index) {
        // Walks one token per map level, matching keys case-insensitively. For key "home.title"
        // the tokens are [home, title]: a top-level "Home" map leads to index 1, where a string
        // under "title" is returned; a missing token returns the fallback, which translate sets to
        // the key itself.
        String thisKey = keys.get(index);
        String resolvedTranslationKey = value;
        if (nextMapArray != null) {
            // Every key is checked with no break, so when two keys differ only in case, the last
            // one iterated wins.
            for (String key : nextMapArray.keySet()) {
                if (key.equalsIgnoreCase(thisKey)) {
                    if (nextMapArray.get(key) instanceof String) {
                        resolvedTranslationKey = (String) nextMapArray.get(key); // leaf value reached
                    } else {
                        // A nested map is entered only while tokens remain; a key that stops on a
                        // map keeps the fallback value.
                        if (++index < keys.size())
                            resolvedTranslationKey = resolveTranslation(value, (Map<String, Object>) nextMapArray.get(key), keys, index);
                    }

                }
            }
        }

        return resolvedTranslationKey;
    }

    /**
     * Returns the product name in the language that getTranslationFileName and getLocale choose,
     * using the same store and language table; a store or language not listed gets the English
     * name.
     */
    public String getProductName(ProductLbo product) {
        if (RegionUtils.isAvailable(AvailabilityFeature.INTERNATIONAL, context)) {
            if (storeConfig.getSelectedStore() != null) {
                return switch (storeConfig.getSelectedStore().getId()) {
                    case "ryses_be" -> product.getNames().getNl();
                    case "ryses_es" -> product.getNames().getEs();
                    case "ryses_it" -> product.getNames().getIt();
                    case "ryses_de" -> product.getNames().getDe();
                    case "ryses_pt" -> product.getNames().getPt();
                    case "laboutiqueofficielle" -> product.getNames().getFr();
                    default -> product.getNames().getEn();

                };

            } else {
                return switch (Locale.getDefault().getLanguage().toLowerCase()) {
                    case "fr" -> product.getNames().getFr();
                    case "de" -> product.getNames().getDe();
                    case "es" -> product.getNames().getEs();
                    case "it" -> product.getNames().getIt();
                    case "nl" -> product.getNames().getNl();
                    case "pt" -> product.getNames().getPt();
                    default -> product.getNames().getEn();
                };


            }

        } else {
            return product.getNames().getFr();
        }

    }

    @Override
    public void reload() {
        // Each reload starts at attempt 0, so every reload allows one retry.
        downloadTranslationFile(0);
    }

    @Override
    public String translate(String key) {
        List<String> tokens = new ArrayList<>();
        String value;
        // An empty key returns "" at once, before any file is loaded.
        if (!key.isEmpty()) {
            tokens.addAll(Arrays.asList(key.split("\\.")));
        } else {
            return "";
        }
        try {
            // fromLocal only feeds the log lines below; it does not change the lookup.
            boolean fromLocal = true;
            Yaml parser = new Yaml();
            File file = new File(context.getFilesDir(), getTranslationFileName());
            // The map is parsed at most once until clearCache runs; later calls reuse it whichever
            // branch filled it.
            if(translations == null) {
                // Text still in memory from a download wins over storage, avoiding a reread right
                // after reload.
                if (downloadedText != null) {
                    Log.d(TAG, "getTranslation: read from in memory trad values downloaded");
                    translations = (Map<String, Object>) parser.load(downloadedText);
                    fromLocal = false;
                } else {
                    // With no saved download, the app asset of the same name is the source, so
                    // lookups work before any download.
                    if (!file.exists()) {
                        Log.d(TAG, "getTranslation: read from file local");
                        try (InputStream assetStream = context.getAssets().open(getTranslationFileName())) {
                            translations = (Map<String, Object>) parser.load(assetStream);
                        }
                        fromLocal = true;
                    } else {
                        Log.d(TAG, "getTranslation: read from file downloaded");
                        try (FileInputStream fileStream = SentryFileInputStream.Factory.create(new FileInputStream(file), file)) {
                            translations = (Map<String, Object>) parser.load(fileStream);
                        }
                        fromLocal = false;
                    }
                }
            }
            // The key itself is passed as the fallback, so an unknown key returns the key text
            // rather than null.
            value = resolveTranslation(key, translations, tokens, 0);
            Log.d(TAG, "getTranslation: fromlocal:" + fromLocal + " value - " + value);

            // A result equal to the key, ignoring case, is treated as a miss and reported through
            // Sentry's logcat adapter; the key is still returned.
            if (value.equalsIgnoreCase(key)) {
                SentryLogcatAdapter.d(TAG, "getTranslation: fromlocal:" + fromLocal + " - " + value + " not found");
            }
            if (translations == null) {
                SentryLogcatAdapter.d(TAG, "getTranslation: mYmlValues == null");
            }
            // %@ placeholders become %s so the text can be passed to String.format; for example
            // "Hello %@" becomes "Hello %s".
            if(value.contains("%@")){
                value = value.replace("%@","%s");
            }
            return value;
        } catch (FileNotFoundException e) {
            Logger.log("getTranslation exception: %s", e.getLocalizedMessage());
            // Any failure, a missing asset or a YAML parse error included, yields "" instead of
            // the key; translations is assigned only after a successful parse, so the next call
            // tries to load again.
            return "";
        } catch (Exception e) {
            Logger.log("getTranslation exception: %s", e.getLocalizedMessage());
            return "";
        }
    }

    /**
     * Makes the same decision as getTranslationFileName and returns the locale matching the chosen
     * file: fr_FR when the international feature is off, en_IE for an unlisted store or language.
     */
    @Override
    public Locale getLocale() {
        if (RegionUtils.isAvailable(AvailabilityFeature.INTERNATIONAL, context)) {
            if (storeConfig.getSelectedStore() != null) {

                return switch (storeConfig.getSelectedStore().getId()) {
                    case "ryses_be" -> new Locale("nl", "BE");
                    case "ryses_es" -> new Locale("es", "ES");
                    case "ryses_it" -> new Locale("it", "IT");
                    case "ryses_de" -> new Locale("de", "DE");
                    case "ryses_pt" -> new Locale("pt", "PT");
                    case "laboutiqueofficielle" -> new Locale("fr", "FR");
                    default -> new Locale("en", "IE");

                };

            } else {
                return switch (Locale.getDefault().getLanguage().toLowerCase()) {
                    case "fr" -> new Locale("fr", "FR");
                    case "de" -> new Locale("de", "DE");
                    case "es" -> new Locale("es", "ES");
                    case "it" -> new Locale("it", "IT");
                    case "nl" -> new Locale("nl", "BE");
                    case "pt" -> new Locale("pt", "PT");
                    default -> new Locale("en", "IE");
                };


            }

        } else {
            return new Locale("fr", "FR");
        }
    }
    /**
     * Drops both caches so the next translate reloads from the saved file or the asset; the saved
     * file itself stays on disk.
     */
    public void clearCache(){
        translations = null;
        downloadedText = null;
    }

    /**
     * A store change invalidates the parsed map because the file name depends on the store; the
     * next lookup loads the new store's saved file or asset without starting a download.
     */
    @Subscribe
    public void onEvent(StoreChangedEvent event){
        Logger.log("StoreChangedEvent %s", event);
        clearCache();
    }
}
