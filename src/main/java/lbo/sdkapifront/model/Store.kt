package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * The first ten properties have no default and must always be given; international and countryId
 * may be omitted and then stay null.
 */
data class Store (
    @g_2(name = "id") var id: String,
    @g_2(name = "name") var name: String,
    @g_2(name = "defaultLocale") var defaultLocale: String,
    @g_2(name = "countryCode") var countryCode: String,
    @g_2(name = "langCode") var langCode: String,
    @g_2(name = "baseUrlScheme") var baseUrlScheme: String,
    @g_2(name = "baseUrl") var baseUrl: String,
    @g_2(name = "pictureFlagUrl") var pictureFlagUrl: String,
    @g_2(name = "displayName") var displayName: String,
    @g_2(name = "default") var default: Boolean,
    @g_2(name = "international") var international: Boolean? = null,
    @g_2(name = "countryId") var countryId: Int? = null

)
