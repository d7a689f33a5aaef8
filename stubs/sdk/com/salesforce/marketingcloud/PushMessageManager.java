// Stand-in for the Salesforce Marketing Cloud SDK: no push service is connected to the stand-in,
// so there is no push token (null).
package com.salesforce.marketingcloud;

public class PushMessageManager {

    private String pushToken;

    public String getPushToken() {
        return pushToken;
    }
}
