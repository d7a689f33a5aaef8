/*
 * Groups the three API listener interfaces: one for a success value, one for an exception and one
 * for an error list.
 */
package com.lanlevio.lbo.base;

public class ApiResponse {


    public interface ApiResponseListener<T> {
        void onResponse(T response);
    }

    public interface ApiErrorListener {
        void onErrorResponse(Exception exception);
    }

    public interface ApiErrorListListener {
        void onErrorResponseList(ErrorResponseList errorResponseList);
    }
}
