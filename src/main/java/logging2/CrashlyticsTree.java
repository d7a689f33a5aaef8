package logging2;

import android.util.Log;

public class CrashlyticsTree extends xt.a_2.b_2 {
    @Override
    protected void j(int priority, String tag, String message, Throwable t) {
        // Verbose and debug logs are dropped. Only the message is sent on, never the tag or
        // throwable.
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return;
        }
        com.google.firebase.crashlytics.a_2.a().c(message);
    }
}
