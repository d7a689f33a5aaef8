package app.graphql.adapter

import app.di2.NewSessionMutation.Data
import s9.b_2
import s9.d_2
import s9.i_2
import w9.f_2
import w9.g_2

public object NewSessionAdapter : b_2<Data> {
  public val RESPONSE_NAMES: List<String> = listOf("newSession")

  public override fun a(reader: f_2, customScalarAdapters: i_2):
      Data {
    var _newSession: String? = null

    // Fields are read until the reader returns anything other than 0, the index of "newSession".
    // If that field never appears, newSession stays null.
    while(true) {
      when (reader.t1(RESPONSE_NAMES)) {
        0 -> _newSession = d_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }

    return Data(
      newSession = _newSession
    )
  }

  public override fun b(
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: Data
  ) {
    // The name goes first, then the value: the same single field the reader accepts.
    writer.C("newSession")
    d_2.i.b(writer, customScalarAdapters, value.newSession)
  }
}
