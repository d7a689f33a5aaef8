/*
 * Moshi model of a footer link: title, Url, optional null-default altText.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class FooterLink(
        @Json(name = "title") var title: String,
        @Json(name = "url") var url: Url,
        @Json(name = "altText") var altText: String? = null
)
