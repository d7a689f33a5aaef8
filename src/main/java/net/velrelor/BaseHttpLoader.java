package net.velrelor;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.net.HttpURLConnection;

import androidx.loader.content.AsyncTaskLoader;

import util.StreamUtils;

/**
 * BaseHttpLoader
 * <p/>
 * It's a loader for http requests.
 *
 * @param <T> The object to compute with
 */
public abstract class BaseHttpLoader<T> extends AsyncTaskLoader<T> {

    protected Bundle arguments;
    protected T result;

    public BaseHttpLoader(Context context, Bundle arguments) {
        super(context);
        setArguments(arguments);
    }

    @Override
    public T loadInBackground() {
        // The parsed value is cached in result when it is delivered, so a later q() can deliver it
        // again without a new request.
        return parseResponse(fetchResponse());
    }

    @Override
    public void onCanceled(T data) {
        // A null value is ignored, and anything else is released.
        if (data != null) {
            releaseResult(data);
            return;
        }
    }

    /**
     * @return A wrapped result for the request.
     */
    protected HttpResult fetchResponse() {
        HttpResult result = new HttpResult();

        // When D() is true, no request is made and the returned result has all fields null.
        if (!isLoadInBackgroundCanceled()) {
            HttpURLConnection connection;
            try {
                connection = openConnection();
            } catch (IOException e) {
                // Only a failure to open the connection is recorded in the result; later
                // IOExceptions are printed and leave the status or body null.
                result.setException(e);
                return result;
            }

            try {
                result.setStatusCode(connection.getResponseCode());
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                result.setBody(StreamUtils.readString(connection.getInputStream()));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The error stream is read even after a successful body read; for a response with no
            // error, getErrorStream returns null.
            result.setErrorBody(StreamUtils.readString(connection.getErrorStream()));

            // Reached only if no unchecked exception escapes the reads above.
            connection.disconnect();
        }

        return result;
    }

    public Bundle getArguments() {
        return arguments;
    }

    protected void releaseResult(T data) {
        // The base version ignores its argument and clears the cached result; subclasses may
        // override it to free the data.
        result = null;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    public void deliverResult(T data) {
        // When j() is true, the new data is released and never delivered.
        if (isReset()) {
            releaseResult(data);
            return;
        }

        // Hold a reference to the old data until the new data has been delivered.
        T oldResult = result;
        result = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        // Invalidate the old data as we don't need it any more.
        if (oldResult != null) {
            releaseResult(oldResult);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Calls b() through r() before the cached result is released.
        onStopLoading();

        // At this point we can release the resources associated with 'result' if needed.
        if (result != null) {
            releaseResult(result);
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            // Deliver any previously loaded data immediately
            deliverResult(result);
        }

        // Starts a new load when x() is true or nothing is cached, even if cached data was just
        // delivered.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    protected abstract T parseResponse(HttpResult response);

    public abstract String getUrl();

    protected abstract HttpURLConnection openConnection() throws IOException;

    public abstract HttpMethod getMethod();

    protected abstract String getPayload();

    protected abstract boolean requiresBody();

    public enum HttpMethod {
        /**
         * The value is the HTTP verb string used as is.
         */
        GET("GET"),
        POST("POST");

        protected final String value;

        HttpMethod(String val) {
            value = val;
        }

        public String getValue() {
            return value;
        }
    }
}
