/*
 * Maps the NewSessionMutation response data, whose only field is a nullable newSession string, to
 * and from JSON. Fields are read and written inside an object the caller has already opened.
 */
package app.graphql.adapter

import app.di2.NewSessionMutation.Data
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object NewSessionAdapter : Adapter<Data> {
  public val RESPONSE_NAMES: List<String> = listOf("newSession")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Data {
    var _newSession: String? = null

    // Loops until selectName reports no further newSession name. For {"newSession": null},
    // _newSession stays null and Data is still built.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _newSession = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return Data(
      newSession = _newSession
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Data
  ) {
    // The field is always written, with an explicit null when newSession is null.
    writer.name("newSession")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.newSession)
  }
}
