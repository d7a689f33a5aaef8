/*
 * Holds one HTTP request's outcome for BaseHttpLoader: each field stays null until its setter
 * runs, so a failed connection leaves only the exception set and a cancelled load leaves
 * everything null.
 */
package net.velrelor;

import java.io.IOException;

/**
 * HttpResult
 * <p/>
 * Wraps the result of the HTTP request.
 */
public class HttpResult {
    /**
     * Boxed, so a response code that was never read stays null instead of 0.
     */
    private Integer statusCode;
    private String body, errorBody;
    private IOException exception;

    public String getBody() {
        return body;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public IOException getException() {
        return exception;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    public void setException(IOException exception) {
        this.exception = exception;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
