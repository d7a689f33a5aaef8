/*
 * Serializes two client-identification strings into a JSON object under the keys sdk_client and
 * sdk_client_version; subclasses may replace the protected defaults.
 */
package sdk.client;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkClientInfo {
    protected String sdkClient = "android";
    protected String sdkClientVersion = "com.hipay.fullservice";

    private String getSdkClient() {
        return sdkClient;
    }

    private String getSdkClientVersion() {
        return sdkClientVersion;
    }

    public JSONObject toJsonObject() {
        JSONObject sdkClientInfo = new JSONObject();
        try {
            sdkClientInfo.put("sdk_client", getSdkClient());
            sdkClientInfo.put("sdk_client_version", getSdkClientVersion());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return sdkClientInfo;
    }
}
