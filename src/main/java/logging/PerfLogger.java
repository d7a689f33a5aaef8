/*
 * Gate in front of LogSink: every logging method does nothing until setEnabled(true). The
 * formatted variants build their message with String.format in Locale.ENGLISH only when enabled,
 * so disabled calls skip the formatting cost.
 */
package logging;

import java.util.Locale;

public class PerfLogger {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PerfLogger instance;

    private final LogSink delegate;

    /**
     * Starts false, so the shared instance logs nothing until it is enabled.
     */
    private boolean enabled;

    public static PerfLogger getInstance() {
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    private PerfLogger() {
        this(null);
    }

    public PerfLogger(LogSink delegate) {
        this.enabled = false;
        // A null sink falls back to the shared LogSink, which the private constructor relies on.
        this.delegate = delegate == null ? LogSink.getInstance() : delegate;
    }

    public void logDebug(String msg) {
        if (enabled) {
            delegate.debug(msg);
        }
    }

    public void logDebugFormatted(String msgFormat, Object... args) {
        if (enabled) {
            // Locale.ENGLISH keeps number formatting the same whatever the device locale, for
            // example 1.5 rather than 1,5.
            delegate.debug(String.format(Locale.ENGLISH, msgFormat, args));
        }
    }

    public void logSentryDebug(String msgFormat) {
        if (enabled) {
            delegate.sentryDebug(msgFormat);
        }
    }

    public void logSentryDebugFormatted(String msgFormat, Object... args) {
        if (enabled) {
            String formattedMessage = String.format(Locale.ENGLISH, msgFormat, args);
            delegate.sentryDebug(formattedMessage);
        }
    }

    public void logInfo(String msg) {
        if (enabled) {
            delegate.info(msg);
        }
    }

    public void logInfoFormatted(String msgFormat, Object... args) {
        if (enabled) {
            delegate.info(String.format(Locale.ENGLISH, msgFormat, args));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void logSentryInfo(String msgFormat) {
        if (enabled) {
            delegate.sentryInfo(msgFormat);
        }
    }

    public void logSentryInfoFormatted(String msgFormat, Object... args) {
        if (enabled) {
            String formattedMessage = String.format(Locale.ENGLISH, msgFormat, args);
            delegate.sentryInfo(formattedMessage);
        }
    }
}
