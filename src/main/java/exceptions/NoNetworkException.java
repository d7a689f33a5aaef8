package exceptions;

import java.io.IOException;

/**
 * A call that could not be made because the device is offline. The application's RxJava error
 * handler logs this kind of undeliverable error.
 */
public class NoNetworkException extends IOException {
    public NoNetworkException(String message) {
        super(message);
    }
}
