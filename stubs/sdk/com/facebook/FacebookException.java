// Stand-in for the Facebook SDK's error type (Facebook login is not available here).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
