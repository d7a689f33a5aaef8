/*
 * Holds the request header names and constants used by the API layer, plus static helpers that set
 * or clear bearer credentials on the shared ApiClient settings and classify failed calls by status
 * code. setApiAuthorizationCredentials writes the Authorization prefix and token into the
 * settings' header maps, and clearAuthenticationCredentials removes those same entries and the
 * access token. Both therefore change one global settings object. The error checks compare against
 * codes defined on ApiCallbackWrapper.
 */
package com.lanlevio.lbo.base

import infrastructure.ApiClient
import infrastructure.ClientException
import infrastructure.ServerException
import app.di2.SessionManager2

class ApiUtils {

    companion object {
        const val authorizationKey = "Authorization"
        const val languageKey = "Accept-Language"
        const val frenchLanguageCode = "fr"
        const val storeKey = "Lbo-Store"
        const val deviceKey = "Lbo-Device"
        const val deviceValue = 2
        const val lboUrlVersionForProductDetailApi = "v3"
        const val authorizationPrefix = "Bearer"
        const val userAgentKey = "User-Agent"

        @JvmStatic
        fun clearAuthenticationCredentials() {
            // Undoes setApiAuthorizationCredentials by removing both Authorization entries and
            // nulling the access token.
            ApiClient.settings
                .apply {
                    setAccessToken(null)
                    tokenHeaders.remove(authorizationKey)
                    prefixHeaders.remove(authorizationKey)
                }
        }

        fun isMaintenanceStatusCodeError(errorResponseList: ErrorResponseList): Boolean {
            return errorResponseList.errorResponses.any { it.code == ApiCallbackWrapper.SERVICE_UNAVAILABLE_RESPONSE_CODE }
        }

        /**
         * Only a ClientException or ServerException can match; any other exception type returns false.
         */
        fun isMaintenanceStatusCodeError(exception: Exception): Boolean {
            return (exception is ClientException && exception.statusCode == ApiCallbackWrapper.SERVICE_UNAVAILABLE_RESPONSE_CODE) ||
                (exception is ServerException && exception.statusCode == ApiCallbackWrapper.SERVICE_UNAVAILABLE_RESPONSE_CODE)
        }

        /**
         * Only a ClientException counts here, so a ServerException carrying the same code returns
         * false.
         */
        fun isUnauthorizedStatusCodeError(exception: Exception): Boolean {
            return (exception is ClientException && exception.statusCode == ApiCallbackWrapper.UNAUTHORIZED_REQUEST_RESPONSE_CODE)
        }

        fun setApiAuthorizationCredentials(
            authenticationManager: SessionManager2,
            shouldSetAccessToken: Boolean = false
        ) {
            ApiClient.settings
                .apply {
                    prefixHeaders[authorizationKey] = authorizationPrefix
                    tokenHeaders[authorizationKey] = authenticationManager.userToken
                    // By default only the header maps change; the access token is set only when
                    // the caller asks for it.
                    if (shouldSetAccessToken) {
                        setAccessToken(authenticationManager.userToken)
                    }
                }
        }
    }
}
