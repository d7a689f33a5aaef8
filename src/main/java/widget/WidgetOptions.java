/*
 * Collects widget settings through chained setters that each return this, then serializes them
 * with toJson. Empty strings and null arrays are skipped, so only options that were set appear in
 * the JSON. Flags are kept as the strings "1" or "0" and emitted as booleans.
 */
package widget;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetOptions{
    static public String ON_VALUE = "1";

    private String userId = "";
    private String language = "";
    private String shopCountry = "";
    private String thumb = "";
    private String metric = "";
    private String[] sizes = null;
    private ManufacturedSize[] manufacturedSizes = null;
    private String open = "";
    private String close = "";
    private String cart = "";
    private String recommend = "";
    private String error = "";

    /**
     * Stores the flag as "1" or "0" so toJson can emit true or false; a null status throws when it
     * is unboxed.
     */
    public WidgetOptions setCart(Boolean status) {
        cart = status ? "1" : "0";
        return this;
    }

    public WidgetOptions setLanguage(String lang){
        language = lang;
        return this;
    }

    /**
     * Copies the list into an array and delegates; a null list throws NullPointerException.
     */
    public WidgetOptions setSizes(List<ManufacturedSize> sizes) {
        return setManufacturedSizes(sizes.toArray(new ManufacturedSize[sizes.size()]));
    }

    /**
     * Keeps the array reference itself, so later changes to its elements show up in the next
     * toJson call.
     */
    public WidgetOptions setManufacturedSizes(ManufacturedSize[] sizes){
        manufacturedSizes = sizes;
        return this;
    }

    public WidgetOptions setMetric(String metric){
        this.metric = metric;
        return this;
    }

    public WidgetOptions setShopCountry(String country){
        this.shopCountry = country;
        return this;
    }
    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            if(!"".equals(userId)) json.put("userId", userId);
            if(!"".equals(language)) json.put("language", language);
            if(!"".equals(shopCountry)) json.put("shopCountry", shopCountry);
            if(sizes != null) json.put("sizes", new JSONArray(sizes));
            // Each size becomes one key in a nested object, e.g. S(true) and M(false) give
            // {"S":true,"M":false}; a repeated name keeps the last value.
            if(manufacturedSizes != null){
                JSONObject jsonAvailableSizes = new JSONObject();
                for(int i=0; i<manufacturedSizes.length; ++i){
                    ManufacturedSize munificentSize = manufacturedSizes[i];
                    jsonAvailableSizes.put(munificentSize.name, munificentSize.available);
                }
                json.put("manufacturedSizes", jsonAvailableSizes);
            }
            if(!"".equals(thumb)) json.put("thumb", thumb);
            if(!"".equals(metric)) json.put("metric", metric);
            // A flag of "1" becomes true and "0" becomes false, while a flag still at "" is left
            // out.
            if(open != "") json.put("open", open == "1");
            if(close != "") json.put("close", close == "1");
            if(cart != "") json.put("cart", cart == "1");
            if(recommend != "") json.put("recommend", recommend == "1");
            if(error != "") json.put("error", error == "1");
            return json;
        }catch(JSONException exc){
            SentryLogcatAdapter.d("fitaWidget", "Can't build options");
        }
        return new JSONObject();
    }

}
