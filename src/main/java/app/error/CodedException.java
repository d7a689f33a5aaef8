/*
 * Adds an Integer code to Exception; the message-only constructor leaves the code null, so getCode
 * may return null.
 */
package app.error;

public abstract class CodedException extends Exception {
    private Integer code;

    public CodedException(String message, Integer code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }

    public CodedException(String message) {
        super(message, (Throwable) null);
    }
}
