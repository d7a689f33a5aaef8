/*
 * Wraps a nullable push opt-in contact key for Moshi JSON.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class SalesforcePushOptinContactKey(
        @Json(name = "contactKey")
        var contactKey: String? = null
)
