/*
 * Moshi-mapped JSON model holding one optional clientId string.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class AppleClientIdentifier (

  @Json(name = "clientId")
  var clientId : String? = null

)
