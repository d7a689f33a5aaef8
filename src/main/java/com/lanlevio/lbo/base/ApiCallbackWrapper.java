/*
 * Adapts the API success and error listeners to a Callback with ok and nok methods. A success
 * passes the response unchanged to ok; an error becomes an ErrorResponseList passed to nok. A
 * client error with status 422 may carry one JSON object or a JSON array of field errors. Other
 * client and server errors carry an optional JSON object, and a server 503 is reported without
 * reading the body. A null callback makes both methods do nothing.
 */
package com.lanlevio.lbo.base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import infrastructure.ApiErrorResponse;
import infrastructure.ClientErrorResponse;
import infrastructure.ClientException;
import infrastructure.ServerErrorResponse;
import infrastructure.ServerException;

import json.JsonMapper;

public class ApiCallbackWrapper<T> implements ApiResponse.ApiResponseListener<T>, ApiResponse.ApiErrorListener {

    public static final int SERVICE_UNAVAILABLE_RESPONSE_CODE = 503;
    public static final int UNPROCESSABLE_ENTITY_RESPONSE_CODE = 422;
    public static final int UNAUTHORIZED_REQUEST_RESPONSE_CODE = 401;

    /**
     * May be null, and both listener methods then return without doing anything.
     */
    private Callback<T> callback;

    public ApiCallbackWrapper(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    /**
     * Method that handles the error cases of the apis, passing the corresponding errors to the callback.
     */
    public void onErrorResponse(Exception exception) {

        if (callback == null)
            return;
        // A parsing failure, a missing key or an unexpected response type lands in the catch
        // below, which passes one empty error with code -1 to nok.
        boolean delivered = false;
        try {
            // Used only in the branches where there is no JSON object body to map.
            ErrorResponse defaultError = new ErrorResponse();
            ErrorResponseList responseList = new ErrorResponseList();
            List<ErrorResponse> errorList = new ArrayList<>();


            // Only ClientException and ServerException are inspected; any other non-null exception
            // leaves the list unset, so nok receives a null errorResponses.
            if (exception != null) {
                if (exception instanceof ClientException) {
                    ClientException clientException = (ClientException) exception;
                    final ApiErrorResponse apiErrorResponse = clientException.getResponse();
                    // Falls back to the exception's own status code when no response is attached.
                    final String errorBodyString = apiErrorResponse != null ? ((ClientErrorResponse) apiErrorResponse).getBody() : null;
                    final int statusCode = apiErrorResponse != null ? ((ClientErrorResponse) apiErrorResponse).getCode() : clientException.getStatusCode();
                    // The 422 test uses the exception's code, while each error records statusCode,
                    // which comes from the response when one is attached.
                    if (clientException.getStatusCode() == UNPROCESSABLE_ENTITY_RESPONSE_CODE) {
                        // With 422 and no response attached, no list is set, so nok receives a
                        // null errorResponses.
                        if (clientException.getResponse() != null) {
                            // A body starting with '{' is mapped as a single error; any other body
                            // is read as a JSON array.
                            if (errorBodyString != null && errorBodyString.startsWith("{")) {
                                ErrorResponse error = new JsonMapper().fromJson(errorBodyString, ErrorResponse.class);
                                error.setCode(statusCode);
                                error.setOriginalException(exception);
                                errorList.add(error);

                            } else {
                                // Example: the body
                                // [{"message":"Invalid","property_path":"email"}] gives one error
                                // with message "Invalid", path "email" and code 422. A missing key
                                // makes getString throw, which sends control to the catch.
                                JSONArray errorArrayString = new JSONArray(errorBodyString);

                                for (int position = 0; position < errorArrayString.length(); position++) {
                                    ErrorResponse error = new ErrorResponse();
                                    JSONObject obj = errorArrayString.getJSONObject(position);
                                    error.setMessage(obj.getString("message"));
                                    error.setProperty_path(obj.getString("property_path"));
                                    error.setCode(statusCode);
                                    error.setOriginalException(exception);
                                    errorList.add(error);
                                }
                            }
                            responseList.setErrorResponses(errorList);
                        }
                    } else {
                        // For other client codes, a JSON object body maps to one error; anything
                        // else gives one empty error that carries the status code.
                        if (errorBodyString != null && errorBodyString.startsWith("{")) {
                            ErrorResponse error = new JsonMapper().fromJson(errorBodyString, ErrorResponse.class);
                            error.setCode(statusCode);
                            error.setOriginalException(exception);
                            errorList.add(error);
                            responseList.setErrorResponses(errorList);
                        } else {
                            defaultError.setCode(statusCode);
                            defaultError.setOriginalException(exception);
                            defaultError.setMessage("");
                            defaultError.setProperty_path("");
                            errorList.add(defaultError);
                            responseList.setErrorResponses(errorList);
                        }
                    }

                } else if (exception instanceof ServerException) {
                    final ServerException serverException = (ServerException) exception;
                    final ApiErrorResponse serverResponse = serverException.getResponse();
                    final String responseBodyString= serverResponse != null ? ((ServerErrorResponse) serverResponse).getBody() : null;
                    final int responseCode = serverResponse != null ? ((ServerErrorResponse) serverResponse).getCode() : serverException.getStatusCode();

                    // A 503 gives one empty error with code 503, whatever the body holds.
                    if(responseCode == SERVICE_UNAVAILABLE_RESPONSE_CODE){
                        defaultError.setMessage("");
                        defaultError.setProperty_path("");
                        defaultError.setCode(SERVICE_UNAVAILABLE_RESPONSE_CODE);
                        defaultError.setOriginalException(exception);
                        errorList.add(defaultError);
                        responseList.setErrorResponses(errorList);
                    }else {
                        if (responseBodyString != null && responseBodyString.startsWith("{")) {
                            ErrorResponse error = new JsonMapper().fromJson(responseBodyString, ErrorResponse.class);
                            error.setCode(responseCode);
                            error.setOriginalException(exception);
                            errorList.add(error);
                            responseList.setErrorResponses(errorList);
                        } else {
                            defaultError.setCode(responseCode);
                            defaultError.setOriginalException(exception);
                            defaultError.setMessage("");
                            defaultError.setProperty_path("");
                            errorList.add(defaultError);
                            responseList.setErrorResponses(errorList);
                        }
                    }
                }

            } else {
                //No exception occurred
                defaultError.setCode(-1);
                defaultError.setMessage("");
                defaultError.setProperty_path("");
                errorList.add(defaultError);
                responseList.setErrorResponses(errorList);
            }
            // Set just before nok, so an exception thrown inside nok is only printed and does not
            // trigger a second nok call.
            delivered = true;
            callback.nok(responseList);

        } catch (Exception e) {
            //We log the exception.
            e.printStackTrace();
            if (!delivered) {
                ErrorResponse fallbackError = new ErrorResponse();
                fallbackError.setCode(-1);
                // Keeping the original exception lets ErrorResponseList.getException still return
                // it.
                fallbackError.setOriginalException(exception);
                fallbackError.setMessage("");
                fallbackError.setProperty_path("");
                List<ErrorResponse> fallbackList = new ArrayList<>();
                fallbackList.add(fallbackError);
                ErrorResponseList fallbackResponseList = new ErrorResponseList();
                fallbackResponseList.setErrorResponses(fallbackList);
                callback.nok(fallbackResponseList);
            }
        }
    }


    @Override
    public void onResponse(T response) {

        if (callback == null)
            return;

        callback.ok(response);
    }
}
