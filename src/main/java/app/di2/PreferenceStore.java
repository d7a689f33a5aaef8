/*
 * Wraps the app's default SharedPreferences in typed getters and setters keyed by string. Every
 * put and remove opens an editor and commits it with apply, so the in-memory value changes at once
 * and the disk write happens in the background. String lists are stored as one string joined by a
 * fixed separator and are split again on read. The methods with a numeric suffix only forward to
 * the plain ones.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import logging.Logger;

public class PreferenceStore {
    private SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only logs a null key. It does not throw, so the write that follows still runs.
     */
    public void checkKey(String key) {
        if (key == null) {
            Logger.error("Null key in shared preferences");
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return this.preferences.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }

    /**
     * Reads the joined string, or "" when the key is absent, and splits it on the same separator
     * that putStringList uses. TextUtils.split returns an empty array for an empty string, so a
     * missing key yields an empty list.
     */
    public ArrayList<String> getStringList(String key) {
        return new ArrayList<>(Arrays.asList(TextUtils.split(this.preferences.getString(key, ""), "‚‗‚")));
    }

    /**
     * defaultValue is unboxed, so passing null throws NullPointerException even when the key
     * exists.
     */
    public Long getLong(String key, Long defaultValue) {
        return Long.valueOf(this.preferences.getLong(key, defaultValue.longValue()));
    }

    /**
     * Returns "" rather than null for a missing key; SessionManagerImpl.isLoggedIn relies on that.
     */
    public String getString(String key) {
        return this.preferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        checkKey(key);
        this.preferences.edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        checkKey(key);
        this.preferences.edit().putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        checkKey(key);
        this.preferences.edit().putInt(key, value).apply();
    }

    public void putStringList(String key, ArrayList<String> list) {
        checkKey(key);
        String[] values = list.toArray(new String[list.size()]);
        this.preferences.edit().putString(key, TextUtils.join("‚‗‚", values)).apply();
    }

    public void putLong(String key, Long value) {
        checkKey(key);
        this.preferences.edit().putLong(key, value.longValue()).apply();
    }

    public void putString(String key, String value) {
        checkKey(key);
        this.preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        this.preferences.edit().remove(key).apply();
    }

    // The same writes under the names some callers use.

    public void putBoolean3(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putFloat3(String key, float value) {
        putFloat(key, value);
    }

    public void putLong2(String key, long value) {
        putLong(key, value);
    }

    public void putString2(String key, String value) {
        putString(key, value);
    }

    public void remove2(String key) {
        remove(key);
    }
}
