package app.imagecache;

/**
 * Callback notified on success.
 */
public interface LoadCallback {
    /**
     * Called when the operation succeeded.
     */
    void onSuccess();
}
