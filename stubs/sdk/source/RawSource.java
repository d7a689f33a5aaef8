// Stand-in for the HiPay SDK's raw input (HiPay is not served by a registry): the values that a
// parser reads from a JSON object; any other input holds no values.
package source;

import org.json.JSONObject;

public class RawSource {
    private final JSONObject json;

    public RawSource(Object input) {
        this.json = input instanceof JSONObject ? (JSONObject) input : null;
    }

    public Object get(String key) {
        return json != null ? json.opt(key) : null;
    }
}
