/*
 * Holds one store's identity, locale codes, URLs and flags, each property read from the JSON key
 * given in its Moshi @Json name.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * Ten properties have no default and must be passed when constructing; international and countryId
 * default to null.
 */
data class Store (
    @Json(name = "id") var id: String,
    @Json(name = "name") var name: String,
    @Json(name = "defaultLocale") var defaultLocale: String,
    @Json(name = "countryCode") var countryCode: String,
    @Json(name = "langCode") var langCode: String,
    @Json(name = "baseUrlScheme") var baseUrlScheme: String,
    @Json(name = "baseUrl") var baseUrl: String,
    @Json(name = "pictureFlagUrl") var pictureFlagUrl: String,
    @Json(name = "displayName") var displayName: String,
    @Json(name = "default") var default: Boolean,
    @Json(name = "international") var international: Boolean? = null,
    @Json(name = "countryId") var countryId: Int? = null

)
