// Stand-in for the Fit Analytics web widget (the size advisor shown in a WebView; no registry serves
// its Android SDK). It drives the WebView it is given: load() opens the widget page, the page's
// events come back through a JavaScript bridge named "fitaWidget" and are handed to the
// WidgetListener, and load(key, options) / setProductKey(key) send the product to the page.
package widget;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebWidget {
    /** The widget page; empty until the page of a size advisor is set for the build. */
    public static String widgetUrl = "about:blank";

    private final WebView webView;
    private final WidgetListener listener;
    private String productKey;

    public WebWidget(WebView webView, WidgetListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    /** Opens the widget page in the WebView; the page reports back through the bridge. */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void load() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "fitaWidget");
        webView.loadUrl(widgetUrl);
    }

    /** Shows the product with the given options (language, country, sizes and their stock...). */
    public void load(String productKey, WidgetOptions options) {
        this.productKey = productKey;
        call("open", JSONObject.quote(productKey) + "," + options.toJson());
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
        call("setProductKey", JSONObject.quote(productKey));
    }

    public String getProductKey() {
        return productKey;
    }

    private void call(String function, String arguments) {
        webView.evaluateJavascript("window.fitaWidget && window.fitaWidget." + function + "(" + arguments + ")", null);
    }

    /**
     * Called by the page: the event name and its JSON data (productId, size, recommendedSize,
     * options...).
     */
    @JavascriptInterface
    public void onEvent(String event, String data) {
        JSONObject json;
        try {
            json = data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            listener.onError(this, e.getMessage());
            return;
        }
        String productId = json.optString("productId", null);
        String size = json.optString("size", null);
        switch (event) {
            case "init":
                listener.onClose(this);
                break;
            case "ready":
                listener.onOpen(this);
                break;
            case "open":
                listener.onReady(this, productId);
                break;
            case "productLoad":
                listener.onOptionsChanged(this, productId, json.optJSONObject("options"));
                break;
            case "productLoadError":
                listener.onRecommend(this, productId, json);
                break;
            case "close":
                listener.onResult(this, productId, size, json);
                break;
            case "cart":
                listener.onCartAdded(this, productId, size, json);
                break;
            case "recommend":
                listener.onSizeSelected(this, productId, json.optString("recommendedProductId", null), json);
                break;
            default:
                listener.onError(this, json.optString("error", event));
        }
    }
}
