package app.request;

import android.os.Bundle;

import java.util.Date;
import java.util.Map;

import util.ParamFormatter;

/**
 * Request parameters stored in a Bundle; null values are not added.
 *
 */
public class BundleParams implements BundleSink{

    /**
     * Parameters container
     */
    protected Bundle mBundle;

    /**
     * Starts with an empty Bundle so puts work without calling setBundle first.
     */
    public BundleParams() {
        setBundle(new Bundle());
    }

    @Override
    public void putString(String key, String value) {
        // A null value leaves the key absent instead of storing null, and an earlier value under
        // the same key is kept.
        if (value != null) {
            getBundle().putString(key, value);
        }
    }

    /**
     * Add float type parameter to request parameters
     * @param key Parameter name
     * @param value Parameter value
     */
    @Override
    public void putFloat2(String key, Float value) {
        if (value != null) {
            // The null check must come first, because unboxing a null Float would throw
            // NullPointerException.
            getBundle().putFloat(key, value);
        }
    }

    /**
     * Add int type parameter to request parameters
     * @param key Parameter name
     * @param value Parameter value
     */
    @Override
    public void putInt2(String key, Integer value) {
        if (value != null) {
            getBundle().putInt(key, value);
        }
    }

    /**
     * Add bool type parameter to request parameters
     * @param key Parameter name
     * @param value Parameter value
     */
    @Override
    public void putBoolean2(String key, Boolean value) {
        if (value != null) {
            getBundle().putBoolean(key, value);
        }
    }

    /**
     * Add Url type parameter to request parameters
     * @param key Parameter name
     * @param value Parameter value
     */
    @Override
    public void putUrl(String key, java.net.URL value) {
        if (value != null) {
            getBundle().putString(key, value.toString());
        }
    }

    /**
     * Add set of key value pair as a bundled parameter
     * @param key Parameter name
     * @param value Parameter value
     */
    @Override
    public void putBundle2(String key, Bundle value) {
        if (value != null) {
            getBundle().putBundle(key, value);
        }
    }

    /**
     * Add a date to request parameters as a formatted string
     * @param key Parameter name
     * @param date Date
     */
    @Override
    public void putDate(String key, Date date) {

        if (date != null) {
            // Stored as a string, so readers must use getString rather than a numeric getter.
            String dateString = ParamFormatter.formatDate(date);
            getBundle().putString(key, dateString);
        }
    }

    /**
     * Add a map as a request parameter
     * @param key Parameter name
     * @param map Parameter value
     */
    @Override
    public void putMap(String key, Map<String, String> map) {

        // The map is passed to the formatter unchecked; only a null JSON result is skipped.
        String json = ParamFormatter.toJson(map);

        if (json != null) {
            getBundle().putString(key, json);
        }
    }

    /**
     * Setting null makes every later put of a non-null value throw.
     */
    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    public Bundle getBundle() {
        return mBundle;
    }
}
