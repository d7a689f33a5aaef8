package app.graphql.adapter

import app.di2.NewSessionWithoutEmailMutation.Data
import s9.b_2
import s9.d_2
import s9.i_2
import w9.f_2
import w9.g_2

/**
 * This has the same shape as NewSessionAdapter but builds NewSessionWithoutEmailMutation's Data.
 * Both read only the "newSession" field.
 */
public object NewSessionMutationAdapter : b_2<Data> {
  public val RESPONSE_NAMES: List<String> = listOf("newSession")

  public override fun a(reader: f_2, customScalarAdapters: i_2):
      Data {
    var _newSession: String? = null

    // Any reader result other than 0 ends parsing, so an absent field leaves the value null.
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
    writer.C("newSession")
    d_2.i.b(writer, customScalarAdapters, value.newSession)
  }
}
