/*
 * A Timber tree that forwards log messages to Crashlytics.
 */
package logging2;

import android.util.Log;

public class CrashlyticsTree extends timber.log.Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Verbose and debug entries are dropped. For every other priority only the message is
        // sent; the tag and throwable are not.
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return;
        }
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(message);
    }
}
