// Stand-in for the Salesforce Marketing Cloud SDK: no push service is connected to the stand-in,
// so there is no push token (null) until one hands the stand-in a token, and messages only come
// when one hands them over.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

public class PushMessageManager {

    private final Context context;
    private final MarketingCloudConfig config;
    private String pushToken;
    private int shown;

    PushMessageManager(Context context, MarketingCloudConfig config) {
        this.context = context;
        this.config = config;
    }

    public String getPushToken() {
        return pushToken;
    }

    /** The token a push service gave this device. */
    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * A message a push service delivered: built by the application's notification builder and
     * shown. Returns false when the configuration has no builder.
     */
    public boolean handleMessage(NotificationMessage message) {
        NotificationCustomizationOptions options = config.notificationCustomizationOptions();
        if (options == null) {
            return false;
        }
        android.app.NotificationManager system = context.getSystemService(android.app.NotificationManager.class);
        system.notify(++shown, options.builder().setupNotificationBuilder(context, message).build());
        return true;
    }
}
