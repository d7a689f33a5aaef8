package app.util.exception;

/**
 * Every shared instance has an empty stack trace, so a single object can be thrown again and again
 * without recording where.
 */
public final class CachedStacklessException extends StacklessException {
    private static final CachedStacklessException INSTANCE = new CachedStacklessException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }

    private CachedStacklessException() {
    }

    /**
     * @return the shared instance created at class load, or a new instance when running under tests.
     * No stack trace is captured in either case.
     */
    public static CachedStacklessException getInstance() {
        // Outside tests every caller gets the same object, so it must hold no per-throw state;
        // tests get a fresh one.
        return runningInTests ? new CachedStacklessException() : INSTANCE;
    }
}
