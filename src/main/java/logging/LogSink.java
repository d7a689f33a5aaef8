/*
 * Lazily created singleton that writes messages to Logcat, either directly or through
 * SentryLogcatAdapter, always under one fixed tag.
 */
package logging;

import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

class LogSink {
    private static final String LOG_TAG = "FirebasePerformance";

    private static LogSink instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    static synchronized LogSink getInstance() {
        if (instance == null) {
            instance = new LogSink();
        }
        return instance;
    }

    private LogSink() {}

    void debug(String msg) {
        Log.d(LOG_TAG, msg);
    }

    /**
     * The sentry variants pass the same tag to SentryLogcatAdapter.
     */
    void sentryDebug(String msg) {
        SentryLogcatAdapter.d(LOG_TAG, msg);
    }

    void info(String msg) {
        Log.i(LOG_TAG, msg);
    }

    /**
     * Info messages on this path go out through the adapter's warning-level method.
     */
    void sentryInfo(String msg) {
        SentryLogcatAdapter.w(LOG_TAG, msg);
    }
}
