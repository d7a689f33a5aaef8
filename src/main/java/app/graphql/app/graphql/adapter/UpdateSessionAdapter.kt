package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation.Data
import app.di2.ViewProductRecommandationsMutation.UpdateSession
import s9.b_2
import s9.d_2
import s9.i_2
import w9.f_2
import w9.g_2

/**
 * This is the top of the chain updateSession, then recos, related, primary and productId. Each
 * level has its own adapter, named after the field it reads.
 */
public object UpdateSessionAdapter : b_2<Data> {
  public val RESPONSE_NAMES: List<String> = listOf("updateSession")

  public override fun a(reader: f_2, customScalarAdapters: i_2):
      Data {
    var _updateSession: UpdateSession? = null

    while(true) {
      when (reader.t1(RESPONSE_NAMES)) {
        // The nested object is delegated to RecosAdapter. Without the field, updateSession remains
        // null.
        0 -> _updateSession = d_2.b(d_2.d(RecosAdapter,
            false)).a(reader, customScalarAdapters)
        else -> break
      }
    }

    return Data(
      updateSession = _updateSession
    )
  }

  public override fun b(
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: Data
  ) {
    writer.C("updateSession")
    d_2.b(d_2.d(RecosAdapter,
        false)).b(writer, customScalarAdapters, value.updateSession)
  }
}
