/*
 * Contract for a bitmap cache that is looked up by string key and reports its size limits.
 */
package app.imagecache;

import android.graphics.Bitmap;

public interface ImageCache {

    Bitmap get(String key);
    void put(String key, Bitmap bitmap);
    int maxSize();
    int size();
}
