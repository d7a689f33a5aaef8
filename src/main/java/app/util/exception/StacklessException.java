package app.util.exception;

/**
 * Parent class for stackless exceptions.
 */
public abstract class StacklessException extends Exception {
    /**
     * True only when the Maven Surefire test runner has set this system property.
     */
    protected static final boolean runningInTests = System.getProperty("surefire.test.class.path") != null;
    protected static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    StacklessException() {
    }

    /**
     * No stack trace is filled for this exception instance
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        // Returning null without calling super skips the stack walk; final stops subclasses from
        // bringing it back.
        return null;
    }
}
