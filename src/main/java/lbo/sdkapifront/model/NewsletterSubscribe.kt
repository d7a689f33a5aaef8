/*
 * Subscription flag for a newsletter; isSubscribe defaults to null when no value is supplied.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class NewsletterSubscribe(
    @param:Json(name = "isSubscribe") var isSubscribe: Boolean? = null,
)
