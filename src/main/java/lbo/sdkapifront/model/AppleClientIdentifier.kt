package lbo.sdkapifront.model

import com.squareup.moshi.Json as g_2

/**
 * clientId defaults to null, so the class can be built without arguments.
 */
data class AppleClientIdentifier (

  @g_2(name = "clientId")
  var clientId : String? = null

)
