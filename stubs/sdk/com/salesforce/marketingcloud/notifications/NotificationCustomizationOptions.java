// Stand-in for the Salesforce Marketing Cloud SDK: how the application builds its notifications.
package com.salesforce.marketingcloud.notifications;

public class NotificationCustomizationOptions {

    private final NotificationManager.NotificationBuilder builder;

    private NotificationCustomizationOptions(NotificationManager.NotificationBuilder builder) {
        this.builder = builder;
    }

    public static NotificationCustomizationOptions create(NotificationManager.NotificationBuilder builder) {
        return new NotificationCustomizationOptions(builder);
    }

    public NotificationManager.NotificationBuilder builder() {
        return builder;
    }
}
