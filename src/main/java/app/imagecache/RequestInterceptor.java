package app.imagecache;

import androidx.annotation.NonNull;

import ds.b0_2;
import ds.d0_2;

/**
 * Takes one request and must always return a non-null result.
 */
public interface RequestInterceptor {

    /**
     * Handles the given request and returns the result.
     */
    @NonNull
    d0_2 intercept(@NonNull b0_2 request);
}
