// Stand-in for the Salesforce Marketing Cloud SDK (no registry serves it). It keeps this device's
// registration (device id, contact key, attributes) in its own preferences and hands the instance
// to requestSdk callers once init has run. No Marketing Cloud server is reached, and no push token
// exists, since no push service is connected to it.
package com.salesforce.marketingcloud;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MarketingCloudSdk {

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    public interface InitializationListener {
        void complete(InitializationStatus status);
    }

    private static final String TAG = "MarketingCloudSdk";
    private static MarketingCloudSdk instance;
    private static final List<WhenReadyListener> waiting = new ArrayList<>();
    private static int logLevel = Log.WARN;
    private static MCLogListener logListener;

    private final MarketingCloudConfig config;
    private final PushMessageManager pushMessageManager;
    private final RegistrationManager registrationManager;

    private MarketingCloudSdk(Context context, MarketingCloudConfig config) {
        this.config = config;
        pushMessageManager = new PushMessageManager(context.getApplicationContext(), config);
        registrationManager = new RegistrationManager(context.getApplicationContext());
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogListener(MCLogListener listener) {
        logListener = listener;
    }

    static void log(int level, String message) {
        if (logListener != null && level >= logLevel) {
            logListener.out(level, TAG, message, null);
        }
    }

    /**
     * Builds the instance, reports the outcome, then serves every requestSdk call that waited.
     */
    public static void init(Context context, MarketingCloudConfig config, InitializationListener listener) {
        List<WhenReadyListener> ready;
        synchronized (MarketingCloudSdk.class) {
            instance = new MarketingCloudSdk(context, config);
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        log(Log.INFO, "initialized for application " + config.applicationId());
        if (listener != null) {
            listener.complete(new InitializationStatus(InitializationStatus.Status.SUCCESSFUL));
        }
        for (WhenReadyListener each : ready) {
            each.ready(instance);
        }
    }

    /**
     * Calls the listener at once when init has run, else as soon as it does.
     */
    public static void requestSdk(WhenReadyListener listener) {
        MarketingCloudSdk sdk;
        synchronized (MarketingCloudSdk.class) {
            sdk = instance;
            if (sdk == null) {
                waiting.add(listener);
            }
        }
        if (sdk != null) {
            listener.ready(sdk);
        }
    }

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    /**
     * The registration as it stands: it counts as registered once a contact key is set, or at once
     * when the configuration does not wait for one.
     */
    public JSONObject getSdkState() {
        JSONObject state = new JSONObject();
        try {
            state.put("applicationId", config.applicationId());
            state.put("deviceId", registrationManager.getDeviceId());
            state.put("contactKey", registrationManager.contactKey());
            state.put("attributes", new JSONObject(registrationManager.attributes()));
            state.put("pushToken", pushMessageManager.getPushToken());
            state.put("registered", registrationManager.contactKey() != null
                    || !config.delayRegistrationUntilContactKeyIsSet());
        } catch (JSONException e) {
            log(Log.ERROR, e.getMessage());
        }
        return state;
    }
}
