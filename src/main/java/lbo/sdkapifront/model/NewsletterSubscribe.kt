package lbo.sdkapifront.model

import json.Json

/**
 * isSubscribe is nullable, so null is a third state distinct from false.
 */
data class NewsletterSubscribe(
    @param:Json(name = "isSubscribe") var isSubscribe: Boolean? = null,
)
