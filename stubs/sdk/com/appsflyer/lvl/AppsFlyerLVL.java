// Stand-in for AppsFlyer's license-verification module (no registry serves it), which the AppsFlyer
// SDK calls when it logs its first event. There is no Play licensing service to ask here, so every
// check ends in onLvlFailure and no license is ever reported as verified.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("License verification is not available (nonce " + nonce + ")"));
    }
}
