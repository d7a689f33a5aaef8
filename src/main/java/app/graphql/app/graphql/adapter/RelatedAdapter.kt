package app.graphql.adapter

import app.di2.ViewProductRecommandationsMutation.Recos
import app.di2.ViewProductRecommandationsMutation.Related
import s9.b_2
import s9.d_2
import s9.i_2
import w9.f_2
import w9.g_2

/**
 * Adapter names follow the field they read, not the type they build: this one builds Recos from
 * the "related" field.
 */
public object RelatedAdapter : b_2<Recos> {
  public val RESPONSE_NAMES: List<String> = listOf("related")

  public override fun a(reader: f_2, customScalarAdapters: i_2):
      Recos {
    var _related: Related? = null

    while(true) {
      when (reader.t1(RESPONSE_NAMES)) {
        // The related object is handed to PrimaryAdapter, and it stays null if absent.
        0 -> _related = d_2.b(d_2.d(PrimaryAdapter,
            false)).a(reader, customScalarAdapters)
        else -> break
      }
    }

    return Recos(
      related = _related
    )
  }

  public override fun b(
    writer: g_2,
    customScalarAdapters: i_2,
    `value`: Recos
  ) {
    writer.C("related")
    d_2.b(d_2.d(PrimaryAdapter,
        false)).b(writer, customScalarAdapters, value.related)
  }
}
