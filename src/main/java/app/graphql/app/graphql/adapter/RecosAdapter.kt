package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation.Recos
import app.di2.ViewProductRecommandationsMutation.UpdateSession
import s9.b_2
import s9.d_2
import s9.i_2
import w9.f_2
import w9.g_2

/**
 * This builds UpdateSession from the "recos" field and passes the nested object to RelatedAdapter.
 */
public object RecosAdapter : b_2<UpdateSession> {
  public val RESPONSE_NAMES: List<String> = listOf("recos")

  public override fun a(reader: f_2, customScalarAdapters: i_2):
      UpdateSession {
    var _recos: Recos? = null

    while(true) {
      when (reader.t1(RESPONSE_NAMES)) {
        // Only result 0 assigns the value, so an absent "recos" leaves it null.
        0 -> _recos = d_2.b(d_2.d(RelatedAdapter,
            false)).a(reader, customScalarAdapters)
        else -> break
      }
    }

    return UpdateSession(
      recos = _recos
    )
  }

  public override fun b(
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: UpdateSession
  ) {
    writer.C("recos")
    d_2.b(d_2.d(RelatedAdapter,
        false)).b(writer, customScalarAdapters, value.recos)
  }
}
