/*
 * Moshi-mapped JSON model carrying a required code, plus an optional clientId, first and last
 * names and redirectUri, each defaulting to null.
 */
package lbo.sdkapifront.model

import com.squareup.moshi.Json

data class AppleConnect (

  @Json(name = "code")
  var code : String,

  @Json(name = "clientId")
  var clientId : String? = null,

  @Json(name = "firstName")
  var firstName : String? = null,

  @Json(name = "lastName")
  var lastName : String? = null,

  @Json(name = "redirectUri")
  var redirectUri : String? = null

)
