/*
 * Receives a non-null key together with a WebView ValueCallback.
 */
package listeners2;

import androidx.annotation.NonNull;

import android.webkit.ValueCallback;

public interface ValueListener {
    void onValue(@NonNull String key, @NonNull ValueCallback callback);
}
