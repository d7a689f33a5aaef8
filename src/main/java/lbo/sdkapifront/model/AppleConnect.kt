package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * Only code must be given at construction; every other field defaults to null.
 */
data class AppleConnect (

  @g_2(name = "code")
  var code : String,

  @g_2(name = "clientId")
  var clientId : String? = null,

  @g_2(name = "firstName")
  var firstName : String? = null,

  @g_2(name = "lastName")
  var lastName : String? = null,

  @g_2(name = "redirectUri")
  var redirectUri : String? = null

)
