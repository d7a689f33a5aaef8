package lbo.sdkapifront.model

import com.squareup.moshi.Json

/**
 * The flag has no default, so every construction must supply it.
 */
data class CardCreationAuthorizedResponse (@Json(name = "cardCreationAuthorized") var cardCreationAuthorized:Boolean)
