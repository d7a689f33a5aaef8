/*
 * Receives a broadcast whose extras each hold a ComponentName, turns each one into that
 * application's display label and posts it on the default EventBus as a Label. Extras are handled
 * one by one, and any failure for a key is logged with Timber without stopping the others. Such
 * failures include a null or non-ComponentName value, a package that is not installed, or a label
 * that is not a String.
 */
package com.lanlevio.lbo.detailproduct;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Set;

import java.util.Objects;

import text.Label;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class AppChooserReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no extras posts nothing.
        if (intent != null && intent.getExtras() != null) {
            final Bundle bundle = intent.getExtras();
            Objects.requireNonNull(bundle);
            final Set<String> keys = bundle.keySet();
            // One Label is posted for each key, so an intent with three ComponentName extras posts
            // three events.
            for (String key : keys) {
                try {
                    final ComponentName clickedAppComponentName = (ComponentName) intent.getExtras().get(key);
                    PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(clickedAppComponentName.getPackageName(), PackageManager.GET_META_DATA);
                    // getApplicationLabel returns a CharSequence; a non-String label makes this
                    // cast throw, and the catch below handles it.
                    String applicationLabel = (String) packageManager.getApplicationLabel(applicationInfo);
                    EventBus.getDefault().post(new Label(applicationLabel));
                } catch (Exception e) {
                    Timber.d("Exception caught %s", e.getLocalizedMessage());
                }
            }
        }
    }
}
