/*
 * Contract for turning one bitmap into another, identified by a string key.
 */
package app.imagecache;

import android.graphics.Bitmap;

public interface BitmapTransformation {

    Bitmap transform(Bitmap source);

    String getKey();
}
