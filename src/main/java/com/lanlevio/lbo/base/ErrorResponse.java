package com.lanlevio.lbo.base;

/**
 * One error of an API answer: its message and the field it is about ({"message": ...,
 * "property_path": ...} in the body), the HTTP code, and the exception it came from.
 */
public class ErrorResponse {

    private String message;
    private String property_path;
    private int code;
    private transient Exception originalException;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getProperty_path() {
        return property_path;
    }

    public void setProperty_path(String property_path) {
        this.property_path = property_path;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Exception getOriginalException() {
        return originalException;
    }

    public void setOriginalException(Exception originalException) {
        this.originalException = originalException;
    }

    @Override
    public String toString() {
        return "ErrorResponse{" +
                "message='" + message + '\'' +
                ", property_path='" + property_path + '\'' +
                ", code=" + code +
                '}';
    }
}
