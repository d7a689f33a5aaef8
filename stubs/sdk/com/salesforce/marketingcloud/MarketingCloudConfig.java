// Stand-in for the Salesforce Marketing Cloud SDK: the settings given to init.
package com.salesforce.marketingcloud;

import android.content.Context;

import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;

public class MarketingCloudConfig {

    private final Builder builder;

    private MarketingCloudConfig(Builder builder) {
        this.builder = builder;
    }

    String applicationId() {
        return builder.applicationId;
    }

    NotificationCustomizationOptions notificationCustomizationOptions() {
        return builder.notificationCustomizationOptions;
    }

    boolean delayRegistrationUntilContactKeyIsSet() {
        return builder.delayRegistrationUntilContactKeyIsSet;
    }

    public static class Builder {
        private String applicationId;
        private String accessToken;
        private String senderId;
        private String serverUrl;
        private String mid;
        private boolean analyticsEnabled;
        private boolean piAnalyticsEnabled;
        private boolean proximityEnabled;
        private boolean geofencingEnabled;
        private boolean delayRegistrationUntilContactKeyIsSet;
        private UrlHandler urlHandler;
        private NotificationCustomizationOptions notificationCustomizationOptions;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setSenderId(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public Builder setMarketingCloudServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setMid(String mid) {
            this.mid = mid;
            return this;
        }

        public Builder setAnalyticsEnabled(boolean enabled) {
            analyticsEnabled = enabled;
            return this;
        }

        public Builder setPiAnalyticsEnabled(boolean enabled) {
            piAnalyticsEnabled = enabled;
            return this;
        }

        public Builder setProximityEnabled(boolean enabled) {
            proximityEnabled = enabled;
            return this;
        }

        public Builder setGeofencingEnabled(boolean enabled) {
            geofencingEnabled = enabled;
            return this;
        }

        public Builder setUrlHandler(UrlHandler urlHandler) {
            this.urlHandler = urlHandler;
            return this;
        }

        public Builder setNotificationCustomizationOptions(NotificationCustomizationOptions options) {
            notificationCustomizationOptions = options;
            return this;
        }

        public Builder setDelayRegistrationUntilContactKeyIsSet(boolean delay) {
            delayRegistrationUntilContactKeyIsSet = delay;
            return this;
        }

        /**
         * Only a missing or empty application id is refused here. The access token, sender id,
         * server URL, MID, analytics, proximity, geofencing and URL handler are stored but never
         * read, whereas the real SDK uses its server URL and access token to reach Marketing
         * Cloud.
         */
        public MarketingCloudConfig build(Context context) {
            if (applicationId == null || applicationId.isEmpty()) {
                throw new IllegalStateException("An application id is required.");
            }
            return new MarketingCloudConfig(this);
        }
    }
}
