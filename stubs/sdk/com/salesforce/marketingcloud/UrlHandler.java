// Stand-in for the Salesforce Marketing Cloud SDK: the application answers with the intent that
// opens a URL carried by a message.
package com.salesforce.marketingcloud;

import android.app.PendingIntent;
import android.content.Context;

public interface UrlHandler {
    PendingIntent handleUrl(Context context, String url, String urlSource);
}
