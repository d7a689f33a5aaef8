/*
 * Sets up process-wide services when the app process starts and keeps the application object
 * reachable through a static field. onCreate builds the dependency component and injects this
 * object's fields, and only then runs the init steps that read them: crash reporting, country
 * loading, analytics and push messaging. Push notifications from the marketing cloud SDK are built
 * here and open either the main screen or the message's URL. The same object answers the SDK's URL
 * requests with a view intent.
 */
package com.lanlevio.lbo;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.android.volley.VolleyLog;
import com.appsflyer.AppsFlyerLib;
import com.facebook.stetho.Stetho;
import com.lanlevio.lbo.base.AppLifecycleTracker;
import com.lanlevio.lbo.main.MainActivity;
import com.laboutiqueofficielle.app.R;
import com.salesforce.marketingcloud.InitializationStatus;
import com.salesforce.marketingcloud.MCLogListener;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.UrlHandler;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

import io.sentry.Hint;
import io.sentry.SentryEvent;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

import java.util.Random;

import javax.inject.Inject;

import app.analytics.AnalyticsTracker;
import banner.BannerView;
import app.search2.AppStoreConfig;
import com.google.firebase.FirebaseApp;
import countrylist.CountryListProvider;
import app.di2.AppComponent;
import app.di2.DaggerAppComponent;
import app.di2.AppModule;
import app.di2.PreferenceStore;
import exceptions.NoNetworkException;
import feature.FeatureFlags;
import callback.ResultCallback;
import logging.Logger;
import app.di.TolstoyModule;
import config.AppConfig;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import logging2.CrashlyticsTree;
import app.store.StoreLocalStorage;
import app.util.VideoCacheManager;

public class LboApplication extends Application implements UrlHandler {

    // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
    private static final int INTENT_FLAGS = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

    /**
     * Assigned in onCreate before the component is built, so getInstance returns null until the
     * application has started.
     */
    public static LboApplication instance;
    /**
     * Built by initComponent; getLboComponent returns null before that call.
     */
    private AppComponent lboComponent;

    /**
     * These injected fields stay null until onCreate calls inject(this), and every init step that
     * reads them runs after that call.
     */
    @Inject
    CountryListProvider countryManager;
    @Inject
    StoreLocalStorage sessionManager;
    @Inject
    AppStoreConfig storeProvider;
    @Inject
    BannerView syncService;
    @Inject
    PreferenceStore preferences;
    @Inject
    AnalyticsTracker customerTracker;

    private void initLogging() {
        // Runs before initRxErrorHandler, whose handler reports through Logger, so those reports
        // reach this tree.
        Logger.plant(new CrashlyticsTree());
    }

    private void initModules() {
        // Empties the video cache on every process start.
        VideoCacheManager.INSTANCE.clearVideoCache(this);
    }

    private String getCustomerId(){
        return preferences.getString("CUSTOMER_ID");
    }

    public static LboApplication getInstance() {
        return instance;
    }

    /**
     * NoNetworkException is not logged; the callback logs every other throwable.
     */
    private void initRxErrorHandler() {
        // RxJava sends errors it cannot deliver to a subscriber to this global handler; once a
        // handler is set, they no longer go to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new ResultCallback<Throwable>() {
            @Override
            public void onResult(Throwable e) {
                if (!(e instanceof NoNetworkException)) {
                    Logger.logException(e);
                }
            }
        });
    }

    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, getApplicationContext());
        AppsFlyerLib.getInstance().start(this);
        AppsFlyerLib.getInstance().setCurrencyCode("EUR");
        // Reads the injected preferences and tracker, so it must run after injection; the tracker
        // is called only when the stored customer ID is non-empty.
        if (!getCustomerId().isEmpty()){
            customerTracker.trackWishlistAdd(getCustomerId());
        }
    }

    private void initSentry() {
        SentryAndroid.init(this, this::configureSentry);
    }

    private void initVolley() {
        VolleyLog.setTag("Volley");
        // Turns on Volley's debug logging for every request.
        VolleyLog.DEBUG = true;

        Log.isLoggable("Volley", Log.VERBOSE);
    }

    private void initHipay() {
        // Selects the production environment and passes credentials read from string resources.
        AppConfig.getInstance().setHipayCredentials(AppConfig.Environment.Production, getString(R.string.hipay_username), getString(R.string.hipay_password));
    }

    private void initMarketingCloud() {
        MarketingCloudConfig.Builder mcBuilder = new MarketingCloudConfig.Builder();

        // The SDK calls this method reference to build each push notification; see
        // buildNotification.
        NotificationManager.NotificationBuilder builder = this::buildNotification;

        MarketingCloudSdk.setLogLevel(Log.VERBOSE);
        MarketingCloudSdk.setLogListener(new MCLogListener.AndroidLogListener());

        MarketingCloudSdk.setLogLevel(Log.VERBOSE);
        MarketingCloudSdk.setLogListener(new MCLogListener.AndroidLogListener());

        mcBuilder.setApplicationId(getString(R.string.salesforce_app_id))
                .setAccessToken(getString(R.string.salesforce_access_token))
                .setSenderId(getString(R.string.salesforce_firebase_sender_id))
                .setMarketingCloudServerUrl(getString(R.string.salesforce_server_url))
                .setMid(getString(R.string.salesforce_mid))
                .setAnalyticsEnabled(true)
                .setPiAnalyticsEnabled(true)
                .setProximityEnabled(true)
                .setGeofencingEnabled(true)
                .setUrlHandler(this)
                .setNotificationCustomizationOptions(NotificationCustomizationOptions.create(builder));

        // The SDK does not register the device until a contact key is set.
        mcBuilder.setDelayRegistrationUntilContactKeyIsSet(true);

        // Initialization finishes asynchronously, and the listener only logs the resulting status.
        MarketingCloudSdk.init(this, mcBuilder.build(this), new MarketingCloudSdk.InitializationListener() {
            @Override
            public void complete(@NonNull InitializationStatus initializationStatus) {
                Log.d(MarketingCloudSdk.class.getSimpleName(), initializationStatus.status().toString());
            }
        });
    }

    private SentryEvent addStoreTag(SentryEvent event, Hint hint) {
        // Runs for each event before it is sent; it reads the current store ID at send time, and
        // returning the event rather than null keeps Sentry from dropping it.
        event.setTag("store", storeProvider.getStoreId());
        return event;
    }

    private void configureSentry(@NonNull SentryAndroidOptions options) {
        options.setDsn(getString(R.string.sentry_dsn_key));
        options.setEnvironment("prod");
        options.setBeforeSend(this::addStoreTag);
    }

    private NotificationCompat.Builder buildNotification(Context context, NotificationMessage message) {
        NotificationCompat.Builder builder = NotificationManager.getDefaultNotificationBuilder(
                this,
                message,
                NotificationManager.createDefaultNotificationChannel(context),
                R.drawable.ic_stat_logo
        );

        Random intentRandomizer = new Random();
        // A random request code gives each notification its own PendingIntent; with
        // FLAG_UPDATE_CURRENT, reusing a code with an equal intent would update and share the
        // earlier one.
        int requestCode = intentRandomizer.nextInt();
        PendingIntent pendingIntent;
        String contentUrl = message.url();

        // A null or empty URL opens MainActivity; any other URL goes to an ACTION_VIEW intent, so
        // a web address opens in a browser and a deep link opens in a matching activity.
        if (TextUtils.isEmpty(contentUrl)) {
            Intent mainActivityIntent = new Intent(context, MainActivity.class);
            pendingIntent = PendingIntent.getActivity(context, requestCode, mainActivityIntent, INTENT_FLAGS);
        } else {
            Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(contentUrl));
            pendingIntent = PendingIntent.getActivity(this, requestCode, intentUrl, INTENT_FLAGS);
        }

        // The SDK wraps the target intent so that opening the notification is recorded before the
        // target starts.
        builder.setContentIntent(NotificationManager.redirectIntentForAnalytics(context, pendingIntent, message, true));
        builder.setColor(getResources().getColor(R.color.notificationBackground, context.getTheme()));

        return builder;
    }

    public AppComponent getLboComponent() {
        return lboComponent;
    }

    @Override
    public PendingIntent handleUrl(@NonNull Context context, @NonNull String url, @NonNull String integrationId) {
        Log.d(getClass().getName(), "URL HANDLER " + url);
        // The request code is fixed at 1, yet different URLs still give distinct PendingIntents,
        // because the data URI is part of intent equality.
        return PendingIntent.getActivity(context, 1, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), INTENT_FLAGS);
    }

    public void initComponent(LboApplication application) {

        // Each module receives the same application instance, and the component must exist before
        // onCreate calls inject(this).
        lboComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(application))
                .networkModule(new app.di.AppModule(application))
                .tolstoyModule(new TolstoyModule(application))
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new AppLifecycleTracker());
        Stetho.initializeWithDefaults(this);
        FirebaseApp.initializeApp(this);
        // Set before injection because the call that injects reaches the component through
        // getInstance().
        instance = this;
        initComponent(this);
        getInstance().getLboComponent().inject(this);
        initLogging();
        initSentry();
        // Countries load when the international feature is off, or when it is on and a store is
        // already selected; with the feature on and no store chosen, loading is skipped.
        if (!FeatureFlags.isFeatureAvailable(FeatureFlags.AvailabilityFeature.INTERNATIONAL, this) || sessionManager.getSelectedStore() != null) {
            countryManager.loadCountries();
        }
        // Writes 0 under homepage_last_update on every process start, and the banner's displayed
        // flag is reset just after.
        preferences.putLong2("homepage_last_update", 0L);
        syncService.resetDisplayedFlag();
        initRxErrorHandler();
        initVolley();
        initHipay();
        initAppsFlyer();
        initMarketingCloud();
        initModules();
    }
}
