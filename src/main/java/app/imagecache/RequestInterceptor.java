package app.imagecache;

import androidx.annotation.NonNull;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Takes one request and must always return a non-null result.
 */
public interface RequestInterceptor {

    /**
     * Handles the given request and returns the result.
     */
    @NonNull
    Response intercept(@NonNull Request request);
}
