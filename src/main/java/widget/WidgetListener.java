/*
 * Callbacks through which a web widget reports lifecycle and size events to its host. Every method
 * receives the WebWidget that raised it. Five of the nine also carry a JSONObject payload, and
 * most pass the size currently shown as a string.
 */
package widget;

import org.json.JSONObject;

public interface WidgetListener {
    public void onReady(WebWidget widget, String currentSize);
    public void onError(WebWidget widget, String error);
    public void onClose(WebWidget widget);
    public void onOpen(WebWidget widget);
    public void onSizeSelected(WebWidget widget, String size, String metric, JSONObject json);
    public void onCartAdded(WebWidget widget, String currentSize, String recommendedSize, JSONObject json);
    public void onOptionsChanged(WebWidget widget, String currentSize, JSONObject json);
    public void onRecommend(WebWidget widget, String currentSize, JSONObject json);
    public void onResult(WebWidget widget, String currentSize, String focusedSize, JSONObject json);
}
