package com.lanlevio.lbo.base;

/**
 * Through ApiCallbackWrapper, at most one of ok or nok is called for each request.
 */
public interface Callback<T> {
    /**
     * Callback method called on a success response.
     *
     * @param response the API response
     */
    void ok(T response);

    /**
     * Callback method called on a failure response.
     *
     * @param errors the list of errors related to the API call
     */
    void nok(ErrorResponseList errors);
}
