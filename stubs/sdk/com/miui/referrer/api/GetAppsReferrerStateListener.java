// Stand-in for the Xiaomi GetApps install-referrer library (no registry this build uses serves it),
// which AppsFlyer's SDK links against: the callback of a referrer connection.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
