/*
 * Wraps the errors passed to Callback.nok; the list inside may be null.
 */
package com.lanlevio.lbo.base;

import java.util.List;

public class ErrorResponseList {

    private List<ErrorResponse> errorResponses;

    /**
     * Returns the first error's original exception. It returns a new empty Exception when the
     * argument, its list or that exception is null, or when the list is empty, so it never returns
     * null.
     */
    public static Exception getException(ErrorResponseList errorResponseList) {
        Exception exceptionToreturn = new Exception();
        if (errorResponseList != null && errorResponseList.errorResponses != null && !errorResponseList.errorResponses.isEmpty()) {
            Exception potentialException = errorResponseList.errorResponses.get(0).getOriginalException();
            if (potentialException != null) {
                exceptionToreturn = potentialException;
            }
        }

        return exceptionToreturn;
    }

    public List<ErrorResponse> getErrorResponses() {
        return errorResponses;
    }

    public void setErrorResponses(List<ErrorResponse> errorResponses) {
        this.errorResponses = errorResponses;
    }

    @Override
    public String toString() {
        return "ErrorResponseList{" +
                "errorResponses=" + errorResponses +
                '}';
    }
}
