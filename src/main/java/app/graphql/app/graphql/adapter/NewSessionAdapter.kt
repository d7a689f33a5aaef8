package app.graphql.adapter

import app.di2.NewSessionMutation.Data
import com.apollographql.apollo3.api.Adapter as b_2
import com.apollographql.apollo3.api.CustomScalarAdapters as i_2
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader as f_2
import com.apollographql.apollo3.api.json.JsonWriter as g_2

public object NewSessionAdapter : b_2<Data> {
  public val RESPONSE_NAMES: List<String> = listOf("newSession")

  public override fun fromJson(reader: f_2, customScalarAdapters: i_2):
      Data {
    var _newSession: String? = null

    // Fields are read until the reader returns anything other than 0, the index of "newSession".
    // If that field never appears, newSession stays null.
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
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: Data
  ) {
    // The name goes first, then the value: the same single field the reader accepts.
    writer.name("newSession")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.newSession)
  }
}
