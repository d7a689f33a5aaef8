/*
 * Converts the NewSessionWithoutEmailMutation data, a single nullable newSession string, between
 * JSON and Data. Fields are read and written inside an object whose braces the caller handles.
 */
package app.graphql.adapter

import app.di2.NewSessionWithoutEmailMutation.Data
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object NewSessionMutationAdapter : Adapter<Data> {
  public val RESPONSE_NAMES: List<String> = listOf("newSession")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Data {
    var _newSession: String? = null

    // Any selectName result other than 0 ends the loop, so a response missing newSession yields
    // Data(newSession = null).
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
    // newSession is written whether or not it is null, so the output always contains that key.
    writer.name("newSession")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.newSession)
  }
}
