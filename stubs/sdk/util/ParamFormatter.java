// Stand-in for the HiPay SDK's parameter formatting (HiPay is not served by a registry): dates as
// ISO 8601 text in UTC, maps as JSON objects.
package util;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class ParamFormatter {

    private ParamFormatter() {
    }

    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Null for a null map.
     */
    public static String toJson(Map<String, String> map) {
        return map != null ? new JSONObject(map).toString() : null;
    }
}
