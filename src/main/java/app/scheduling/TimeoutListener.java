/*
 * Declares a single-method callback that is handed a long timeout value.
 */
package app.scheduling;

public interface TimeoutListener {
    void onTimeout(long timeout);
}
