package net.oblafen;

import android.net.Uri;

/**
 * Just a Uri holder.
 */
public class UriHolder {
    /**
     * Assigned only in the constructor; it holds null if null was passed.
     */
    private Uri uri;

    /**
     * Constructor
     *
     * @param uri Desired uri
     */
    public UriHolder(Uri uri) {
        this.uri = uri;
    }

    /**
     * Uri getter
     *
     * @return Desired Uri
     */
    public Uri getUri() {
        return uri;
    }
}
