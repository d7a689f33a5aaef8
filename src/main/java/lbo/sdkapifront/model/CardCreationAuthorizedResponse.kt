/*
 * Moshi-mapped wrapper for one Boolean read from the cardCreationAuthorized key.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json as JsonName

data class CardCreationAuthorizedResponse (@JsonName(name = "cardCreationAuthorized") var cardCreationAuthorized:Boolean)
