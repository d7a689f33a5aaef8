// Stand-in for the Salesforce Marketing Cloud SDK: this device's registration, kept in the
// stand-in's own preferences (a generated device id, the contact key and the attributes).
package com.salesforce.marketingcloud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RegistrationManager {

    private static final String DEVICE_ID = "device_id";
    private static final String CONTACT_KEY = "contact_key";
    private static final String ATTRIBUTE = "attribute.";

    private final SharedPreferences preferences;

    RegistrationManager(Context context) {
        preferences = context.getSharedPreferences("marketing_cloud_registration", Context.MODE_PRIVATE);
        if (!preferences.contains(DEVICE_ID)) {
            preferences.edit().putString(DEVICE_ID, UUID.randomUUID().toString()).apply();
        }
    }

    public String getDeviceId() {
        return preferences.getString(DEVICE_ID, null);
    }

    String contactKey() {
        return preferences.getString(CONTACT_KEY, null);
    }

    Map<String, String> attributes() {
        Map<String, String> attributes = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(ATTRIBUTE)) {
                attributes.put(entry.getKey().substring(ATTRIBUTE.length()), String.valueOf(entry.getValue()));
            }
        }
        return attributes;
    }

    public Editor edit() {
        return new Editor();
    }

    /** Collects changes; nothing is kept until commit. */
    public class Editor {
        private final Map<String, String> attributes = new HashMap<>();
        private String contactKey;

        public Editor setAttribute(String key, String value) {
            attributes.put(key, value);
            return this;
        }

        public Editor setContactKey(String contactKey) {
            this.contactKey = contactKey;
            return this;
        }

        /** Keeps the changes; a blank contact key is refused and nothing is kept. */
        public boolean commit() {
            if (contactKey != null && contactKey.trim().isEmpty()) {
                return false;
            }
            SharedPreferences.Editor editor = preferences.edit();
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                editor.putString(ATTRIBUTE + entry.getKey(), entry.getValue());
            }
            if (contactKey != null) {
                editor.putString(CONTACT_KEY, contactKey);
            }
            // Unlike the SDK, which sends the registration to Marketing Cloud, this only writes
            // the local preferences, and the result only tells whether that write succeeded.
            return editor.commit();
        }
    }
}
